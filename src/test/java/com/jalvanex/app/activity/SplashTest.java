/*
 * Follows where the splash activity sends the user. With no session it goes to login. A kept
 * session goes to main, or to add-card for a user without a card. A token the server refuses goes
 * to login with the token dropped. Logout from the drawer also ends at login, and an offline
 * splash offers a retry until the network returns. The screen that follows an activity is read
 * with next.
 */
package com.jalvanex.app.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.b.a.a.p;
import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.auth.LoginSignUpFragment;
import com.jalvanex.app.signup.AddCardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends AppTest {

    @Test
    public void withoutSessionTheSplashOpensLoginAndAKeptOneIsCheckedForMainOrAddCard() throws Exception {
        // This first launch runs before any user is seeded, so there is no session.
        assertTrue(launch() instanceof LoginSignUpActivity);
        loggedInUser("5550001", true);
        assertTrue(launch() instanceof NewMainActivity);
        // false gives a user without a card; such a user lands on AddCardFragment in the login
        // frame instead of main.
        loggedInUser("5552002", false);
        screen(launch(), R.id.login_frame, AddCardFragment.class);
    }

    /** The same for any request: a refused session is dropped and login opens. */
    @Test
    public void sessionTheServerRefusesEndsAtLogin() {
        p client = p.a(RuntimeEnvironment.getApplication(), true);
        // A token the server does not accept is in place before the splash is built, so the
        // splash's first request is refused.
        client.setAccessToken("stale-token");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(3000);
        waitForText(splash, "Session timed out, redirecting to login");
        screen(next(splash), R.id.login_frame, LoginSignUpFragment.class);
        // The refused token must no longer be stored once login opens.
        assertNull(client.getToken());
    }

    @Test
    public void logoutFromDrawerEndsAtLoginAndTheSessionIsGone() throws Exception {
        loggedInUser("5552003", true);
        NewMainActivity main = (NewMainActivity) launch();
        openDrawer(main);
        click(main.findViewById(R.id.drawerLayout), R.id.logoutBT);
        screen(next(main), R.id.login_frame, LoginSignUpFragment.class);
        // A fresh launch after logout also ends at login, showing that the session was not kept.
        screen(launch(), R.id.login_frame, LoginSignUpFragment.class);
    }

    @Test
    public void offlineSplashOffersRetryUntilTheNetworkIsBack() throws Exception {
        loggedInUser("5552004", true);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(3000);
        waitForText(splash, "No internet connection");
        // The first retry runs while the network is still missing, so the message must stay; only
        // the retry after it is restored moves on to main.
        click(splash.getWindow().getDecorView(), android.support.design.R.id.snackbar_action);
        pass(1000);
        waitForText(splash, "No internet connection");
        shadowOf(network).setActiveNetworkInfo(online);
        click(splash.getWindow().getDecorView(), android.support.design.R.id.snackbar_action);
        assertTrue(next(splash) instanceof NewMainActivity);
    }
}
