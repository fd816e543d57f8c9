/*
 * Drives the sign-in screens with Robolectric. Each test builds an activity from a prepared
 * Intent, clicks its views, and checks what follows: the Intent started next, the toast text, the
 * result code or the stored Profile. Child screens are not run as real children. The test builds
 * the started OtpActivity itself, confirms a code there, then hands RESULT_OK back to the parent
 * with receiveResult. That hand-back is the step that makes the parent store the user and open
 * home. What reached the server is checked afterwards by reading fields by key from
 * ApiServer.lastRequest for a named endpoint.
 */
package com.pelrorex.agl11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pelrorex.agl11.activity.AddCashActivity;
import com.pelrorex.agl11.activity.AfterSplashActivity;
import com.pelrorex.agl11.activity.LoginActivity;
import com.pelrorex.agl11.activity.MainActivity;
import com.pelrorex.agl11.activity.OtpActivity;
import com.pelrorex.agl11.activity.RegisterActivity;
import com.pelrorex.agl11.activity.SplashActivity;
import com.pelrorex.agl11.activity.VerifyActivity;
import com.pelrorex.agl11.models.Profile;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * Splash routing, OTP login, Google / Facebook sign-in, the after-splash buttons,
 * registration and the home screen, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Before
    public void setUp() {
        // Runs before every test; a test that needs a stored user calls signIn after this, never
        // before.
        TestHost.server();
    }

    @Test
    public void splashWithStoredPhoneOpensHomeWithTheLinksExtra() {
        // A stored user makes the splash skip login, and the link's ADD_CASH=true query is what
        // must arrive at home as the isAddCash extra.
        TestHost.signIn("1", "9876543210", "ravi@example.com");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://agl11.example/?ADD_CASH=true"));

        // setup() takes the splash through create, start and resume before the Intent it started
        // is read.
        Intent next = TestHost.nextStarted(Robolectric.buildActivity(SplashActivity.class, link).setup().get());

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isAddCash", false));
    }

    @Test
    public void referralLinkOpensRegistrationThatOtpConfirms() {
        // Nobody is signed in here, so a referral_code link sends the splash to registration
        // instead of home.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://agl11.example/?referral_code=RAVI10"));
        Intent next = TestHost.nextStarted(Robolectric.buildActivity(SplashActivity.class, link).setup().get());
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The Intent the splash built is replayed to start registration, so the screen sees
        // exactly the extras the splash chose.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        EditText code = register.findViewById(R.id.register_ed_code);
        // The code field is shown and prefilled only because of the referral extra.
        assertEquals(View.VISIBLE, code.getVisibility());
        assertEquals("RAVI10", code.getText().toString());
        ((EditText) register.findViewById(R.id.register_ed_name)).setText("Neha Singh");
        ((EditText) register.findViewById(R.id.register_ed_email)).setText("neha@example.com");
        EditText phone = register.findViewById(R.id.register_ed_phone);

        // First a phone the server already knows, which must only toast; then a fresh number,
        // which goes on to OTP.
        phone.setText("9876543210");
        register.findViewById(R.id.register_btn_register).performClick();
        TestHost.await(() -> "This mobile number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        phone.setText("9000000001");
        register.findViewById(R.id.register_btn_register).performClick();
        Intent otp = TestHost.nextStarted(register);
        // Phone-confirmation codes are looked up under "PHONE-" plus the new user id, e.g. the key
        // PHONE-3 for user id 3.
        confirm(otp, TestHost.code("PHONE-" + otp.getStringExtra("userId")));
        // Returning OK from OtpActivity is what makes registration save the profile and finish
        // with RESULT_OK.
        shadowOf(register).receiveResult(otp, Activity.RESULT_OK, null);

        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("Neha Singh", Profile.getProfile().getName());
        // No caller is left below (the splash screen finished), so the home screen opens.
        assertEquals(MainActivity.class.getName(), TestHost.nextStarted(register).getComponent().getClassName());
    }

    @Test
    public void otpLoginStoresTheUserAndOpensHome() {
        LoginActivity login = mobileLogin();
        ((EditText) login.findViewById(R.id.login_ed_username)).setText("9876543210");
        ((CheckBox) login.findViewById(R.id.login_chk_18_plus)).setChecked(true);
        login.findViewById(R.id.login_btn_login).performClick();
        Intent otp = TestHost.nextStarted(login);

        // Login codes are keyed by the verify_id the server returned, not by the PHONE- form used
        // for registration.
        confirm(otp, TestHost.code(otp.getStringExtra("verify_id")));
        shadowOf(login).receiveResult(otp, Activity.RESULT_OK, null);

        assertEquals("1", Profile.getProfile().getUserId());
        // The wallet amount is kept as text with its decimal point, so the comparison is with
        // "250.0", not a number.
        assertEquals("250.0", Profile.getProfile().getWalletAmount());
        assertEquals(MainActivity.class.getName(), TestHost.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void loginNeedsTenCharactersTheAgeBoxAndAKnownConfirmedPhone() {
        LoginActivity login = mobileLogin();
        EditText username = login.findViewById(R.id.login_ed_username);
        View button = login.findViewById(R.id.login_btn_login);
        // Nine digits leave the button disabled and the tenth enables it.
        username.setText("999999999");
        assertFalse(button.isEnabled());
        username.setText("9999999999");
        assertTrue(button.isEnabled());

        // Ten digits with the age box unticked only toasts; the box is checked before anything is
        // sent.
        button.performClick();
        assertEquals("Please accept the condition", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.login_chk_18_plus)).setChecked(true);
        button.performClick();
        TestHost.await(() -> ShadowToast.getTextOfLatestToast().startsWith("No account found"));
        // getNextStartedActivity returns null when nothing was started, so the failed login opened
        // no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // In email mode the typed address reaches the server as typed.
        Intent email = new Intent().putExtra("startMain", false).putExtra("value", "Login with Email");
        // A second screen in email mode; the address with '+' and '.' must come back unchanged
        // inside the toast.
        LoginActivity byEmail = Robolectric.buildActivity(LoginActivity.class, email).setup().get();
        ((EditText) byEmail.findViewById(R.id.login_ed_username)).setText("ravi.k+agl@mail.test");
        ((CheckBox) byEmail.findViewById(R.id.login_chk_18_plus)).setChecked(true);
        byEmail.findViewById(R.id.login_btn_login).performClick();
        TestHost.await(() -> "No account found for ravi.k+agl@mail.test, please register".equals(ShadowToast.getTextOfLatestToast()));

        // An account whose phone is not confirmed yet gets 302: OtpActivity by user_id.
        username.setText("9123456780");
        button.performClick();
        // This reuses the first login screen, whose age box was ticked above, so the click goes
        // through to the server.
        Intent otp = TestHost.nextStarted(login);
        assertEquals("2", otp.getStringExtra("userId"));
        // A wrong code must leave the OTP screen open with a toast rather than finishing it.
        OtpActivity screen = Robolectric.buildActivity(OtpActivity.class, otp).setup().get();
        ((EditText) screen.findViewById(R.id.otp_ed_code)).setText("000000");
        screen.findViewById(R.id.otp_btn_verify).performClick();
        TestHost.await(() -> "Invalid OTP, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void googleSignInOfAKnownAccountOpensHome() throws Exception {
        LoginActivity login = mobileLogin();
        // The Google button starts the library's sign-in Intent; its result is built by google()
        // and handed back below.
        login.findViewById(R.id.login_btn_google).performClick();

        // This email is already registered, so the sign-in goes straight to home as user 1 with no
        // OTP step.
        shadowOf(login).receiveResult(TestHost.nextStarted(login), Activity.RESULT_OK, google("ravi@example.com"));

        assertEquals(MainActivity.class.getName(), TestHost.nextStarted(login).getComponent().getClassName());
        assertEquals("1", Profile.getProfile().getUserId());
        // The photo URL, query string included, must reach login.php unaltered as photo_url.
        assertEquals("https://img.example/Ravi.png?sz=96&v=2", ApiServer.lastRequest("login.php").get("photo_url"));
    }

    @Test
    public void newGoogleAccountIsConfirmedByOtpThenHomeOpens() throws Exception {
        // The same Google flow from the after-splash screen, with an email the server does not
        // know.
        AfterSplashActivity after = Robolectric.buildActivity(AfterSplashActivity.class).setup().get();
        after.findViewById(R.id.login_btn_google).performClick();
        shadowOf(after).receiveResult(TestHost.nextStarted(after), Activity.RESULT_OK, google("asha@example.com"));
        Intent otp = TestHost.nextStarted(after);
        // For a new Google account the OTP screen receives the email in its phone extra.
        assertEquals("asha@example.com", otp.getStringExtra("phone"));
        assertEquals("https://img.example/Asha.png?sz=96&v=2", ApiServer.lastRequest("login.php").get("photo_url"));

        confirm(otp, TestHost.code("PHONE-" + otp.getStringExtra("userId")));
        shadowOf(after).receiveResult(otp, Activity.RESULT_OK, null);

        assertEquals("Asha", Profile.getProfile().getName());
        assertEquals(MainActivity.class.getName(), TestHost.nextStarted(after).getComponent().getClassName());
    }

    @Test
    public void facebookLoginSendsTheGraphAccountsEmailAndANewOneIsConfirmedByOtp() throws Exception {
        AfterSplashActivity after = Robolectric.buildActivity(AfterSplashActivity.class).setup().get();
        after.findViewById(R.id.button_facebook).performClick();
        Intent sdk = TestHost.nextStarted(after);
        // The SDK stores its login request in this bundle; the test reuses that request so the
        // result below matches it.
        Parcelable request = sdk.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token carries no email, so the email asserted at the end must come from the app's
        // own lookup with it.
        AccessToken token = new AccessToken("fb-token-tara", FacebookSdk.getApplicationId(), "10002", Arrays.asList("public_profile", "email"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // As the SDK's FacebookActivity hands back its token result (its classes are package-private).
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);

        // The result travels under the key the SDK's login fragment reads back from the returned
        // Intent.
        shadowOf(after).receiveResult(sdk, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));

        Intent otp = TestHost.nextStarted(after);
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        // A new Facebook account goes to OTP like a new Google one, and login.php is told the
        // login came through Facebook.
        assertEquals("FACEBOOK", ApiServer.lastRequest("login.php").get("login_by"));
        assertEquals("tara@example.com", ApiServer.lastRequest("login.php").get("username"));
    }

    @Test
    public void afterSplashButtonsOpenTheirScreensAndAChildsOkOpensHome() {
        // Both extras must pass through the after-splash screen and reach home unchanged.
        Intent start = new Intent().putExtra("invite_code", "FRIEND7").putExtra("isReferNow", true);
        AfterSplashActivity after = Robolectric.buildActivity(AfterSplashActivity.class, start).setup().get();
        // Each button's Intent is taken from the queue and checked; only the value extra tells the
        // two login modes apart.
        after.findViewById(R.id.login).performClick();
        assertEquals("Login with Email", TestHost.nextStarted(after).getStringExtra("value"));
        after.findViewById(R.id.login_with_mobile).performClick();
        assertEquals("Login with Mobile Number", TestHost.nextStarted(after).getStringExtra("value"));
        after.findViewById(R.id.enter_code).performClick();
        assertTrue(TestHost.nextStarted(after).getBooleanExtra("enter_code_flag", false));
        after.findViewById(R.id.register).performClick();
        Intent register = TestHost.nextStarted(after);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());

        // An OK from registration makes the after-splash screen open home and forward its own
        // extras.
        shadowOf(after).receiveResult(register, Activity.RESULT_OK, null);

        Intent main = TestHost.nextStarted(after);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("FRIEND7", main.getStringExtra("invite_code"));
        assertTrue(main.getBooleanExtra("isReferNow", false));
    }

    @Test
    public void homeOpensAddCashAtOnceWithIsAddCash() {
        // With isAddCash true, home starts AddCashActivity during setup, before any click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isAddCash", true)).setup().get();

        assertEquals(AddCashActivity.class.getName(), TestHost.nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.main_btn_verify).performClick();
        assertEquals(VerifyActivity.class.getName(), TestHost.nextStarted(main).getComponent().getClassName());
    }

    private static LoginActivity mobileLogin() {
        // Mobile-number mode with startMain false; every test here builds the login screen this
        // way except the email case.
        Intent intent = new Intent().putExtra("startMain", false).putExtra("value", "Login with Mobile Number");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types code into the OtpActivity that otp starts; waits until it finishes with RESULT_OK. */
    private static void confirm(Intent otp, String code) {
        OtpActivity screen = Robolectric.buildActivity(OtpActivity.class, otp).setup().get();
        ((EditText) screen.findViewById(R.id.otp_ed_code)).setText(code);
        screen.findViewById(R.id.otp_btn_verify).performClick();
        TestHost.await(screen::isFinishing);
        // Finishing alone is not enough: the OTP screen must also set RESULT_OK, which each parent
        // flow above relies on.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /**
     * A sign-in result as the Google library hands it back: the account parcelled under
     * "googleSignInAccount" (built by the library from its stored JSON form).
     */
    private static Intent google(String email) throws Exception {
        // The display name is the part before '@' with its first letter upper-cased, e.g. "ab@x"
        // gives "Ab". The photo URL is built from that name, so both the name and the photo_url
        // assertions follow from the email.
        String name = email.substring(0, 1).toUpperCase() + email.substring(1, email.indexOf('@'));
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab("{\"email\":\"" + email
                + "\",\"displayName\":\"" + name + "\",\"photoUrl\":\"https://img.example/" + name + ".png?sz=96&v=2\","
                + "\"expirationTime\":\"0\",\"obfuscatedIdentifier\":\"" + email + "\",\"grantedScopes\":[]}"));
    }
}
