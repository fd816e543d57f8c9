/*
 * Lets the user pick or type a deposit amount, optionally attach a promo code, and pass both to
 * PaymentActivity, gated on an identity-verification flag and the device's location. onCreate
 * wires the views and listeners, asks for location permission and calls apiCalling, whose reply
 * (request code 0) reaches webServiceResponse and fills the offer list, the terms text, the
 * verification flag and a JSON list of state names. That reply then runs fetchCurrentLocation,
 * which reverse-geocodes the last known fix and either enables the proceed button, opens
 * AadhaarVerify, or shows a blocking dialog. Both RecyclerViews bind rows through getAdapterView:
 * type 0 is an amount tile and any other type is a promo card.
 */
package com.pelrorex.agl11.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.pelrorex.agl11.R;
import com.pelrorex.agl11.adpaters.CommonRecycleViewAdapter;
import com.pelrorex.agl11.models.ChooseAmount;
import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.models.Promocodes;
import com.pelrorex.agl11.utility.KeyboardUtils;
import com.pelrorex.agl11.utility.Utility;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.WebService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the gateway radios and the add-cash button, as the receiver of
 * WebService replies, and as the row binder for both lists.
 */
public class AddCashActivity extends BaseActivity implements View.OnClickListener, WebService.iWebService, CommonRecycleViewAdapter.ReturnView {


    private Button btnAddCash , proceedToPay;

    public EditText enterPromod;
    private EditText edEnterAmount;
    private RadioButton radioPaytm, radioCashfree;
    /**
     * Request code for PaymentActivity; onActivityResult closes this screen with RESULT_OK for any
     * result under this code.
     */
    private final int RESPONSE_CODE_PAYMENT_ACTIVITY = 10001;
    private RadioGroup radioAppChoice;
    /**
     * Set to 0 when the first gateway radio is tapped and to 1 for the second, in onClick.
     */
    private int gatewayCount = 0;
    /**
     * Integer amount parsed from the amount field by the second text watcher; it is 0 when the
     * text is not a valid integer. Promo minimums are checked against it, and it also gates the
     * PaymentActivity launch.
     */
    private int addBalance = 0;
    AlertDialog alertDialog = null;
    private String from = "";
    /**
     * Code of the applied promo, or empty when none is applied. It is sent to PaymentActivity, and
     * any edit to the amount clears it while it is non-empty.
     */
    private String promocode = "";
    private RecyclerView recyclerView ,rvChooseAmount;
    private TextView promocodeTerms , promocodeMsg;
    private List<Promocodes> arrOffers = new ArrayList<>();
    private List<ChooseAmount> listChooseAmount = new ArrayList<>();
    private CommonRecycleViewAdapter listAdapter , chooseAmountAdapter;

    /**
     * Preset amounts. onCreate wraps each one, in this order, as an unselected ChooseAmount for
     * the two-column grid.
     */
    private String[] arrChooseAmount = new String[]{"1000","500","200","100"};
    /**
     * Set true when a preset tile writes the amount, so the second text watcher knows a tile is
     * highlighted and clears it once the user types with the keyboard open.
     */
    private boolean chooseAmountFlag = false;

