/*
 * Exercises the draws tab end to end against a local ResultsServer, started once for the class and
 * reloaded before each test with three draws and one jackpot. Each test starts from
 * Screens.freshApp(), opens MainActivity, and taps the refresh menu item. The services that tap
 * starts are drained from the shadow application and run by Screens.runServices, and then the
 * list's rows are read as texts joined by '|'. A stored Friday ticket links the list, the detail
 * and the winnings. The last test checks the winnings grid view on its own.
 */
package com.draretra.euromillions.presentation;

import static com.draretra.euromillions.AndroidHost.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draretra.euromillions.AndroidHost;
import com.draretra.euromillions.R;
import com.draretra.euromillions.common.App;
import com.draretra.euromillions.presentation.common.view.userFilledGrid.UserFilledGridView;
import com.draretra.lotterylibrary.common.format.CurrencyFormatter;
import com.draretra.lotterylibrary.common.format.DateFormatter;
import com.draretra.lotterylibrary.database.LotteryDbHelper;
import com.draretra.lotterylibrary.db.ticket.TicketDao;
import com.draretra.lotterylibrary.f.d.order.OrderType;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.f.d.slip.DrawSchedule;
import com.draretra.lotterylibrary.f.d.slip.Pick;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.f.d.slip.Weekday;
import com.draretra.lotterylibrary.stake.Prize;
import com.draretra.stub.server.ResultsServer;

import org.joda.time.LocalDate;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/** The draws tab and the draw detail, with the stand-in serving three draws. */
@RunWith(RobolectricTestRunner.class)
public class DrawsTest {

    /**
     * Shared by every test in the class; setUp clears it and loads the same data again, so no test
     * sees another's changes.
     */
    private static ResultsServer server;

