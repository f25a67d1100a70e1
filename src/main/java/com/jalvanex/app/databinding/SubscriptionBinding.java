/*
 * Holds the subscription screen's top CardView, its hour and subscription text views, the list
 * RecyclerView and emptyTextView. SubscriptionBindingImpl assigns them once through the protected
 * constructor.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class SubscriptionBinding extends ViewDataBinding {
  public final AppCompatTextView emptyTextView;
  public final AppCompatTextView hourTextView;
  public final RecyclerView listRecyclerView;
  public final AppCompatTextView subscriptionTextView;
  public final CardView topCardView;
  /**
   * The five view parameters are in field-name order, and SubscriptionBindingImpl's casts must
   * line up with them; a mismatched type fails at the cast.
   */
  protected SubscriptionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , AppCompatTextView emptyTextView
      , AppCompatTextView hourTextView
      , RecyclerView listRecyclerView
      , AppCompatTextView subscriptionTextView
      , CardView topCardView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.emptyTextView = emptyTextView;
    this.hourTextView = hourTextView;
    this.listRecyclerView = listRecyclerView;
    this.subscriptionTextView = subscriptionTextView;
    this.topCardView = topCardView;
  }
}
