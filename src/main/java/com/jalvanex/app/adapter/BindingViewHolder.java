/*
 * Holds a ViewDataBinding and uses its root view as the RecyclerView row.
 */
package com.jalvanex.app.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

class BindingViewHolder extends RecyclerView.ViewHolder {
    ViewDataBinding binding;

    BindingViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
