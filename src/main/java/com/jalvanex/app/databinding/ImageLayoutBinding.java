/*
 * Exposes the image layout's main and cross ImageViews. It also offers static inflate helpers that
 * build the layout from R.layout.adapter_image_layout through DataBindingUtil.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalvanex.app.R;

public abstract class ImageLayoutBinding extends ViewDataBinding {
  public final ImageView crossImageView;
  public final ImageView mainImageView;
  protected ImageLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , ImageView crossImageView
      , ImageView mainImageView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.crossImageView = crossImageView;
    this.mainImageView = mainImageView;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless one has been set.
   */
  public static ImageLayoutBinding inflate(LayoutInflater inflater) {
    return ImageLayoutBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ImageLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the root is not added to any view group
    // and its XML layout params are not resolved against one. The caller must attach it.
    return DataBindingUtil.inflate(inflater, R.layout.adapter_image_layout, null, false, bindingComponent);
  }
}
