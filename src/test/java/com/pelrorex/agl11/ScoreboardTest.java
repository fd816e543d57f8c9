/*
 * Checks the scoreboard screen and the winning-breakup fragment by flattening their view trees to
 * text. text() walks a view depth-first and appends each TextView's text followed by '|', so each
 * assertion spells out what is on screen in order, and an empty TextView shows as a bare '|'. Each
 * screen is built, and the test then waits until the latest dialog is no longer showing before
 * reading any view. Header, tabs and breakup rows are compared as whole strings, so any change in
 * order or format fails a test.
 */
package com.pelrorex.agl11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.pelrorex.agl11.activity.ScoreboardActivity;
import com.pelrorex.agl11.fragment.WinningLeaderBoardFragment;
import com.pelrorex.agl11.models.LeagueDetails;
import com.pelrorex.agl11.models.MatchItem;
import com.pelrorex.agl11.models.MyTeam;
import com.pelrorex.agl11.models.RankCalculation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ScoreboardTest {

    @Before
    public void setUp() {
        TestHost.server();
    }

    /** The texts of the TextViews under view, each followed by "|". */
    static String text(View view) {
        // Buttons and other TextView subclasses count as leaves too; their text is taken as is, so
        // empty text yields just "|".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        // The instanceof check in the loop condition means a view that is not a group, such as an
        // ImageView, adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static ScoreboardActivity scoreboard(String matchId) {
        ScoreboardActivity activity = Robolectric.buildActivity(ScoreboardActivity.class,
                new Intent().putExtra("match_id", matchId)).setup().get();
        // The dialog shown while the match loads must have closed before the header is read.
        TestHost.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static String header(ScoreboardActivity a) {
        // The header is every text under team1_image's parent, team names with scores and overs,
        // followed by the result line.
        return text((View) a.findViewById(R.id.team1_image).getParent()) + text(a.findViewById(R.id.result_match));
    }

    @Test
    public void completedMatchShowsHeaderResultPlaceholderLogosAndBothTabs() {
        ScoreboardActivity a = scoreboard("101");

        // A completed match shows both teams' score and overs, then the result.
        assertEquals("MI|172/6 (20 ov)|CSK|176/4 (19.1 ov)|CSK won by 6 wickets|", header(a));
        ImageView logo = a.findViewById(R.id.team2_image);
        // The logo arrives later than the texts, so the test waits for a drawable; this match's
        // logo falls back to place_holder_icon.
        TestHost.await(() -> logo.getDrawable() != null);
        assertEquals(R.drawable.place_holder_icon, shadowOf(logo.getDrawable()).getCreatedFromResId());

        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals("Live", tabs.getTabAt(0).getText());
        assertEquals("Scorecard", tabs.getTabAt(1).getText());
        FragmentManager manager = a.getSupportFragmentManager();
        // The Scorecard page fills after the Live one, so waiting for a batter from it means both
        // pages have content.
        TestHost.await(() -> manager.getFragments().size() == 2 && text(manager.getFragments().get(1).getView()).contains("R Gaikwad"));
        List<Fragment> pages = manager.getFragments();
        // Live shows only the side that batted last, with its current batter's runs and balls.
        assertEquals("CSK|176/4 (19.1 ov)|MS Dhoni|20 (8)|", text(pages.get(0).getView()));
        assertEquals("MI|172/6 (20 ov)|R Sharma|68 (45)|CSK|176/4 (19.1 ov)|R Gaikwad|71 (50)|",
                text(pages.get(1).getView()));

        // The toolbar's back arrow closes the screen.
        ViewGroup toolbar = a.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is an ImageButton child, so clicking each such child
        // clicks the back arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void resultOnlyWhenCompletedAndUnknownMatchLeavesHeader() {
        // A match that is not completed has scores but an empty result, which leaves the trailing
        // '|'. An unknown id keeps placeholder names and dashes.
        assertEquals("KKR|180/5 (20 ov)|RCB|141/3 (16 ov)||", header(scoreboard("102")));
        assertEquals("Team 1|-|Team 2|-||", header(scoreboard("999")));
    }

    private static View breakup(String status, String contestId, ArrayList<RankCalculation> given) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment gets a match status, a contest id and a prize figure of 10000, with no
        // teams; commitNow attaches it at once, so its view exists on return.
        WinningLeaderBoardFragment fragment = WinningLeaderBoardFragment.newInstance(new MatchItem(status),
                new LeagueDetails(contestId, "Contest", "10000"), new ArrayList<MyTeam>(), given, "Cricket");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestHost.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return fragment.getView();
    }

    @Test
    public void breakupShowsTotalAndServerRanks() {
        View board = breakup("COMPLETED", "11", new ArrayList<RankCalculation>());

        // The total row shows the contest's prize figure after the rupee sign.
        assertEquals("Total Winnings|₹ 10000|", text((View) board.findViewById(R.id.text_change).getParent()));
        assertEquals(View.VISIBLE, board.findViewById(R.id.points_label).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.no_team).getVisibility());
        View list = board.findViewById(R.id.recyler_view);
        TestHost.await(() -> text(list).contains("2-5"));
        // Rank 1 gets 5000 and each of ranks 2-5 gets 1250, which adds up to the 10000 pool: 5000
        // + 4 × 1250.
        assertEquals("Rank: 1|₹ 5000|Rank: 2-5|₹ 1250|", text(list));
    }

    @Test
    public void aBreakupShownAgainRefetchesItsOwnContest() {
        View first = breakup("COMPLETED", "11", new ArrayList<RankCalculation>());
        // A second breakup for contest 13 is fetched after the first, so 13 is the latest request
        // before the refetch.
        breakup("COMPLETED", "13", new ArrayList<RankCalculation>());

        // Showing the first fragment again must fetch its own contest id, not the one requested
        // last.
        FragmentManager.findFragment(first).setUserVisibleHint(true);

        TestHost.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("11", ApiServer.lastRequest("get_winning_breakup.php").get("contest_id"));
    }

    @Test
    public void upcomingHidesLabelsAndEmptyBreakupKeepsGivenRowsOrShowsNoTeam() {
        ArrayList<RankCalculation> given = new ArrayList<>();
        // When the server's breakup is empty, the given rows are shown; of this row only the rank
        // text and the last amount appear.
        given.add(new RankCalculation(9, "", "1-3", "100", "30"));
        View kept = breakup("UPCOMING", "13", given);
        assertEquals(View.GONE, kept.findViewById(R.id.points_label).getVisibility());
        assertEquals(View.GONE, kept.findViewById(R.id.tv_rank_lable).getVisibility());
        View list = kept.findViewById(R.id.recyler_view);
        TestHost.await(() -> !text(list).isEmpty());
        assertEquals("Rank: 1-3|₹ 30|", text(list));
        assertEquals(View.GONE, kept.findViewById(R.id.no_team).getVisibility());

        // With nothing given and nothing from the server, no_team shows and the header hides.
        View none = breakup("UPCOMING", "13", new ArrayList<RankCalculation>());
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_team).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.header).getVisibility());
    }
}
