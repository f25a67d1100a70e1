/*
 * Runs a two-step registration form. Step one takes name, mobile number and email; step two takes
 * gender, date of birth, password and terms consent. onClick sends each click to validation, the
 * gender bottom sheet, the date picker or the terms screens, and the chosen gender comes back
 * through onGenderSelected. Submitting posts the form to the signup endpoint. A 200 reply posts 0
 * on the EventBus and opens OtpFragment with the full contact number and password as arguments.
 * resetForm brings the form back to step one.
 */
package com.jalvanex.app.signup;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.b.a.a.l;
import com.jalvanex.app.R;
import com.jalvanex.app.databinding.RegisterFormBindingBase;
import com.jalvanex.app.dialog.GenderBottomSheetDialog;
import com.jalvanex.app.fragment.BaseFragment;
import com.jalvanex.app.model.User;
import com.jalvanex.app.utils.EventBus;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class SignUpFragment extends BaseFragment implements GenderBottomSheetDialog.GenderListener {
    private RegisterFormBindingBase binding;

    /**
     * dobCalendar holds the picked birth date and seeds the picker's starting date; today is the
     * upper bound checked in onDateSet.
     */
    private Calendar dobCalendar, today;
    /**
     * Gender code from the bottom sheet, where 0 is shown as male and any other value as female.
     */
    private int gender;

    public SignUpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //     Inflate the layout for this fragment
        if (binding == null) {
            // The binding survives view recreation, so a returning fragment reuses the same root
            // and its entered text, while setupListeners still runs again.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_signup,
                    container, false);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
    }

    private void setupListeners() {
        // Both calendars are reset to now whenever the view is created, so the picker does not
        // open on an earlier pick.
        dobCalendar = Calendar.getInstance();
        today = Calendar.getInstance();
        binding.nextBT.setOnClickListener(this);
        binding.registerBT.setOnClickListener(this);
        binding.cardET.setOnClickListener(this);
        binding.genderET.setOnClickListener(this);
        binding.dobET.setOnClickListener(this);
        binding.linkTV.setOnClickListener(this);
        binding.privacyPolicyTV.setOnClickListener(this);
        binding.termsSConditionsTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        Bundle args;
        switch (v.getId()) {
            case R.id.cardET:
                // Opens AddCardFragment directly, outside the signup request.
                activity.replaceFragment(new AddCardFragment(), R.id.login_frame);
                break;
            case R.id.registerBT:

                if (validateSignUpForm()) {
                    submitSignUp();
                }
                break;
            case R.id.genderET:
                new GenderBottomSheetDialog(activity, this).show();
                break;
            case R.id.dobET:
                showDatePicker();
                break;
            case R.id.privacyPolicyTV:
                args = new Bundle();
                // Type 4 asks TermsFragment for the privacy policy and type 3 for the terms and
                // conditions.
                args.putInt("term-type", 4);
                activity.replaceFragment(new TermsFragment(), R.id.login_frame, args);
                break;
            case R.id.termsSConditionsTV:
                args = new Bundle();
                args.putInt("term-type", 3);
                activity.replaceFragment(new TermsFragment(), R.id.login_frame, args);
                break;
            case R.id.nextBT:
                // Contact details are valid: move on to the second step of the form
                if (validateContactForm()) {
                    binding.stepOneLayout.setVisibility(View.GONE);
                    binding.stepTwoLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Checks step two in order: gender, birth date, password present, password of at least 8
     * trimmed characters, then the terms checkbox. Only the first failure is toasted, so a
     * 7-character password like "abc1234" stops at the length check.
     */
    private boolean validateSignUpForm() {
        if (binding.genderET.getText().toString().trim().isEmpty()) {
            activity.showToast(activity.getString(R.string.select_your_gender));
        } else if (binding.dobET.getText().toString().trim().isEmpty()) {
            activity.showToast(activity.getString(R.string.enter_your_dob));
        } else if (binding.passwordET.getText().toString().trim().isEmpty()) {
            activity.showToast(activity.getString(R.string.enter_password));
        } else if (binding.passwordET.getText().toString().trim().length() < 8) {
            activity.showToast(activity.getString(R.string.enter_min_five_length_pass));
        } else if (!binding.termsCB.isChecked()) {
            activity.showToast(activity.getString(R.string.please_select_terms_privacy));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Checks step one in order. The emptiness test trims the mobile number but the six-character
     * minimum counts the raw text, so "12345" fails it. The email format is judged by
     * activity.isValidEmail.
     */
    private boolean validateContactForm() {
        if (binding.userNameET.getText().toString().trim().isEmpty()) {
            activity.showToast(activity.getString(R.string.enter_user_name));
        } else if (binding.mobileET.getText().toString().trim().isEmpty()) {
            activity.showToast(getString(R.string.please_enter_mobile_number));
        } else if ((binding.mobileET.getText().length()) < 6) {
            activity.showToast(getString(R.string.phone_number_invalid));
        } else if (binding.emailET.getText().toString().trim().isEmpty()) {
            activity.showToast(activity.getString(R.string.enter_your_email));
        } else if (!activity.isValidEmail(binding.emailET.getText().toString().trim())) {
            activity.showToast(getString(R.string.enter_valid_email));
        } else {
            return true;
        }
        return false;
    }

    private void submitSignUp() {
        l params = new l();
        params.a("User[full_name]",
                binding.userNameET.getText().toString().trim());
        params.a("User[email]",
                binding.emailET.getText().toString().trim());
        params.a("User[password]",
                binding.passwordET.getText().toString().trim());
        // The field holds dd/MM/yyyy and is sent as yyyy-MM-dd, so 05/03/1990 becomes 1990-03-05.
        params.a("User[date_of_birth]",
                activity.formatDate(binding.dobET.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd"));

        // The int code stored by onGenderSelected.
        params.a("User[gender]", gender);
        // The country code with its plus sign is joined to the trimmed number, so +44 and 12345678
        // give +4412345678; onResponse rebuilds the same string for OtpFragment.
        params.a("User[contact_no]",
                binding.countryCodePicker.getSelectedCountryCodeWithPlus() + binding.mobileET.getText().toString().trim());
        activity.apiService.request("api/user/signup", params, this, true);
    }

    private void showDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picked date overwrites dobCalendar even when it is rejected, so the next
                // picker opens on that date.
                dobCalendar.set(year, month, day);
                if (dobCalendar.after(today)) {
                    showToast(getString(R.string.please_choose_valid_date_of_birth));
                } else {
                    updateDobField();
                }
            }
        }, dobCalendar.get(Calendar.YEAR), dobCalendar.get(Calendar.MONTH),
                dobCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        // Caps the picker at the current time after it is shown; onDateSet also rejects any date
        // after today.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    private void updateDobField() {
        // Locale.US keeps the digits in the dd/MM/yyyy shape that submitSignUp converts.
        binding.dobET.setText(new SimpleDateFormat("dd/MM/yyyy",
                Locale.US).format(dobCalendar.getTime()));
    }

    @Override
    public void onGenderSelected(int gender) {
        this.gender = gender;
        binding.genderET.setText(getString(gender == 0 ? R.string.male : R.string.female));
    }

    @Override
    public void onResponse(String urlType, String url, boolean response, JSONObject object) {
        super.onResponse(urlType, url, response, object);
        try {
            if (object.getString("url").equals("api/user/signup")) {
                if (object.getInt("status") == 200) {

                    handleSuccessResponse(object);
                    // Posts 0 on the EventBus singleton before the OTP screen opens.
                    EventBus.getInstance().post(0);


                    User user = new Gson().fromJson(object.getJSONObject("detail").toString(), User.class);

                    if (object.has("points")) {
                        user.points = object.getString("points");
                    }

                    // OtpFragment reads "contact" and "password", rebuilt here exactly as sent.
                    // "sendOtp" is not set, so OtpFragment does not resend a code on creation.
                    Bundle args = new Bundle();
                    args.putString("contact", binding.countryCodePicker.getSelectedCountryCodeWithPlus() +
                            binding.mobileET.getText().toString().trim());
                    args.putString("password", binding.passwordET.getText().toString().trim());

                    OtpFragment otpFragment = new OtpFragment();
                    otpFragment.setArguments(args);
                    activity.replaceFragment(otpFragment, R.id.login_frame);
                } else {
                    handleErrorResponse(object);
                }
            }
        } catch (Exception e) {
            // Catching Exception instead of JSONException also absorbs runtime errors raised in
            // this handler.
            e.printStackTrace();
        }
    }

    /**
     * Clears the six text fields and shows step one again. The terms checkbox, the gender code and
     * both calendars keep their values.
     */
    public void resetForm() {
        binding.userNameET.getText().clear();
        binding.emailET.getText().clear();
        binding.mobileET.getText().clear();
        binding.genderET.getText().clear();
        binding.dobET.getText().clear();
        binding.passwordET.getText().clear();

        binding.stepOneLayout.setVisibility(View.VISIBLE);
        binding.stepTwoLayout.setVisibility(View.GONE);
    }
}
