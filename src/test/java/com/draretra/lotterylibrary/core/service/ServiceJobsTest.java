/*
 * Runs each background service of the library end to end and checks what it writes to the database
 * and which event it posts. A test loads the results server with JSON built by draw and starts a
 * service through run. run clears the event log, starts the service, waits for the first event the
 * subscriber records and returns it. The test then reads tables back through query and drawDates.
 * setUp registers the subscriber before any service runs, and tearDown stops the server and
 * unregisters it. Amounts are read as stored, in hundredths, so 1300.00 euros appears as 130000.
 */
package com.draretra.lotterylibrary.core.service;

import static com.draretra.euromillions.AndroidHost.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draretra.euromillions.AndroidHost;
import com.draretra.lotterylibrary.R;
import com.draretra.lotterylibrary.base.event.ApplicationException;
import com.draretra.lotterylibrary.core.service.cleaning.CleaningSuccessEvent;
import com.draretra.lotterylibrary.core.service.cleaning.DataCleaningService;
import com.draretra.lotterylibrary.core.service.draw.DeleteDrawService;
import com.draretra.lotterylibrary.core.service.draw.DrawOrder;
import com.draretra.lotterylibrary.core.service.draw.DrawUpdateCanceledEvent;
import com.draretra.lotterylibrary.core.service.draw.DrawUpdateSucceededEvent;
import com.draretra.lotterylibrary.core.service.draw.UpdateDrawService;
import com.draretra.lotterylibrary.core.service.jackpot.JackpotUpdatedEvent;
import com.draretra.lotterylibrary.core.service.jackpot.UpdateJackpotService;
import com.draretra.lotterylibrary.core.service.statistic.StatsUpdateException;
import com.draretra.lotterylibrary.core.service.statistic.StatsUpdatedEvent;
import com.draretra.lotterylibrary.core.service.statistic.UpdateStatsService;
import com.draretra.lotterylibrary.core.service.ticket.management.TicketAction;
import com.draretra.lotterylibrary.core.service.ticket.management.TicketOperationEvent;
import com.draretra.lotterylibrary.core.service.ticket.management.TicketService;
import com.draretra.lotterylibrary.database.LotteryDbHelper;
import com.draretra.lotterylibrary.database.util.DateConverter;
import com.draretra.lotterylibrary.db.ticket.TicketDao;
import com.draretra.lotterylibrary.f.d.order.OrderType;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.f.d.slip.DrawSchedule;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.f.d.slip.Weekday;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;
import com.draretra.stub.server.ResultsServer;

