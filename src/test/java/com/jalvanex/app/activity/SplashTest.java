package com.jalvanex.app.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvanex.app.AppTest;

import org.junit.Test;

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
}
