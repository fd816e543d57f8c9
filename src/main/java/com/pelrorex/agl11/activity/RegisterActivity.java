/*
 * register() checks the name, the email and a phone of at least 10 characters, then posts them
 * along with the code field's text. That text is sent even when the field stays hidden. A status
 * "200" reply carries the new user_id, which goes to OtpActivity, started for a result, together
 * with the phone, type PHONE and this class's simple name as from. Because from is not
 * "EmailAndMobileFragment", OtpActivity treats the code as a login and stores the user in Profile.
 * Only its RESULT_OK reaches the closing branch of onActivityResult; a cancelled code leaves this
 * screen open.
 */
package com.pelrorex.agl11.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelrorex.agl11.R;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.Utility;
import com.pelrorex.agl11.utility.WebService;

import org.json.JSONObject;

/**
 * Registers a user with name, email, phone and a referral code (its field shown only with
 * enter_code_flag, prefilled from referral_code); OtpActivity confirms the phone, then this screen
 * finishes with RESULT_OK for the caller, or opens home when no caller is left (the splash's link).
 */
public class RegisterActivity extends BaseActivity implements WebService.iWebService {

    /**
     * Request code matched in onActivityResult to recognise OtpActivity's answer.
     */
    private static final int REQ_OTP = 1;
    EditText name, email, phone, code;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = findViewById(R.id.register_ed_name);
        email = findViewById(R.id.register_ed_email);
        phone = findViewById(R.id.register_ed_phone);
        code = findViewById(R.id.register_ed_code);
        // Without the flag the field keeps its layout visibility and any referral_code extra is
        // ignored.
        if (getIntent().getBooleanExtra("enter_code_flag", false)) {
            code.setVisibility(View.VISIBLE);
            if (getIntent().hasExtra("referral_code")) {
                code.setText(getIntent().getStringExtra("referral_code"));
            }
        }
        findViewById(R.id.register_btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });
    }

    private void register() {
        String mobile = phone.getText().toString().trim();
        if (name.getText().toString().trim().length() < 1) {
            name.setError(getString(R.string.error_name));
        } else if (!Utility.isValidEmail(email.getText().toString().trim())) {
            email.setError(getString(R.string.error_mobile));
        } else if (mobile.length() < 10) {
            phone.setError(getString(R.string.error_mobile));
        } else {
            // Every value is URI-encoded, and the code field's text is sent even if the field was
            // never shown.
            String params = "name=" + Uri.encode(name.getText().toString().trim()) + "&email=" + Uri.encode(email.getText().toString().trim())
                    + "&phone=" + Uri.encode(mobile) + "&referral_code=" + Uri.encode(code.getText().toString().trim());
            new WebService(this, ApiURL.URL_REGISTER, 1, params, true, this).execute();
        }
    }

    @Override
    public void webServiceResponse(JSONObject response, int webServiceTag) {
        if (webServiceTag == 1 && response != null) {
            try {
                Toast.makeText(this, "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                if (response.getString("status").equals("200")) {
                    Intent intent = new Intent(this, OtpActivity.class);
                    // The phone field is read again, so OtpActivity shows and sends whatever it
                    // holds now.
                    intent.putExtra("phone", phone.getText().toString().trim());
                    intent.putExtra("userId", response.getString("user_id"));
                    intent.putExtra("type", "PHONE");
                    // Gives "RegisterActivity", which OtpActivity takes as login mode.
                    intent.putExtra("from", getClass().getSimpleName());
                    startActivityForResult(intent, REQ_OTP);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_OTP && resultCode == RESULT_OK) {
            // isTaskRoot is true when nothing sits below this screen in its task, so home is
            // started first and the user has a screen left after this one finishes.
            if (isTaskRoot()) {
                startActivity(new Intent(this, MainActivity.class));
            }
            setResult(RESULT_OK);
            finish();
        }
    }
}
