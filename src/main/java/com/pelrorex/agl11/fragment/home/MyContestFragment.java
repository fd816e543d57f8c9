/*
 * Lists the contests of one type that the signed-in user has joined, as rows of contest name and
 * winning amount. The type given to newInstance and the user's id form the request, and
 * RowListFragment calls readRows when a reply reports success.
 */
package com.pelrorex.agl11.fragment.home;

import com.pelrorex.agl11.fragment.RowListFragment;
import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LeagueAdapter's second tab: the contests of one type that the signed-in user has joined
 * (URL_JOINED_LEAGUE).
 */
public class MyContestFragment extends RowListFragment {

    /**
     * The type is kept in the arguments Bundle so params can rebuild the request after recreation.
     */
    public static MyContestFragment newInstance(String type) {
        return withArgument(new MyContestFragment(), "type", type);
    }

    @Override
    protected String url() {
        return ApiURL.URL_JOINED_LEAGUE;
    }

    @Override
    protected String params() {
        // The user id is read from Profile each time params runs, so a request uses whichever
        // profile is current at view creation.
        return "user_id=" + Profile.getProfile().getUserId() + "&type=" + getArguments().getString("type");
    }

    @Override
    protected void readRows(JSONObject reply) throws JSONException {
        JSONArray contests = reply.getJSONArray("contests");
        for (int i = 0; i < contests.length(); i++) {
            JSONObject contest = contests.getJSONObject(i);
            // The amount string is passed through Utility.changeAmountFormat before it is shown in
            // the detail column.
            addRow(contest.getString("name"), Utility.changeAmountFormat(contest.getString("winning_amount")));
        }
    }
}
