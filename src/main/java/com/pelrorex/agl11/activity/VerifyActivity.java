/*
 * fetchDetails sends one tag-1 request. Each reply with status "200" builds a new
 * VerifyAccountDetails from nine fields of details, stores it in the public field and then
 * replaces both containers with new fragments, so the fragments are created only after the field
 * is set. onActivityResult calls fetchDetails again for any RESULT_OK, which rebuilds the
 * fragments over the new details. A status other than "200" shows msg and leaves any earlier
 * details and fragments in place.
 */
package com.pelrorex.agl11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pelrorex.agl11.R;
import com.pelrorex.agl11.fragment.account_verify.BankFragment;
import com.pelrorex.agl11.fragment.account_verify.EmailAndMobileFragment;
import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.models.VerifyAccountDetails;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.WebService;

import org.json.JSONObject;

/**
 * Account verification: fetches the signed-in user's verification details into
 * verifyAccountDetails, then shows EmailAndMobileFragment above BankFragment (both read the
 * details from here). A code verified in OtpActivity (RESULT_OK) fetches and shows them again.
 */
public class VerifyActivity extends BaseActivity implements WebService.iWebService {

    /**
     * Public and set before the fragments are created, so they can read it from their host. It is
     * null until the first successful fetch and is replaced, not updated, on each refetch.
     */
    public VerifyAccountDetails verifyAccountDetails;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fetchDetails();
    }

    private void fetchDetails() {
        // Tag 1 is the only tag this screen uses.
        new WebService(this, ApiURL.URL_GET_VERIFICATION_DETAILS, 1, "user_id=" + Profile.getProfile().getUserId(), true, this).execute();
    }

    @Override
    public void webServiceResponse(JSONObject response, int webServiceTag) {
        if (webServiceTag == 1 && response != null) {
            try {
                if (!response.getString("status").equals("200")) {
                    Toast.makeText(this, "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject details = response.getJSONObject("details");
                // If any of the nine keys is missing, the exception goes to the catch and the
                // previous details and fragments stay unchanged.
                verifyAccountDetails = new VerifyAccountDetails(details.getString("phone_status"),
                        details.getString("email_status"), details.getString("pan_status"),
                        details.getString("paytm_status"), details.getString("bank_status"),
                        details.getString("paytm_mobile"), details.getString("bank_name"),
                        details.getString("account_no"), details.getString("ifcs_code"));
                // replace swaps out the fragments from an earlier fetch, so a refetch shows fresh
                // instances instead of stacking them.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.verify_email_mobile_container, new EmailAndMobileFragment())
                        .replace(R.id.verify_bank_container, new BankFragment())
                        .commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragments' requests come through here too (super hands them on).
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a RESULT_OK from anything started here or by the
        // fragments triggers a refetch.
        if (resultCode == RESULT_OK) {
            fetchDetails();
        }
    }
}
