/*
 * Lets the user view and submit bank account details for verification. onViewCreated takes the
 * VerifyAccountDetails held by the host VerifyActivity, shows the form only when mobile, email and
 * PAN checks all report Success, prefills the fields and locks them once a bank status exists that
 * is not FAILED. Tapping submit runs updateBankDetails, which validates the fields and, when all
 * pass, shows a progress bar and calls apiCalling. The server reply returns to webServiceResponse,
 * which brings the button back and shows the server message.
 */
package com.pelrorex.agl11.fragment.account_verify;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelrorex.agl11.R;
import com.pelrorex.agl11.activity.VerifyActivity;
import com.pelrorex.agl11.databinding.FragmentBankBinding;
import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.models.VerifyAccountDetails;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.WebService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and web-service callback, so both the submit tap and the reply
 * arrive on this instance.
 */
public class BankFragment extends Fragment implements View.OnClickListener, WebService.iWebService {

    FragmentBankBinding bankBinding;


    private VerifyAccountDetails verifyAccountDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        bankBinding = FragmentBankBinding.inflate(inflater,container,false);
        return bankBinding.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be VerifyActivity, or this cast throws.
        verifyAccountDetails = ((VerifyActivity)getActivity()).verifyAccountDetails;

        // If any of the three earlier checks is not Success (case ignored), the form is hidden and
        // the no-bank-details message shown; all three must pass to show the form.
        if (!verifyAccountDetails.getMobileVerifyStatus().equalsIgnoreCase("Success") || !verifyAccountDetails.getEmailVerifyStatus().equalsIgnoreCase("Success") || !verifyAccountDetails.getPanVerifyStatus().equalsIgnoreCase("Success")){
            bankBinding.fragmentBankScroll.setVisibility(View.GONE);
            bankBinding.fragmentBankLlNoBankDetails.setVisibility(View.VISIBLE);//Show No Bank Info message
        }else {
            bankBinding.fragmentBankScroll.setVisibility(View.VISIBLE);
            bankBinding.fragmentBankLlNoBankDetails.setVisibility(View.GONE);
        }

        bankBinding.bankEdName.setText(verifyAccountDetails.getBankName());
        bankBinding.bankEdAccountNo.setText(verifyAccountDetails.getBankAccountNumber());
        // The confirm field gets the same stored number, so an untouched prefilled form passes the
        // match check.
        bankBinding.bankEdReAccountNo.setText((verifyAccountDetails.getBankAccountNumber()));
        bankBinding.bankEdEdIfcsCode.setText(verifyAccountDetails.getBankIFCS());

