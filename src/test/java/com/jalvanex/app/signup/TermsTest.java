/*
 * Robolectric UI tests that open the terms screen from two places, the sign-up form's links and
 * the main drawer, and check that its web view got the expected page each time. A shared helper
 * waits for the page heading in the loaded HTML and then presses back, so each test can open its
 * next page from the screen it started on.
 */
package com.jalvanex.app.signup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class TermsTest extends AppTest {

    /** The terms screen in the container shows the server's page; then back. */
    private static void showsPage(Activity activity, int container, String heading) {
        WebView page = screen(activity, container, TermsFragment.class).getView().findViewById(R.id.termsWB);
        waitFor(heading, () -> {
            ShadowWebView.LoadDataWithBaseURL shown = shadowOf(page).getLastLoadDataWithBaseURL();
            // The loaded data is matched as HTML source, so the heading must appear with its
            // markup and entities, as in "Terms &amp; Conditions" below.
            return shown != null && shown.data.contains("<h3>" + heading + "</h3>");
        });
        activity.onBackPressed();
        pass(10);
    }

    @Test
    public void signUpLinksShowTermsAndPrivacyPages() {
        Activity activity = launch();
        View form = SignUpTest.signUpForm(activity);
        type(form, R.id.userNameET, "Bola Rider");
        type(form, R.id.mobileET, "5552301");
        type(form, R.id.emailET, "bola@mail.com");
        click(form, R.id.nextBT);
        click(form, R.id.privacyPolicyTV);
        showsPage(activity, R.id.login_frame, "Privacy Policy");
        click(SignUpTest.signUpForm(activity), R.id.termsSConditionsTV);
        showsPage(activity, R.id.login_frame, "Terms &amp; Conditions");
    }

    @Test
    public void drawerShowsAgreementAndGuidePages() throws Exception {
        loggedInUser("5552302", true);
        NewMainActivity main = (NewMainActivity) launch();
        openDrawer(main);
        ((ListView) main.findViewById(R.id.drawerLV)).performItemClick(null, 5, 5);
        showsPage(main, R.id.container, "Rider Agreement");
        openDrawer(main);
        click(main.findViewById(R.id.drawerLayout), R.id.guideBT);
        showsPage(main, R.id.container, "User Guide");
    }
}
