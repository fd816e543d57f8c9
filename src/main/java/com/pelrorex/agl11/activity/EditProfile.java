/*
 * BaseActivity sets the layout and toolbar through getLayoutResource before onCreate here looks up
 * the two fields, which start out holding Profile's current name and email. The save button checks
 * the input on the device, then sends one tag-1 update. The callback copies the field text, not
 * values from the reply, into Profile, and only when status is "200", so the stored profile
 * changes only after the server accepts. A failed save shows the server's msg and keeps the screen
 * open for another try.
 */
package com.pelrorex.agl11.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelrorex.agl11.R;
import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.Utility;
import com.pelrorex.agl11.utility.WebService;

import org.json.JSONObject;

/**
 * Edits the signed-in user's name and email: saves them on the server, then in Profile, and
 * closes.
 */
public class EditProfile extends BaseActivity implements WebService.iWebService {

    EditText name, email;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = findViewById(R.id.edit_profile_ed_name);
        email = findViewById(R.id.edit_profile_ed_email);
        name.setText(Profile.getProfile().getName());
        email.setText(Profile.getProfile().getEmailID());
        findViewById(R.id.edit_profile_btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, so at most one field
                // shows an error per tap. A name made only of spaces counts as empty after trim.
                if (name.getText().toString().trim().length() < 1) {
                    name.setError(getString(R.string.error_name));
                } else if (!Utility.isValidEmail(email.getText().toString().trim())) {
                    email.setError(getString(R.string.error_mobile));
                } else {
                    // Name and email are URI-encoded so that characters such as & or = cannot
                    // break the form string.
                    String params = "user_id=" + Profile.getProfile().getUserId() + "&name=" + Uri.encode(name.getText().toString().trim())
                            + "&email=" + Uri.encode(email.getText().toString().trim());
                    new WebService(EditProfile.this, ApiURL.URL_UPDATE, 1, params, true, EditProfile.this).execute();
                }
            }
        });
    }

    @Override
    public void webServiceResponse(JSONObject response, int webServiceTag) {
        // A null reply is ignored without any toast.
        if (webServiceTag == 1 && response != null) {
            try {
                Toast.makeText(this, "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                if (response.getString("status").equals("200")) {
                    // The fields are read again here, so edits made while the request was running
                    // are what gets stored.
                    Profile.getProfile().setName(name.getText().toString().trim());
                    Profile.getProfile().setEmailID(email.getText().toString().trim());
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