        bankBinding.bankVerifyBtnSubmit.setOnClickListener(this);
        // An empty or FAILED status leaves the form editable; any other non-empty status is shown
        // as text and locks every field and hides submit.
        if (!TextUtils.isEmpty(verifyAccountDetails.getBankVerifyStatus()) && !verifyAccountDetails.getBankVerifyStatus().equalsIgnoreCase("FAILED")) {

            bankBinding.bankVerifyTvVerifiyStatus.setText(""+verifyAccountDetails.getBankVerifyStatus());

            bankBinding.bankEdName.setFocusable(false);
            bankBinding.bankEdName.setEnabled(false);
            bankBinding.bankEdAccountNo.setFocusable(false);
            bankBinding.bankEdAccountNo.setEnabled(false);
            bankBinding.bankEdReAccountNo.setFocusable(false);
            bankBinding.bankEdReAccountNo.setEnabled(false);
            bankBinding.bankEdEdIfcsCode.setFocusable(false);
            bankBinding.bankEdEdIfcsCode.setEnabled(false);
            bankBinding.bankVerifyBtnSubmit.setVisibility(View.GONE);

        } else {
            // The fields are made focusable again; of them, only the confirm field is explicitly
            // re-enabled here.
            bankBinding.bankEdName.setFocusable(true);
            bankBinding.bankEdAccountNo.setFocusable(true);
            bankBinding.bankEdReAccountNo.setFocusable(true);
            bankBinding.bankEdEdIfcsCode.setFocusable(true);
            bankBinding.bankEdReAccountNo.setEnabled(true);
            bankBinding.bankVerifyBtnSubmit.setVisibility(View.VISIBLE);

        }
    }

    private void updateBankDetails() {

        String name = bankBinding.bankEdName.getText().toString().trim();
        String accountNo = bankBinding.bankEdAccountNo.getText().toString().trim();
        String reAccount = bankBinding.bankEdReAccountNo.getText().toString().trim();
        String ifcscode = bankBinding.bankEdEdIfcsCode.getText().toString().trim();

        // Checks run top to bottom and stop at the first failure, so one error shows at a time:
        // name at least 1 char, account at least 8, confirm non-empty and equal to the account
        // ignoring case, code at least 11 chars, all after trimming. E.g. account 12345678 with
        // confirm 12345679 stops at the match check.
        if (name.length() < 1) {
            bankBinding.bankEdName.setError(getResources().getString(R.string.error_name));
        } else if (accountNo.length() < 8) {
            bankBinding.bankEdAccountNo.setError(getResources().getString(R.string.error_bank_number));
        } else if (reAccount.length() < 1) {
            bankBinding.bankEdReAccountNo.setError(getResources().getString(R.string.error_bank_re_number));
        } else if (!accountNo.equalsIgnoreCase(reAccount)) {
            bankBinding.bankEdReAccountNo.setError(getResources().getString(R.string.error_bank_account_match));
        } else if (ifcscode.length() < 11) {
            bankBinding.bankEdEdIfcsCode.setError(getResources().getString(R.string.error_bank_ifcs_code));
        } else {
            // Hiding submit while the request runs prevents a second tap from sending it again;
            // webServiceResponse shows it again.
            bankBinding.progressBar2.setVisibility(View.VISIBLE);
            bankBinding.bankVerifyBtnSubmit.setVisibility(View.GONE);
            apiCalling();
        }
    }

    private void apiCalling() {

        String url = ApiURL.URL_UPDATE_BANK_DETAILS;

        // Typed values go through Uri.encode so characters such as & or = cannot split the form
        // body, e.g. "A&B Bank" is sent as bank_name=A%26B%20Bank; user_id comes from the global
        // Profile and type is fixed to BANK.
        String postParam = "bank_name=" + Uri.encode(bankBinding.bankEdName.getText().toString().trim()) + "&user_id=" + Profile.getProfile().getUserId() + "&account_no=" + Uri.encode(bankBinding.bankEdAccountNo.getText().toString().trim()) +
                "&re_account_no=" + Uri.encode(bankBinding.bankEdReAccountNo.getText().toString().trim()) +
                "&ifcs_code=" + Uri.encode(bankBinding.bankEdEdIfcsCode.getText().toString().trim()) + "&type=" + "BANK";

        // Request type 1 is the value webServiceResponse checks for.
        WebService webService = new WebService(getActivity(), url, 1, postParam, false, BankFragment.this);
        webService.execute();

    }

    @Override
    public void webServiceResponse(JSONObject object, int requestType) {

        if (requestType == 1) {
            if (object != null) {
                try {
                    bankBinding.progressBar2.setVisibility(View.GONE);
                    bankBinding.bankVerifyBtnSubmit.setVisibility(View.VISIBLE);
                    // Shows the server's msg text as given, whatever the outcome of the update.
                    Toast.makeText(getActivity(), "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    // Without a msg key the progress bar and button are still restored, just with
                    // no toast.
                    bankBinding.progressBar2.setVisibility(View.GONE);
                    bankBinding.bankVerifyBtnSubmit.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Only the submit button is handled; other ids fall through with no action.
        switch (v.getId()){
            case R.id.bank_verify_btn_submit:
                updateBankDetails();
                break;
        }

    }
}
