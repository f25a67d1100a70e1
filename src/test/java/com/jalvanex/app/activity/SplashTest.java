package com.jalvanex.app.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.b.a.a.p;
import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.auth.LoginSignUpFragment;
import com.jalvanex.app.map.BikeMapFragment;
import com.jalvanex.app.signup.AddCardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends AppTest {

    @Test
    public void withoutSessionTheSplashOpensLogin() {
        Activity next = launch();
        assertTrue(next instanceof LoginSignUpActivity);
    }

    @Test
    public void keptSessionIsCheckedAndOpensMain() throws Exception {
        loggedInUser("5550001", true);
        Activity next = launch();
        assertTrue(next.getClass().getName(), next instanceof NewMainActivity);
    }

    @Test
    public void keptSessionOfUserWithoutCardOpensAddCard() throws Exception {
        loggedInUser("5552002", false);
        screen(launch(), R.id.login_frame, AddCardFragment.class);
    }

    @Test
    public void sessionTheServerRefusesEndsAtLogin() {
        p client = p.a(RuntimeEnvironment.getApplication(), true);
        client.a("stale-token");
        Activity next = launch();
        screen(next, R.id.login_frame, LoginSignUpFragment.class);
        assertNull(client.a());
    }

    @Test
    public void logoutFromDrawerEndsAtLoginAndTheSessionIsGone() throws Exception {
        loggedInUser("5552003", true);
        Activity main = launch();
        screen(main, R.id.container, BikeMapFragment.class);
        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(Gravity.START);
        pass(1000);
        click(main.findViewById(R.id.drawerLayout), R.id.logoutBT);
        screen(next(main), R.id.login_frame, LoginSignUpFragment.class);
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
        click(splash.getWindow().getDecorView(), android.support.design.R.id.snackbar_action);
        pass(1000);
        waitForText(splash, "No internet connection");
        shadowOf(network).setActiveNetworkInfo(online);
        click(splash.getWindow().getDecorView(), android.support.design.R.id.snackbar_action);
        assertTrue(next(splash) instanceof NewMainActivity);
    }
}
