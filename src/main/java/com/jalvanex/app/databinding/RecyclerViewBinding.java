/*
 * Holds a text view and a RecyclerView as public final fields. The protected constructor passes
 * component, root and the local field count to ViewDataBinding, then stores both views in the
 * order the subclass gives them.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerViewBinding extends ViewDataBinding {

    // views
    public final AppCompatTextView emptyText;
    public final RecyclerView listView;

    protected RecyclerViewBinding(DataBindingComponent component,
                                  View root,
                                  int localFieldCount,
                                  AppCompatTextView emptyText,
                                  RecyclerView listView) {
        super(component, root, localFieldCount);
        this.emptyText = emptyText;
        this.listView = listView;
    }
}
