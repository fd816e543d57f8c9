/*
 * Entry screen shown after the splash, offering email or mobile login, registration, invite-code
 * entry, and Google and Facebook sign-in. Child screens started with request code 1 that return
 * RESULT_OK lead to MainActivity, carrying the invite_code, isAddCash and isReferNow extras
 * captured from the launching intent. Google and Facebook sign-ins read the name, email and photo,
 * then post them through loginUsingSocialMedia to the login endpoint. webServiceResponse fills the
 * Profile singleton on status "200" and moves on, or on "302" opens OtpActivity with request code
 * 2, whose success also ends in proceedFurther. onStop signs out of both providers.
 */
package com.pelrorex.agl11.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pelrorex.agl11.R;
import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.utility.Utility;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.WebService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class AfterSplashActivity extends Activity implements View.OnClickListener, WebService.iWebService {
    /**
     * Request code for the Google sign-in intent; it must differ from 1 (login and register
     * screens) and 2 (OTP) so onActivityResult can tell the results apart.
     */
    private static final int RC_SIGN_IN = 9001;
    private LoginButton btnLoginFacebook;
    private GoogleApiClient mGoogleApiClient;
    private CallbackManager callBackManager;
    private AccessTokenTracker accessTokenTracker;
    /**
     * The FCM token read in onCreate and sent as fcm_id; if it is null, string concatenation sends
     * the text "null".
     */
    private String strGCMRegID;
    /**
     * Empty means no invite code; onActivityResult forwards it only when its length is above zero.
     */
    private String invite_code = "";
    Button login, login_with_mobile;
    /**
     * The email from the last social sign-in; loginUsingSocialMedia refuses to send when it is
     * empty, and the "302" branch passes it to OtpActivity as "phone".
     */
    private String edUserName = "";
    boolean isAddCash = false;
    boolean isReferNow = false;
    TextView register;
    LinearLayout enterCode;
    /**
     * Kept so that proceedFurther can check for "startMain"; that extra is never removed, unlike
     * the three read below.
     */
    Intent getIntentVal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_splash);
        login = findViewById(R.id.login);
        login_with_mobile = findViewById(R.id.login_with_mobile);
        register = findViewById(R.id.register);
        // Initialises the Facebook SDK before initializeFacebook creates the CallbackManager and
        // token tracker.
        FacebookSdk.sdkInitialize(getApplicationContext());
        try {
            // Logs a base64 SHA digest of each signing certificate of the package; a lookup
            // failure is only logged, and onCreate continues.
            PackageInfo info = getPackageManager().getPackageInfo("com.pelrorex.agl11", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Utility.customLog("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Utility.customLog("KeyHash:", "" + e);
        } catch (NoSuchAlgorithmException e) {
            Utility.customLog("KeyHash:", "" + e);
        }

        strGCMRegID = FirebaseInstanceId.getInstance().getToken();
        register.setPaintFlags(register.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        initializeFacebook();
        initializeGoogle();

        // Each extra is copied into a field and then removed, so later reads of getIntent() no
        // longer see it; the fields are what onActivityResult forwards.
        if (getIntent().hasExtra("invite_code")) {
            invite_code = getIntent().getStringExtra("invite_code");
            getIntent().removeExtra("invite_code");
        }

        if (getIntent().hasExtra("isAddCash")) {
            isAddCash = getIntent().getBooleanExtra("isAddCash", false);
            getIntent().removeExtra("isAddCash");
        }

        if (getIntent().hasExtra("isReferNow")) {
            isReferNow = getIntent().getBooleanExtra("isReferNow", false);
            getIntent().removeExtra("isReferNow");
        }

        enterCode = findViewById(R.id.enter_code);
        getIntentVal = getIntent();

        // Both login buttons open LoginActivity with request code 1 and differ only in the "value"
        // label passed along.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent loginIntent = new Intent(AfterSplashActivity.this, LoginActivity.class);
                loginIntent.putExtra("startMain", false);
                loginIntent.putExtra("value", "Login with Email");
                startActivityForResult(loginIntent, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        login_with_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent loginIntent = new Intent(AfterSplashActivity.this, LoginActivity.class);
                loginIntent.putExtra("startMain", false);
                loginIntent.putExtra("value", "Login with Mobile Number");
                startActivityForResult(loginIntent, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Entering a code reuses RegisterActivity with enter_code_flag set, and also uses request
        // code 1, so success follows the same path to MainActivity.
        enterCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent loginIntent = new Intent(AfterSplashActivity.this, RegisterActivity.class);
                loginIntent.putExtra("enter_code_flag", true);
                startActivityForResult(loginIntent, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent loginIntent = new Intent(AfterSplashActivity.this, RegisterActivity.class);
                startActivityForResult(loginIntent, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    @Override
    protected void onStop() {
        // Runs whenever the activity stops, including while a child screen started from here
        // covers it, so provider sessions are cleared each time.
        super.onStop();
        signOutFromGoogle();
        logoutFromFacebook();
    }

    private void initializeGoogle() {
        ImageView btnLoginGoogle = findViewById(R.id.login_btn_google);
        btnLoginGoogle.setOnClickListener(this);
        // Drops any earlier client before building a new one; on the first call from onCreate it
        // is null.
        if (null != mGoogleApiClient) {
            mGoogleApiClient.disconnect();
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void signInWithGoogle() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void signOutFromGoogle() {
        // Signs out only when the client is connected, and the result callback ignores the status.
        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                }
            });
        }
    }

    void proceedFurther() {
        // With any "startMain" extra, the caller gets RESULT_OK and this screen closes; otherwise
        // MainActivity is started with a cleared task.
        if (getIntentVal.hasExtra("startMain")) {
            setResult(RESULT_OK, new Intent());
            AfterSplashActivity.this.finish();
        } else {
            Intent intent = new Intent(AfterSplashActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            AfterSplashActivity.this.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK opens MainActivity with the captured extras, e.g. launched
        // with invite_code "X" and isAddCash true, both are forwarded. Code 2 is the OTP screen,
        // RC_SIGN_IN is Google, and any other code goes to the Facebook CallbackManager, which is
        // how LoginButton results reach mCallBack.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Intent intent1 = new Intent(AfterSplashActivity.this, MainActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (invite_code.length() > 0) {
                intent1.putExtra("invite_code", invite_code);
            }
            if (isAddCash) {
                intent1.putExtra("isAddCash", true);
            }
            if (isReferNow) {
                intent1.putExtra("isReferNow", true);
            }
            startActivity(intent1);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            AfterSplashActivity.this.finish();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            proceedFurther();
        } else if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                String userName = "", userEmail = "", imageUrl = "";
                try {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    userEmail = acct.getEmail();
                    userName = acct.getDisplayName();
                    // A null photo URL throws here; the catch below still logs in with the name
                    // and email already read and an empty imageUrl. userEmail starts as "", so
                    // only a null from getEmail reaches the error toast.
                    imageUrl = acct.getPhotoUrl().toString();
                    edUserName = userEmail;
                    loginUsingSocialMedia(userName, userEmail, "GOOGLE", imageUrl);
                } catch (Exception ex) {
                    if (null != userEmail) {
                        edUserName = userEmail;
                        loginUsingSocialMedia(userName, userEmail, "GOOGLE", imageUrl);
                    } else {
                        String errorMessage = ex.getMessage();
                        Toast.makeText(getApplicationContext(), "" + errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Any unsuccessful Google result, including a cancelled one, shows this toast with
                // the activity result code.
                Toast.makeText(getApplicationContext(), "Google Sign in Error " + resultCode, Toast.LENGTH_SHORT).show();
            }
        } else {
            // for facebook call back manager
            callBackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    // For interacting with facebook
    private void initializeFacebook() {
        // The SDK LoginButton is not clicked by the user directly; the button_facebook view
        // triggers it through loginByFacebook.
        btnLoginFacebook = findViewById(R.id.login_page_btn_facebook);
        findViewById(R.id.button_facebook).setOnClickListener(this);
        callBackManager = CallbackManager.Factory.create();
        // The tracker's callback is empty, so tracking has no effect here beyond being stopped in
        // logoutFromFacebook.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

            }
        };
        accessTokenTracker.startTracking();
        btnLoginFacebook.setReadPermissions("public_profile", "email");
    }

    /**
     * On Facebook success, asks the Graph "me" endpoint for id, name and email, and builds the
     * picture URL from the id.
     */
    private FacebookCallback<LoginResult> mCallBack = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    Utility.customLog("response: ", "" + response);
                    String userName = "", userEmail = "", imageUrl = "", userId = "";
                    try {
                        // If "email" is missing or object is null, the exception lands in the
                        // catch with userEmail still "", so edUserName becomes "" and
                        // loginUsingSocialMedia shows the username error instead of sending.
                        userEmail = "" + object.getString("email");
                        userName = "" + object.getString("name");
                        userId = object.getString("id");
                        imageUrl = "https://graph.facebook.com/" + userId + "/picture?type=large";
                        edUserName = userEmail;
                        loginUsingSocialMedia(userName, userEmail, "FACEBOOK", imageUrl);
                    } catch (Exception ex) {
                        if (null != userEmail) {
                            edUserName = userEmail;
                            loginUsingSocialMedia(userName, userEmail, "FACEBOOK", imageUrl);
                        } else {
                            String errorMessage = ex.getMessage();
                            Toast.makeText(getApplicationContext(), "" + errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,email");
            request.setParameters(parameters);
            request.executeAsync();
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException e) {
            String errorMessage = e.getMessage();
            Toast.makeText(getApplicationContext(), "" + errorMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Validates edUserName rather than the email argument; both callers set the two to the same
     * value first. The string starts with "&", sends an empty password and a fixed app_version of
     * 1.5, and uses request code 0, the only code webServiceResponse handles.
     */
    private void loginUsingSocialMedia(String name, String email, String type, String photoUrl) {
        if (edUserName.length() < 1) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_username), Toast.LENGTH_SHORT).show();
        } else {
            String params = "&name=" + Uri.encode(name) +
                    "&username=" + Uri.encode(email) +
                    "&password=" + "" +
                    "&login_by=" + type +
                    "&fcm_id=" + strGCMRegID +
                    "&app_version=1.5" +
                    "&photo_url=" + Uri.encode(photoUrl);
            WebService webService = new WebService(AfterSplashActivity.this, ApiURL.URL_LOGIN, 0, params, true, this);
            webService.execute();
        }
    }

    private void loginByFacebook() {
        btnLoginFacebook.setSoundEffectsEnabled(false);
        // performClick starts the SDK login flow; the callback registered just after still
        // receives the result, because it comes back later through onActivityResult and
        // callBackManager.
        btnLoginFacebook.performClick();
        btnLoginFacebook.setPressed(true);
        btnLoginFacebook.invalidate();
        btnLoginFacebook.registerCallback(callBackManager, mCallBack);
    }

    private void logoutFromFacebook() {
        // Stops token tracking and clears the SDK's logged-in state, so the next Facebook login
        // starts fresh.
        if (null != accessTokenTracker) {
            accessTokenTracker.stopTracking();
        }
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onClick(View view) {
        // Only the two social buttons route here; the other buttons have their own listeners set
        // in onCreate.
        switch (view.getId()) {
            case R.id.button_facebook:
                loginByFacebook();
                break;
            case R.id.login_btn_google:
                signInWithGoogle();
                break;
        }
    }

    @Override
    public void webServiceResponse(JSONObject jsonObject, int requestCode) {
        // Only replies to request code 0, the social login, are handled; a null reply is ignored.
        if (requestCode == 0 && jsonObject != null) {
            try {
                String status = jsonObject.getString("status");
                String msg = jsonObject.getString("msg");

                // Status "200": every field is copied into Profile. A missing key throws, and the
                // exception is only printed, so proceedFurther is not reached. Amounts are stored
                // as strings of doubles, e.g. 50 becomes "50.0".
                if (status.equalsIgnoreCase("200")) {
                    JSONObject details = jsonObject.getJSONObject("details");
                    String userId = details.getString("id");
                    Profile.getProfile().setUserId(userId);
                    String name = details.getString("name");
                    Profile.getProfile().setName(name);
                    String teamName = details.getString("team_name");
                    Profile.getProfile().setTeam_name(teamName);
                    String is_edit_team_name = details.getString("is_edit_team_name");
                    Profile.getProfile().setTeamNameEditableFlag(is_edit_team_name);
                    String phone = details.getString("phone");
                    Profile.getProfile().setPhone(phone);
                    String email = details.getString("email");
                    Profile.getProfile().setEmailID(email);
                    String gender = details.getString("gender");
                    Profile.getProfile().setGender(gender);
                    String dob = details.getString("dob");
                    Profile.getProfile().setDob(dob);
                    String address = details.getString("address");
                    Profile.getProfile().setAddress(address);
                    String city = details.getString("city");
                    Profile.getProfile().setCity(city);
                    String state = details.getString("state");
                    String stateId = details.getString("state_id");
                    Profile.getProfile().setStateId("" + stateId);
                    Profile.getProfile().setState(state);
                    String country = details.getString("country");
                    Profile.getProfile().setCountry(country);
                    String photoUrl = details.getString("photo");
                    Profile.getProfile().setPhoto(photoUrl);
                    String pincode = details.getString("pincode");
                    Profile.getProfile().setPincode(pincode);
                    String rID = details.getString("r_id");
                    Profile.getProfile().setReferralID(rID);

                    String session_key = details.getString("session_key");
                    // The session key is set on the Profile class itself, not on the instance
                    // returned by getProfile().
                    Profile.setSessionKey(session_key);

                    // The wallet amount is read from the top-level reply, while the other amounts
                    // come from "details".
                    double wallet = jsonObject.getDouble("wallet_amount");
                    Profile.getProfile().setWalletAmount("" + wallet);

                    double addCash = details.getDouble("add_cash");
                    Profile.getProfile().setAddCash("" + addCash);

                    double referralCash = details.getDouble("referral_bonus");
                    Profile.getProfile().setReferralCash("" + referralCash);

                    double cashBonus = details.getDouble("cash_bonus");
                    Profile.getProfile().setCashBonus("" + cashBonus);

                    double cashWinning = details.getDouble("cash_winning");
                    Profile.getProfile().setWinningAmount("" + cashWinning);

                    proceedFurther();
                } else if (status.equalsIgnoreCase("302")) {
                    String uId = jsonObject.getString("user_id");
                    // For social logins edUserName holds the email, and that is the value passed
                    // to OtpActivity as "phone".
                    String phone = edUserName;
                    Intent otpIntent = new Intent(AfterSplashActivity.this, OtpActivity.class);
                    otpIntent.putExtra("phone", phone);
                    otpIntent.putExtra("userId", uId);
                    otpIntent.putExtra("type", "PHONE");
                    otpIntent.putExtra("from", getClass().getSimpleName());
                    startActivityForResult(otpIntent, 2);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    // Any other status only shows the server's message and keeps this screen open.
                    Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
