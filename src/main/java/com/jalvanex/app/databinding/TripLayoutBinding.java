/*
 * Holds the trip card's CardView and its title, start, end, time and price text views. It inflates
 * R.layout.adapter_trip_layout through DataBindingUtil with no parent.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvanex.app.R;

public abstract class TripLayoutBinding extends ViewDataBinding {
  public final CardView cardView;
  public final AppCompatTextView endTextView;
  public final AppCompatTextView priceTextView;
  public final AppCompatTextView startTextView;
  public final AppCompatTextView timeTextView;
  public final AppCompatTextView titleTextView;
  /**
   * Six view parameters in field-name order; TripLayoutBindingImpl must cast its slots to match.
   */
  protected TripLayoutBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount
      , CardView cardView
      , AppCompatTextView endTextView
      , AppCompatTextView priceTextView
      , AppCompatTextView startTextView
      , AppCompatTextView timeTextView
      , AppCompatTextView titleTextView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.cardView = cardView;
    this.endTextView = endTextView;
    this.priceTextView = priceTextView;
    this.startTextView = startTextView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Falls back to DataBindingUtil's default component.
   */
  public static TripLayoutBinding inflate(LayoutInflater inflater) {
    return TripLayoutBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TripLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false returns a detached tree whose root layout params are
    // not resolved against a parent. The caller adds binding.getRoot() to a container itself.
    return DataBindingUtil.inflate(inflater, R.layout.adapter_trip_layout, null, false, bindingComponent);
  }
}
