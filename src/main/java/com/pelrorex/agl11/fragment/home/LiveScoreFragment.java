package com.pelrorex.agl11.fragment.home;

import com.pelrorex.agl11.fragment.RowListFragment;
import com.pelrorex.agl11.utility.ApiURL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ScoreboardActivity's Live tab: the batting side's score and the batsmen at the crease of one
 * match, from get_live_score.php.
 */
public class LiveScoreFragment extends RowListFragment {

    /**
     * The FragmentManager uses this one when it recreates the tab; the match is in the arguments.
     */
    public LiveScoreFragment() {
    }

    public LiveScoreFragment(String matchId) {
        withArgument(this, "match_id", matchId);
    }

    @Override
    protected String url() {
        return ApiURL.GET_LIVE_SCORE;
    }

    @Override
    protected String params() {
        return "match_id=" + getArguments().getString("match_id");
    }

    @Override
    protected void readRows(JSONObject reply) throws JSONException {
        JSONObject live = reply.getJSONObject("live");
        addRow(live.getString("batting"), live.getString("score") + " (" + live.getString("overs") + " ov)");
        JSONArray batsmen = live.getJSONArray("batsmen");
        for (int i = 0; i < batsmen.length(); i++) {
            JSONObject batsman = batsmen.getJSONObject(i);
            addRow(batsman.getString("name"), batsman.getString("runs") + " (" + batsman.getString("balls") + ")");
        }
    }
}