    private TextView tvDeposit;
    private ImageView close;
    private Drawable buttonDrawable;
    private int currentPosition,lastPosition;
    Dialog dialog = null;
    /**
     * HTML terms text from the API, shown in the T&C dialog; it stays empty until a successful
     * reply.
     */
    private String message = "";
    private String upi_id;
    /**
     * Kept current by the keyboard toggle listener. A tile click forces it to false before writing
     * the amount, so that programmatic edit does not clear the tile highlight.
     */
    private boolean keyboardVisible = false;
    /**
     * Static, so the value is held at class level and outlives this instance. It is written from
     * the API reply and read by the proceed button and by fetchCurrentLocation.
     */
    public static boolean isAadharVerify;
    private MyLocationListener mylistener;
    Location location = null;
    private LocationManager locationManager;
    private Criteria criteria;
    private String provider;
    private String myLoaction;
    /**
     * Flipped by MyLocationListener's provider callbacks and read on return from the system
     * location settings (request 1005).
     */
    private boolean isLocationSettingEnable = false;
    private String countryCode;
    /**
     * Set true by fetchCurrentLocation when the geocoded admin area matches any state_list entry.
     * Nothing here sets it back to false, so once true it stays true for this instance.
     */
    private boolean isRestrictedLocation;
    /**
     * Permission request code used by fetchCurrentLocation and the settings-return path. The same
     * number is also handled as an activity-result case in onActivityResult.
     */
    private final int REQUEST_LOCATION = 1001;
    FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * State names from the API. fetchCurrentLocation runs its restriction check only when this is
     * non-null.
     */
    JSONArray state_list;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_cash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);

        try {
            // Rounds a fractional amount up and keeps it at least 1: 249.2 becomes 250, and a
            // missing or 0.0 "amount" becomes 1. If the intent has no extras, getExtras() returns
            // null, the resulting NullPointerException is caught, and the amount falls to 0, which
            // is later replaced by 100.
            this.addBalance = (int) Math.max(1, Math.ceil(this.getIntent().getExtras().getDouble("amount")));
            from = this.getIntent().getExtras().getString("from");
        } catch (NullPointerException npe) {
            this.addBalance = 0;
            this.from = "";
        }

        for (int i = 0; i < arrChooseAmount.length; i++) {
            ChooseAmount chooseAmount = new ChooseAmount(arrChooseAmount[i],false);
            listChooseAmount.add(chooseAmount);
        }

        radioAppChoice = findViewById(R.id.radioAppChoice);
        fusedLocationProviderClient= LocationServices.getFusedLocationProviderClient(AddCashActivity.this);
        // If fine location is already granted, the cached fused location is read now. Otherwise
        // the permission is requested with code 44, and onRequestPermissionsResult either runs
        // fetchCurrentLocation or leaves the screen.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getlocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},44);
        }

        // init controls
        enterPromod = findViewById(R.id.enterPromod);
        tvDeposit = findViewById(R.id.tvDeposit);

        // Shows the current wallet balance held by the Profile singleton, prefixed with the rupee
        // sign.
        tvDeposit.setText("\u20B9 " + Profile.getProfile().getWalletAmount());

        close = findViewById(R.id.close);
        proceedToPay = findViewById(R.id.proceed);
        enterPromod = findViewById(R.id.enterPromod);
        rvChooseAmount = findViewById(R.id.choose_amount_rv);
        promocodeMsg = findViewById(R.id.promocode_msg);
        recyclerView = findViewById(R.id.cust_list_query);
        promocodeTerms = findViewById(R.id.promocode_terms);


        // The &amp; entity renders as a plain "&" after Html.fromHtml, and the u tag underlines
        // the link text.
        String underlinePromocodeTerms = "<u>Promocode T&amp;C</u>";
        promocodeTerms.setText(Html.fromHtml(underlinePromocodeTerms));


        //FOR HORIZONTAL SCROLL RECYCLER VIEW
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        rvChooseAmount.setLayoutManager(gridLayoutManager);

        apiCalling();

        // The last argument 1 marks promo rows for getAdapterView. The adapter is built on
        // arrOffers itself, which webServiceResponse clears and refills in place.
        listAdapter = new CommonRecycleViewAdapter(arrOffers,this,R.layout.add_cash_offers,this,1);
        recyclerView.setAdapter(listAdapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);


        this.chooseAmountAdapter = new CommonRecycleViewAdapter(listChooseAmount, this,R.layout.choose_amount,this,0);
        rvChooseAmount.setAdapter(chooseAmountAdapter);


        edEnterAmount = findViewById(R.id.wallet_ed_balance);

        // The background is wrapped so it can be tinted. The button starts with the teamName tint
        // and disabled, and the first text watcher switches the tint as the field fills or
        // empties.
        buttonDrawable = proceedToPay.getBackground();
        buttonDrawable = DrawableCompat.wrap(buttonDrawable);

        int color = ResourcesCompat.getColor(getResources(), R.color.teamName, null);
        // Clears the amount and deselects every tile. Clearing the text also fires both text
        // watchers, which disable the button and drop any applied promo.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edEnterAmount.setText("");

                if (listChooseAmount!=null && listChooseAmount.size()>0){
                    for (int i = 0; i < listChooseAmount.size(); i++) {
                        listChooseAmount.get(i).setSelected(false);
                    }
                }
                chooseAmountAdapter.notifyDataSetChanged();
            }
        });


        DrawableCompat.setTint(buttonDrawable, color);
        proceedToPay.setEnabled(false);
        proceedToPay.setBackground(buttonDrawable);


        // First watcher: a non-empty field gives the proceed button the new_login_with tint and
        // enables it; an empty field restores the teamName tint and disables it.
        edEnterAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edEnterAmount.getText().length() > 0) {
                    buttonDrawable = proceedToPay.getBackground();
                    buttonDrawable = DrawableCompat.wrap(buttonDrawable);

                    //the color is a direct color int and not a color resource
                    int colors = ResourcesCompat.getColor(getResources(), R.color.new_login_with, null);
                    DrawableCompat.setTint(buttonDrawable, colors);
                    proceedToPay.setEnabled(true);
                    proceedToPay.setBackground(buttonDrawable);
                } else {
                    buttonDrawable = proceedToPay.getBackground();
                    buttonDrawable = DrawableCompat.wrap(buttonDrawable);

                    //the color is a direct color int and not a color resource
                    int colors = ResourcesCompat.getColor(getResources(), R.color.teamName, null);
                    DrawableCompat.setTint(buttonDrawable, colors);

                    proceedToPay.setEnabled(false);
                    proceedToPay.setBackground(buttonDrawable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.btnAddCash = findViewById(R.id.wallet_btn_add_cash);
        // Falls back to 100 when no usable amount arrived. The setText below fires both watchers,
        // so addBalance is parsed again and the button state follows the new text.
        if (this.addBalance <= 0) {
            this.addBalance = 100;
        }
        edEnterAmount.setText("" + this.addBalance);
        this.btnAddCash.setOnClickListener(this);
        gatewayCount = 0;

        // Proceed is enabled here regardless of the text state; the location checks in
        // fetchCurrentLocation may disable it again later.
        proceedToPay.setEnabled(true);
        proceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: an unverified user is sent to AadhaarVerify with no result
                // code. Otherwise, a positive addBalance starts PaymentActivity with the raw field
                // text as the amount and the current promo code.
                if (!isAadharVerify){
                    Intent intent = new Intent(AddCashActivity.this,AadhaarVerify.class);
                    startActivity(intent);
                }
             else   if (addBalance > 0) {
                    Intent intent = new Intent(AddCashActivity.this, PaymentActivity.class);
                    intent.putExtra("amount", "" + edEnterAmount.getText().toString());
                    intent.putExtra("promocode", promocode);
                    startActivityForResult(intent, RESPONSE_CODE_PAYMENT_ACTIVITY);
                } else {
                    Snackbar.make(findViewById(R.id.activity_my_wallet), "Amount should be greater than Rs.10", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                keyboardVisible = isVisible;
            }
        });


        // Second watcher: it clears a tile highlight when the user types, drops any applied promo
        // on every edit, and keeps addBalance and the add-cash button in step with the text.
        edEnterAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs only while the keyboard is open and a tile is selected. A tile click first
                // sets keyboardVisible to false, so its own setText skips this block. The loop
                // stops at the first selected tile because at most one is selected.
                if (keyboardVisible && chooseAmountFlag){
                    int lastPos = -1;
                    for (int i = 0; i < listChooseAmount.size(); i++) {
                        ChooseAmount chooseAmount = listChooseAmount.get(i);
                        if (chooseAmount.isSelected()){
                            chooseAmount.setSelected(false);
                            lastPos = i;
                            break;
                        }
                    }

                    // removing choose amount select color
                    chooseAmountAdapter.notifyItemChanged(lastPos);
                    chooseAmountFlag = false;
                }

                // Any change to the amount removes the applied promo, because its minimum was
                // checked against the old amount.
                if (promocode.length()>0)
                    removePromocode();


            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // For example, "250" gives 250. Text such as "12a" gives 0, and an empty field
                    // also ends with the add-cash button disabled. The button is set to GONE in
                    // every case, while its label still tracks the amount.
                    addBalance = Integer.parseInt(s.toString());
                } catch (NumberFormatException nfe) {
                    addBalance = 0;
                    btnAddCash.setEnabled(false);
                }
                btnAddCash.setVisibility(View.GONE);
                btnAddCash.setText("Continue to Add Cash " + Utility.changeAmountFormat("" + addBalance));
                btnAddCash.setEnabled(true);
                if (s.length() == 0)
                    btnAddCash.setEnabled(false);
            }
        });


        // Opens a title-less dialog whose title copies the link text and whose body renders the
        // HTML terms; on API 24 and above it uses compact mode.
        promocodeTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(AddCashActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_msg_display);
                TextView tv = dialog.findViewById(R.id.title);
                tv.setText(promocodeTerms.getText().toString());
                TextView tvMessage = dialog.findViewById(R.id.dialog_tv_message);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvMessage.setText("" + Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));

                } else {
                    tvMessage.setText("" + Html.fromHtml(message));
                }
                dialog.show();
            }
        });

        // Both gateway radios route to this activity's onClick, which enables proceed and records
        // the choice in gatewayCount.
        radioPaytm = findViewById(R.id.radioPaytm);
        radioPaytm.setOnClickListener(this);
        radioCashfree = findViewById(R.id.radioCashfree);
        radioCashfree.setOnClickListener(this);
    }

    /**
     * Returns silently unless fine or coarse location is granted. It then reads the fused
     * provider's last location asynchronously and stores the first geocoded address's admin area
     * in myLoaction. No restriction check is done here.
     */
    private void getlocation() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationProviderClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
            @Override
            public void onComplete(@NonNull Task<Location> task) {
                // A failed task, or no cached fix, gives null, and nothing is stored.
                Location location = task.isSuccessful() ? task.getResult() : null;
                if (location != null) {
                    Geocoder geocoder = new Geocoder(AddCashActivity.this, Locale.getDefault());
                    try {
                        // Reverse geocoding can throw IOException, for example when the geocoder
                        // backend is unreachable; the exception is printed and myLoaction keeps
                        // its old value.
                        List<Address> addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                      if (addressList != null && !addressList.isEmpty()) {
                          myLoaction = addressList.get(0).getAdminArea();
                      }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Handles only the two radio ids; clicks from any other view registered here match no case and
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.radioCashfree:
                proceedToPay.setEnabled(true);
                gatewayCount = 1;
                break;
            case R.id.radioPaytm:
                proceedToPay.setEnabled(true);
                gatewayCount = 0;
                break;
        }
    }
    
    /**
     * Only request code 0, from apiCalling, is handled. A missing key throws JSONException, which
     * is caught below and shown as a toast; fields assigned before the failing key keep their new
     * values.
     */
    @Override
    public void webServiceResponse(JSONObject response, int requestCode) {
        switch (requestCode) {
            
            case 0:
                try {
                  // The status is compared as a string, case-insensitively, so a numeric 200 in
                  // the JSON also matches, because getString returns its text form.
                  if ((response.getString("status").equalsIgnoreCase("200"))) {
                      // The verification flag and the state list are stored before
                      // fetchCurrentLocation because that method reads both to decide the proceed
                      // state.
                      isAadharVerify=response.getBoolean("is_aadhar_verify");
                      state_list=response.getJSONArray("state_list");
                      fetchCurrentLocation();
                      message = response.getString("terms");

                      JSONArray jsonArray = response.getJSONArray("promocodes");
                      // Clearing before refilling keeps repeated calls from duplicating offers;
                      // apiCalling runs again after verification returns "Done" and when a
                      // location provider is enabled.
                      arrOffers.clear();

                      for (int i = 0; i < jsonArray.length(); i++) {
                          Promocodes promocodes = new Promocodes();
                          JSONObject jsonObject = jsonArray.getJSONObject(i);
                          promocodes.setCode(jsonObject.getString("code"));
                          promocodes.setSelected(false);
                          promocodes.setMessage(jsonObject.getString("message"));
                          promocodes.setEnd_dt(jsonObject.getString("end_dt"));
                          promocodes.setMinAmount(jsonObject.getString("min_amount"));

                          arrOffers.add(promocodes);
                      }
                      listAdapter.notifyData(arrOffers);
                      listAdapter.notifyDataSetChanged();
                  } else {
                      String msg = response.getString("msg");
                      Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                  }
                } catch (Exception e){
                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("AddCashActivity", "" + e.getMessage());
                }
                break;


        }
    }


    /**
     * Binds one row. The highlight drawable is chosen from the item's selected flag, so flipping
     * that flag and then calling notifyItemChanged is enough to redraw a row.
     */
    @Override
    public void getAdapterView(View view, final List list, final int position, int type) {
        if (type == 0) {   // choose amount
            final ChooseAmount chooseAmount = (ChooseAmount) list.get(position);
            final TextView title = view.findViewById(R.id.title);
            LinearLayout contentPanel = view.findViewById(R.id.contentPanel);


            if (chooseAmount.isSelected()){
                contentPanel.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_background_boundry_highlight));
            }
            else {
                contentPanel.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_background_round_boundry));
            }
            contentPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promocodeMsg.setVisibility(View.GONE);
                    keyboardVisible = false;
                    Utility.hideKeyboardFrom(AddCashActivity.this,edEnterAmount);

                    chooseAmountFlag = true;

                    // Writing the amount fires both text watchers: addBalance is reparsed and any
                    // promo is removed. The highlight survives because keyboardVisible was just
                    // set to false.
                    edEnterAmount.setText(chooseAmount.getPay());

                    // manage selection and unselected holder for choose amount
                    int lastPos = -1;
                    // Keeps a single selection: the previous tile is cleared and the tapped one is
                    // set. If the tapped tile was already selected, it is cleared and set again in
                    // the same pass, so it stays selected and the same row is notified twice.
                    for (int i = 0; i < listChooseAmount.size(); i++) {
                        ChooseAmount chooseAmount = listChooseAmount.get(i);

                        if (chooseAmount.isSelected()){
                            chooseAmount.setSelected(false);
                            lastPos = i;
                        }

                        if (i==position)  chooseAmount.setSelected(true);
                    }

                    if (lastPos!=-1) chooseAmountAdapter.notifyItemChanged(lastPos);
                    chooseAmountAdapter.notifyItemChanged(position);
                }
            });

            title.setText("\u20B9  " + chooseAmount.getPay());

        } else {   // promocode

            // Promo card: tapping a selected card removes the promo; tapping any other card checks
            // the amount against the card's minimum.
            final Promocodes promocodes = (Promocodes) list.get(position);
            TextView title = view.findViewById(R.id.title);
            TextView offer = view.findViewById(R.id.offer);
            TextView validTill = view.findViewById(R.id.valid_till);
            LinearLayout contentPanel = view.findViewById(R.id.contentPanel);

            if (promocodes.isSelected()){
                contentPanel.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_background_boundry_highlight));
            }
            else {
                contentPanel.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_background_round_boundry));
            }

            contentPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (promocodes.isSelected()){
                        removePromocode();
                    } else {
                        promocodeMsg.setVisibility(View.VISIBLE);
                        // min_amount must be an integer string, because Integer.parseInt throws
                        // NumberFormatException otherwise.
                        int minAmount = Integer.parseInt(promocodes.getMinAmount());
                        // For example, with a minimum of 200, an amount of 250 applies the code
                        // and highlights the card, while 150 shows the red minimum message and
                        // leaves promocode unchanged.
                        if (addBalance >= minAmount) {
                            promocode = promocodes.getCode();
                            promocodeMsg.setText("Promocode applied successfully");
                            promocodeMsg.setTextColor(getResources().getColor(R.color.green));

                            setPromocode(position);
                        } else {
                            promocodeMsg.setText("Amount should be greater than or equals to \u20B9 " + promocodes.getMinAmount());
                            promocodeMsg.setTextColor(getResources().getColor(R.color.brightred));
                        }
                    }
                }
            });

            title.setText(promocodes.getMessage());
            offer.setText(promocodes.getCode());
            // Shows only the text before the first space of end_dt, so "A B" shows "A". The value
            // must contain a space: indexOf returns -1 otherwise, and substring(0, -1) throws.
            validTill.setText("Offer valid till : " + promocodes.getEnd_dt().substring(0, promocodes.getEnd_dt().indexOf(" ")));
        }
    }

    /**
     * Moves the single promo highlight to position and notifies the old and new rows, matching the
     * amount-tile selection logic.
     */
    private void setPromocode(int position) {
        int lastPos = -1;
        for (int i = 0; i < arrOffers.size(); i++) {
            Promocodes promocodes = arrOffers.get(i);
            if (promocodes.isSelected()){
                promocodes.setSelected(false);
                lastPos = i;
            }

            if (i == position) promocodes.setSelected(true);
        }
        if (lastPos!=-1) listAdapter.notifyItemChanged(lastPos);
        listAdapter.notifyItemChanged(position);
    }

    /**
     * Clears the applied code, deselects the first selected card (at most one is selected),
     * redraws that row and hides the promo message.
     */
    private void removePromocode() {
        promocode = "";
        int lastPos = -1;
        for (int i = 0; i < arrOffers.size(); i++) {
            Promocodes promocode = arrOffers.get(i);

            if (promocode.isSelected()){
                promocode.setSelected(false);
                lastPos = i;
                break;
            }
        }

        listAdapter.notifyItemChanged(lastPos);

        promocodeMsg.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Activity result 1001: OK runs the location check again, and a cancel only shows a
            // toast.
            case  1001:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        fetchCurrentLocation();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(this, "Location Service not Enabled", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;

            // Return from the system location settings opened by the settings popup. If the
            // provider is still flagged disabled, the popup is shown again, and missing location
            // permissions are requested under REQUEST_LOCATION.
            case 1005:
                if (!isLocationSettingEnable){
                    openLocationSettingPopup();
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
                }
                break;

            // Return from the AadhaarVerify launch in fetchCurrentLocation. With no data, this
            // screen closes with RESULT_OK. With a "Done" extra, the API is called again, which
            // refreshes the verification flag and reruns the location check.
            case 1100:
                if(data==null) {
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    String msg = data.getStringExtra("Done");
                    if(msg!=null && msg.equals("Done")){
                        apiCalling();
                    }
                }
                break;

            case RESPONSE_CODE_PAYMENT_ACTIVITY:
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }

    /**
     * Picks the best fine-accuracy provider that has no cost, reads a cached fix, subscribes to
     * updates, and then applies the state and country rules. Because enabledOnly is false,
     * getBestProvider may return a provider that is currently off.
     */
    private void fetchCurrentLocation() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Creating an empty criteria object
        criteria = new Criteria();

        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setCostAllowed(false);
        // Getting the name of the provider that meets the criteria
        provider = locationManager.getBestProvider(criteria, false);
        int fine_location_permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarse_location_permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        // When both location permissions are denied, it asks under REQUEST_LOCATION and returns.
        // The permission handler calls this method again once access is granted.
        if ((fine_location_permission != PackageManager.PERMISSION_GRANTED) && (coarse_location_permission != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            // The permission result fetches again once it is granted.
            return;
        }
        // First get location from GPS, then fall back to the network provider
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // The listener is created once and reused, so repeated calls do not pile up listener
        // objects, and onDestroy can remove it. Updates are requested at least 200 ms and 1 m
        // apart.
        if (mylistener == null) {
            mylistener = new MyLocationListener();
        }
        locationManager.requestLocationUpdates(provider, 200, 1, mylistener);
        // The rules need both a fix and the API's state list. When permission results run this
        // method before the API has replied, the check is skipped, and the reply's own call
        // repeats it.
        if (location != null && state_list != null) {
            mylistener.onLocationChanged(location);
            Double latitude = location.getLatitude();
            Double longitude = location.getLongitude();
            Geocoder geocoder = new Geocoder(AddCashActivity.this, Locale.getDefault());
            List<Address> addressList = null;
            try {
                addressList = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If there is no address, the method returns without changing the proceed button.
            if (addressList == null || addressList.isEmpty()) {
                return;
            }
            myLoaction = addressList.get(0).getAdminArea();
            countryCode = addressList.get(0).getCountryCode();
            // The comparison ignores case and does not stop at a match, so any matching entry sets
            // the restricted flag.
            for (int i = 0; i < state_list.length(); i++) {
                try {
                    if (myLoaction.equalsIgnoreCase(state_list.getString(i))) {
                        isRestrictedLocation = true;
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            // Outcomes: country IN, not restricted and verified dismisses the location dialog and
            // enables proceed; IN, not restricted and unverified opens AadhaarVerify under 1100; a
            // restricted state or any other country disables proceed and shows the blocking
            // dialog.
            if (countryCode.equalsIgnoreCase("IN")) {
                if (isRestrictedLocation) {
                    proceedToPay.setEnabled(false);
                    proceedToPay.setFocusable(false);
                    openLocationPopup();
                } else {
                    if (!isAadharVerify) {
                        Intent intent = new Intent(AddCashActivity.this, AadhaarVerify.class);
                        startActivityForResult(intent,1100);
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        proceedToPay.setEnabled(true);
                        proceedToPay.setFocusable(true);
                    }
                }
            } else {
                proceedToPay.setEnabled(false);
                proceedToPay.setFocusable(false);
                openLocationPopup();
            }
            // Asks the promo adapter to redraw from arrOffers after the rules have run.
            listAdapter.notifyData(arrOffers);
               listAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationManager is set in the same method that creates the listener, so it is non-null
        // whenever the listener exists.
        if (mylistener != null) {
            locationManager.removeUpdates(mylistener);
        }
    }

    /**
     * The provider callbacks drive the settings flow. Enabling a provider sets the flag and
     * reloads the API, which reruns the location check; disabling it clears the flag and opens the
     * settings popup.
     */
    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {

        }
        @Override
        public void onProviderEnabled(String provider) {
            isLocationSettingEnable = true;
            Toast.makeText(AddCashActivity.this, "Location Setting Enabled", Toast.LENGTH_SHORT).show();
            apiCalling();

        }
        @Override
        public void onProviderDisabled(String provider) {
            isLocationSettingEnable = false;

            Toast.makeText(AddCashActivity.this, "Location Setting Disabled", Toast.LENGTH_LONG).show();
            openLocationSettingPopup();

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }

    /**
     * Shows a non-cancelable prompt. "Goto Settings" opens the system location settings under
     * 1005, which onActivityResult handles; "Cancel" dismisses the prompt and leaves via
     * onBackPressed.
     */
    private void openLocationSettingPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Location Service Off");
        builder.setMessage(R.string.enable_setting);

        builder.setCancelable(false);
        builder.setPositiveButton("Goto Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1005);

                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                onBackPressed();
            }
        });
        /*create an alert dialog*/
        alertDialog = builder.create();
        /*display an alert dialog*/
        try {
            alertDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Shows a non-cancelable blocking dialog and keeps it in the dialog field so the permission
     * handler and the location check can dismiss it. Its button finishes the activity.
     */
    private void openLocationPopup() {
        dialog=new Dialog(AddCashActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_location_permission);
        Button okay=dialog.findViewById(R.id.btnPlayForFree);
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only the first grant result, the fine-location entry, is checked. Code 44 comes from
     * onCreate, and a denial there also leaves the screen; REQUEST_LOCATION disables proceed but
     * stays. Any other request code reaches the IllegalStateException after the super call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 44:
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    if (dialog!=null)
                        dialog.dismiss();
                    fetchCurrentLocation();

                } else {
                    proceedToPay.setEnabled(false);
                    proceedToPay.setFocusable(false);
                    Toast.makeText(this, "Location permission is required to proceed."
                            , Toast.LENGTH_SHORT).show();
                onBackPressed();
                }
                return;
            case REQUEST_LOCATION:
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    if (dialog!=null)
                         dialog.dismiss();
                    fetchCurrentLocation();

                } else {
                    proceedToPay.setEnabled(false);
                    proceedToPay.setFocusable(false);
                    Toast.makeText(this, "Location permission is required to proceed."
                            , Toast.LENGTH_SHORT).show();
                }
                return;
        }
        throw new IllegalStateException("Unexpected value: " + requestCode);
    }

    /**
     * Sends the current user's id to the promo-code endpoint with request code 0, which
     * webServiceResponse matches to parse the reply.
     */
    void apiCalling() {
        String params = "user_id=" + Profile.getProfile().getUserId();

        WebService webService = new WebService(AddCashActivity.this, ApiURL.GET_PROMOCODES, 0, params, true, this);
        webService.execute();
    }
}
