package com.pelrorex.agl11.fragment.home;

import com.pelrorex.agl11.fragment.RowListFragment;
import com.pelrorex.agl11.utility.ApiURL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ScoreboardActivity's Scorecard tab: each innings of one match with its score, followed by its
 * batsmen's runs, from get_match_score.php.
 */
public class ScoreBoardFragment extends RowListFragment {

    /**
     * The FragmentManager uses this one when it recreates the tab; the match is in the arguments.
     */
    public ScoreBoardFragment() {
    }

    public ScoreBoardFragment(String matchId) {
        withArgument(this, "match_id", matchId);
    }

    @Override
    protected String url() {
        return ApiURL.GET_MATCH_SCORE;
    }

    @Override
    protected String params() {
        return "match_id=" + getArguments().getString("match_id");
    }

    @Override
    protected void readRows(JSONObject reply) throws JSONException {
        JSONArray innings = reply.getJSONArray("innings");
        for (int i = 0; i < innings.length(); i++) {
            JSONObject inning = innings.getJSONObject(i);
            addRow(inning.getString("name"), inning.getString("score"));
            JSONArray batsmen = inning.getJSONArray("batsmen");
            for (int j = 0; j < batsmen.length(); j++) {
                JSONObject batsman = batsmen.getJSONObject(j);
                addRow(batsman.getString("name"), batsman.getString("runs") + " (" + batsman.getString("balls") + ")");
            }
        }
    }
}
