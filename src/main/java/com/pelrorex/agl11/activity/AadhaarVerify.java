/*
 * Runs a two-step exchange through WebService, and the request tag tells the single callback which
 * step answered: tag 0 is the code request and tag 1 is the code submission. Both requests read
 * the user id from the shared Profile and read the number again from its field, so the number may
 * be edited between steps. The code field and submit button are made visible only after a tag-0
 * reply with status "200". Any other status shows the server's msg and leaves the screen as it
 * was.
 */
package com.pelrorex.agl11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrorex.agl11.R;
import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.WebService;

import org.json.JSONObject;

/**
 * Verifies the user's Aadhaar by OTP: the number gets a code from the server, the typed code is
 * submitted, and on success the screen returns "Done" = "Done" to its caller.
 */
public class AadhaarVerify extends AppCompatActivity implements WebService.iWebService {

    /**
     * Kept as fields because the callback changes their visibility after the first reply.
     */
    private EditText edAadhaar, edOtp;
    private Button submitOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhaar_verify);
        edAadhaar = findViewById(R.id.aadhaar_number);
        edOtp = findViewById(R.id.aadhaar_otp);
        submitOtp = findViewById(R.id.submit_otp);

        findViewById(R.id.get_otp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 0 marks this as the code request when webServiceResponse runs.
                String params = "user_id=" + Profile.getProfile().getUserId() + "&aadhaar_no=" + edAadhaar.getText().toString().trim();
                new WebService(AadhaarVerify.this, ApiURL.URL_GENERATE_AADHAR_OTP, 0, params, true, AadhaarVerify.this).execute();
            }
        });
        submitOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 1. The number is read again here, so the submission pairs whatever the field
                // holds now with the typed code.
                String params = "user_id=" + Profile.getProfile().getUserId() + "&aadhaar_no=" + edAadhaar.getText().toString().trim()
                        + "&otp=" + edOtp.getText().toString().trim();
                new WebService(AadhaarVerify.this, ApiURL.URL_SUBMIT_AADHAR_OTP, 1, params, true, AadhaarVerify.this).execute();
            }
        });
    }

    @Override
    public void webServiceResponse(JSONObject response, int tag) {
        try {
            Toast.makeText(getApplicationContext(), response.getString("msg"), Toast.LENGTH_SHORT).show();
            // The msg toast above shows for every reply that has a msg, success or not; only
            // status "200" moves the flow on.
            if (response.getString("status").equals("200")) {
                if (tag == 0) {
                    edOtp.setVisibility(View.VISIBLE);
                    submitOtp.setVisibility(View.VISIBLE);
                } else {
                    // Any tag other than 0 lands here, which in this class can only be the
                    // submission.
                    Intent data = new Intent();
                    data.putExtra("Done", "Done");
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        } catch (Exception e) {
            // no reply (null) or a reply without the fields
            Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
