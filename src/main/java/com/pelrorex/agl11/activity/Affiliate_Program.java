/*
 * Collects an affiliate application: the spinner picks one of three channel types and shows only
 * the matching link field, the name is prefilled from the Profile singleton, and the submit button
 * sends every field through WebService. The server's reply comes back through webServiceResponse,
 * which shows its "msg" text and closes the screen. strAffiliate_Type is written only by the
 * spinner listener, so the type sent is whatever was last selected.
 */
package com.pelrorex.agl11.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrorex.agl11.R;
import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.WebService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Affiliate_Program extends AppCompatActivity implements WebService.iWebService {
    /**
     * Backs the spinner; the order matters because onItemSelected maps positions 0, 1 and 2 to
     * Youtube, Telegram and Instagram.
     */
    ArrayList<String> affiliate_list = new ArrayList<String>();
    private EditText ed_youtube, ed_telegram, ed_instagram, edDecsription, edName;
    private Spinner affiliate_Type_sp;
    /**
     * Values read from the inputs at submit time; strAffiliate_Type is filled by the spinner
     * listener instead.
     */
    private String strAffiliate_Type, strName, instagram, telegram, youtube, strDecsription;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiliate_program);
        affiliate_Type_sp = findViewById(R.id.player_role_Sp);
        back = findViewById(R.id.img_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        affiliate_Type_sp.setPrompt("Select player Role");
        affiliate_list.add("Youtube");
        affiliate_list.add("Telegram");
        affiliate_list.add("Instagram");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Affiliate_Program.this, android.R.layout.simple_spinner_item, affiliate_list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        affiliate_Type_sp.setAdapter(adapter);
        edName = findViewById(R.id.affiliate_edt_name);
        // The name starts as the stored profile name; the user may change it, and only an empty
        // result is rejected at submit.
        edName.setText(Profile.getProfile().getName());
        ed_instagram = findViewById(R.id.affiliate_edt_instagram);
        ed_telegram = findViewById(R.id.affiliate_edt_telegram);
        ed_youtube = findViewById(R.id.affiliate_edt_youtube);
        edDecsription = findViewById(R.id.affiliate_ed_decsription);
        Button submit_btn = findViewById(R.id.submit_btn);

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAffiliateRequest();

            }
        });
        // All link fields start hidden; the spinner listener reveals the one matching the selected
        // type.
        ed_instagram.setVisibility(View.GONE);
        ed_telegram.setVisibility(View.GONE);
        ed_youtube.setVisibility(View.GONE);
        affiliate_Type_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The position is the index into affiliate_list; for example, choosing "Telegram"
            // gives position 1, which sets the type to "Telegram" and shows only ed_telegram.
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                if (position == 0) {
                    strAffiliate_Type = "Youtube";
                    ed_youtube.setVisibility(View.VISIBLE);
                    ed_instagram.setVisibility(View.GONE);
                    ed_telegram.setVisibility(View.GONE);

                } else if (position == 1) {
                    strAffiliate_Type = "Telegram";
                    ed_telegram.setVisibility(View.VISIBLE);
                    ed_instagram.setVisibility(View.GONE);
                    ed_youtube.setVisibility(View.GONE);
                } else if (position == 2) {
                    strAffiliate_Type = "Instagram";
                    ed_instagram.setVisibility(View.VISIBLE);
                    ed_telegram.setVisibility(View.GONE);
                    ed_youtube.setVisibility(View.GONE);
                } else {
                    ed_instagram.setVisibility(View.GONE);
                    ed_telegram.setVisibility(View.GONE);
                    ed_youtube.setVisibility(View.GONE);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }


    /**
     * Reads all three link fields, including the hidden ones, so text typed before switching type
     * is still sent. Only the name is validated; the description and links may be empty.
     */
    private void submitAffiliateRequest() {
        strDecsription = edDecsription.getText().toString().trim();
        strName = edName.getText().toString().trim();
        instagram = ed_instagram.getText().toString().trim();
        telegram = ed_telegram.getText().toString().trim();
        youtube = ed_youtube.getText().toString().trim();


        if (strName.length() < 1) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_name), Toast.LENGTH_SHORT).show();
        } else {
            // User-typed values go through Uri.encode so that '&' or '=' inside them cannot split
            // the parameter string, e.g. name "A&B" is sent as "A%26B". user_id, phone and
            // affiliate_type are inserted as they are.
            String params =
                    "user_id=" + Profile.getProfile().getUserId() +
                            "&name=" + Uri.encode(strName) +
                            "&email=" + Uri.encode(Profile.getProfile().getEmailID()) +
                            "&phone=" + Profile.getProfile().getPhone() +
                            "&description=" + Uri.encode(strDecsription) +
                            "&affiliate_type=" + strAffiliate_Type +
                            "&instagram_link=" + Uri.encode(instagram) +
                            "&telegram_link=" + Uri.encode(telegram) +
                            "&youtube_link=" + Uri.encode(youtube);
            // Request code 0 is passed, but webServiceResponse here does not check it.
            WebService webService = new WebService(Affiliate_Program.this, ApiURL.AFFILIATE_PROGRAM, 0, params, true, this);
            webService.execute();
        }
    }

    @Override
    public void webServiceResponse(JSONObject jsonObject, int requestCode) {
        // A null reply does nothing and leaves the screen open; a reply without "msg" throws
        // JSONException, which is only printed, so the screen also stays open.
        if (jsonObject != null) {
            try {
                Toast.makeText(Affiliate_Program.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
