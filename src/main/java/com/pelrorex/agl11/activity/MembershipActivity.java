/*
 * Shows one membership plan passed in by the caller and lets the user buy it. onCreate reads the
 * serialized MembershipModel and a set flag from the extras and fills the views. When set is 0 it
 * shows a buy button that posts the purchase with a fresh transaction id. The menu's info item
 * opens a dialog with the plan's default content. webServiceResponse handles the purchase reply
 * and returns RESULT_OK to the caller on status 200.
 */
package com.pelrorex.agl11.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelrorex.agl11.R;
import com.pelrorex.agl11.models.MembershipModel;
import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.Utility;
import com.pelrorex.agl11.utility.WebService;

import org.json.JSONException;
import org.json.JSONObject;

public class MembershipActivity extends BaseActivity implements WebService.iWebService {
    private TextView c_name, c_desc, entry_amt, matches, m_discount_amt;
    private TextView full_desc, membership_period;
    private Button buyNow;
    private MembershipModel membershipModel = new MembershipModel();
    /**
     * Transaction id of the latest buy tap, regenerated on each tap so a repeated tap sends a new
     * id.
     */
    private String txn_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Reads two extras, the model under membership and a set string; set equal to 0, ignoring
        // case, shows the buy button, and any other value hides it.
        membershipModel = (MembershipModel) bundle.getSerializable("membership");
        String set = bundle.getString("set");
        c_name = findViewById(R.id.c_name);
        c_desc = findViewById(R.id.c_desc);
        buyNow = findViewById(R.id.buyNow);
        entry_amt = findViewById(R.id.entry_amt);
        matches = findViewById(R.id.matches);
        m_discount_amt = findViewById(R.id.m_discount_amt);
        full_desc = findViewById(R.id.full_desc);
        ImageView imgBanner = findViewById(R.id.imageView);
        membership_period = findViewById(R.id.membership_period);
        // The placeholder banner shows while loading and stays if the load fails.
        Glide.with(this.getApplicationContext()).load(membershipModel.banner_url)
                .error(R.drawable.placeholder_banner)
                .placeholder(R.drawable.placeholder_banner)
                .into(imgBanner);

        c_name.setText(membershipModel.c_name);
        c_desc.setText(membershipModel.c_desc);
        matches.setText(membershipModel.no_of_entry);
        full_desc.setText(membershipModel.full_desc);
        entry_amt.setText(membershipModel.entry_amt);
        membership_period.setText(membershipModel.no_of_entry_text);
        if (set.equalsIgnoreCase("0")) {
            buyNow.setVisibility(View.VISIBLE);
        } else {
            buyNow.setVisibility(View.GONE);
        }

        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the user id, encoded plan name, entry amount, entry count and the new
                // transaction id with tag 0, the only tag the response handler reads.
                txn_id = Utility.getOrderID();
                String params = "user_id=" + Profile.getProfile().getUserId() + "&c_name=" + Uri.encode(membershipModel.c_name)
                        + "&entry_amt=" + membershipModel.entry_amt + "&no_of_entry=" + membershipModel.no_of_entry + "&txn_id=" + txn_id;
                new WebService(MembershipActivity.this, ApiURL.URL_GET_PURCHASE_MEMBERSHIP, 0, params, true, MembershipActivity.this).execute();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_membership;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_membership, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shows the plan's default content, then still passes the item on to the superclass.
        if (item.getItemId() == R.id.info) {
            showCampDialog(membershipModel.default_content);
        }
        return super.onOptionsItemSelected(item);
    }

    public void showCampDialog(String message) {
        final Dialog dialog = new Dialog(MembershipActivity.this);

        // hide to default title for Dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // Changes the activity's window, not the dialog's, to show the soft keyboard and resize
        // for it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Window window = dialog.getWindow();
        // Full width, height sized to content, on a transparent background.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);

        // set member_info.xml as the dialog's content view
        dialog.setContentView(R.layout.member_info);
        TextView mesg = dialog.findViewById(R.id.mesg);

        // FROM_HTML_MODE_COMPACT needs API 24, so older versions use the one-argument form;
        // concatenating with an empty string turns the Spanned into a String, so only the text
        // remains and markup such as bold or links is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mesg.setText("" + Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
        } else {
            mesg.setText("" + Html.fromHtml(message));
        }
        TextView txtClose = dialog.findViewById(R.id.txtClose);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void webServiceResponse(JSONObject response, int webServiceTag) {
        if (webServiceTag == 0) {
            try {

                // Any non-200 status only shows the server's msg and keeps the screen open; a
                // missing key is printed and otherwise ignored.
                String status = response.getString("status");
                if (status.equalsIgnoreCase("200")) {
                    Toast.makeText(getApplicationContext(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                    // Hands the original intent back with OK so the caller can tell the purchase
                    // succeeded, then closes.
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    String msg = response.getString("msg");
                    Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
