/*
 * Inflates the layout through its generated view binding and fills the view pager with
 * LeagueAdapter pages built on this activity's fragment manager. It then links the tab strip to
 * the pager, so each tab takes its title from the adapter and a tap on a tab switches pages.
 */
package com.pelrorex.agl11.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrorex.agl11.adpaters.LeagueAdapter;
import com.pelrorex.agl11.databinding.ActivityContestJoinedBinding;

/**
 * The joined-contests screen: LeagueAdapter's three tabs (Contest, My Contest, My Team).
 */
public class ContestJoinedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityContestJoinedBinding binding = ActivityContestJoinedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.viewpager.setAdapter(new LeagueAdapter(getSupportFragmentManager()));
        binding.tabs.setupWithViewPager(binding.viewpager);
    }
}
