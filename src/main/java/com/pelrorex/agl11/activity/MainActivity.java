/*
 * All five buttons share this activity as their click listener, and onClick picks the screen to
 * start from the view id, using a plain Intent. The isAddCash check runs after the listeners are
 * set, so home stays underneath Add Cash and back returns to it. The check sits in onCreate, so
 * the extra acts only when this activity is created, not when an existing instance comes to the
 * front.
 */
package com.pelrorex.agl11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrorex.agl11.R;

/**
 * The home screen reached after login: one entry to each screen that needs no extras. Started with
 * isAddCash (a deep link's ADD_CASH), it opens Add Cash at once.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.main_btn_add_cash).setOnClickListener(this);
        findViewById(R.id.main_btn_verify).setOnClickListener(this);
        findViewById(R.id.main_btn_support).setOnClickListener(this);
        findViewById(R.id.main_btn_affiliate).setOnClickListener(this);
        findViewById(R.id.main_btn_contests).setOnClickListener(this);
        if (getIntent().getBooleanExtra("isAddCash", false)) {
            startActivity(new Intent(this, AddCashActivity.class));
        }
    }

    @Override
    public void onClick(View view) {
        // Any id not listed falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.main_btn_add_cash:
                startActivity(new Intent(this, AddCashActivity.class));
                break;
            case R.id.main_btn_verify:
                startActivity(new Intent(this, VerifyActivity.class));
                break;
            case R.id.main_btn_support:
                startActivity(new Intent(this, SupportActivity.class));
                break;
            case R.id.main_btn_affiliate:
                startActivity(new Intent(this, Affiliate_Program.class));
                break;
            case R.id.main_btn_contests:
                startActivity(new Intent(this, ContestJoinedActivity.class));
                break;
        }
    }
}
