/*
 * Holds direct references to the card layout's two text views and its root LinearLayout, so
 * callers reach them without findViewById; CardBindingImpl fills these final fields once, through
 * the protected constructor.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class CardBinding extends ViewDataBinding {
  public final TextView cardTextView;
  public final TextView cardYearTextView;
  public final LinearLayout rootLayout;
  /**
   * localFieldCount goes straight to ViewDataBinding; CardBindingImpl passes 0, so no observable
   * fields are tracked.
   */
  protected CardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , TextView cardTextView
      , TextView cardYearTextView
      , LinearLayout rootLayout
      ) {
    super(bindingComponent, root, localFieldCount);
    this.cardTextView = cardTextView;
    this.cardYearTextView = cardYearTextView;
    this.rootLayout = rootLayout;
  }
}