    /**
     * The three draw dates, 8, 11 and 15 December 2026: a Tuesday, a Friday, and another Tuesday.
     * The list is expected newest first, so LAST, FRIDAY, TUESDAY.
     */
    private static final LocalDate TUESDAY = new LocalDate(2026, 12, 8);
    private static final LocalDate FRIDAY = new LocalDate(2026, 12, 11);
    private static final LocalDate LAST = new LocalDate(2026, 12, 15);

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
        Screens.freshApp();
        server.clear();
        // Each draw comes from Screens.draw with a null jackpot, so rank 1 has no winner and rank
        // 3 pays 38123.40. The jackpots entry, 48600000 for 18 December, is expected as the first
        // row.
        server.load("{\"draws\":[" + Screens.draw(TUESDAY, "3,14,22,37,49", "4,11", null) + ","
                + Screens.draw(FRIDAY, "7,14,28,33,50", "2,9", null) + ","
                + Screens.draw(LAST, "1,2,3,4,5", "6,7", null) + "],"
                + "\"jackpots\":[{\"lottery_id\":2,\"date\":\"2026-12-18\",\"amount\":48600000}]}");
    }

    /** A ticket for every Friday of December whose five numbers all came out on the 11th (rank 3). */
    private static void storeTicket(Context context) {
        // Built with the app's lottery key so the ticket belongs to the same game as the served
        // draws.
        Ticket ticket = new Ticket(((App) context.getApplicationContext()).getLotteryKey(), -1);
        ticket.setStartDate(new LocalDate(2026, 12, 1));
        ticket.setEndDate(new LocalDate(2026, 12, 31));
        ticket.setActive(true);
        // Friday only, within December, so of the three draws only the 11th is covered.
        ticket.addSchedule(new DrawSchedule(Weekday.FRIDAY));
        BetSlip slip = new BetSlip();
        // These are the Friday draw's five numbers. Stars 1 and 12 match neither of its stars 2
        // and 9, so the expected win is the 38123.40 rank 3 amount.
        for (int n : new int[]{7, 14, 28, 33, 50}) {
            slip.addSelection(line(OrderType.NORMAL, n));
        }
        slip.addSelection(line(OrderType.SPECIAL, 1));
        slip.addSelection(line(OrderType.SPECIAL, 12));
        ticket.addBet(slip);
        // Written straight to the database through the shared helper; the refresh must then find
        // this ticket itself.
        new TicketDao(LotteryDbHelper.getInstance(context).getWritableDatabase()).insertTicket(ticket);
    }

    /**
     * Kept so the detail test can pause and resume the same activity.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity startApp() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The draw list may not exist right after setup, so the test waits until it appears.
        AndroidHost.waitFor(() -> controller.get().findViewById(R.id.rvDrawList) != null);
        return controller.get();
    }

    private static List<String> refreshAndList(MainActivity activity) throws Exception {
        // The refresh tap only starts services; they are drained and run here, and the list must
        // then reach four items, the jackpot row plus three draws.
        shadowOf(activity).clickMenuItem(R.id.menu_refresh_draws);
        Screens.runServices(Screens.startedServices());
        RecyclerView list = activity.findViewById(R.id.rvDrawList);
        AndroidHost.waitFor(() -> list.getAdapter().getItemCount() == 4);
        return Screens.rows(list);
    }

    @Test
    public void refreshListsTheJackpotThenTheDrawsNewestFirstWithTheTicketWinnings() throws Exception {
        MainActivity activity = startApp();
        storeTicket(activity);

        List<String> rows = refreshAndList(activity);

        Currency euro = Currency.getInstance("EUR");
        // Row 0 is the upcoming jackpot, formatted as a euro amount.
        assertTrue(rows.get(0), rows.get(0).contains(CurrencyFormatter.formatAmount(activity, euro, new BigDecimal(48600000))));
        assertTrue(rows.get(1), rows.get(1).startsWith(DateFormatter.formatDate(activity, LAST) + "|1|2|3|4|5|"));
        assertTrue(rows.get(2), rows.get(2).startsWith(DateFormatter.formatDate(activity, FRIDAY) + "|7|14|28|33|50|"));
        assertTrue(rows.get(3), rows.get(3).startsWith(DateFormatter.formatDate(activity, TUESDAY) + "|3|14|22|37|49|"));
        // The ticket's win appears in the Friday row only; the 15th's row, whose numbers 1 to 5 do
        // not match, must not show it.
        String winnings = CurrencyFormatter.format(activity, euro, new BigDecimal("38123.40"));
        assertTrue(rows.get(2), rows.get(2).contains(winnings));
        assertTrue(rows.get(1), !rows.get(1).contains(winnings));
    }

    @Test
    public void withoutNetworkTheErrorShowsAndNothingIsFetched() throws Exception {
        MainActivity activity = startApp();
        // Drains the services started while the activity opened, so the emptiness check below
        // counts only what the tap starts.
        Screens.startedServices();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap must show the no-internet toast and start no service.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        shadowOf(activity).clickMenuItem(R.id.menu_refresh_draws);

        assertEquals(activity.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.startedServices().isEmpty());
    }

    @Test
    public void aTapOpensTheDetailWithNumbersStarsPrizesAndTheTicketWinnings() throws Exception {
        MainActivity activity = startApp();
        storeTicket(activity);
        refreshAndList(activity);
        RecyclerView list = activity.findViewById(R.id.rvDrawList);

        // Child 2 is the Friday row, after the jackpot row and the row for the 15th.
        list.getChildAt(2).performClick();
        // The interstitial stand-in shows nothing; on a device its screen covers the app and
        // returns to it, and the detail opens then.
        controller.pause().resume();
        AndroidHost.waitFor(() -> activity.findViewById(R.id.lvDrawDetail) != null
                && activity.findViewById(R.id.lvDrawDetail).getVisibility() == android.view.View.VISIBLE);

        ExpandableListView detail = activity.findViewById(R.id.lvDrawDetail);
        assertEquals(DateFormatter.format(activity, FRIDAY), ((TextView) activity.findViewById(R.id.txtDrawDate)).getText().toString());
        // Every group is expanded so its child rows are laid out and their texts collected.
        for (int group = 0; group < detail.getExpandableListAdapter().getGroupCount(); group++) {
            detail.expandGroup(group);
        }
        String texts = String.join("\n", Screens.rows(detail));
        // The leading newline anchors the match at the start of a row: the Friday numbers followed
        // by the stars 2 and 9.
        assertTrue(texts, texts.contains("\n7|14|28|33|50|2|9|"));
        // Index 2 of the rank names array is the third rank, the one the ticket won.
        assertTrue(texts, texts.contains(activity.getResources().getStringArray(R.array.emlib_euromillions_rank_array_after_23092016)[2]));
        Currency euro = Currency.getInstance("EUR");
        assertTrue(texts, texts.contains(CurrencyFormatter.format(activity, euro, new BigDecimal("38123.40"))));
        assertTrue(texts, texts.contains(activity.getString(R.string.lbl_draw_detail_ticket_winnings,
                CurrencyFormatter.format(activity, euro, new BigDecimal("38123.40")))));
    }

    @Test
    public void aWinningsGridReboundToAnotherSlipShowsAllOfIt() {
        Context app = RuntimeEnvironment.getApplication();
        View child = LayoutInflater.from(app).inflate(R.layout.draw_detail_child_winnings, null);
        // The grid under test is the view tagged binding_4 in the winnings child layout.
        UserFilledGridView grid = child.findViewWithTag("binding_4");
        TextView option = grid.findViewById(R.id.txtGridOption);
        TextView winnings = grid.findViewById(R.id.txtGridWinnings);
        grid.setPrizeTiers(new ArrayList<>());
        grid.setFoundNumbers(new ArrayList<>());

        // Five numbers and two stars fill seven slots, so slot 8 stays hidden, and without an
        // ETOILE_PLUS pick the option text is hidden too.
        grid.setDraw(slip(new int[]{1, 2, 3, 4, 5}, new int[]{1, 2}, "38123.40", false));
        assertEquals(View.GONE, grid.findViewById(R.id.txtNumber8).getVisibility());
        assertEquals(View.GONE, option.getVisibility());

        // The same grid is reused with seven numbers and three stars, ten in all, so slots 8 to 10
        // must now show and 11 stay hidden. The ETOILE_PLUS pick must show the option text, and
        // with a zero amount the winnings text is expected in the primary light-background color.
        grid.setDraw(slip(new int[]{1, 2, 3, 4, 5, 6, 7}, new int[]{1, 2, 3}, "0", true));
        for (int slot : new int[]{R.id.txtNumber8, R.id.txtNumber9, R.id.txtNumber10}) {
            assertEquals(View.VISIBLE, grid.findViewById(slot).getVisibility());
        }
        assertEquals(View.GONE, grid.findViewById(R.id.txtNumber11).getVisibility());
        assertEquals(View.VISIBLE, option.getVisibility());
        assertEquals(ContextCompat.getColor(app, R.color.primaryTextLightBackground), winnings.getCurrentTextColor());
    }

    /**
     * Adds NORMAL lines, then SPECIAL lines, then an optional ETOILE_PLUS pick, and sets a Prize
     * plan whose amount is parsed from the string as a BigDecimal.
     */
    private static BetSlip slip(int[] numbers, int[] stars, String amount, boolean etoilePlus) {
        BetSlip slip = new BetSlip();
        for (int n : numbers) {
            slip.addSelection(line(OrderType.NORMAL, n));
        }
        for (int n : stars) {
            slip.addSelection(line(OrderType.SPECIAL, n));
        }
        if (etoilePlus) {
            Pick pick = new Pick();
            pick.setPrimary("ETOILE_PLUS");
            slip.getPicks().add(pick);
        }
        Prize plan = new Prize();
        plan.setAmount(new BigDecimal(amount));
        slip.setPlan(plan);
        return slip;
    }
}
