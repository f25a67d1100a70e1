/*
 * Holds the ten view references of the bike scanner layout as public final fields, including the
 * ZXing scanner view and the root RelativeLayout. A concrete subclass builds the views and passes
 * them to the protected constructor. That constructor forwards component, root and the local field
 * count to ViewDataBinding, then stores each view.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public abstract class BikeScannerBaseBinding extends ViewDataBinding {

    // views
    public final LinearLayout bikeNumberLayout;
    public final TextView bikeNumberText;
    public final TextView connectionStateText;
    public final TextView flashText;
    public final AppCompatButton getCodeButton;
    public final AppCompatEditText lockField;
    public final ZXingScannerView scannerView;
    /**
     * The layout's root. The subclass reads it right after this constructor returns to clear its
     * tag, so it must not be null.
     */
    public final RelativeLayout rootLayout;
    public final TextView lockNumberText;
    public final TextView lockStateText;

    /**
     * Five parameters are TextView, so a caller that swaps two of them still compiles and binds
     * the wrong text view. Callers must keep exactly this order.
     */
    protected BikeScannerBaseBinding(DataBindingComponent component,
                                     View root,
                                     int localFieldCount,
                                     LinearLayout bikeNumberLayout,
                                     TextView bikeNumberText,
                                     TextView connectionStateText,
                                     TextView flashText,
                                     AppCompatButton getCodeButton,
                                     AppCompatEditText lockField,
                                     ZXingScannerView scannerView,
                                     RelativeLayout rootLayout,
                                     TextView lockNumberText,
                                     TextView lockStateText) {
        super(component, root, localFieldCount);
        this.bikeNumberLayout = bikeNumberLayout;
        this.bikeNumberText = bikeNumberText;
        this.connectionStateText = connectionStateText;
        this.flashText = flashText;
        this.getCodeButton = getCodeButton;
        this.lockField = lockField;
        this.scannerView = scannerView;
        this.rootLayout = rootLayout;
        this.lockNumberText = lockNumberText;
        this.lockStateText = lockStateText;
    }
}
