/*
 * Robolectric tests of WebService's round trip, both for a reply and for a failure, and of
 * Profile's values surviving a fresh init.
 */
package com.pelrorex.agl11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.WebService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * One-element arrays let the callback lambda store its results. tag starts at -1, so waiting
     * for 7 means the callback has run.
     */
    private final JSONObject[] reply = new JSONObject[1];
    private final int[] tag = {-1};

    @Before
    public void setUp() {
        TestHost.server();
    }

    private void post(String url) {
        // A real activity, so the progress-dialog path of execute runs as well.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new WebService(activity, url, 7, "user_id=1", true, (response, webServiceTag) -> {
            reply[0] = response;
            tag[0] = webServiceTag;
        }).execute();
        // The reply is produced on a background thread and posted to the main looper, so the test
        // waits instead of reading it at once.
        TestHost.await(() -> tag[0] == 7);
    }

    @Test
    public void webServiceHandsTheStandInsReplyBackWithItsTag() throws Exception {
        post(ApiURL.GET_SUPPORT_DETAILS);

        assertEquals("200", reply[0].getString("status"));
    }

    @Test
    public void webServiceGivesNullForADeadAddress() {
        // Port 1 on loopback refuses the connection, so post catches the failure and the callback
        // receives null.
        post("http://127.0.0.1:1/webservices/login.php");

        assertNull(reply[0]);
    }

    @Test
    public void storedProfileIsReadBackAfterTheAppRestarts() {
        Profile.getProfile().setPhone("9876543210");

        Context app = RuntimeEnvironment.getApplication();
        // Running init again opens the same "profile" file, much as a restart would. The phone
        // written before it must still read back, both through Profile and straight from the file.
        Profile.init(app);

        assertEquals("9876543210", Profile.getProfile().getPhone());
        assertEquals("9876543210", app.getSharedPreferences("profile", Context.MODE_PRIVATE).getString("phone", ""));
    }
}
