/*
 * Shows the user's email, phone and a second phone field, each with a verify button that opens
 * OtpActivity for a result. onViewCreated reads the VerifyAccountDetails held by the host, opens
 * EditProfile when the profile has no email, fills the fields from the global Profile, and for
 * each of the three statuses either locks the field and shows a green status text or shows the
 * verify button. A checkbox switches the second phone field between a copy of the profile phone
 * and an empty editable field. onClick checks the tapped field and starts OtpActivity with the
 * value, a type string and a from marker.
 */
package com.pelrorex.agl11.fragment.account_verify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelrorex.agl11.R;
import com.pelrorex.agl11.activity.EditProfile;
import com.pelrorex.agl11.activity.OtpActivity;
import com.pelrorex.agl11.activity.VerifyActivity;
import com.pelrorex.agl11.databinding.FragmentEmailAndMobileBinding;
import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.models.VerifyAccountDetails;
import com.pelrorex.agl11.utility.Utility;

/**
 * Shows the email, the phone and the Paytm number, each verified through OtpActivity.
 * The host must be VerifyActivity.
 */
public class EmailAndMobileFragment extends Fragment implements View.OnClickListener {

    FragmentEmailAndMobileBinding emailAndMobileBinding;
  
    private VerifyAccountDetails verifyAccountDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

         emailAndMobileBinding = FragmentEmailAndMobileBinding.inflate(inflater,container,false);

        return emailAndMobileBinding.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        // The host must be VerifyActivity, or this cast throws.
        verifyAccountDetails = ((VerifyActivity)getActivity()).verifyAccountDetails;

        // An empty profile email opens EditProfile on top; the setup below still runs, so this
        // screen is ready when the user returns.
        if(Profile.getProfile().getEmailID().equalsIgnoreCase("")){
                startActivity(new Intent(getActivity(), EditProfile.class));
        }
        // The email field is always read-only here; it can only be changed through the profile.
        emailAndMobileBinding.verifyEdEmail.setText(""+Profile.getProfile().getEmailID());
        emailAndMobileBinding.verifyEdEmail.setFocusable(false);
        emailAndMobileBinding.verifyEdEmail.setEnabled(false);
        emailAndMobileBinding.verifyBtnEmailStatus.setOnClickListener(this);

        emailAndMobileBinding.verifyEdPhone.setText(""+Profile.getProfile().getPhone());
        emailAndMobileBinding.verifyBtnMobileStatus.setOnClickListener(this);
        // Starts as a copy of the profile phone; the status block below puts the stored number
        // here instead when a verified number differs.
        emailAndMobileBinding.verifyEdPaytmPhone.setText(""+Profile.getProfile().getPhone());
        emailAndMobileBinding.verifyBtnMobilePaytmStatus.setOnClickListener(this);

