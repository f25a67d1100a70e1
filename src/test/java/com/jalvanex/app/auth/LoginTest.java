/*
 * Covers the login and sign-up screen. Login must check its fields in order without sending a
 * request, show the server's error for a wrong password and open main for the right one. The tab
 * pager must move both ways, from the tabs and from the form's register link. Forgot-password must
 * validate the email and return after sending. verifiedUser and loginForm are public so other
 * tests can reach the same state and form.
 */
package com.jalvanex.app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.b.a.a.p;
import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.auth.login.ForgotPasswordFragment;
import com.jalvanex.app.auth.login.LoginFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {

    /** A verified user who is not logged in on this device; gives the mobile number. */
    public static String verifiedUser(String mobile, boolean withCard) throws Exception {
        loggedInUser(mobile, withCard);
        p.a(RuntimeEnvironment.getApplication(), true).setAccessToken(null);
        return mobile;
    }

    public static View loginForm(Activity activity) {
        // The login form is a page inside LoginSignUpFragment's child fragment manager; it is
        // found by type, not by its pager position.
        LoginSignUpFragment tabs = screen(activity, R.id.login_frame, LoginSignUpFragment.class);
        for (android.support.v4.app.Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (page instanceof LoginFragment) {
                return page.getView();
            }
        }
        // Reached when no child page is a LoginFragment, for example before the pager has created
        // its pages.
        throw new AssertionError("no login page");
    }

    @Test
    public void loginChecksFieldsShowsServerErrorAndOpensMain() throws Exception {
        String mobile = verifiedUser("5552101", true);
        Activity activity = launch();
        View form = loginForm(activity);
        click(form, R.id.loginBT);
        waitForText(activity, "Please enter your mobile number");
        type(form, R.id.phoneET, mobile);
        click(form, R.id.loginBT);
        waitForText(activity, "Please enter your password");
        // 100 ms gives a request time to show its progress dialog; a null latest dialog shows that
        // the field checks stopped the login before any request.
        pass(100);
        assertNull("a request went out", ShadowDialog.getLatestDialog());

        type(form, R.id.passwordET, "wrong-pass");
        click(form, R.id.loginBT);
        waitForText(activity, "Incorrect mobile number or password");
        type(form, R.id.passwordET, "secret123");
        click(form, R.id.loginBT);
        assertTrue(next(activity) instanceof NewMainActivity);
    }

    @Test
    public void tabsAndRegisterLinksSwitchBothWays() {
        Activity activity = launch();
        View tabs = screen(activity, R.id.login_frame, LoginSignUpFragment.class).getView();
        ViewPager pager = tabs.findViewById(R.id.pagerVP);
        View form = loginForm(activity);
        // Each step holds where to click (0 is the tabs fragment, 1 is the login form), the view
        // id, and the pager page expected after. Worked: tabs' register opens page 1, tabs' login
        // returns to 0, then the form's register link opens 1 again.
        int[][] steps = {{0, R.id.registerTV, 1}, {0, R.id.loginTV, 0}, {1, R.id.registerTV, 1}};
        for (int[] step : steps) {
            click(step[0] == 0 ? tabs : form, step[1]);
            // 300 ms of simulated time lets the pager finish switching before its page is read.
            pass(300);
            assertEquals(step[2], pager.getCurrentItem());
        }
    }

    @Test
    public void forgotPasswordSendsTheEmailAndGoesBack() throws Exception {
        verifiedUser("5552103", false);
        Activity activity = launch();
        click(loginForm(activity), R.id.forgotPassTV);
        View form = screen(activity, R.id.login_frame, ForgotPasswordFragment.class).getView();
        click(form, R.id.submitBT);
        waitForText(activity, "Please enter your email address");
        // An address without a dotted domain is refused. The next one has a trailing space yet is
        // accepted, and the success message shows it without the space.
        type(form, R.id.emailET, "5552103@mail");
        click(form, R.id.submitBT);
        waitForText(activity, "Please enter a valid email address");
        type(form, R.id.emailET, "5552103@mail.com ");
        click(form, R.id.submitBT);
        waitForText(activity, "A password reset link was sent to 5552103@mail.com");
        // After a successful send the login frame holds the tabs fragment again.
        screen(activity, R.id.login_frame, LoginSignUpFragment.class);
    }
}
