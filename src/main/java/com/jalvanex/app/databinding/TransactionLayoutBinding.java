/*
 * Gives typed access to the transaction card's title, description, date and amount text views and
 * its CardView. It inflates R.layout.adapter_transaction_layout through DataBindingUtil into a
 * parent the caller chooses.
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

public abstract class TransactionLayoutBinding extends ViewDataBinding {
  public final AppCompatTextView amountTextView;
  public final CardView cardView;
  public final AppCompatTextView dateTextView;
  public final AppCompatTextView descriptionTextView;
  public final AppCompatTextView titleTextView;
  /**
   * Parameters are in alphabetical field-name order. TransactionLayoutBindingImpl casts slots 5,
   * 1, 4, 3 and 2 to match it.
   */
  protected TransactionLayoutBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount
      , AppCompatTextView amountTextView
      , CardView cardView
      , AppCompatTextView dateTextView
      , AppCompatTextView descriptionTextView
      , AppCompatTextView titleTextView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.amountTextView = amountTextView;
    this.cardView = cardView;
    this.dateTextView = dateTextView;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
  }

  public static TransactionLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using DataBindingUtil's default component.
    return TransactionLayoutBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static TransactionLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    // With a parent and attachToRoot false, layout params are generated for the parent but the
    // view is not added. With true, the view is added during inflation.
    return DataBindingUtil.inflate(inflater, R.layout.adapter_transaction_layout, root, attachToRoot, bindingComponent);
  }
}
