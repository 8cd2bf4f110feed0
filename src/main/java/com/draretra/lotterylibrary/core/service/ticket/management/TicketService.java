/*
 * Runs ticket insert, update and delete requests, one intent at a time on IntentService's worker
 * thread, and refreshes stored winnings. onHandleIntent reads the action, two calculators and the
 * ticket from the intent extras. It keeps the calculators in fields so that storeResults can use
 * them later in the same request. Insert and update write the ticket inside one transaction,
 * reload it by id, read the draws between its start and end dates, store the winnings for each bet
 * and extra, and then recalculate the ticket and draw totals. Delete reads the covered draws,
 * deletes the ticket, and refreshes those draws. The outcome is posted on the default EventBus as
 * a TicketOperationEvent or a TicketOperationException.
 */
package com.draretra.lotterylibrary.core.service.ticket.management;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.draretra.lotterylibrary.database.LotteryDbHelper;
import com.draretra.lotterylibrary.db.ticket.TicketDao;
import com.draretra.lotterylibrary.db.winning.DrawWinningDao;
import com.draretra.lotterylibrary.db.winning.ExtraWinningDao;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.f.d.slip.DrawSchedule;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.f.d.slip.Weekday;
import com.draretra.lotterylibrary.factory.BaseItemHolder;
import com.draretra.lotterylibrary.factory.CurrencyHolder;
import com.draretra.lotterylibrary.loader.result.ResultQuery;
import com.draretra.lotterylibrary.loader.ticket.TicketQuery;
import com.draretra.lotterylibrary.stake.Accumulator;
import com.draretra.lotterylibrary.stake.BetTally;
import com.draretra.lotterylibrary.stake.Prize;
import com.draretra.lotterylibrary.stake.Winning;
import com.draretra.lotterylibrary.storage.draw.DrawDao;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TicketService extends IntentService {

    private static final String TAG = TicketService.class.getName();

    /**
     * Set from the intent on each request; storeResults calls it once for each bet on each
     * matching draw.
     */
    private CurrencyHolder drawCalculator;
    /**
     * May be null when the intent carries no extra calculator; storeResults then skips all extras.
     */
    private BaseItemHolder extraCalculator;

    private TicketAction action;

    public TicketService() {
        super(TAG);
    }

    /**
     * Runs inside the caller's transaction on the same db. The ticket is reloaded by its stored
     * id, so the calculations use the row as written rather than the parcelled copy.
     */
    private void processTicket(TicketDao dao, long id, SQLiteDatabase db) {
        // Load the basic ticket data, mandatory for either add or update
        Ticket currentTicket = loadTicket(dao, id);
        // Also load the existing draws
        DrawDao drawDao = new DrawDao(db);
        // Read the draws covered by the ticket
        List<Draw> draws = readCoveredDraws(currentTicket, drawDao);
        // Lastly store said draw wins as needed
        storeResults(currentTicket, draws, db, dao, drawDao);
    }

    /**
     * The covered draws are read before the ticket row is deleted, so updateWinnings can refresh
     * exactly the draws whose totals included this ticket.
     */
    private void deleteTicket(Ticket slip) {
        SQLiteDatabase db = LotteryDbHelper.getInstance(this.getApplicationContext()).getWritableDatabase();
        // Load the existing draws first
        DrawDao drawDao = new DrawDao(db);
        // Read the draws covered by the ticket
        List<Draw> draws = readCoveredDraws(slip, drawDao);
        // Delete the ticket details
        TicketDao dao = new TicketDao(db);
        dao.deleteTicket(slip);
        // Lastly store said draw wins as needed
        drawDao.updateWinnings(draws);
    }

    /**
     * Selects the draws of the ticket's game, with their prizes, from the ticket's start date to
     * its end date; storeResults then filters them by weekday.
     */
    private List<Draw> readCoveredDraws(Ticket ticket, DrawDao drawDao) {
        TicketQuery.Builder drawsBuild = new TicketQuery.Builder();
        drawsBuild.addTicket(ticket.getGame());
        drawsBuild.setWithPrizes(true);
        drawsBuild.setStartDate(ticket.getStartDate());
        drawsBuild.setEndDate(ticket.getEndDate());

        return drawDao.readDraws(drawsBuild.build());
    }

    /**
     * Takes the first ticket with an id of at least the given id. If no ticket matches, get(0)
     * throws IndexOutOfBoundsException; onHandleIntent catches it and posts it as a
     * TicketOperationException.
     */
    private Ticket loadTicket(TicketDao dao, long id) {
        ResultQuery.Builder builder = new ResultQuery.Builder();
        builder.setMinId(id);
        return dao.findTickets(builder.build()).get(0);
    }

    private void insertTicket(Ticket slip) {
        SQLiteDatabase db = LotteryDbHelper.getInstance(this.getApplicationContext()).getWritableDatabase();
        // setTransactionSuccessful is reached only when the insert and all the winning writes
        // succeed. On any exception, endTransaction in the finally block rolls everything back and
        // the exception reaches onHandleIntent.
        try {
            db.beginTransactionNonExclusive();
            TicketDao dao = new TicketDao(db);
            long slipId = dao.insertTicket(slip);
            processTicket(dao, slipId, db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Winnings are written only for complete draws on a weekday in the ticket's schedule. The ticket
     * and all covered draws are recalculated afterwards, even when nothing was inserted.
     */
    private void storeResults(Ticket slip, List<Draw> draws, SQLiteDatabase db, TicketDao dao, DrawDao drawDao) {
        // Create the result persistence objects
        DrawWinningDao drawWinningDao = new DrawWinningDao(db);
        // A single Prize and a single Winning are reused for every insert; each field is
        // overwritten before the next insertWinning or insertExtraWinning call.
        Prize prize = new Prize();
        ExtraWinningDao extraWinningDao = new ExtraWinningDao(db);
        Winning extra = new Winning();

        // Calculate the winnings for each draw
        for (Draw drawItem : draws) {
            // Joda's getDayOfWeek returns the ISO number, 1 for Monday through 7 for Sunday; a
            // Thursday draw gives 4, which is turned into a DrawSchedule.
            Weekday drawDay = Weekday.fromNumber(drawItem.getDate().getDayOfWeek());
            DrawSchedule processDay = new DrawSchedule(drawDay);

            // contains compares by equals, so a Thursday draw counts only if the ticket's
            // schedules hold an equal Thursday DrawSchedule. Draws that are not complete are
            // skipped even on a matching day.
            if (slip.getSchedules().contains(processDay) && drawItem.isComplete()) {
                // The ticket should be applied to this one
                prize.setDrawId(drawItem.getId());
                // For each bet winning keeping
                for (BetSlip bet : slip.getBets()) {
                    // One winning row per bet per draw: a ticket with 3 bets on 2 matching draws
                    // inserts 6 rows, including losing bets.
                    BetTally status = drawCalculator.calculate(drawItem, slip, bet, this);
                    prize.setTicketId(slip.getSequence());
                    prize.setGridId(bet.getSlipId());
                    prize.setAmount(status.getTotal());
                    prize.setDescription(status.toKey());
                    drawWinningDao.insertWinning(prize);
                }
                // Process extras if needed
                extra.setDrawId(drawItem.getId());
                if (extraCalculator != null) {
                    // For each bet winning keeping
                    for (Order item : slip.getExtras()) {
                        Accumulator status = extraCalculator.calculate(drawItem, item);
                        extra.setTicketId(slip.getSequence());
                        extra.setExtraId(item.getId());
                        extra.setAmount(status.getSum());
                        extraWinningDao.insertExtraWinning(extra);
                    }
                }
            }
        }
        // Update the ticket, including the wins
        dao.recalculateWinning(slip);
        // And also the draws with the wins
        drawDao.updateWinnings(draws);
    }

    private void updateTicket(Ticket slip) {
        SQLiteDatabase db = LotteryDbHelper.getInstance(this.getApplicationContext()).getWritableDatabase();
        // Same transaction pattern as insertTicket; replaceTicket's returned id is the one used to
        // reload the ticket and recompute its winnings.
        try {
            db.beginTransactionNonExclusive();
            TicketDao dao = new TicketDao(db);
            long slipId = dao.replaceTicket(slip);
            processTicket(dao, slipId, db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // action is assigned first so the catch block can report it. If the extra is missing,
            // action is null; the switch then throws NullPointerException and the exception is
            // posted with a null action.
            this.action = (TicketAction) intent.getSerializableExtra("action_key");
            this.drawCalculator = intent.getParcelableExtra("draw_calculator_key");
            this.extraCalculator = intent.getParcelableExtra("extra_calculator_key");
            Ticket slip = intent.getParcelableExtra("ticket_key");
            // Do the work
            switch (action) {
                case INSERT:
                    insertTicket(slip);
                    break;
                case UPDATE:
                    updateTicket(slip);
                    break;
                case DELETE:
                    deleteTicket(slip);
                    break;
            }
            EventBus.getDefault().post(new TicketOperationEvent(action));
        } catch (Exception e) {
            // Any failure, including a missing ticket or a rolled-back transaction, is reported as
            // an event rather than rethrown, so callers learn the outcome only through EventBus.
            EventBus.getDefault().post(new TicketOperationException(action, e));
        }
    }
}
