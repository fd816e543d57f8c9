/*
 * Two server calls surround the payment gateway. The tag-0 call creates the order, and its
 * order_id is kept in a field because onTransactionResult needs it later to report the payment as
 * tag 1. The order of steps is: create the order, start the transaction, receive the gateway's
 * callback, report to the server, then finish. Every path through webServiceResponse ends with
 * finish except the one that starts the transaction, so a failed order or a failed report closes
 * the screen after a toast.
 */
package com.pelrorex.agl11.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrorex.agl11.R;
import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.WebService;

import org.json.JSONObject;

import gateway.PaymentGateway;

/**
 * Pays the amount (extras amount, promocode): creates the order on the server, hands it to the
 * payment gateway and reports a paid answer back to the server, then closes.
 */
public class PaymentActivity extends AppCompatActivity implements WebService.iWebService, PaymentGateway.Callback {

    /**
     * orderId stays null until the tag-0 reply arrives, and it is read only after the gateway
     * answers.
     */
    private String amount, promocode, orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        amount = getIntent().getStringExtra("amount");
        promocode = getIntent().getStringExtra("promocode");

        // amount and promocode are sent as received; a missing promocode extra becomes the text
        // "null" in the string.
        String params = "user_id=" + Profile.getProfile().getUserId() + "&amount=" + amount + "&promocode=" + promocode;
        new WebService(this, ApiURL.URL_CREATE_ORDER_ID, 0, params, true, this).execute();
    }

    @Override
    public void onTransactionResult(boolean paid, String txnId) {
        if (paid) {
            String params = "user_id=" + Profile.getProfile().getUserId() + "&order_id=" + orderId + "&txn_id=" + txnId;
            new WebService(this, ApiURL.URL_PG_RESPONSE, 1, params, true, this).execute();
        } else {
            // An unpaid result closes the screen without contacting the server.
            Toast.makeText(getApplicationContext(), "Payment was not completed", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void webServiceResponse(JSONObject response, int tag) {
        try {
            // A null response throws here, and the catch below handles it.
            if (response.getString("status").equals("200")) {
                if (tag == 0) {
                    orderId = response.getString("order_id");
                    PaymentGateway.startTransaction(this, orderId, amount, this);
                    return;
                }
                // The wallet takes its value from the report's reply, and RESULT_OK is set only on
                // this path, so the caller sees success only after the server has recorded the
                // payment.
                Profile.getProfile().setWalletAmount(response.getString("wallet_amount"));
                setResult(RESULT_OK);
            }
            Toast.makeText(getApplicationContext(), response.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // no reply (null) or a reply without the fields
            Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
