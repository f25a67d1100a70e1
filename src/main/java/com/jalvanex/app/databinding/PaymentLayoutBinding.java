/*
 * Gives typed access to the payment card's title, date and amount text views and its CardView. It
 * inflates R.layout.adapter_payment_layout through DataBindingUtil into a parent the caller
 * chooses.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvanex.app.R;

public abstract class PaymentLayoutBinding extends ViewDataBinding {
  public final AppCompatTextView amountTextView;
  public final CardView cardView;
  public final AppCompatTextView dateTextView;
  public final AppCompatTextView titleTextView;
  protected PaymentLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , AppCompatTextView amountTextView
      , CardView cardView
      , AppCompatTextView dateTextView
      , AppCompatTextView titleTextView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.amountTextView = amountTextView;
    this.cardView = cardView;
    this.dateTextView = dateTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Unlike the parentless helpers, this takes the parent and attachToRoot. Passing the parent with
   * false lets the root's layout params be built for that parent without adding the view to it.
   */
  public static PaymentLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return PaymentLayoutBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PaymentLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    // When attachToRoot is true, the view is added to root during inflation, so the caller must
    // not add it again.
    return DataBindingUtil.inflate(inflater, R.layout.adapter_payment_layout, root, attachToRoot, bindingComponent);
  }
}
