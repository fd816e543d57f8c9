package com.pelrorex.agl11.fragment;

import androidx.viewpager.widget.ViewPager;

import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LeagueAdapter's first tab: the contests of one type (URL_LEAGUE). The same reply carries the
 * signed-in user's joined-contest and team counts, which the adapter's other two titles read.
 */
public class LeagueFragment extends RowListFragment {

    /**
     * Set from the latest contest list reply; static so LeagueAdapter can read them in
     * getPageTitle.
     */
    public static int contestJoinedValue = 0;
    public static int team_count = 0;

    public static LeagueFragment newInstance(String type) {
        return withArgument(new LeagueFragment(), "type", type);
    }

    @Override
    protected String url() {
        return ApiURL.URL_LEAGUE;
    }

    @Override
    protected String params() {
        return "user_id=" + Profile.getProfile().getUserId() + "&type=" + getArguments().getString("type");
    }

    @Override
    protected void readRows(JSONObject reply) throws JSONException {
        contestJoinedValue = reply.getInt("contest_joined");
        team_count = reply.getInt("team_count");
        JSONArray contests = reply.getJSONArray("contests");
        for (int i = 0; i < contests.length(); i++) {
            JSONObject contest = contests.getJSONObject(i);
            addRow(contest.getString("name"), Utility.changeAmountFormat(contest.getString("winning_amount")));
        }
        // The pager's tab titles read the counts above; telling its adapter makes a TabLayout set
        // up with that pager rebuild them.
        if (container instanceof ViewPager) {
            ((ViewPager) container).getAdapter().notifyDataSetChanged();
        }
    }
}