import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lottery.calc.core.calculator.draw.DrawCalculator;
import lottery.calc.core.calculator.draw.DrawDateCalculator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The update, delete, cleaning and ticket services run as on a device (onHandleIntent on the
 * IntentService worker thread, Volley answered on the idled main looper) against the results
 * server stand-in, loaded with draws made here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceJobsTest {

    /**
     * EventBus writes to this list on whichever thread posts, and the test thread reads it, hence
     * a copy-on-write list.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private ResultsServer server;
    private Context context;
    private GameCode lottery;

    @Before
    public void setUp() throws Exception {
        AndroidHost.forgetDatabase();
        context = RuntimeEnvironment.getApplication();
        lottery = new GameCode((short) 2, context.getString(R.string.euromillions_lottery_code));
        // The subscriber is not sticky, so clearing sticky events is what keeps the getStickyEvent
        // checks from seeing an event posted by an earlier test.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().register(this);
        server = AndroidHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Taking Object receives every posted event type, failure events included, and assertResult
     * then tells them apart.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Test
    public void updateDrawStoresDrawsAndWinningsThenFetchesOnlyLaterDrawsAndPurges() {
        // The ticket is stored before the update so that the draw update has a ticket to score.
        long ticketId = storeTicket(grid(new int[] {3, 14, 22, 37, 49}, new int[] {4, 11}));
        // 2026-12-04 is a Friday and 2026-12-08 a Tuesday; the ticket plays only Fridays, and its
        // grid matches the Friday draw in full.
        server.load("[" + draw("2026-12-04", 3, 14, 22, 37, 49, 4, 11) + "," + draw("2026-12-08", 1, 2, 3, 4, 5, 1, 2) + "]");

        // With a keep count of -1, both draws stay, as the date check below shows.
        assertResult(DrawUpdateSucceededEvent.class, run(UpdateDrawService.class, drawIntent(-1)));
        // Sticky, so a screen paused meanwhile still gets it.
        assertNotNull(EventBus.getDefault().getStickyEvent(DrawUpdateSucceededEvent.class));
        assertEquals("2026-12-04,2026-12-08", drawDates());
        // Rank 1 of the Friday draw; the Tuesday one is not played by the ticket.
        assertEquals("130000|;1300.00;EUR;1:1;", query("SELECT amount || '|' || rank_details FROM draw_winning WHERE ticket_id = " + ticketId));
        // Rank 1 pays 13 hundred euros in these draws, held in hundredths as 130000 both in the
        // winning row and in the ticket's total.
        assertEquals("130000", query("SELECT winnings FROM ticket"));

        // Sending a stored complete draw again would break its unique key and fail the update.
        server.load("[" + draw("2026-12-11", 1, 2, 3, 4, 5, 1, 2) + "," + draw("2026-12-15", 1, 2, 3, 4, 5, 1, 2) + "]");
        // Keeping three draws counted back from 2026-12-15 puts the cutoff at 2026-12-08, so
        // 2026-12-04 is the only draw removed.
        assertResult(DrawUpdateSucceededEvent.class, run(UpdateDrawService.class, drawIntent(3)));
        // Three draws kept: 2026-12-04 is purged with its winnings; the Friday 2026-12-11 wins nothing.
        assertEquals("2026-12-08,2026-12-11,2026-12-15", drawDates());
        // Only the number 3 matches the 2026-12-11 draw, which is below every rank, so the one
        // remaining row has a zero amount and a key with no rank entries.
        assertEquals("0|;0;EUR;", query("SELECT group_concat(amount || '|' || rank_details) FROM draw_winning"));
    }

    @Test
    public void updateJackpotStoresTheNextJackpot() {
        // Here the server answers an object holding both draws and jackpots rather than a bare
        // draw list.
        server.load("{\"draws\":[" + draw("2026-12-15", 1, 2, 3, 4, 5, 1, 2) + "],\"jackpots\":["
                + "{\"date\":\"2026-12-15\",\"amount\":48000000},{\"date\":\"2026-12-18\",\"amount\":17000000}]}");
        Intent intent = new Intent(context, UpdateJackpotService.class);
        intent.putExtra("lottery_key", lottery);
        intent.putExtra("intent_currency_key", "EUR");

        assertResult(JackpotUpdatedEvent.class, run(UpdateJackpotService.class, intent));
        assertNotNull(EventBus.getDefault().getStickyEvent(JackpotUpdatedEvent.class));
        // The row read is the jackpot dated 2026-12-18, the one after the latest draw; its date is
        // stored in epoch millis through DateConverter, and 17000000 euros becomes 1700000000 in
        // hundredths.
        assertEquals(DateConverter.toMillis(new LocalDate(2026, 12, 18)) + "|1700000000",
                query("SELECT draw_date || '|' || amount FROM jackpot WHERE lottery_id = 2"));
    }

    @Test
    public void updateStatsStoresNumberCountsAndBiggestJackpotsOrFailsOnServerError() {
        server.load("[" + draw("2026-12-11", 1, 2, 3, 4, 5, 1, 2) + "," + draw("2026-12-15", 1, 9, 10, 11, 12, 2, 3) + "]");

        assertResult(StatsUpdatedEvent.class, run(UpdateStatsService.class, statsIntent()));
        assertNotNull(EventBus.getDefault().getStickyEvent(StatsUpdatedEvent.class));
        // Number 1 was drawn on both dates, so it is seen twice and last on 2026-12-15; number
        // type 1 holds the numbers and type 2 the stars.
        assertEquals("2|" + DateConverter.toMillis(new LocalDate(2026, 12, 15)),
                query("SELECT seen_count || '|' || last_seen FROM stats_number WHERE number_type = 1 AND number = 1"));
        // Star 3 was drawn only on 2026-12-15.
        assertEquals("1", query("SELECT seen_count FROM stats_number WHERE number_type = 2 AND number = 3"));
        // The two stored draws give two rows.
        assertEquals("2", query("SELECT COUNT(*) FROM stats_jackpot"));

        // A stored draw the server cannot read makes it answer 500.
        server.load("[{\"date\":\"2026-12-18\",\"prizes\":[]}]");
        assertResult(StatsUpdateException.class, run(UpdateStatsService.class, statsIntent()));
        // The failed update leaves the earlier rows in place.
        assertEquals("2", query("SELECT COUNT(*) FROM stats_jackpot"));
    }

    @Test
    public void updatesStopTheirRequestQueues() {
        // Volley threads already alive before the test are not counted against the services.
        int before = volleyThreads();
        Intent jackpot = new Intent(context, UpdateJackpotService.class);
        jackpot.putExtra("lottery_key", lottery);
        run(UpdateDrawService.class, drawIntent(-1));
        run(UpdateJackpotService.class, jackpot);
        run(UpdateStatsService.class, statsIntent());
        // No draws are loaded and the services' outcomes are not checked here; each only has to
        // post an event and stop its request queue, which shows as the Volley thread count falling
        // back.
        AndroidHost.waitFor("request queue threads left running", () -> volleyThreads() <= before);
    }

    @Test
    public void deleteDrawRemovesDrawsAfterTheDateAndCleaningRemovesAllDrawData() {
        server.load("[" + draw("2026-12-04", 1, 2, 3, 4, 5, 1, 2) + "," + draw("2026-12-08", 1, 2, 3, 4, 5, 1, 2)
                + "," + draw("2026-12-11", 1, 2, 3, 4, 5, 1, 2) + "]");
        assertResult(DrawUpdateSucceededEvent.class, run(UpdateDrawService.class, drawIntent(-1)));
        Intent intent = new Intent(context, DeleteDrawService.class);
        intent.putExtra("lottery_key", lottery);
        // Draws dated after 2026-12-04 are removed, while that date itself stays.
        intent.putExtra("date_after_delete_key", DateConverter.toMillis(new LocalDate(2026, 12, 4)));

        // The delete service reports its result with DrawUpdateCanceledEvent.
        assertResult(DrawUpdateCanceledEvent.class, run(DeleteDrawService.class, intent));
        assertEquals("2026-12-04", drawDates());

        // The ticket is stored after the draws so the cleaning result can show that tickets
        // remain: zero draws, one ticket.
        storeTicket(grid(new int[] {1, 2, 3, 4, 5}, new int[] {1, 2}));
        assertResult(CleaningSuccessEvent.class, run(DataCleaningService.class, new Intent(context, DataCleaningService.class)));
        assertEquals("0|1", query("SELECT (SELECT COUNT(*) FROM draw) || '|' || (SELECT COUNT(*) FROM ticket)"));
    }

    @Test
    public void ticketServiceInsertsScoresUpdatesAndDeletesATicket() {
        server.load("[" + draw("2026-12-04", 3, 14, 22, 37, 49, 4, 11) + "]");
        assertResult(DrawUpdateSucceededEvent.class, run(UpdateDrawService.class, drawIntent(-1)));
        // The first grid matches the 2026-12-04 draw in full, for rank 1; the second finds 3 and
        // 14 with no star, for rank 13.
        Ticket ticket = ticket(grid(new int[] {3, 14, 22, 37, 49}, new int[] {4, 11}), grid(new int[] {3, 14, 1, 2, 5}, new int[] {1, 2}));

        assertResult(TicketOperationEvent.class, run(TicketService.class, ticketIntent(ticket, TicketAction.INSERT)));
        // Ordering by grid_id keeps the grids in insertion order, and 1300.00 plus 100.00 gives
        // the ticket's 140000 hundredths.
        assertEquals(";1300.00;EUR;1:1;,;100.00;EUR;13:1;", query("SELECT group_concat(rank_details) FROM (SELECT rank_details FROM draw_winning ORDER BY grid_id)"));
        assertEquals("140000", query("SELECT winnings FROM ticket"));

        // The update ticket reuses the stored row id and repeats the dates and the schedule, with
        // one new grid in place of the two.
        Ticket stored = new Ticket(lottery, Long.parseLong(query("SELECT _id FROM ticket")));
        stored.setStartDate(ticket.getStartDate());
        stored.setEndDate(ticket.getEndDate());
        stored.addSchedule(new DrawSchedule(Weekday.FRIDAY));
        stored.addBet(grid(new int[] {3, 14, 22, 37, 49}, new int[] {4, 10}));
        // After the update there is one winning row, not three, so the old grids' winnings were
        // replaced rather than added to; rank 2 pays 1200.00.
        assertResult(TicketOperationEvent.class, run(TicketService.class, ticketIntent(stored, TicketAction.UPDATE)));
        // One grid left, 5+1: rank 2.
        assertEquals("1|;1200.00;EUR;2:1;|120000", query("SELECT COUNT(*) || '|' || rank_details || '|' || (SELECT winnings FROM ticket) FROM draw_winning"));

        assertResult(TicketOperationEvent.class, run(TicketService.class, ticketIntent(stored, TicketAction.DELETE)));
        assertEquals("0|0", query("SELECT (SELECT COUNT(*) FROM ticket) || '|' || (SELECT COUNT(*) FROM draw_winning)"));
    }

    // ---------------------------------------------------------------------------------------

    /** Starts the service as the system does, then idles the main looper until it posts. */
    private Object run(Class<? extends Service> service, Intent intent) {
        // Clearing first makes the returned event belong to this run; startCommand with start id 1
        // delivers the intent, and only the first event posted is returned.
        events.clear();
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
        AndroidHost.waitFor(service.getSimpleName() + " posted nothing", () -> !events.isEmpty());
        return events.get(0);
    }

    /**
     * Counts live threads whose class is in Volley's package, which is how its request queue
     * dispatchers show up.
     */
    private static int volleyThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            count += thread.isAlive() && thread.getClass().getName().startsWith("com.android.volley.") ? 1 : 0;
        }
        return count;
    }

    private static void assertResult(Class<?> expected, Object event) {
        if (!expected.isInstance(event)) {
            // For a failure event, the wrapped cause is attached to the assertion error so that
            // its stack trace shows why the service failed.
            Throwable cause = (event instanceof ApplicationException) ? ((ApplicationException) event).getCause() : null;
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + event, cause);
        }
    }

    /**
     * keep is passed as draw_keep_draw_count_key; the tests use 3 to purge and -1 where every draw
     * is to stay.
     */
    private Intent drawIntent(int keep) {
        Intent intent = new Intent(context, UpdateDrawService.class);
        intent.putExtra("lottery_key", lottery);
        intent.putExtra("country_code_key", "FR");
        intent.putExtra("order_key", DrawOrder.AFTER);
        intent.putExtra("draw_calculator_key", new DrawCalculator(Currency.getInstance("EUR")));
        intent.putExtra("draw_date_calculator_key", new DrawDateCalculator());
        intent.putExtra("draw_keep_draw_count_key", keep);
        return intent;
    }

    private Intent statsIntent() {
        Intent intent = new Intent(context, UpdateStatsService.class);
        intent.putExtra("lottery_key", lottery);
        intent.putExtra("intent_currency_key", "EUR");
        return intent;
    }

    private Intent ticketIntent(Ticket ticket, TicketAction action) {
        Intent intent = new Intent(context, TicketService.class);
        intent.putExtra("ticket_key", ticket);
        intent.putExtra("action_key", action);
        intent.putExtra("draw_calculator_key", new DrawCalculator(Currency.getInstance("EUR")));
        return intent;
    }

    /** A draw of 5 numbers and 2 stars; rank r pays (14 - r) hundred euros to one winner. */
    private static String draw(String date, int... numbersThenStars) {
        StringBuilder prizes = new StringBuilder();
        // For rank 1 this appends {"rank":1,"amount":"1300.00","winners":1}, the amount being the
        // string of 14 - rank followed by 00.00.
        for (int rank = 1; rank <= 13; rank++) {
            prizes.append(rank > 1 ? "," : "").append("{\"rank\":").append(rank)
                    .append(",\"amount\":\"").append(14 - rank).append("00.00\",\"winners\":1}");
        }
        // Arrays.toString prints [3, 14, 22, 37, 49], which is also a valid JSON array; values 0
        // to 4 are the numbers and 5 to 6 the stars, so exactly seven values are expected.
        return "{\"date\":\"" + date + "\",\"numbers\":[{\"type\":1,\"number\":"
                + Arrays.toString(Arrays.copyOfRange(numbersThenStars, 0, 5)) + "},{\"type\":2,\"number\":"
                + Arrays.toString(Arrays.copyOfRange(numbersThenStars, 5, 7)) + "}],\"prizes\":[" + prizes
                + "],\"extras\":[],\"additional_games\":[]}";
    }

    private static BetSlip grid(int[] numbers, int[] stars) {
        BetSlip slip = new BetSlip();
        for (int number : numbers) {
            slip.addSelection(line(OrderType.NORMAL, number));
        }
        for (int star : stars) {
            slip.addSelection(line(OrderType.SPECIAL, star));
        }
        return slip;
    }

    /** A December 2026 ticket that plays the Friday draws. */
    private Ticket ticket(BetSlip... grids) {
        Ticket ticket = new Ticket(lottery, -1);
        ticket.setStartDate(new LocalDate(2026, 12, 1));
        ticket.setEndDate(new LocalDate(2026, 12, 31));
        ticket.addSchedule(new DrawSchedule(Weekday.FRIDAY));
        for (BetSlip grid : grids) {
            ticket.addBet(grid);
        }
        return ticket;
    }

    private long storeTicket(BetSlip grid) {
        // Writes the ticket through TicketDao directly rather than through TicketService, and
        // returns its row id.
        return new TicketDao(database()).insertTicket(ticket(grid));
    }

    private SQLiteDatabase database() {
        return LotteryDbHelper.getInstance(context).getWritableDatabase();
    }

    private String drawDates() {
        StringBuilder dates = new StringBuilder();
        try (Cursor cursor = database().rawQuery("SELECT draw_date FROM draw ORDER BY draw_date", null)) {
            while (cursor.moveToNext()) {
                // Dates are stored as epoch millis, and converting them back to LocalDate prints
                // them as yyyy-MM-dd.
                dates.append(dates.length() > 0 ? "," : "").append(DateConverter.toLocalDate(cursor.getLong(0)));
            }
        }
        return dates.toString();
    }

    private String query(String sql) {
        try (Cursor cursor = database().rawQuery(sql, null)) {
            // Only the first column of the first row is read, and no row gives null; an aggregate
            // such as group_concat always returns one row.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
