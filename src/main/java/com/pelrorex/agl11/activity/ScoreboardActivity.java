/*
 * Shows one match's header (team names, scores, logos and, for a finished match, the result note)
 * above two swipeable tabs. onCreate binds the views and builds the pager, whose two fragments
 * each receive the "match_id" extra. It then requests the scoreboard once. The reply comes back
 * through webServiceResponse tagged with request id 1 and is written straight into the header
 * views. The header and the tab contents share only the match id.
 */
package com.pelrorex.agl11.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.pelrorex.agl11.R;
import com.pelrorex.agl11.fragment.home.LiveScoreFragment;
import com.pelrorex.agl11.fragment.home.ScoreBoardFragment;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.WebService;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreboardActivity extends AppCompatActivity implements WebService.iWebService {

    private static final String TAG = "LiveScore";
    TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Header views are filled only by webServiceResponse; until the reply arrives they keep
     * whatever the layout sets.
     */
    private TextView scoreTeam1, scoreTeam2, teamName, teamName2, result_match;
    private ImageView imgTeam1, imgTeam2;
    private String match_id;
    /**
     * Scratch value reused for both logo loads and not read outside webServiceResponse.
     */
    private URI uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_score);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        result_match = findViewById(R.id.result_match);
        viewPager = findViewById(R.id.viewpager);
        scoreTeam1 = findViewById(R.id.score1);
        scoreTeam2 = findViewById(R.id.score2);
        teamName = findViewById(R.id.teams_name);
        teamName2 = findViewById(R.id.teams_name2);
        imgTeam1 = findViewById(R.id.team1_image);
        imgTeam2 = findViewById(R.id.team2_image);
        match_id = getIntent().getStringExtra("match_id");

        tabLayout = findViewById(R.id.tabs);
        // Linking the tabs before the adapter exists still works, because setupWithViewPager
        // listens for adapter changes; the titles "Live" and "Scorecard" appear once
        // setupViewPager sets the adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        setupViewPager(viewPager);
        // Called after the pager setup, so the tabs exist even if this request yields nothing.
        apiCalling(match_id);
    }

    private void apiCalling(String match_id) {

        // Form-encoded body with one field. A missing extra makes match_id null, and Java
        // concatenation then produces the string "match_id=null".
        String parameters = "match_id=" + match_id;
        // Request id 1 is echoed back to webServiceResponse, which ignores replies carrying any
        // other id.
        new WebService(this, ApiURL.GET_MATCH_SCOREBOARD, 1, parameters, true, this).execute();

    }

    @Override
    public void webServiceResponse(JSONObject object, int id) {
        // A null reply leaves every header view unchanged.
        if (object != null) {
            if (id == 1) {
                try {
                    // Every key is read before any view is touched, so one missing key throws
                    // JSONException and the catch below skips the whole update. For example, a
                    // reply without "teamb" shows no names, scores or logos at all.
                    String status_str = object.getString("status_str");
                    String status_note = object.getString("status_note");
                    JSONObject teamA = object.getJSONObject("teama");
                    JSONObject teamB = object.getJSONObject("teamb");

                    String teamAScore = teamA.getString("scores_full");
                    String teamBScore = teamB.getString("scores_full");
                    String shortName1 = teamA.getString("short_name");
                    String shortName2 = teamB.getString("short_name");
                    String team1ImageUrl = teamA.getString("logo_url");
                    String team2ImageUrl = teamB.getString("logo_url");

                    // Only a case-insensitive "Completed" status shows the note; for any other
                    // status result_match keeps its layout text.
                    if (status_str.equalsIgnoreCase("Completed"))
                        result_match.setText(status_note);

                    // A bad logo URL leaves uri null, so Glide shows the error image
                    uri = null;
                    try {
                        uri = new URL(team1ImageUrl).toURI();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    Glide.with(getApplicationContext())
                            .load(uri != null ? uri.toString() : null)
                            .error(R.drawable.place_holder_icon)
                            .placeholder(R.drawable.place_holder_icon)
                            .into(imgTeam1);
                    // Reset before the second parse. Without it, a malformed team B URL would
                    // leave team A's URI in place and load team A's logo into imgTeam2.
                    uri = null;
                    try {
                        uri = new URL(team2ImageUrl).toURI();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    Glide.with(getApplicationContext())
                            .load(uri != null ? uri.toString() : null)
                            .error(R.drawable.place_holder_icon)
                            .placeholder(R.drawable.place_holder_icon)
                            .into(imgTeam2);

                    // Short names and full score strings are shown exactly as the server sends
                    // them.
                    teamName.setText(shortName1);
                    teamName2.setText(shortName2);
                    scoreTeam1.setText(teamAScore);
                    scoreTeam2.setText(teamBScore);
                } catch (JSONException j) {
                    j.toString();
                }
            }
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // Tab order follows the addFragment calls: position 0 is "Live" and position 1 is
        // "Scorecard".
        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(new LiveScoreFragment(getIntent().getStringExtra("match_id")), "Live");
        adapter.addFragment(new ScoreBoardFragment(getIntent().getStringExtra("match_id")), "Scorecard");
        viewPager.setAdapter(adapter);
    }

    /**
     * Pager adapter that holds fragments and titles in two parallel lists. addFragment appends to
     * both, so index i of one always matches index i of the other, and getCount can use either
     * size.
     */
    public class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

}
