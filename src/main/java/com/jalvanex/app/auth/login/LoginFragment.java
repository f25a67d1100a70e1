/*
 * Provides the login page: it validates phone and password, posts the login request with device
 * details, and on success stores the returned user and access token. It then routes on to the main
 * screen or to card setup. Taps on the register controls post tab 1 on the EventBus so the hosting
 * pager switches to sign-up, and clearFields lets that host reset the form.
 */
package com.jalvanex.app.auth.login;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.a.l;
import com.jalvanex.app.R;
import com.jalvanex.app.model.User;
import com.jalvanex.app.databinding.LoginBinding;
import com.jalvanex.app.fragment.BaseFragment;
import com.jalvanex.app.signup.AddCardFragment;
import com.jalvanex.app.utils.EventBus;
import com.google.gson.Gson;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment {

    private LoginBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding outlives the view, so when the pager recreates this page, the same views
        // return with any typed text.
        if (binding == null)
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupListeners();
    }

    private void setupListeners() {
        binding.loginButton.setOnClickListener(this);
        binding.forgotPassText.setOnClickListener(this);
        binding.nextImage.setOnClickListener(this);
        binding.registerText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginBT:
                if (validateInputs()) {
                    submitLogin();
                }
                break;

            case R.id.forgotPassTV:
                activity.replaceFragment(new ForgotPasswordFragment(), R.id.login_frame);
                break;

            case R.id.nextIV:
            case R.id.registerTV:
                // Posts tab index 1, which LoginSignUpFragment.onEvent turns into a switch to
                // sign-up.
                EventBus.getInstance().post(1);
                break;
        }
    }

    private boolean validateInputs() {
        // Toasts only for the first empty field, phone before password, and returns true only when
        // both hold text after trimming.
        if (binding.phoneField.getText().toString().trim().isEmpty())
            activity.showToast(getString(R.string.please_enter_mobile_number));
        else if (binding.passwordField.getText().toString().trim().isEmpty())
            activity.showToast(getString(R.string.please_enter_password));
        else
            return true;
        return false;
    }

    private void submitLogin() {
        l params = new l();
        // The username is the picked country code with its plus sign followed by the trimmed
        // number; for example, +44 and 7700900123 give +447700900123.
        params.a("LoginForm[username]", binding.countryPicker.getSelectedCountryCodeWithPlus() + binding.phoneField.getText().toString().trim());
        params.a("LoginForm[password]", binding.passwordField.getText().toString().trim());
        // Uses the stored device token, falling back to the Android ID when none is saved.
        params.a("LoginForm[device_token]", activity.preferences.getString("device_token", activity.getAndroidId()));
        params.a("LoginForm[device_type]", "1");
        params.a("LoginForm[device_name]", Build.MODEL);

        activity.apiService.request("api/user/login", params, this, true);
    }

    @Override
    public void onResponse(String requestType, String message, boolean success, JSONObject response) {
        super.onResponse(requestType, message, success, response);
        try {
            if (response.getString("url").equals("api/user/login")) {
                if (response.getInt("status") == 200) {
                    handleSuccessResponse(response);
                    // save token and user detail
                    User user = new Gson().fromJson(response.getJSONObject("user_detail").toString(), User.class);
                    activity.apiService.setAccessToken(user.accessToken);
                    activity.saveUserData(user);
                    // The user is read back from storage after saving, so routing follows the
                    // stored cardsAvailable flag.
                    if (activity.loadUserData().cardsAvailable)
                        activity.openMain();
                    else
                        activity.replaceFragment(new AddCardFragment(), R.id.login_frame);
                } else {
                    handleErrorResponse(response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearFields() {
        // Needs the view to exist; it empties both fields in place and leaves the country picker
        // as it is.
        binding.phoneField.getText().clear();
        binding.passwordField.getText().clear();
    }
}
