/*
 * Signs a user in either with a typed mobile number or email, which the server answers by sending
 * them to an OTP screen, or with a Google account, whose response carries the full profile.
 * onCreate sets up the username field and a grey, disabled login button, and a text watcher turns
 * the button green and enables it once the field holds ten characters. Both login paths post to
 * the same login URL with tag 0 through WebService. webServiceResponse picks the next screen from
 * the status code and the loginType field that the Google path sets. A register or OTP screen that
 * returns RESULT_OK, like a parsed Google profile, ends in proceedFurther opening MainActivity.
 */
package com.pelrorex.agl11.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pelrorex.agl11.R;
import com.pelrorex.agl11.databinding.ActivityLoginBinding;
import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.utility.Utility;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.WebService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, WebService.iWebService {
    /**
     * Request code shared by the register and OTP screens; onActivityResult treats an OK result
     * with it as a finished login.
     */
    private static final int REQ_CODE = 1;
    ActivityLoginBinding loginBinding;
    /**
     * loginType stays empty until a Google login sets it, and webServiceResponse branches on
     * whether it is empty, so once set it governs every later response in this activity instance.
     */
    String username = "", loginType = "";
    Intent getIntentVal;
    /**
     * Only consulted in onActivityResult for request codes other than the two handled ones, and
     * only when not null.
     */
    private CallbackManager callBackManager;
    /**
     * Firebase instance token sent as fcm_id with each login request; it is read once in onCreate
     * and appended to the request text as is.
     */
    private String strGCMRegID;
    /**
     * Request code for the Google sign-in intent, kept distinct from REQ_CODE so onActivityResult
     * can route the two.
     */
    private final static int RC_SIGN_IN = 9001;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Login button background after wrapping for tinting; it is re-read and re-wrapped on each
     * tint change so the grey or green tint applies to the current background.
     */
    Drawable buttonDrawable;

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the Google session each time the screen stops, but only when the client reports a
        // connection; otherwise nothing happens.
        signOutFromGoogle();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        loginBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(loginBinding.getRoot());
        super.onCreate(savedInstanceState);
        try {
            // Logs a Base64 SHA digest of each signing certificate of this package under the
            // KeyHash tag; a missing package or algorithm is only logged and does not stop setup.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.pelrorex.agl11",
                    PackageManager.GET_SIGNATURES);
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

        loginBinding.registerChkTcTerms.setText("I confirm I'm above 18 years of age");
        loginBinding.registerChkTcTerms.setMovementMethod(LinkMovementMethod.getInstance());

        loginBinding.loginBtnLogin.setOnClickListener(this);
        getIntentVal = getIntent();

        loginBinding.llRegiterNow.setOnClickListener(this);
        // The listener writes back the state it was given, so the box acts as a plain toggle;
        // onClick reads it before allowing a typed login.
        loginBinding.loginChk18Plus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    loginBinding.loginChk18Plus.setChecked(true);
                } else {
                    loginBinding.loginChk18Plus.setChecked(false);
                }

            }
        });


        // Starts the button grey and disabled, the same state the text watcher restores below ten
        // characters, so an empty field cannot submit.
        buttonDrawable = loginBinding.loginBtnLogin.getBackground();
        buttonDrawable = DrawableCompat.wrap(buttonDrawable);
        @ColorInt int color = ResourcesCompat.getColor(getResources(), R.color.grey, null);
        DrawableCompat.setTint(buttonDrawable, color);
        loginBinding.loginBtnLogin.setEnabled(false);
        loginBinding.loginBtnLogin.setBackground(buttonDrawable);


        loginBinding.loginBtnGoogle.setOnClickListener(this);
        // The caller's value extra picks the field mode: exactly Login with Mobile Number,
        // ignoring case, gives a numeric field capped at 10 characters, and any other value gives
        // an email field capped at 30; with no extra the layout's defaults stay.
        if (getIntentVal.hasExtra("value")) {
            loginBinding.textchnage.setText(getIntentVal.getStringExtra("value"));
            if (getIntentVal.getStringExtra("value").equalsIgnoreCase("Login with Mobile Number")) {
                loginBinding.loginEdUsername.setHint("Mobile Number");
                loginBinding.loginEdUsername.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                loginBinding.loginEdUsername.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                loginBinding.loginEdUsername.setHint("Email id");
                loginBinding.loginEdUsername.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                loginBinding.loginEdUsername.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            }
        }
        strGCMRegID = FirebaseInstanceId.getInstance().getToken();
        // Builds the Google client here so it exists before any tap can reach signInWithGoogle.
        initializeGoogle();
        loginBinding.loginEdUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enable the login button only once at least 10 characters are entered
                if (loginBinding.loginEdUsername.getText().length() > 9) {
                    buttonDrawable = loginBinding.loginBtnLogin.getBackground();
                    buttonDrawable = DrawableCompat.wrap(buttonDrawable);
                    @ColorInt int color = ResourcesCompat.getColor(getResources(), R.color.green, null);

                    DrawableCompat.setTint(buttonDrawable, color);
                    loginBinding.loginBtnLogin.setEnabled(true);
                    loginBinding.loginBtnLogin.setBackground(buttonDrawable);

                } else {
                    buttonDrawable = loginBinding.loginBtnLogin.getBackground();
                    buttonDrawable = DrawableCompat.wrap(buttonDrawable);
                    @ColorInt int color = ResourcesCompat.getColor(getResources(), R.color.grey, null);
                    DrawableCompat.setTint(buttonDrawable, color);
                    loginBinding.loginBtnLogin.setEnabled(false);
                    loginBinding.loginBtnLogin.setBackground(buttonDrawable);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn_login:
                // The age check box gates only the typed login; the Google button below does not
                // read it.
                if (!loginBinding.loginChk18Plus.isChecked()) {
                    Toast.makeText(getApplicationContext(), "Please accept the condition", Toast.LENGTH_SHORT).show();
                } else {
                    normaUserLogin();
                }
                break;
            case R.id.ll_regiter_now:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);

                // The register screen reuses REQ_CODE, so its OK result also ends in
                // proceedFurther.
                startActivityForResult(intent, REQ_CODE);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
                break;
            case R.id.login_btn_google:
                signInWithGoogle();
                break;
        }
    }

    private void normaUserLogin() {
        // The error toast can only follow input that trims to empty, since the button stays
        // disabled below ten untrimmed characters.
        username = loginBinding.loginEdUsername.getText().toString().trim();
        if (username.length() < 1) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_username), Toast.LENGTH_SHORT).show();
        } else {
            String urlParams = "username=" + Uri.encode(username) + "&password=&login_by=OTP&fcm_id=" + strGCMRegID + "&app_version=1.5";
            // Passes this activity as the callback, and tag 0 is the one webServiceResponse acts
            // on.
            new WebService(this, ApiURL.URL_LOGIN, 0, urlParams, true, this).execute();
        }
    }

    private void loginUsingSocialMedia(String name, String username, String login_by, String photoURL) {
        // Set before the length check, so even a rejected empty username leaves loginType
        // non-empty for later responses.
        loginType = login_by;
        if (username.length() < 1) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_username), Toast.LENGTH_SHORT).show();
            loginBinding.loginEdUsername.setError(getString(R.string.error_username));
        } else {
            // Unlike the typed login, login_by carries the provider name, the name and photo URL
            // are encoded and added, and the password stays empty.
            String urlParams = "name=" + Uri.encode(name) + "&username=" + Uri.encode(username) + "&password=&login_by=" + login_by + "&fcm_id=" + strGCMRegID + "&app_version=1.5&photo_url=" + Uri.encode(photoURL);
            new WebService(this, ApiURL.URL_LOGIN, 0, urlParams, true, this).execute();
        }
    }

    @Override
    public void webServiceResponse(JSONObject response, int webServiceTag) {
        // Responses with any other tag or a null body are ignored.
        if (webServiceTag == 0 && response != null) {
            try {
                String status = response.getString("status");
                // The server message is shown for every parsed response before branching, failures
                // included.
                Toast.makeText(this, "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                // A typed login (empty loginType) with status 200 goes to OTP verification with
                // verify_id and an empty userId; the phone extra is the field's current untrimmed
                // text, not the trimmed username that was sent.
                if (loginType.equalsIgnoreCase("") && status.equalsIgnoreCase("200")) {
                    String ver_id = response.getString("verify_id");
                    String mobileno = loginBinding.loginEdUsername.getText().toString();
                    Intent intent = new Intent(this, OtpActivity.class);
                    intent.putExtra("phone", mobileno);
                    intent.putExtra("userId", "");
                    intent.putExtra("verify_id", ver_id);
                    intent.putExtra("type", "PHONE");
                    intent.putExtra("from", getClass().getSimpleName());
                    startActivityForResult(intent, REQ_CODE);
                    overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                } else if (status.equalsIgnoreCase("302")) {
                    String userId = response.getString("user_id");
                    String mobileno = loginBinding.loginEdUsername.getText().toString();
                    Intent intent = new Intent(this, OtpActivity.class);
                    intent.putExtra("phone", mobileno);
                    intent.putExtra("userId", userId);
                    intent.putExtra("type", "PHONE");
                    intent.putExtra("from", getClass().getSimpleName());
                    startActivityForResult(intent, REQ_CODE);
                    overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                } else if (!loginType.equalsIgnoreCase("")) {

                    // Each getString or getDouble throws when a key is missing; the catch below
                    // then skips proceedFurther, leaving the setters already run applied to
                    // Profile.
                    JSONObject details = response.getJSONObject("details");
                    String id = details.getString("id");
                    Profile.getProfile().setUserId(id);
                    String name = details.getString("name");
                    Profile.getProfile().setName(name);
                    String team_name = details.getString("team_name");
                    Profile.getProfile().setTeam_name(team_name);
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
                    Profile.getProfile().setStateId(stateId + "");
                    Profile.getProfile().setState(state);
                    String country = details.getString("country");
                    Profile.getProfile().setCountry(country);
                    String photo = details.getString("photo");
                    Profile.getProfile().setPhoto(photo);
                    String pincode = details.getString("pincode");
                    Profile.getProfile().setPincode(pincode);

                    String referralId = details.getString("r_id");
                    Profile.getProfile().setReferralID(referralId);

                    // wallet_amount comes from the top level of the response, not from details;
                    // numbers become strings through double concatenation, so 150 becomes 150.0.
                    double amount = response.getDouble("wallet_amount");
                    Profile.getProfile().setWalletAmount(amount + "");

                    double add_cash = details.getDouble("add_cash");
                    Profile.getProfile().setAddCash(add_cash + "");

                    double refral_cash = details.getDouble("referral_bonus");
                    Profile.getProfile().setReferralCash(refral_cash + "");

                    double bonus_cash = details.getDouble("cash_bonus");
                    Profile.getProfile().setCashBonus(bonus_cash + "");

                    double winning_amount = details.getDouble("cash_winning");
                    Profile.getProfile().setWinningAmount(winning_amount + "");
                    String session_key = details.getString("session_key");
                    // The session key is stored both as the static key and on the profile
                    // instance.
                    Profile.setSessionKey(session_key);
                    Profile.getProfile().setsessionNewKey(session_key);
                    proceedFurther();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Disconnects any earlier client before replacing it, so repeated calls leave one client; the
     * options ask Google for the email, which becomes the username.
     */
    private void initializeGoogle() {
        FrameLayout btnSignIn = findViewById(R.id.login_btn_google);
        btnSignIn.setOnClickListener(this);

        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

    }

    private void signInWithGoogle() {
        // The chooser's result comes back to onActivityResult under RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void signOutFromGoogle() {
        // The result callback ignores the sign-out outcome.
        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {

                        }
                    });
        }
    }

    void proceedFurther() {
        // Both branches start MainActivity with CLEAR_TOP and REORDER_TO_FRONT and then finish, so
        // the login screen leaves the stack whether or not startMain was passed.
        if (getIntentVal.hasExtra("startMain")) {
            Intent mainInt = new Intent(this, MainActivity.class);
            mainInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(mainInt);
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            finish();
        } else {
            Intent mainInt = new Intent(this, MainActivity.class);
            mainInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(mainInt);
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A register or OTP screen that finishes with OK completes the login here.
        if (requestCode == REQ_CODE && resultCode == RESULT_OK) {
            proceedFurther();
        } else if (requestCode == RC_SIGN_IN) {
            // A failed or cancelled chooser gives a non-success result, and its result code is
            // shown in a toast.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                // Empty defaults let the catch carry on with whatever was read before the failure.
                String personPhotoUrl = "", email = "", personName = "";
                try {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    email = acct.getEmail();
                    personName = acct.getDisplayName();
                    // getPhotoUrl is null for an account without a photo, which throws here; the
                    // catch then logs in with the email already read and an empty photo URL.
                    personPhotoUrl = acct.getPhotoUrl().toString();
                    loginBinding.loginEdUsername.setText("" + email);
                    loginUsingSocialMedia(personName, email, "GOOGLE", personPhotoUrl);
                } catch (Exception e) {
                    // A null account leaves email at its empty default, which passes this check
                    // and then fails the length test in loginUsingSocialMedia with the username
                    // error; a null email falls through to a toast of the exception message.
                    if (email != null) {
                        loginBinding.loginEdUsername.setText("" + email);
                        loginUsingSocialMedia(personName, email, "GOOGLE", personPhotoUrl);
                    } else
                        Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getApplicationContext(), "Google Sign in Error " + resultCode, Toast.LENGTH_SHORT).show();
            }
        } else if (callBackManager != null)
            callBackManager.onActivityResult(requestCode, resultCode, data);
    }
}
