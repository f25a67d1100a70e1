/*
 * Shows a bottom sheet with male and female options and reports the tapped one as an int, 0 for
 * male and 1 for female, through GenderListener before closing. The binding is only a local in the
 * constructor: once the two click handlers are set, nothing else reads it.
 */
package com.jalvanex.app.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvanex.app.R;
import com.jalvanex.app.databinding.GenderSheetBindingBase;

public class GenderBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener {

    private GenderListener listener;

    public GenderBottomSheetDialog(Context context, GenderListener listener) {
        super(context);

        this.listener = listener;

        GenderSheetBindingBase genderBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.dialog_gender_bottom_sheet, null, false);
        setContentView(genderBinding.getRoot());

        genderBinding.maleText.setOnClickListener(this);
        genderBinding.femaleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the male and female views get this handler, so no other id arrives here.
        switch (v.getId()) {
            case R.id.maleTV:
                if (listener != null)
                    listener.onGenderSelected(0);
                // The sheet closes even when no listener was given.
                dismiss();
                break;
            case R.id.femaleTV:
                if (listener != null)
                    listener.onGenderSelected(1);
                dismiss();
                break;
        }
    }

    public interface GenderListener {
        void onGenderSelected(int gender);
    }
}
