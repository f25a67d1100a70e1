/*
 * Exposes the single WebView of the terms screen, filled in by TermsWebViewBindingImpl through the
 * protected constructor.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;

public abstract class TermsWebViewBinding extends ViewDataBinding {
  public final WebView termsWebView;
  protected TermsWebViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , WebView termsWebView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.termsWebView = termsWebView;
  }
}
