/*
 * Support screen offering email, Telegram, WhatsApp, Instagram and a copy-number button. onCreate
 * binds the views, requests the support details (request id 0, no parameters) and wires the click
 * handlers. The reply in webServiceResponse fills the fields that those handlers read later. Until
 * a successful reply arrives, every field stays "", so a click uses empty values; for example, the
 * email goes to a blank recipient. Each app launcher checks for its target app and otherwise sends
 * the user to a store page or a web link.
 */
package com.pelrorex.agl11.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.pelrorex.agl11.R;
import com.pelrorex.agl11.utility.Utility;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.WebService;

import org.json.JSONObject;

import java.util.List;

public class SupportActivity extends BaseActivity implements WebService.iWebService {

    TextView whatsappText, whatsNum;
    LinearLayout whatsApp, liveChat, emailUs;
    /**
     * Contact values are written by webServiceResponse and read at click time, not when the
     * handlers are wired, so a late reply is still picked up.
     */
    String recipient = "";
    ImageView copy;
    TextView text;

    String phone_num = "";
    String support_text = "";
    String telegram_text = "";
    String insta_link = "";

    @Override
    protected int getLayoutResource() {
        // The layout is supplied to BaseActivity through this override; this class never calls
        // setContentView itself.
        return R.layout.activity_support;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        text = findViewById(R.id.text);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        whatsApp = findViewById(R.id.whatsApp);
        liveChat = findViewById(R.id.live_chat);
        whatsappText = findViewById(R.id.whatsapp_text);
        whatsNum = findViewById(R.id.whatsapp_num);
        copy = findViewById(R.id.copy);
        emailUs = findViewById(R.id.email_us);

        String parameter = "" ;
        new WebService(this, ApiURL.GET_SUPPORT_DETAILS, 0, parameter, true, this).execute();


        emailUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
                emailIntent.setType("text/plain");
                // Picks a mail app. The loop overwrites best on each match, so the last activity
                // whose package ends in ".gm" or whose class name contains "gmail" wins. With no
                // match the intent stays implicit and the system resolves it.
                ResolveInfo best = null;
                List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent, 0);
                for (final ResolveInfo info : matches)
                    if (info.activityInfo.packageName.endsWith(".gm") ||
                            info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
                if (best != null)
                    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                startActivity(emailIntent);
            }
        });

        liveChat.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                openMessageTelegram();
            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the number currently shown, which is the server's support_phone once a
                // successful reply has arrived and the layout text before that.
                Utility.copyToClipboard(SupportActivity.this, whatsNum.getText().toString());
            }
        });
        whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWhatsApp();
            }
        });

        LinearLayout instagramLink = findViewById(R.id.instagramLink);
        instagramLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInstagramApp();
            }
        });


    }

    void openWhatsApp() {
        // Either package counts. Both branches send the same link, so which app opens it is left
        // to the system.
        boolean whatsAppInstalled = isAppAvailable("com.whatsapp");
        boolean whatBusniessAppInstalled = isAppAvailable("com.whatsapp.w4b");
        if (whatsAppInstalled) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            // The number is prefixed with "+91" and the hint text is URL-encoded, so "need help"
            // becomes "need%20help".
            sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=+91" + phone_num + "&text=" + Uri.encode(support_text)));
            startActivity(sendIntent);

        } else if (whatBusniessAppInstalled) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=+91" + phone_num + "&text=" + Uri.encode(support_text)));
            startActivity(sendIntent);
        } else {
            // With neither package present, the toast is shown and the store page opened; no chat
            // link is sent.
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(SupportActivity.this, "Whats App not Installed", Toast.LENGTH_SHORT).show();
            startActivity(sendIntent);

        }
    }

    void openInstagramApp() {
        Uri uri = Uri.parse(insta_link);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
        // Pinning the package makes startActivity throw ActivityNotFoundException when that app is
        // absent. The catch then falls back to a fixed web profile opened by any handler.
        sendIntent.setPackage("com.instagram.android");
        try {
            startActivity(sendIntent);
        }catch (ActivityNotFoundException e){
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.instagram.com/example_account/")));
        }
    }

    void openMessageTelegram() {

        boolean msgTelegram = isAppAvailable("org.telegram.messenger");


        if (msgTelegram) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            // Opens the server-provided link, taken from the "support_text" key, inside the pinned
            // Telegram package.
            sendIntent.setData(Uri.parse(telegram_text));
            sendIntent.setPackage("org.telegram.messenger");
            startActivity(sendIntent);
        } else {
            Uri uri = Uri.parse("market://details?id=org.telegram.messenger");
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(SupportActivity.this, "Telegram not Installed", Toast.LENGTH_SHORT).show();
            startActivity(sendIntent);

        }
    }

    boolean isAppAvailable(String appName) {

        PackageManager pm = this.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is turned into false.
            pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    @Override
    public void webServiceResponse(JSONObject object, int id) {

        JSONObject jsonObject;
        try {
            // The request id is not checked, so every reply is handled as support details. A null
            // object throws NullPointerException here, which the empty catch swallows.
            if (object.getString("status").equalsIgnoreCase("200")) {

                Utility.customLog("jsonObject======", String.valueOf(object));

                // Key mapping: "support_text" holds the Telegram link and "hint_text" holds the
                // WhatsApp prefill text.
                jsonObject = object.getJSONObject("msg");

                telegram_text = jsonObject.getString("support_text");
                recipient = jsonObject.getString("support_email");
                phone_num = jsonObject.getString("support_phone");
                // Only the phone number is shown on screen; the other values wait for clicks.
                whatsNum.setText(phone_num);
                support_text = jsonObject.getString("hint_text");
                insta_link = jsonObject.getString("insta_link");

            } else {

                // On a non-200 status the "msg" value is shown as a toast, and the fields keep
                // their previous values.
                Toast.makeText(SupportActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {

        }
    }
}
