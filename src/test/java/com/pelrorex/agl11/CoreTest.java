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

    private final JSONObject[] reply = new JSONObject[1];
    private final int[] tag = {-1};

    @Before
    public void setUp() {
        TestHost.server();
    }

    private void post(String url, String params) {
        tag[0] = -1;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new WebService(activity, url, 7, params, true, (response, webServiceTag) -> {
            reply[0] = response;
            tag[0] = webServiceTag;
        }).execute();
        TestHost.await(() -> tag[0] == 7);
    }

    @Test
    public void webServiceHandsTheStandInsReplyBackWithItsTag() throws Exception {
        post(ApiURL.GET_SUPPORT_DETAILS, "user_id=1");
        assertEquals("200", reply[0].getString("status"));

        // Values are form-encoded: a "+" reaches the server as typed.
        post(ApiURL.URL_LOGIN, "login_by=OTP&username=ravi.k+agl@mail.test");
        assertEquals("No account found for ravi.k+agl@mail.test, please register", reply[0].getString("msg"));
    }

    @Test
    public void webServiceGivesNullForADeadAddress() {
        post("http://127.0.0.1:1/webservices/login.php", "user_id=1");

        assertNull(reply[0]);
    }

    @Test
    public void storedProfileIsReadBackAfterTheAppRestarts() {
        Profile.getProfile().setPhone("9876543210");

        Context app = RuntimeEnvironment.getApplication();
        Profile.init(app);

        assertEquals("9876543210", Profile.getProfile().getPhone());
        assertEquals("9876543210", app.getSharedPreferences("profile", Context.MODE_PRIVATE).getString("phone", ""));
    }
}
