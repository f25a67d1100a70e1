/*
 * Base for the app's fragments: onCreate caches the host BaseActivity with its apiService and
 * preferences, and the helpers below all work through that cached activity. The click, item,
 * checked-change and selection methods are empty defaults, so a subclass can register this and
 * override only what it needs, as several subclasses do with onClick. Methods l, m and a are
 * passed straight to the activity's methods of the same names, while onResponse stays empty for
 * subclasses that send requests with this as callback. A granted permission is routed to
 * onPermissionsResult, which subclasses override to resume their own action by request code.
 */
package com.jalvanex.app.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.b.a.a.o;
import com.b.a.a.p;
import com.b.a.v;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.BaseActivity;
import com.jalvanex.app.utils.PreferenceManager;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.ui.PlacePicker;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, o, BaseActivity.PermissionCallback {

    public p apiClient;
    public BaseActivity activity;
    public PreferenceManager preferences;
    /**
     * Last number passed to callPhone, kept so that onPermissionsResult can dial it again for
     * request code 121.
     */
    private String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        // When getActivity() returns null, apiClient and preferences stay null.
        if (activity != null) {
            apiClient = activity.apiService;
            preferences = activity.preferences;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Runs on every return to the foreground, so the keyboard is hidden and the activity's options
     * menu rebuilt each time a fragment becomes active.
     */
    @Override
    public void onResume() {
        super.onResume();
        activity.hideKeyboard();
        activity.invalidateOptionsMenu();
    }

    public void showToast(String message) {
        activity.showToast(message);
    }
    @Override
    public void l() {
        activity.l();
    }

    @Override
    public void m() {
        activity.m();
    }

    @Override
    public void a(v error, com.b.a.o response) {
        activity.a(error, response);
    }

    @Override
    public void onResponse(String tag, String url, boolean success, JSONObject response) {

    }

    public void onStatusUpdate(int requestCode) {

    }

    public void showError(String error) {
        activity.onDialogMessage(error);
    }

    /**
     * Shows the server's "error" text, or the generic something-went-wrong string when the key is
     * absent; for example {"error":"Bike busy"} toasts "Bike busy".
     */
    public void handleErrorResponse(JSONObject response) {
        String defaultMsg = getString(R.string.something_went_wrong);
        if (response.has("error")) {
            defaultMsg = response.optString("error");
        }
        showToast(defaultMsg);
    }

    /**
     * Toasts the server's "message" only when it differs, ignoring case, from the success string;
     * with no "message" key, or when getString throws, the default is the success string itself
     * and nothing is shown.
     */
    public void handleSuccessResponse(JSONObject response) {
        String defaultMsg = activity.getString(R.string.success);
        if (response.has("message")) {
            try {
                defaultMsg = response.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!defaultMsg.equalsIgnoreCase(activity.getString(R.string.success)))
            showToast(defaultMsg);
    }

    /**
     * A null or empty number toasts contact-not-available and leaves phoneNumber unchanged;
     * otherwise the trimmed number opens the dialer through ACTION_DIAL, and a device with no
     * dialer gets an error dialog.
     */
    public void callPhone(String number) {
        if (number == null || number.isEmpty()) {
            showToast(getString(R.string.contact_not_availble));
            return;
        }
        phoneNumber = number;
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim())));
        } catch (ActivityNotFoundException e) {
            activity.onDialogMessage("Calling a Phone NumberCall failed" + e);
        }
    }

    /**
     * The picked place returns through onActivityResult under the given request code; if Play
     * Services is missing or needs repair the exception is only printed and no result arrives.
     */
    public void openPlacePicker(int request) {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(activity), request);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        onPermissionsResult(requestCode);
    }

    /**
     * Denial is ignored by default, so the pending action is simply not resumed.
     */
    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * Other request codes do nothing here; subclasses override this with their own codes, as
     * QrScanFragment does for 121 and ImproperLockFragment for 123.
     */
    public void onPermissionsResult(int request) {
        switch (request) {
            case 121:
                callPhone(phoneNumber);
                break;
        }

    }
}
