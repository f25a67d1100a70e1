/*
 * Checks sign-up from the login screen: each step of the two-step form names its first missing or
 * bad field, a completed form opens the OTP screen, where a resent code typed in or one read by
 * the SMS retriever verifies, and a card added at set-up is stored before the main screen opens.
 * signUpForm, pickGenderAndBirthDate and signUp chain together, and signUpForm is also used by
 * code outside this class.
 */
package com.jalvanex.app.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.auth.LoginSignUpFragment;
import com.jalvanex.app.auth.LoginTest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

public class SignUpTest extends AppTest {

    /** Opens the register tab from the login screen and gives the sign-up form. */
    static View signUpForm(Activity activity) {
        LoginSignUpFragment tabs = screen(activity, R.id.login_frame, LoginSignUpFragment.class);
        click(tabs.getView(), R.id.registerTV);
        // Gives the pager time to switch to the register page before its fragments are searched.
        pass(300);
        // The pager holds both login and sign-up pages as child fragments, so the page is found by
        // its type rather than by its index.
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (page instanceof SignUpFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no sign-up page");
    }

    private static void expect(Activity activity, View form, int button, String message) {
        click(form, button);
        waitForText(activity, message);
    }

    private static void pickGenderAndBirthDate(View form) {
        click(form, R.id.genderET);
        ShadowDialog.getLatestDialog().findViewById(R.id.femaleTV).performClick();
        click(form, R.id.dobET);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March, which is the month the stored birth
        // date shows later.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(10);
    }

    /** Fills and sends both steps of the form; gives the OTP screen. */
    static OtpFragment signUp(Activity activity, String mobile) {
        View form = signUpForm(activity);
        type(form, R.id.userNameET, "Bola Rider");
        type(form, R.id.mobileET, mobile);
        type(form, R.id.emailET, mobile + "@mail.com");
        // The first step has to pass before the gender, birth date and password fields of the
        // second step are used.
        click(form, R.id.nextBT);
        pickGenderAndBirthDate(form);
        type(form, R.id.passwordET, "secret123");
        ((CheckBox) form.findViewById(R.id.termsCB)).setChecked(true);
        click(form, R.id.registerBT);
        return screen(activity, R.id.login_frame, OtpFragment.class);
    }

    @Test
    public void eachStepChecksItsFields() {
        Activity activity = launch();
        View form = signUpForm(activity);
        expect(activity, form, R.id.nextBT, "Please enter your full name");
        type(form, R.id.userNameET, "Bola Rider");
        expect(activity, form, R.id.nextBT, "Please enter your mobile number");
        // Seven digits pass below where five are refused as an invalid phone number.
        type(form, R.id.mobileET, "55521");
        expect(activity, form, R.id.nextBT, "Phone number is invalid");
        type(form, R.id.mobileET, "5552201");
        expect(activity, form, R.id.nextBT, "Please enter your email address");
        type(form, R.id.emailET, "bola@mail");
        expect(activity, form, R.id.nextBT, "Please enter a valid email address");
        // Mixed case, a hyphenated domain, a two-part suffix and a trailing space are all
        // accepted.
        type(form, R.id.emailET, "Bola.Rider@Mail-2.co.uk ");
        click(form, R.id.nextBT);
        // A visible register button shows that the form moved on to its second step.
        assertTrue(form.findViewById(R.id.registerBT).isShown());

        expect(activity, form, R.id.registerBT, "Please select your gender");
        click(form, R.id.genderET);
        // Gender is set before the birth date is checked; pickGenderAndBirthDate then chooses
        // female in place of male.
        ShadowDialog.getLatestDialog().findViewById(R.id.maleTV).performClick();
        expect(activity, form, R.id.registerBT, "Please enter your date of birth");
        pickGenderAndBirthDate(form);
        expect(activity, form, R.id.registerBT, "Please enter a password");
        type(form, R.id.passwordET, "short");
        expect(activity, form, R.id.registerBT, "Password must be at least 8 characters");
        type(form, R.id.passwordET, "secret123");
        expect(activity, form, R.id.registerBT, "Please accept the Terms");
    }

    @Test
    public void signUpOpensOtpWhereResentTypedCodeVerifies() throws Exception {
        Activity activity = launch();
        View tabs = screen(activity, R.id.login_frame, LoginSignUpFragment.class).getView();
        ViewPager pager = tabs.findViewById(R.id.pagerVP);
        OtpFragment otp = signUp(activity, "5552202");
        // Once the OTP screen opens, the tabs are back on the login page.
        assertEquals("tabs back on login", 0, pager.getCurrentItem());
        // The OTP message shows the mobile number with a +1 prefix.
        waitForText(activity, "A verification code was sent to +15552202");
        expect(activity, otp.getView(), R.id.submitBT, "Please enter the OTP");
        click(otp.getView(), R.id.resendBT);
        waitForText(activity, "A new verification code was sent to +15552202");
        // The test backend gives the code it issued for this number, typed here after the resend.
        type(otp.getView(), R.id.otpET, BackendServer.otp("+15552202"));
        click(otp.getView(), R.id.submitBT);
        screen(activity, R.id.login_frame, AddCardFragment.class);
        JSONObject user = api("api/user/check").getJSONObject("detail");
        // The fields are joined into one string so a single assertion checks them all.
        assertEquals("Bola Rider 5552202@mail.com 1990-03-05 1", user.getString("full_name") + " "
                + user.getString("email") + " " + user.getString("date_of_birth") + " " + user.getString("gender"));
    }

    @Test
    public void codeDeliveredBySmsRetrieverVerifies() {
        Activity activity = launch();
        signUp(activity, "5552203");
        // Sends the broadcast the SMS retriever would, with a success status and the code inside
        // the message text.
        activity.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your verification code is: "
                        + BackendServer.otp("+15552203")));
        screen(activity, R.id.login_frame, AddCardFragment.class);
    }

    @Test
    public void cardAddedAtSetUpIsStoredAndMainOpens() throws Exception {
        String mobile = LoginTest.verifiedUser("5552204", false);
        Activity activity = launch();
        View login = LoginTest.loginForm(activity);
        type(login, R.id.phoneET, mobile);
        type(login, R.id.passwordET, "secret123");
        click(login, R.id.loginBT);
        View form = screen(activity, R.id.login_frame, AddCardFragment.class).getView();
        // Pressing add on an empty form is refused with a message.
        expect(activity, form, R.id.addBT, "Invalid card details");
        type(form, R.id.cardET, "4084084084084081");
        type(form, R.id.monthET, "12");
        type(form, R.id.yearET, "2030");
        click(form, R.id.addBT);
        // A valid card leads to the main activity being started next.
        assertTrue(next(activity) instanceof NewMainActivity);
        // The card number is stored on the user's account.
        assertTrue(api("api/user/mycards").toString().contains("4084084084084081"));
    }
}
