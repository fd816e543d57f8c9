/*
 * Shows the splash screen for two seconds, then routes the user by login state and by any incoming
 * dynamic link. onCreate initialises Firebase, starts the asynchronous link lookup, reads the
 * stored phone number and creates the shared database once. LaunchApp's background thread then
 * waits and opens MainActivity for a logged-in user, RegisterActivity when a referral code
 * arrived, or LoginActivity otherwise. The link fields are written by the lookup's success
 * listener on the main thread and read by that thread after the delay, so a link only counts if
 * its listener runs within those two seconds.
 */
package com.pelrorex.agl11.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.pelrorex.agl11.R;
import com.pelrorex.agl11.database.AppDatabase;
import com.pelrorex.agl11.databinding.ActivitySplashBinding;
import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.utility.Utility;

public class SplashActivity extends Activity {

    ActivitySplashBinding splashBinding;

    /**
     * Stored phone number; a non-blank value means logged in.
     */
    private String login = "";

    /**
     * Empty strings and false flags mean "no link data"; the routing checks these with length() >
     * 0 and plain flag tests.
     */
    private String invite_code = "";

    String referral_code = "";

    boolean isAddCash = false;

    Handler handler;

    boolean isReferNow = false;

    /**
     * Set to true on every splash creation.
     */
    public static boolean isAppDialogShow;

    /**
     * Static, so it outlives this activity. It is built with the application context only while
     * still null, so re-entering the splash reuses the same instance.
     */
    public static AppDatabase appDatabase;
    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashBinding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(splashBinding.getRoot());
        isAppDialogShow = true;
        // Must come before getDeepLinkURL, which relies on an initialised FirebaseApp behind
        // FirebaseDynamicLinks.getInstance().
        FirebaseApp.initializeApp(this);
        getDeepLinkURL();
        handler = new Handler();
        login = Profile.getProfile().getPhone();
        if (appDatabase == null) {
            appDatabase = new AppDatabase(getApplicationContext(), 1);
        }
        LaunchApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    public void LaunchApp() {
        new Thread() {
            @Override
            public void run() {
                // Any exception, including an interrupted sleep, is swallowed, and in that case no
                // next screen opens.
                try {
                    // Two thousand milliseconds, slept on the worker thread so the main thread
                    // stays free during the wait.
                    sleep(2 * 1000);
                    // Left during the delay (back pressed): no screen opens.
                    if (isFinishing()) {
                        return;
                    }
                    // A whitespace-only value counts as logged out: "  " trims to length 0 and
                    // falls to the else branch.
                    if (login != null && login.trim().length() >= 1) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);


                        if (invite_code.length() > 0) {
                            intent.putExtra("invite_code", invite_code);
                        }

                        if (isAddCash) {
                            intent.putExtra("isAddCash", true);
                        }

                        if (isReferNow) {
                            intent.putExtra("isReferNow", true);
                        }

                        startActivity(intent);
                        finish();

                    } else {
                        // The referral path passes only the referral code and enter_code_flag; the
                        // invite code and the add-cash and refer-now flags are not forwarded.
                        if (referral_code.length() > 0) {
                            Intent intent = new Intent(SplashActivity.this, RegisterActivity.class);
                            intent.putExtra("referral_code", referral_code);
                            intent.putExtra("enter_code_flag", true);
                            startActivityForResult(intent, 1);
                            finish();
                        } else {
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("startMain", false);
                            intent.putExtra("value", "Login with Mobile Number");

                            if (invite_code.length() > 0) {
                                intent.putExtra("invite_code", invite_code);
                            }

                            if (isAddCash) {
                                intent.putExtra("isAddCash", true);
                            }
                            if (isReferNow) {
                                intent.putExtra("isReferNow", true);
                            }
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();
                        }
                    }
                } catch (Exception e) {
                }

            }
        }.start();
    }

    private void getDeepLinkURL() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }
                        // getBooleanQueryParameter is false when the parameter is absent or equals
                        // "false" or "0". So "?invite_code=AB12" takes this branch and stores
                        // "AB12". The else-if chain keeps only the first matching parameter, in
                        // the order invite, referral, add cash, refer now.
                        if (deepLink != null && deepLink.getBooleanQueryParameter("invite_code", false)) {
                            invite_code = deepLink.getQueryParameter("invite_code");
                        } else if (deepLink != null && deepLink.getBooleanQueryParameter("referral_code", false)) {
                            referral_code = deepLink.getQueryParameter("referral_code");
                        } else if (deepLink != null && deepLink.getBooleanQueryParameter("ADD_CASH", false)) {
                            // Inside this branch the call is already known to be true, so the flag
                            // becomes true.
                            isAddCash = deepLink.getBooleanQueryParameter("ADD_CASH", false);
                        } else if (deepLink != null && deepLink.getBooleanQueryParameter("REFER_NOW", false)) {
                            isReferNow = deepLink.getBooleanQueryParameter("REFER_NOW", false);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Failure is only logged; routing then proceeds with no link data.
                        Utility.customLog(">>>>>", "getDynamicLink:onFailure" + e);
                    }
                });
    }
}
