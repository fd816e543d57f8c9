package com.pelrorex.agl11;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelrorex.agl11.models.Profile;

import java.util.function.BooleanSupplier;

import launcher.Launcher;
import server.ApiServer;

/**
 * The tests' shared part: starts the server stand-in once (pointing agl11.server at it), signs a
 * seed user in, and waits for WebService replies and the main looper.
 */
public final class TestHost {

    private TestHost() {
    }

    /** Starts the stand-in and prepares the phone as the launcher does; call before the first screen is built. */
    public static void server() {
        ApiServer.start();
        Launcher.Run.preparePhone();
    }

    /** Waits (idling the main looper) until done holds; fails after ten seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity that activity starts, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs in seed user id in Profile, as a login does. */
    public static void signIn(String id, String phone, String email) {
        Profile.getProfile().setUserId(id);
        Profile.getProfile().setPhone(phone);
        Profile.getProfile().setEmailID(email);
    }

    /** The one-time code the stand-in last issued for key (its log prints it too). */
    public static String code(String key) {
        return ApiServer.code(key);
    }
}
