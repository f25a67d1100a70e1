/*
 * Holds ten view references as public final fields, including the root LinearLayout: a top area, a
 * segment control with login and register labels and slide texts, and a ViewPager. The protected
 * constructor forwards component, root and the local field count to ViewDataBinding, then stores
 * each view.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract class SegmentPagerBaseBinding extends ViewDataBinding {

    // views
    public final ImageView imageView;
    public final AppCompatTextView loginText;
    public final LinearLayout loginSelector;
    public final AppCompatTextView slideLeftText;
    public final AppCompatTextView slideRightText;
    public final ViewPager pagerView;
    public final AppCompatTextView registerText;
    public final RelativeLayout segmentControl;
    public final RelativeLayout topLayout;
    /**
     * Set from the subclass's slot 0. The subclass clears its tag right after this constructor, so
     * a null here would throw there.
     */
    public final LinearLayout rootLayout;

    /**
     * The parameter order differs from the field declaration order above, so a caller must follow
     * this list, where pagerView is third and rootLayout fifth. Four parameters are
     * AppCompatTextView, so swapping two of them still compiles.
     */
    protected SegmentPagerBaseBinding(DataBindingComponent component,
                                      View root,
                                      int localFieldCount,
                                      ImageView imageView,
                                      AppCompatTextView loginText,
                                      ViewPager pagerView,
                                      AppCompatTextView registerText,
                                      LinearLayout rootLayout,
                                      RelativeLayout segmentControl,
                                      LinearLayout loginSelector,
                                      AppCompatTextView slideLeftText,
                                      AppCompatTextView slideRightText,
                                      RelativeLayout topLayout) {
        super(component, root, localFieldCount);
        this.imageView = imageView;
        this.loginText = loginText;
        this.pagerView = pagerView;
        this.registerText = registerText;
        this.rootLayout = rootLayout;
        this.segmentControl = segmentControl;
        this.loginSelector = loginSelector;
        this.slideLeftText = slideLeftText;
        this.slideRightText = slideRightText;
        this.topLayout = topLayout;
    }
}
