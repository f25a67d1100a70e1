/*
 * Offers three choices in a dialog with no title. The hour choice opens a QrScanFragment with a
 * payByHour value of 1, the subscription choice opens a PlansFragment, and the later choice only
 * closes. Every choice dismisses the dialog after asking the activity to switch fragments.
 */
package com.jalvanex.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalvanex.app.R;
import com.jalvanex.app.activity.BaseActivity;
import com.jalvanex.app.fragment.QrScanFragment;
import com.jalvanex.app.fragment.plan.PlansFragment;

public class WelcomeDialog extends Dialog implements View.OnClickListener {

    private BaseActivity activity;

    public WelcomeDialog(BaseActivity activity) {
        super(activity, R.style.Theme_Dialog);

        this.activity = activity;

        // The window feature has to be requested before setContentView, because the framework
        // throws if it is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_welcome);

        TextView hourButton = findViewById(R.id.hourBT);
        TextView laterButton = findViewById(R.id.laterBT);
        Button subscriptionButton = findViewById(R.id.subscriptionBT);

        hourButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        subscriptionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hourBT:
                Bundle args = new Bundle();
                args.putInt("payByHour", 1);
                activity.replaceFragment(new QrScanFragment(), args);
                dismiss();
                break;
            case R.id.laterBT:
                dismiss();
                break;
            case R.id.subscriptionBT:
                // Unlike the hourly path, no argument bundle is passed here.
                activity.replaceFragment(new PlansFragment());
                dismiss();
                break;
        }
    }
}
