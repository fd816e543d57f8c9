/*
 * Checks that a splash with no stored phone opens the login screen in mobile-number mode. setUp
 * here signs nobody in, which is the case under test.
 */
package com.pelrorex.agl11;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelrorex.agl11.activity.LoginActivity;
import com.pelrorex.agl11.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        TestHost.server();
    }

    @Test
    public void withNoStoredPhoneSplashOpensLoginInMobileMode() {
        // No link Intent is given, so no query extra can steer the splash elsewhere.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = TestHost.nextStarted(splash);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Login with Mobile Number", next.getStringExtra("value"));
    }
}
