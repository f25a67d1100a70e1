/*
 * Verifies a phone number with a one-time code during sign-up, using the "contact" and "password"
 * values from the fragment arguments. A new code may be requested on creation. While the fragment
 * is resumed, the Play services SMS Retriever listens for a message carrying the code, fills it in
 * and submits it; the user can also type the code and press submit. Both the resend and verify
 * requests go through activity.apiService with this fragment as callback, and onResponse tells
 * them apart by the url echoed in the reply. After verification the access token and user are
 * stored, then the main screen or the add-card step opens.
 */
package com.jalvanex.app.signup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.a.l;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.LoginSignUpActivity;
import com.jalvanex.app.databinding.OtpBaseBinding;
import com.jalvanex.app.fragment.BaseFragment;
import com.jalvanex.app.model.User;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpFragment extends BaseFragment {

    private OtpBaseBinding binding;

    public OtpFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the presence of the "sendOtp" key matters; its value is never read.
        if (getArguments() != null && getArguments().containsKey("sendOtp")) {
            resendOtp();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //     Inflate the layout for this fragment
        ((LoginSignUpActivity) activity).setToolbarTitle(activity.getString(R.string.otp_verification), true);
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_otp, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only if the retriever starts, and onPause unregisters it.
        startSmsRetriever();
    }

    private void setClickListeners() {
        binding.submitButton.setOnClickListener(this);
        binding.resendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBT:
                // Any non-blank text is sent; the code length is not checked.
                if (!binding.otpField.getText().toString().trim().isEmpty()) {
                    submitOtp();
                } else {
                    showToast(getString(R.string.please_enter_otp));
                }
                break;
            case R.id.resendBT:
                resendOtp();
                break;
        }
    }

    private void resendOtp() {
        l params = new l();
        params.a("User[contact_no]", getArguments().getString("contact"));
        activity.apiService.request("api/user/resend-otp", params, this);
    }


    private void submitOtp() {
        l params = new l();
        params.a("User[contact_no]",
                getArguments().getString("contact"));
        params.a("User[otp_code]",
                binding.otpField.getText().toString().trim());
        // Uses the Android ID when no "device_token" preference is stored.
        params.a("LoginForm[device_token]", activity.preferences.getString("device_token", activity.getAndroidId()));
        // The device type is the constant "1", and Build.MODEL supplies the device name.
        params.a("LoginForm[device_type]", "1");
        params.a("LoginForm[device_name]", Build.MODEL);
        // The contact number doubles as the login username, and the reply handled in onResponse
        // carries an access token along with the user.
        params.a("LoginForm[username]", getArguments().getString("contact"));
        params.a("LoginForm[password]", getArguments().getString("password"));
        activity.apiService.request("api/user/verify-no", params, this);
    }


    private void startSmsRetriever() {
        // Get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        SmsRetrieverClient client = SmsRetriever.getClient(activity);
        // Starts SmsRetriever; the matching SMS message will be sent via a Broadcast Intent
        // with action SmsRetriever#SMS_RETRIEVED_ACTION.
        Task<Void> task = client.startSmsRetriever();
        // Registration happens in this asynchronous success callback, so smsReceiver is registered
        // only once the retriever has started.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                onRetrieverStarted(aVoid);
            }

            public void onRetrieverStarted(Void aVoid) {
                activity.registerReceiver(smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
            }
        });
        // On failure no receiver is registered, and the code has to be typed by hand.
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                activity.onDialogMessage("error_ingetSmS");
            }
        });
    }

    /**
     * Created with the fragment; startSmsRetriever registers it and onPause unregisters it. A
     * receiver registered without a handler runs on the main thread, so it can update binding
     * directly.
     */
    BroadcastReceiver smsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                // Only SUCCESS and TIMEOUT are handled; any other status code is ignored.
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        activity.onDialogMessage("message_success : " + message);
                        // A message without a colon is shown in the dialog but not submitted.
                        if (message.contains(":")) {
                            // The code is the four characters following ": " in the message
                            int index = message.indexOf(":");
                            // For "Your code: 4821" the colon is at index 9, so substring(11, 15)
                            // gives "4821".
                            String otpCode = message.substring(index + 2, index + 6);
                            showError("message_code : " + otpCode);
                            binding.otpField.setText(otpCode);
                            // Submits at once, without a press on the submit button.
                            submitOtp();

                        }
                        break;
                    case CommonStatusCodes.TIMEOUT:
                        activity.onDialogMessage("message_TIMEOUT : TIMEOUT");
                        break;
                }
            }
        }
    };

    @Override
    public void onResponse(String urlType, String url, boolean response, JSONObject object) {
        super.onResponse(urlType, url, response, object);
        try {
            // One callback serves both requests, so the reply's url field selects the branch.
            if (object.getString("url").equals("api/user/verify-no")) {
                if (object.getInt("status") == 200) {

                    handleSuccessResponse(object);

                    User user = new Gson().fromJson(object.getJSONObject("user_detail").toString(),
                            User.class);

                    // The token is set on apiService before the user is saved and the next screen
                    // opens.
                    activity.apiService.setAccessToken(object.getString("access-token"));
                    activity.saveUserData(user);

                    // The choice reads the user back through loadUserData, so it follows what
                    // saveUserData stored. A user without cards goes to AddCardFragment in the
                    // same login_frame.
                    if (activity.loadUserData().cardsAvailable) {
                        activity.openMain();
                    } else {
                        activity.replaceFragment(new AddCardFragment(), R.id.login_frame);
                    }

                } else {
                    handleErrorResponse(object);
                }
            } else if (object.getString("url").equals("api/user/resend-otp")) {
                if (object.getInt("status") == 200) {
                    // A successful resend is only reported; the screen stays as it is.
                    handleSuccessResponse(object);
                } else {
                    handleErrorResponse(object);
                }
            }

        } catch (JSONException e) {
            // A missing key in either reply ends handling after the stack trace is printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            activity.unregisterReceiver(smsReceiver);
        } catch (IllegalArgumentException e) {
            // The receiver was not registered (retriever failed or already unregistered)
            e.printStackTrace();
        }
    }
}
