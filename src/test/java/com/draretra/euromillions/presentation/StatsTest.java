/*
 * Checks the jackpot and number statistics screens of MainActivity against three draws loaded into
 * a local results server. The server starts once for the class and is cleared and reloaded in
 * setUp, so both tests start the app on the same data. Each test opens a statistics screen and
 * taps its refresh menu item. It then runs the services that tap started and waits for the list to
 * fill before reading rows through Screens.rows. The number test derives its expected counts from
 * DRAWS, but its sort assertions rely on exactly two numbers being seen twice.
 */
package com.draretra.euromillions.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draretra.euromillions.AndroidHost;
import com.draretra.euromillions.R;
import com.draretra.lotterylibrary.common.format.CurrencyFormatter;
import com.draretra.stub.server.ResultsServer;

import org.joda.time.LocalDate;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Jackpot and number statistics, computed by the stand-in from three draws. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /**
     * Shared by every test in the class; started in startServer and stopped once in stopServer.
     */
    private static ResultsServer server;

    /**
     * Each row holds a date, five numbers, two stars and a jackpot, and its indexes 1 and 2 double
     * as the statistic types counts() reads. Numbers 3 and 14 come out twice and the other eleven
     * numbers once. Each of the six stars comes out once, and the second draw has no jackpot.
     */
    private static final String[][] DRAWS = {
            {"2026-12-08", "3,14,22,37,49", "4,11", "97500000"},
            {"2026-12-11", "7,14,28,33,50", "2,9", null},
            {"2026-12-15", "1,2,3,4,5", "6,7", "130000000"},
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = AndroidHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // The app is reset and the server emptied before the draws are loaded again, so every test
        // reads exactly these three draws.
        Screens.freshApp();
        server.clear();
        StringBuilder draws = new StringBuilder();
        for (String[] draw : DRAWS) {
            // Opens the array before the first draw and puts a comma before each later one; three
            // draws give [d1,d2,d3] once the closing bracket is appended on the load line.
            draws.append(draws.length() == 0 ? "[" : ",")
                    .append(Screens.draw(LocalDate.parse(draw[0]), draw[1], draw[2], draw[3]));
        }
        server.load(draws.append("]").toString());
    }

    /**
     * Returns only after the draw list view exists, so callers act on a built main screen.
     */
    private static MainActivity startApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AndroidHost.waitFor(() -> activity.findViewById(R.id.rvDrawList) != null);
        return activity;
    }

    @Test
    public void jackpotStatisticsListTheBiggestJackpots() throws Exception {
        MainActivity activity = startApp();
        activity.showJackpotStats();
        AndroidHost.waitFor(() -> activity.findViewById(R.id.swipeRefreshLayout) != null);

        // The refresh item only starts services, which Robolectric records without running; the
        // next line runs them, and that is what fetches from the server.
        shadowOf(activity).clickMenuItem(R.id.menu_refresh_jackpot_stats);
        Screens.runServices(Screens.startedServices());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waiting for at least one row keeps the assertions from reading an empty adapter while
        // the statistics are still loading.
        AndroidHost.waitFor(() -> list.getAdapter().getItemCount() > 0);

        List<String> rows = Screens.rows(list);
        Currency euro = Currency.getInstance("EUR");
        // Three draws give two rows because the draw with a null jackpot gives none. The third
        // draw's 130000000 must come first, ahead of the earlier 97500000, so rows are ordered by
        // amount.
        assertEquals(2, rows.size());
        // The expected text is formatted with the activity so it matches the app's own currency
        // formatting; contains is used because a row holds more than the amount.
        assertTrue(rows.get(0), rows.get(0).contains(CurrencyFormatter.formatAmount(activity, euro, new BigDecimal("130000000"))));
        assertTrue(rows.get(1), rows.get(1).contains(CurrencyFormatter.formatAmount(activity, euro, new BigDecimal("97500000"))));
    }

    @Test
    public void numberStatisticsCountEveryNumberAndStarAndSortByHeader() throws Exception {
        MainActivity activity = startApp();
        activity.showNumberStats();
        AndroidHost.waitFor(() -> activity.findViewById(R.id.pagerNumberStats) != null);

        shadowOf(activity).clickMenuItem(R.id.menu_refresh_numbers_stats);
        Screens.runServices(Screens.startedServices());
        List<View> tabs = showTabs(activity);
        // Type 1 is compared with the tab at index 0 (numbers) and type 2 with index 1 (stars).
        // Map equality compares number-to-count pairs, so row order does not matter here.
        for (int type = 1; type <= 2; type++) {
            assertEquals(counts(DRAWS, type), shownCounts(tabs.get(type - 1)));
        }

        // A tap on the count header puts the numbers drawn twice (3 and 14) first.
        View numbers = tabs.get(0);
        numbers.findViewById(R.id.txtStarSeenCountHeader).performClick();
        List<String> sorted = Screens.rows(numbers.findViewById(R.id.rvNumberStatsList));
        // Cell 1 is the count column: with 3 and 14 seen twice, the first two rows must show 2 and
        // the last row 1.
        assertTrue(sorted.toString(), sorted.get(0).split("\\|")[1].equals("2") && sorted.get(1).split("\\|")[1].equals("2"));
        assertTrue(sorted.toString(), sorted.get(sorted.size() - 1).split("\\|")[1].equals("1"));
    }

    /** Shows the numbers tab, then the stars tab (which takes its statistics once resumed). */
    private static List<View> showTabs(MainActivity activity) throws Exception {
        List<View> tabs = new ArrayList<>();
        for (int position = 0; position < 2; position++) {
            // The tag a FragmentPagerAdapter gives the page at this position, used to find that
            // page's fragment among the main fragment's children.
            String tag = "android:switcher:" + R.id.pagerNumberStats + ":" + position;
            int shown = position;
            AndroidHost.waitFor(() -> activity.findViewById(R.id.pagerNumberStats) != null);
            ((ViewPager) activity.findViewById(R.id.pagerNumberStats)).setCurrentItem(shown);
            // Polls until the page fragment exists, has a view and its list has rows, since the
            // pager builds and fills pages only after setCurrentItem.
            AndroidHost.waitFor(() -> {
                Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.main_content_fragment)
                        .getChildFragmentManager().findFragmentByTag(tag);
                return tab != null && tab.getView() != null && ((RecyclerView) tab.getView()
                        .findViewById(R.id.rvNumberStatsList)).getAdapter().getItemCount() > 0;
            });
            tabs.add(activity.getSupportFragmentManager().findFragmentById(R.id.main_content_fragment)
                    .getChildFragmentManager().findFragmentByTag(tag).getView());
        }
        return tabs;
    }

    /** How often each number (type 1) or star (type 2) came out. */
    private static Map<Integer, Integer> counts(String[][] draws, int type) {
        Map<Integer, Integer> counts = new TreeMap<>();
        for (String[] draw : draws) {
            // draw[type] reads column 1 or 2 of a DRAWS row; merge adds 1 per appearance, so 14,
            // drawn twice, maps to 2.
            for (String n : draw[type].split(",")) {
                counts.merge(Integer.valueOf(n), 1, Integer::sum);
            }
        }
        return counts;
    }

    private static Map<Integer, Integer> shownCounts(View tab) {
        Map<Integer, Integer> counts = new TreeMap<>();
        for (String row : Screens.rows(tab.findViewById(R.id.rvNumberStatsList))) {
            // Rows come as cells split on '|', with the number first and the count second; a
            // repeated number would overwrite its earlier entry.
            String[] cells = row.split("\\|");
            counts.put(Integer.valueOf(cells[0]), Integer.valueOf(cells[1]));
        }
        return counts;
    }
}
