/*
 * Robolectric tests of the app's list and pager adapters: winner rows and the leaderboard they
 * open, contest tabs, role tabs, the expandable and single-list adapters, and the endless-scroll
 * listener. Each test hosts its views in a FragmentActivity built in setUp after
 * TestHost.server(). Pager pages are fragments, whose views are read back through the fragment
 * manager. Several adapters fill in asynchronously, so the tests wait with TestHost.await before
 * comparing the "|"-joined text of a view.
 */
package com.pelrorex.agl11;

import static com.pelrorex.agl11.ScoreboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelrorex.agl11.activity.AsliVijetaLeaderBoard;
import com.pelrorex.agl11.activity.ContestJoinedActivity;
import com.pelrorex.agl11.activity.MainActivity;
import com.pelrorex.agl11.adpaters.ChildAdalter;
import com.pelrorex.agl11.adpaters.EndlessRecyclerViewScrollListener;
import com.pelrorex.agl11.adpaters.ExpandableListAdapter;
import com.pelrorex.agl11.adpaters.MatchViewpager;
import com.pelrorex.agl11.adpaters.MyTeamAdapter;
import com.pelrorex.agl11.adpaters.OneAdapter;
import com.pelrorex.agl11.models.AsliVijayatResultMode;
import com.pelrorex.agl11.models.LeagueDetails;
import com.pelrorex.agl11.models.Players;
import com.pelrorex.agl11.models.WinnerModel;
import com.pelrorex.agl11.utility.ApiURL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * The league test replaces this with a ContestJoinedActivity, so page() then reads that
     * activity's fragments.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        TestHost.server();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // SPORTS_TYPE is static and the role-label test changes it, so it is set back to Cricket
        // after every test.
        ApiURL.SPORTS_TYPE = "Cricket";
    }

    private ViewPager pager(PagerAdapter adapter) {
        ViewPager pager = new ViewPager(host);
        // A ViewPager that shows fragments needs an id, because its fragment adapter ties each
        // page's fragment to the container id.
        pager.setId(R.id.viewpager);
        host.setContentView(pager);
        pager.setAdapter(adapter);
        return pager;
    }

    /**
     * Joins every page title with a "|" after each one, e.g. "WK (1)|BAT (2)|".
     */
    private static String titles(PagerAdapter adapter) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.append(adapter.getPageTitle(i)).append("|");
        }
        return titles.toString();
    }

    private String page(int position) {
        List<Fragment> pages = host.getSupportFragmentManager().getFragments();
        // A page that has not been created yet gives "" instead of failing, so await can keep
        // polling it.
        return pages.size() > position ? text(pages.get(position).getView()) : "";
    }

    @Test
    public void winnersListShowsMatchesAndWinnersAndATapOpensThatTeamsLeaderboard() {
        // One match with two winners: the first has no photo, and the second has a photo URL.
        AsliVijayatResultMode match = new AsliVijayatResultMode("101", "12 May 2024", "6250", "IPL 2024", "MI", "CSK",
                "http://127.0.0.1/logos/mi.png", "http://127.0.0.1/logos/csk.png");
        match.models.add(new WinnerModel("7", "Kings XI (T1)", "1", "5000", ""));
        match.models.add(new WinnerModel("8", "Super Sixers", "2", "1250", "http://127.0.0.1/users/8.png"));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new MyTeamAdapter(host, 0, new ArrayList<>(Arrays.asList(match))));
        host.setContentView(list);

        // The rows bind asynchronously; waiting for the second team's name ensures both rows are
        // in place.
        TestHost.await(() -> text(list).contains("Super Sixers"));
        assertEquals("IPL 2024|12 May 2024|MI|vs|CSK|Total Winnings: |₹ 6250|"
                + "Rank #1|Kings XI (T1)|Won Rs 5000|Rank #2|Super Sixers|Won Rs 1250|", text(list));
        // An empty photo string leaves the user image on the default_user drawable.
        assertEquals(R.drawable.default_user, shadowOf(list.findViewById(R.id.userImage).getBackground()).getCreatedFromResId());

        // Tapping the match row starts the leaderboard. Its toolbar takes the first winner's team
        // name, and its rows load in the background, hence the wait for T2.
        list.findViewById(R.id.main_content).performClick();
        Intent next = TestHost.nextStarted(host);
        assertEquals(AsliVijetaLeaderBoard.class.getName(), next.getComponent().getClassName());
        AsliVijetaLeaderBoard board = Robolectric.buildActivity(AsliVijetaLeaderBoard.class, next).setup().get();
        assertEquals("Kings XI (T1)", ((Toolbar) board.findViewById(R.id.toolbar)).getTitle());
        View rows = board.findViewById(R.id.match_list);
        TestHost.await(() -> text(rows).contains("T2"));
        assertEquals("#1  Kings XI (T1)|812 pts  ₹ 5000|#14  Kings XI (T2)|640 pts  ₹ 0|", text(rows));
    }

    @Test
    public void aWinnerRowReboundToOneWithoutPhotoDropsTheEarlierPhoto() {
        ArrayList<WinnerModel> winners = new ArrayList<>(Arrays.asList(
                new WinnerModel("8", "Super Sixers", "2", "1250", "android.resource://com.pelrorex.agl11/" + R.drawable.place_holder_icon),
                new WinnerModel("7", "Kings XI (T1)", "1", "5000", "")));
        ChildAdalter adapter = new ChildAdalter(host, R.layout.asli_vijeta_row_child_layout, winners, null);
        FrameLayout parent = new FrameLayout(host);
        ChildAdalter.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        parent.addView(row.itemView);
        host.setContentView(parent);
        ImageView photo = row.itemView.findViewById(R.id.userImage);
        adapter.onBindViewHolder(row, 0);
        // Waits until that photo has replaced whatever the row showed before.
        TestHost.await(() -> photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.default_user);

        // Binding the same holder to a winner whose photo is "" must reset the image to
        // default_user, not keep the previous winner's picture.
        adapter.onBindViewHolder(row, 1);

        assertEquals(R.drawable.default_user, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void leagueTabsListContestsJoinedContestsAndTeamsWithCountsInTitles() {
        // The contest screen needs a signed-in user, and it is reached from MainActivity's
        // contests button, as in the app.
        TestHost.signIn("1", "9876543210", "ravi@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_btn_contests).performClick();
        host = Robolectric.buildActivity(ContestJoinedActivity.class, TestHost.nextStarted(main)).setup().get();
        ViewPager pager = host.findViewById(R.id.viewpager);
        TabLayout tabs = host.findViewById(R.id.tabs);

        TestHost.await(() -> page(0).contains("Mega"));
        assertEquals("Mega Contest|₹ 10000|", page(0));
        // The tab titles carry counts: one joined contest and two teams.
        assertEquals("Contest|My Contest (1)|My Team (2)|", titles(pager.getAdapter()));
        assertEquals("My Team (2)", tabs.getTabAt(2).getText());
        // Moving to page 1 makes the pager also create the neighbouring page 2, so both pages can
        // be read.
        pager.setCurrentItem(1);
        TestHost.await(() -> page(1).contains("Head") && page(2).contains("T2"));
        assertEquals("Head to Head|₹ 90|", page(1));
        assertEquals("RaviXI (T1)|C: V Kohli|RaviXI (T2)|C: MS Dhoni|", page(2));
    }

    @Test
    public void roleTabsCountPlayersAndEachPageListsItsRole() {
        // The counts 1, 2, 1, 1 become the numbers in the four titles, in order. The players list
        // passed in is empty.
        MatchViewpager adapter = new MatchViewpager(host.getSupportFragmentManager(), 1, 2, 1, 1,
                new ArrayList<>(Arrays.asList("WK", "BAT", "AR", "BOWL")), new ArrayList<Players>());
        pager(adapter);

        assertEquals("WK (1)|BAT (2)|AR (1)|BOWL (1)|", titles(adapter));
        // The pages fill in later, so the test waits for page 1 before reading pages 0 and 1.
        TestHost.await(() -> page(1).contains("R Sharma"));
        assertEquals("MS Dhoni|CSK|", page(0));
        assertEquals("R Gaikwad|CSK|R Sharma|MI|", page(1));
    }

    @Test
    public void roleLabelsFollowTheSport() {
        ApiURL.SPORTS_TYPE = "Football";
        // The labels come from SPORTS_TYPE, not from the list of empty strings. Football orders
        // them GK, DEF, ST, MID, each with its given count.
        MatchViewpager football = new MatchViewpager(host.getSupportFragmentManager(), 1, 4, 2, 4,
                new ArrayList<>(Arrays.asList("", "", "", "")), new ArrayList<Players>());
        assertEquals("GK (1)|DEF (4)|ST (2)|MID (4)|", titles(football));

        ApiURL.SPORTS_TYPE = "Basketball";
        // Basketball shows five tabs although only four counts are passed. The fifth count is the
        // public center field, which is set after construction and read when the titles are built.
        MatchViewpager basketball = new MatchViewpager(host.getSupportFragmentManager(), 1, 2, 2, 2,
                new ArrayList<>(Arrays.asList("", "", "", "", "")), new ArrayList<Players>());
        basketball.center = 1;
        assertEquals("PG (1)|SG (2)|SF (2)|PF (2)|C (1)|", titles(basketball));
    }

    @Test
    public void expandableListFillsGroupHeadersWithChildCountsAndChildren() {
        HashMap<String, List<LeagueDetails>> children = new HashMap<>();
        children.put("Mega", Arrays.asList(new LeagueDetails("11", "Mega Contest", "10000"), new LeagueDetails("14", "Grand League", "500")));
        children.put("Head to Head", Arrays.asList(new LeagueDetails("12", "Head to Head", "90")));
        // Groups appear in the order of the given list; the HashMap only looks up each group's
        // children.
        ExpandableListAdapter adapter = new ExpandableListAdapter(new ArrayList<>(Arrays.asList("Mega", "Head to Head")), children,
                host, R.layout.view_list_match_row, R.layout.view_list_match_row, new ExpandableListAdapter.ReturnView() {
                    @Override
                    public void getAdapterChildView(View view, Object child, int from) {
                        ((TextView) view.findViewById(R.id.row_title)).setText(((LeagueDetails) child).getName());
                    }

                    // count is the group's number of children, e.g. 2 for Mega.
                    @Override
                    public void getAdapterHeaderView(int count, int group, View view, boolean expanded, Object header, Object first, int from) {
                        ((TextView) view.findViewById(R.id.row_title)).setText(header + " (" + count + ")");
                    }
                }, 0);

        // The second "|" field is the row's other text, which the callbacks leave empty.
        assertEquals("Mega (2)||", text(adapter.getGroupView(0, false, null, null)));
        // Child 1 of group 0 is Mega's second entry.
        assertEquals("Grand League||", text(adapter.getChildView(0, 1, true, null, null)));
        assertEquals("Head to Head (1)||", text(adapter.getGroupView(1, true, null, null)));
    }

    @Test
    public void oneAdapterRowIsFilledByTheCallersReturnView() {
        Context context = RuntimeEnvironment.getApplication();
        // The 5 passed at construction reaches the callback as from, so position 1 shows as "BAT
        // 5".
        OneAdapter adapter = new OneAdapter(context, R.layout.view_list_match_row, Arrays.asList("WK", "BAT"), 5,
                (view, list, pos, from) -> ((TextView) view.findViewById(R.id.row_title)).setText(list.get(pos) + " " + from));

        assertEquals("BAT 5||", text(adapter.getView(1, null, new ListView(context))));
    }

    @Test
    public void scrollListenerLoadsNextPageNearTheEndOnceUntilTheListGrowsAndRestarts() {
        int[] shown = new int[2];
        // These overrides make the item count and the last visible position whatever the test
        // writes into shown.
        LinearLayoutManager layout = new LinearLayoutManager(host) {
            @Override
            public int getItemCount() {
                return shown[0];
            }

            @Override
            public int findLastVisibleItemPosition() {
                return shown[1];
            }
        };
        List<Integer> pages = new ArrayList<>();
        EndlessRecyclerViewScrollListener listener = new EndlessRecyclerViewScrollListener(layout) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                pages.add(page);
            }
        };
        // Each pair is the total item count and the last visible position, and each is fed to the
        // listener as a downward scroll of 10.
        int[][] scrolls = {{20, 10}, {20, 16}, {20, 19}, {30, 26}, {10, 9}, {20, 16}};
        for (int[] scroll : scrolls) {
            shown[0] = scroll[0];
            shown[1] = scroll[1];
            listener.onScrolled(null, 0, 10);
        }
        // After resetState, the next scroll near the end asks for page 1 again.
        listener.resetState();
        shown[0] = 10;
        shown[1] = 9;
        listener.onScrolled(null, 0, 10);

        // The six scrolls request pages 1, 2 and 1, and the reset adds another 1. The page number
        // falls back to 1 once the total shrinks from 30 to 10, and again after resetState.
        assertEquals(Arrays.asList(1, 2, 1, 1), pages);
    }
}