        // Verified email hides the button and turns the status text green; otherwise the button
        // shows and the status text is hidden.
        if (!TextUtils.isEmpty(verifyAccountDetails.getEmailVerifyStatus()) && verifyAccountDetails.getEmailVerifyStatus().equalsIgnoreCase("SUCCESS")) {
            emailAndMobileBinding.verifyBtnEmailStatus.setVisibility(View.GONE);
            emailAndMobileBinding.verifyBtnEmailStatus.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.copy_layout));
            emailAndMobileBinding.verifyTvEmailStatus.setTextColor(getResources().getColor(R.color.green));

        } else {
            emailAndMobileBinding.verifyBtnEmailStatus.setVisibility(View.VISIBLE);
            emailAndMobileBinding.verifyBtnEmailStatus.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_selector_theme_bg));
            emailAndMobileBinding.verifyTvEmailStatus.setVisibility(View.GONE);
            emailAndMobileBinding.verifyTvEmailStatus.setTextColor(getResources().getColor(R.color.red));

        }
        // A verified phone locks the field and shows the green status; otherwise the field stays
        // editable and the verify button shows.
        if (!TextUtils.isEmpty(verifyAccountDetails.getMobileVerifyStatus()) && verifyAccountDetails.getMobileVerifyStatus().equalsIgnoreCase("SUCCESS")) {

            emailAndMobileBinding.verifyEdPhone.setFocusable(false);
            emailAndMobileBinding.verifyEdPhone.setEnabled(false);
            emailAndMobileBinding.verifyBtnMobileStatus.setVisibility(View.GONE);
            emailAndMobileBinding.verifyTvMobileStatus.setVisibility(View.VISIBLE);
            emailAndMobileBinding.verifyTvMobileStatus.setTextColor(getResources().getColor(R.color.green));
        } else {
            emailAndMobileBinding.verifyEdPhone.setFocusable(true);
            emailAndMobileBinding.verifyEdPhone.setEnabled(true);
            emailAndMobileBinding.verifyTvMobileStatus.setVisibility(View.GONE);
            emailAndMobileBinding.verifyBtnMobileStatus.setVisibility(View.VISIBLE);
            emailAndMobileBinding.verifyTvMobileStatus.setTextColor(getResources().getColor(R.color.red));
        }
        // Once this number is verified, the field and checkbox are locked; if the stored number
        // differs from the profile phone, e.g. profile X and stored Y, the checkbox is hidden and
        // the field shows Y.
        if (!TextUtils.isEmpty(verifyAccountDetails.getPaytmMobileVerifyStatus()) && verifyAccountDetails.getPaytmMobileVerifyStatus().equalsIgnoreCase("SUCCESS")) {
            emailAndMobileBinding.verifyEdPaytmPhone.setFocusable(false);
            emailAndMobileBinding.verifyEdPaytmPhone.setEnabled(false);
            emailAndMobileBinding.setDefault.setEnabled(false);
            if(!verifyAccountDetails.getPaytmMobile().equalsIgnoreCase(Profile.getProfile().getPhone())){
                emailAndMobileBinding.setDefault.setVisibility(View.GONE);
                emailAndMobileBinding.verifyEdPaytmPhone.setText(verifyAccountDetails.getPaytmMobile());
            }
            emailAndMobileBinding.verifyBtnMobilePaytmStatus.setVisibility(View.GONE);
            emailAndMobileBinding.verifyTvMobilePaytmStatus.setVisibility(View.VISIBLE);
            emailAndMobileBinding.verifyTvMobilePaytmStatus.setTextColor(getResources().getColor(R.color.green));
        } else {
            emailAndMobileBinding.setDefault.setEnabled(true);
            emailAndMobileBinding.verifyTvMobilePaytmStatus.setVisibility(View.GONE);
            emailAndMobileBinding.verifyBtnMobilePaytmStatus.setVisibility(View.VISIBLE);
            emailAndMobileBinding.verifyBtnMobilePaytmStatus.setTextColor(getResources().getColor(R.color.white));
        }
        // Checked copies the profile phone and disables the field; unchecked clears it for typing.
        // The listener only runs on a change, so it does not set the field's starting state.
        emailAndMobileBinding.setDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){

                    emailAndMobileBinding.verifyEdPaytmPhone.setText("" + Profile.getProfile().getPhone());
                    emailAndMobileBinding.verifyEdPaytmPhone.setEnabled(false);

                }else{
                    emailAndMobileBinding.verifyEdPaytmPhone.setText("");
                    emailAndMobileBinding.verifyEdPaytmPhone.setEnabled(true);

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.verify_btn_email_status:
                String email = emailAndMobileBinding.verifyEdEmail.getText().toString();

                // The email is read from the read-only field, so it is the profile email unless
                // that was empty.
                if (Utility.isValidEmail(email)) {
                    Intent intent = new Intent(getActivity(), OtpActivity.class);
                    // The email travels in the "phone" extra; the type extra is what marks it as
                    // an email here.
                    intent.putExtra("phone", email);
                    intent.putExtra("type", "EMAIL");
                    intent.putExtra("from","EmailAndMobileFragment");
                    // All three buttons use request code 1001, so a returned result cannot tell
                    // them apart by code alone.
                    startActivityForResult(intent, 1001);
                    // The slide transition is set right after starting so it applies to the new
                    // activity's entry.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Utility.showSnackBarMessage(view, getResources().getString(R.string.error_mobile));
                }

                break;

            case R.id.verify_btn_mobile_status:
                String phone = emailAndMobileBinding.verifyEdPhone.getText().toString();

                // Only length is checked: fewer than 10 chars is rejected, e.g. 98765 fails, while
                // any string of 10 or more passes, digits or not.
                if (phone.length() < 10) {
                    Utility.showSnackBarMessage(view, getResources().getString(R.string.error_mobile));
                } else {
                    Intent intent = new Intent(getActivity(), OtpActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("type", "PHONE");
                    intent.putExtra("from","EmailAndMobileFragment");
                    startActivityForResult(intent, 1001);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

                break;

            case R.id.verify_btn_mobile_paytm_status:
                String paytmPhone = emailAndMobileBinding.verifyEdPaytmPhone.getText().toString();

                // The same length rule as the profile phone applies to the Paytm number.
                if (paytmPhone.length() < 10) {
                    Utility.showSnackBarMessage(view, getResources().getString(R.string.error_mobile));
                } else {
                    // Sends whatever the field holds, which may be the profile phone copied in by
                    // the checkbox.
                    Intent intent = new Intent(getActivity(), OtpActivity.class);
                    intent.putExtra("phone", paytmPhone);
                    intent.putExtra("type", "PAYTM");
                    intent.putExtra("from","EmailAndMobileFragment");
                    startActivityForResult(intent, 1001);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

                break;

        }
    }
}
