/*
 * Collects an email address, checks it locally and sends a password recovery request, then returns
 * to the previous screen when the server reports success.
 */
package com.jalvanex.app.auth.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.a.l;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.LoginSignUpActivity;
import com.jalvanex.app.databinding.ForgotPasswordBinding;
import com.jalvanex.app.fragment.BaseFragment;

import org.json.JSONObject;

public class ForgotPasswordFragment extends BaseFragment {

    private ForgotPasswordBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((LoginSignUpActivity) activity).setToolbarTitle(activity.getString(R.string.forgot_password), true);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forgot_password, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupListeners();
    }

    private void setupListeners() {
        binding.submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitBT:
                // Checks run in order, an empty entry and then a malformed address, each with its
                // own toast; only an address passing both is sent.
                if (binding.emailInput.getText().toString().trim().isEmpty())
                    activity.showToast(activity.getString(R.string.enter_your_email));
                else if (!activity.isValidEmail(binding.emailInput.getText().toString().trim()))
                    activity.showToast(getString(R.string.enter_valid_email));
                else
                    sendPasswordResetEmail();
                break;
        }
    }

    private void sendPasswordResetEmail() {
        l params = new l();
        // The trimmed email goes under the User[contact_no] key, with is_email=true added to the
        // request path.
        params.a("User[contact_no]", binding.emailInput.getText().toString().trim());

        activity.apiService.request("api/user/recover?is_email=true", params, this);
    }

    @Override
    public void onResponse(String requestType, String message, boolean success, JSONObject response) {
        super.onResponse(requestType, message, success, response);
        try {
            // Replies are told apart by their url field, compared against the path without its
            // query string; any other url is ignored.
            if (response.getString("url").equals("api/user/recover")) {
                if (response.getInt("status") == 200) {
                    handleSuccessResponse(response);
                    // After the success handling, the fragment is popped, returning to the screen
                    // it replaced.
                    activity.onBackPressed();
                } else {
                    handleErrorResponse(response);
                }
            }
        } catch (Exception e) {
            // A missing url or status key, or a null response, ends up here and is only logged.
            e.printStackTrace();
        }
    }
}
