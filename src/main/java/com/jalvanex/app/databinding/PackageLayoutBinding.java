/*
 * Holds the package card's title, description, amount and buy text views plus its CardView. It
 * provides inflate helpers that build R.layout.adapter_package_layout through DataBindingUtil
 * without a parent.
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

public abstract class PackageLayoutBinding extends ViewDataBinding {
  public final AppCompatTextView amountTextView;
  public final AppCompatTextView buyTextView;
  public final CardView cardView;
  public final AppCompatTextView descriptionTextView;
  public final AppCompatTextView titleTextView;
  /**
   * Parameters are in field-name order, which PackageLayoutBindingImpl must match when it casts
   * the bindings array.
   */
  protected PackageLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , AppCompatTextView amountTextView
      , AppCompatTextView buyTextView
      , CardView cardView
      , AppCompatTextView descriptionTextView
      , AppCompatTextView titleTextView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.amountTextView = amountTextView;
    this.buyTextView = buyTextView;
    this.cardView = cardView;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Delegates to the two-argument overload with DataBindingUtil's default component.
   */
  public static PackageLayoutBinding inflate(LayoutInflater inflater) {
    return PackageLayoutBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PackageLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false returns a detached view tree, so the caller must add
    // binding.getRoot() to its container.
    return DataBindingUtil.inflate(inflater, R.layout.adapter_package_layout, null, false, bindingComponent);
  }
}
