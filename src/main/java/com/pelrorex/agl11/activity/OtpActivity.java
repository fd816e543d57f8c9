/*
 * onCreate reads its extras through extra(), which turns a missing one into an empty string, and
 * picks login or verification mode by comparing from with "EmailAndMobileFragment". In
 * verification mode it sends a tag-2 request for a code at once. The verify button sends tag 1
 * with the typed code, verify_id, user, type and phone. Every non-null reply toasts its msg, but
 * only a tag-1 reply with status "200" ends the screen, and only in login mode does it first copy
 * the user's details into Profile. A tag-2 reply therefore never closes the screen.
 */
package com.pelrorex.agl11.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrorex.agl11.R;
import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.WebService;

import org.json.JSONObject;

/**
 * Checks a one-time code with the server (extras phone, userId, verify_id, type PHONE|EMAIL|PAYTM,
 * from). A login already has its code and stores the user in Profile on success; a verification
 * (from EmailAndMobileFragment) first has a code sent. Success finishes with RESULT_OK; otherwise
 * the server's msg shows and the screen stays.
 */
public class OtpActivity extends BaseActivity implements WebService.iWebService {

    EditText otpCode;
    /**
     * All are set once in onCreate and then used by both the button and the callback.
     */
    String phone, userId, verifyId, type;
    /**
     * True only when from is exactly "EmailAndMobileFragment"; any other value, or no from at all,
     * means login mode.
     */
    boolean isVerification;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_otp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = extra("phone");
        verifyId = extra("verify_id");
        type = extra("type");
        // Safe on a missing from because extra() returns "" rather than null.
        isVerification = extra("from").equals("EmailAndMobileFragment");
        // A verification runs for the signed-in user, who is not passed as an extra.
        userId = isVerification ? Profile.getProfile().getUserId() : extra("userId");
        otpCode = findViewById(R.id.otp_ed_code);
        ((TextView) findViewById(R.id.otp_tv_message)).setText("Enter the OTP sent to " + phone);
        findViewById(R.id.otp_btn_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = otpCode.getText().toString().trim();
                // An empty or whitespace-only entry stops here with an inline error and sends no
                // request.
                if (code.length() < 1) {
                    otpCode.setError("Please enter the OTP");
                } else {
                    // Only phone is URI-encoded. A missing verify_id extra is sent as an empty
                    // value.
                    String params = "otp=" + code + "&verify_id=" + verifyId + "&user_id=" + userId + "&type=" + type + "&phone=" + Uri.encode(phone);
                    new WebService(OtpActivity.this, ApiURL.URL_VERIFY_OTP, 1, params, true, OtpActivity.this).execute();
                }
            }
        });
        if (isVerification) {
            String params = "user_id=" + userId + "&type=" + type + "&phone=" + Uri.encode(phone);
            // Tag 2 keeps this send request apart from verification, so its reply only toasts.
            new WebService(this, ApiURL.URL_RESEND_OTP, 2, params, false, this).execute();
        }
    }

    /**
     * Every string field read through here is non-null, so the later equals calls and
     * concatenations never see null.
     */
    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    @Override
    public void webServiceResponse(JSONObject response, int webServiceTag) {
        if (response == null) {
            // With no reply there is no msg to show, so nothing happens.
            return;
        }
        try {
            Toast.makeText(this, "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
            if (webServiceTag == 1 && response.getString("status").equals("200")) {
                if (!isVerification) {
                    // Verification leaves Profile as it is, because the user is already stored
                    // there.
                    storeUser(response);
                }
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The signed-in user's details, stored as LoginActivity stores a social login's.
     */
    private void storeUser(JSONObject response) throws Exception {
        // A missing key throws before the remaining setters run, which can leave Profile partly
        // updated. The caller catches the exception, and since setResult and finish come after
        // this call, the screen stays open.
        JSONObject details = response.getJSONObject("details");
        Profile profile = Profile.getProfile();
        profile.setUserId(details.getString("id"));
        profile.setName(details.getString("name"));
        profile.setTeam_name(details.getString("team_name"));
        profile.setTeamNameEditableFlag(details.getString("is_edit_team_name"));
        profile.setPhone(details.getString("phone"));
        profile.setEmailID(details.getString("email"));
        profile.setGender(details.getString("gender"));
        profile.setDob(details.getString("dob"));
        profile.setAddress(details.getString("address"));
        profile.setCity(details.getString("city"));
        profile.setStateId(details.getString("state_id"));
        profile.setState(details.getString("state"));
        profile.setCountry(details.getString("country"));
        profile.setPhoto(details.getString("photo"));
        profile.setPincode(details.getString("pincode"));
        profile.setReferralID(details.getString("r_id"));
        // wallet_amount comes from the reply's top level and the other amounts come from details.
        // getDouble followed by + "" stores text such as "250.0" for 250.
        profile.setWalletAmount(response.getDouble("wallet_amount") + "");
        profile.setAddCash(details.getDouble("add_cash") + "");
        profile.setReferralCash(details.getDouble("referral_bonus") + "");
        profile.setCashBonus(details.getDouble("cash_bonus") + "");
        profile.setWinningAmount(details.getDouble("cash_winning") + "");
        // The same session_key is stored twice: once through the static setter and once on the
        // profile instance.
        Profile.setSessionKey(details.getString("session_key"));
        profile.setsessionNewKey(details.getString("session_key"));
    }
}
