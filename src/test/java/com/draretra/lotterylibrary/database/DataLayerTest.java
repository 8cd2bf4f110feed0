/*
 * Exercises the database layer directly. Each test writes domain objects through a DAO, reads them
 * back through a query builder and compares them field by field. Other tests cover the schema, the
 * equality rules of Bet and BetSlip, and PrizeResolver on two extra games. openDatabase gets a
 * writable database before each test, and closeDatabase closes the helper afterwards.
 */
package com.draretra.lotterylibrary.database;

import static com.draretra.euromillions.AndroidHost.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draretra.euromillions.AndroidHost;
import com.draretra.lotterylibrary.db.ticket.TicketDao;
import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.bet.BetItem;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.draw.Wager;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.f.d.order.OrderType;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.f.d.slip.DrawSchedule;
import com.draretra.lotterylibrary.f.d.slip.DrawTime;
import com.draretra.lotterylibrary.f.d.slip.Pick;
import com.draretra.lotterylibrary.f.d.slip.Selection;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.f.d.slip.Weekday;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;
import com.draretra.lotterylibrary.loader.draw.DrawQuery;
import com.draretra.lotterylibrary.loader.result.ResultQuery;
import com.draretra.lotterylibrary.loader.ticket.TicketQuery;
import com.draretra.lotterylibrary.storage.draw.DrawDao;
import com.draretra.lotterylibrary.storage.jackpot.JackpotDao;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.lottery.prize.PrizeResolver;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private static final GameCode LOTTERY = new GameCode((short) 2, "EM");

    private SQLiteDatabase db;

    @Before
    public void openDatabase() throws Exception {
        AndroidHost.forgetDatabase();
        // Asking for a writable database opens it and, on first open, lets the helper create the
        // schema.
        db = LotteryDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    @After
    public void closeDatabase() throws Exception {
        LotteryDbHelper.getInstance(RuntimeEnvironment.getApplication()).close();
        AndroidHost.forgetDatabase();
    }

    @Test
    public void newDatabaseHasEveryTable() {
        Set<String> tables = new HashSet<>();
        // containsAll is used because sqlite_master also lists tables that Android adds itself,
        // such as android_metadata.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        assertTrue(tables.containsAll(Arrays.asList("draw", "draw_number", "draw_prize_breakdown", "draw_extra",
                "additional_game", "additional_game_prize_breakdown", "jackpot", "stats", "stats_jackpot",
                "stats_number", "ticket", "ticket_option", "ticket_grid", "grid_number", "grid_option",
                "ticket_participation", "ticket_extra", "draw_winning", "extra_winning")));
    }

    @Test
    public void drawRoundTripsThroughDrawDao() {
        // In a Draw, the tickets are the drawn numbers, the slips the prize tiers, the orders
        // extra games with a drawn code, and the bets additional games with their own tiers.
        Draw draw = new Draw(LOTTERY);
        draw.setDate(new LocalDate(2024, 1, 5));
        draw.getTickets().add(line(OrderType.NORMAL, 3));
        draw.getTickets().add(line(OrderType.SPECIAL, 11));
        Wager first = new Wager();
        first.setCode((short) 1);
        first.setAmount(new BigDecimal("1234.56"));
        first.setCount(2);
        // Only the first tier gets a bonus, so the read-back can show that a missing bonus stays
        // null.
        first.setBonus(1);
        Wager second = new Wager();
        second.setCode((short) 2);
        second.setAmount(new BigDecimal("10"));
        second.setCount(40);
        draw.getSlips().addAll(Arrays.asList(first, second));
        draw.getOrders().add(new Order(-1, "MYMILLION", "AB 123 4567"));
        Bet game = new Bet();
        game.setCode("EXTRALUX");
        game.setName("1234567");
        BetItem item = new BetItem();
        item.setMultiple((short) 1);
        item.setAmount(new BigDecimal("5"));
        item.setNumber(3);
        game.getItems().add(item);
        draw.getBets().add(game);

        DrawDao dao = new DrawDao(db);
        dao.insertAll(Collections.singletonList(draw));
        // The query selects this lottery and asks for prizes, which the slip checks below depend
        // on.
        List<Draw> read = dao.readDraws(new TicketQuery.Builder().addTicket(LOTTERY).setWithPrizes(true).build());

        assertEquals(1, read.size());
        Draw back = read.get(0);
        assertEquals(new LocalDate(2024, 1, 5), back.getDate());
        assertEquals(2, back.getTickets().size());
        // A size check plus containsAll is used because the numbers may come back in another
        // order.
        assertTrue(back.getTickets().containsAll(draw.getTickets()));
        assertEquals(2, back.getSlips().size());
        // compareTo ignores scale, unlike BigDecimal.equals, so a value read back with a different
        // number of decimals still matches.
        assertEquals(0, new BigDecimal("1234.56").compareTo(back.getSlips().get(0).getAmount()));
        assertEquals(2, back.getSlips().get(0).getCount());
        // Integer.valueOf is used because getBonus returns an object, which is what lets the
        // second tier's bonus be null.
        assertEquals(Integer.valueOf(1), back.getSlips().get(0).getBonus());
        assertNull(back.getSlips().get(1).getBonus());
        assertEquals(draw.getOrders(), back.getOrders());
        assertEquals(1, back.getBets().size());
        assertEquals("EXTRALUX", back.getBets().get(0).getCode());
        assertEquals("1234567", back.getBets().get(0).getName());
        BetItem itemBack = back.getBets().get(0).getItems().get(0);
        assertEquals(1, itemBack.getMultiple());
        assertEquals(3, itemBack.getNumber());
        assertEquals(0, new BigDecimal("5").compareTo(itemBack.getAmount()));
    }

    @Test
    public void jackpotsAreReadForAnEmptyLotteryList() {
        // The class is fully qualified because the draw's prize tier class, also named Wager, is
        // already imported.
        com.draretra.lotterylibrary.f.d.wager.Wager jackpot = new com.draretra.lotterylibrary.f.d.wager.Wager(LOTTERY);
        jackpot.setDate(new LocalDate(2024, 1, 9));
        jackpot.setAmount(new BigDecimal("17000000"));
        JackpotDao dao = new JackpotDao(db);
        dao.saveAll(Collections.singletonList(jackpot));

        // A query built with no lottery still returns the stored jackpot rather than nothing.
        List<com.draretra.lotterylibrary.f.d.wager.Wager> read = dao.findByFilter(new DrawQuery.Builder().build());

        assertEquals(1, read.size());
        // getTicket on this jackpot returns its lottery code.
        assertEquals(LOTTERY, read.get(0).getTicket());
        assertEquals(new LocalDate(2024, 1, 9), read.get(0).getDate());
    }

    @Test
    public void ticketRoundTripsThroughTicketDao() {
        Ticket ticket = new Ticket(LOTTERY, -1);
        ticket.setNote("office");
        ticket.setStartDate(new LocalDate(2024, 1, 2));
        ticket.setEndDate(new LocalDate(2024, 3, 29));
        ticket.setActive(false);
        // A ticket option, two schedules, a grid option and a ticket extra are all set, so the
        // round trip covers options, schedules, grids and extras.
        ticket.getSelections().add(new Selection("SUBSCRIPTION", "4"));
        ticket.addSchedule(new DrawSchedule(Weekday.TUESDAY, DrawTime.EVENING));
        ticket.addSchedule(new DrawSchedule(Weekday.FRIDAY, DrawTime.EVENING));
        BetSlip slip = new BetSlip();
        for (int n : new int[]{3, 14, 22, 37, 49}) {
            slip.addSelection(line(OrderType.NORMAL, n));
        }
        slip.addSelection(line(OrderType.SPECIAL, 4));
        slip.addSelection(line(OrderType.SPECIAL, 11));
        slip.getPicks().add(new Pick("ETOILE_PLUS", "1"));
        ticket.addBet(slip);
        ticket.addExtra(new Order(-1, "JOKER_LUX", "1234567"));

        TicketDao dao = new TicketDao(db);
        // insertTicket returns the new row id, which then bounds the query from below through
        // setMinId.
        long id = dao.insertTicket(ticket);
        List<Ticket> read = dao.findTickets(new ResultQuery.Builder().setMinId(id).build());

        assertEquals(1, read.size());
        Ticket back = read.get(0);
        // On a ticket read back, getSequence holds the row id.
        assertEquals(id, back.getSequence());
        assertEquals(LOTTERY, back.getGame());
        assertEquals("office", back.getNote());
        assertEquals(new LocalDate(2024, 1, 2), back.getStartDate());
        assertEquals(new LocalDate(2024, 3, 29), back.getEndDate());
        assertEquals(false, back.isActive());
        assertEquals(ticket.getSelections(), back.getSelections());
        // Schedules and grid lines are compared as sets because their read order is not checked;
        // selections, picks and extras are compared as ordered lists.
        assertEquals(new HashSet<>(ticket.getSchedules()), new HashSet<>(back.getSchedules()));
        assertEquals(1, back.getBets().size());
        assertEquals(new HashSet<>(slip.getSelections()), new HashSet<>(back.getBets().get(0).getSelections()));
        assertEquals(slip.getPicks(), back.getBets().get(0).getPicks());
        assertEquals(ticket.getExtras(), back.getExtras());
    }

    @Test
    public void betsAndSlipsAreEqualBothWaysAndHashAlike() {
        Bet joker = new Bet();
        joker.setCode("JOKER_LUX");
        joker.setName("Joker");
        Bet renamed = new Bet();
        renamed.setCode("JOKER_LUX");
        renamed.setName("Joker+");
        // Bets are equal by code alone, so two names under one code collapse into a single set
        // entry, while a bet with no code is not equal to one that has a code.
        assertEquals(1, new HashSet<>(Arrays.asList(joker, renamed)).size());
        assertFalse(new Bet().equals(joker));

        BetSlip stored = new BetSlip(7);
        stored.addSelection(line(OrderType.NORMAL, 1));
        BetSlip edited = new BetSlip(7);
        edited.addSelection(line(OrderType.NORMAL, 2));
        // Slips with the same id are equal whatever their lines, so a slip read back and the same
        // slip with changed lines count as one.
        assertEquals(1, new HashSet<>(Arrays.asList(stored, edited)).size());

        // An id-less slip equals neither one holding only part of its lines nor a slip with an id.
        BetSlip two = new BetSlip();
        two.addSelection(line(OrderType.NORMAL, 1));
        two.addSelection(line(OrderType.NORMAL, 2));
        BetSlip one = new BetSlip();
        one.addSelection(line(OrderType.NORMAL, 1));
        assertFalse(two.equals(one));
        assertFalse(one.equals(stored));
    }

    @Test
    public void prizeResolverPaysTwoExtraGamesOfADraw() {
        Draw draw = new Draw(LOTTERY);
        draw.getOrders().add(new Order(-1, "JOKER_LUX", "123456"));
        draw.getOrders().add(new Order(-1, "MYMILLION", "AB 123 4567"));
        PrizeResolver resolver = new PrizeResolver();

        // Three trailing digits of the draw's number match.
        assertEquals(0, new BigDecimal("100").compareTo(
                resolver.calculate(draw, new Order(-1, "JOKER_LUX", "999456")).getSum()));
        // A MYMILLION code pays 1000000 only on an exact match; changing the last character to 8
        // pays zero.
        assertEquals(0, new BigDecimal("1000000").compareTo(
                resolver.calculate(draw, new Order(-1, "MYMILLION", "AB 123 4567")).getSum()));
        assertEquals(0, BigDecimal.ZERO.compareTo(
                resolver.calculate(draw, new Order(-1, "MYMILLION", "AB 123 4568")).getSum()));
    }
}
