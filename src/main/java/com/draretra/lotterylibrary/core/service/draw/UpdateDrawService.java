/*
 * Downloads draw results for one lottery, stores them in SQLite, and scores stored tickets against
 * newly completed draws. onHandleIntent reads the lottery and calculators from the Intent, and
 * buildUrl fills the draw_url template using the newest complete stored draw. fetchDraws blocks on
 * a Volley request, parses the JSON with Gson and converts each model into a Draw. saveDraws
 * replaces incomplete draws and records winnings in one transaction, after which purgeOldDraws
 * trims old draws. The lottery and lastDrawDate fields link these steps, so buildUrl must run
 * before the rest, and the outcome is posted as a sticky EventBus event.
 */
package com.draretra.lotterylibrary.core.service.draw;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.draretra.lotterylibrary.R;
import com.draretra.lotterylibrary.core.gson.LocalDateConverter;
import com.draretra.lotterylibrary.core.service.draw.jsonModel.AdditionalGameJsonModel;
import com.draretra.lotterylibrary.core.service.draw.jsonModel.AdditionalGamePrizeBreakdownJsonModel;
import com.draretra.lotterylibrary.core.service.draw.jsonModel.DrawExtraJsonModel;
import com.draretra.lotterylibrary.core.service.draw.jsonModel.DrawJsonModel;
import com.draretra.lotterylibrary.core.service.draw.jsonModel.DrawNumberJsonModel;
import com.draretra.lotterylibrary.core.service.draw.jsonModel.DrawPrizeBreakdownJsonModel;
import com.draretra.lotterylibrary.database.LotteryDbHelper;
import com.draretra.lotterylibrary.db.ticket.TicketDao;
import com.draretra.lotterylibrary.db.winning.DrawWinningDao;
import com.draretra.lotterylibrary.db.winning.ExtraWinningDao;
import com.draretra.lotterylibrary.factory.BaseDateShift;
import com.draretra.lotterylibrary.factory.BaseItemHolder;
import com.draretra.lotterylibrary.factory.CurrencyHolder;
import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.bet.BetItem;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.draw.Wager;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.f.d.order.OrderType;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.f.d.slip.DrawSchedule;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.f.d.slip.Weekday;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;
import com.draretra.lotterylibrary.loader.result.ResultQuery;
import com.draretra.lotterylibrary.loader.ticket.TicketQuery;
import com.draretra.lotterylibrary.stake.Accumulator;
import com.draretra.lotterylibrary.stake.BetTally;
import com.draretra.lotterylibrary.stake.Prize;
import com.draretra.lotterylibrary.stake.Winning;
import com.draretra.lotterylibrary.storage.draw.DrawDao;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.json.JSONArray;

/**
 * IntentService runs onHandleIntent on its worker thread, one intent at a time, so the blocking
 * future.get in fetchDraws stays off the main thread and the per-run fields below are not used by
 * two runs at once.
 */
public class UpdateDrawService extends IntentService {

    private static final String TAG = UpdateDrawService.class.getName();

    /**
     * Date of the newest complete stored draw, captured by buildUrl before the fetch, or null when
     * none is stored; loadDrawsAfterLastDate uses it to pick which draws get winnings computed.
     */
    private LocalDate lastDrawDate;

    /**
     * Set from the intent in buildUrl; every query, URL and Draw built later in the run uses it.
     */
    private GameCode lottery;

    /**
     * The three calculators are read from the intent before the fetch; a null extraCalculator
     * skips extra winnings and a null drawDateCalculator skips purging.
     */
    private CurrencyHolder drawCalculator;
    private BaseItemHolder extraCalculator;
    private BaseDateShift drawDateCalculator;

    public UpdateDrawService() {
        // TAG is passed to IntentService as the name of its worker thread.
        super(TAG);
    }

    /**
     * Appends one Bet per additional game to the given list, with one BetItem per prize breakdown
     * row: rank goes into multiple and the winner count into number. Empty arrays simply add
     * nothing.
     */
    private void convertAdditionalGames(AdditionalGameJsonModel[] additionalGames, List<Bet> betTemplates) {
        if (additionalGames.length > 0) {
            for (AdditionalGameJsonModel game : additionalGames) {
                Bet bet = new Bet();
                bet.setCode(game.gameCode);
                bet.setName(game.resultValue);
                AdditionalGamePrizeBreakdownJsonModel[] breakdowns = game.prizeBreakdown;
                if (breakdowns.length > 0) {
                    for (AdditionalGamePrizeBreakdownJsonModel gameItem : breakdowns) {
                        BetItem item = new BetItem();
                        item.setAmount(gameItem.amount);
                        item.setMultiple(gameItem.rank);
                        item.setNumber(gameItem.winners);
                        bet.getItems().add(item);
                    }
                }
                betTemplates.add(bet);
            }
        }
    }

    /**
     * Splits each extra's comma-separated value into one Order per piece, all sharing the extra's
     * code; for example value "3,17" yields two Orders named "3" and "17". Pieces are not trimmed,
     * so "3, 17" gives " 17".
     */
    private void convertExtras(DrawExtraJsonModel[] drawExtras, List<Order> extraOutcomes) {
        if (drawExtras.length > 0) {
            for (DrawExtraJsonModel extra : drawExtras) {
                String extraNumbers = extra.value;
                String[] numbers = extraNumbers.split(",");
                for (String number : numbers) {
                    Order order = new Order();
                    order.setCode(extra.code);
                    order.setName(number);
                    extraOutcomes.add(order);
                }
            }
        }
    }

    /**
     * Flattens each number group into one OrderLine per number, typed by the group's type: 1
     * NORMAL, 2 SPECIAL, 3 REFUND. Any other type value makes no setType call, but the OrderLine
     * is still added.
     */
    private void convertNumbers(DrawNumberJsonModel[] drawNumbers, List<OrderLine> outcomes) {
        if (drawNumbers.length > 0) {
            for (DrawNumberJsonModel drawNumber : drawNumbers) {
                for (short number : drawNumber.number) {
                    OrderLine outcome = new OrderLine();
                    outcome.setCount(number);
                    switch (drawNumber.type) {
                        case 1:
                            outcome.setType(OrderType.NORMAL);
                            break;
                        case 2:
                            outcome.setType(OrderType.SPECIAL);
                            break;
                        case 3:
                            outcome.setType(OrderType.REFUND);
                            break;
                    }
                    outcomes.add(outcome);
                }
            }
        }
    }

    /**
     * Adds one Wager per prize breakdown row: rank becomes the code, winners the count and
     * winnersCountry the bonus.
     */
    private void convertPrizes(DrawPrizeBreakdownJsonModel[] drawPrizes, List<Wager> drawSlips) {
        if (drawPrizes.length > 0) {
            for (DrawPrizeBreakdownJsonModel drawPrize : drawPrizes) {
                Wager wager = new Wager();
                wager.setAmount(drawPrize.amount);
                wager.setCode(drawPrize.rank);
                wager.setCount(drawPrize.winners);
                wager.setBonus(drawPrize.winnersCountry);
                drawSlips.add(wager);
            }
        }
    }

    /**
     * Ticket and draw ids are set once per ticket; slip or extra id and amount for each slip or
     * extra, and the same Prize and Winning objects are reused for every insert.
     */
    private void storeDrawResults(
            Ticket ticket, Draw draw, Prize drawPrize,
            DrawWinningDao drawDao, Winning extraPrize,
            ExtraWinningDao extraDao
    ) {
        drawPrize.setTicketId(ticket.getSequence());
        drawPrize.setDrawId(draw.getId());
        extraPrize.setTicketId(ticket.getSequence());
        extraPrize.setDrawId(draw.getId());
        for (BetSlip betSlip : ticket.getBets()) {
            // The slip's BetTally supplies both the stored amount (its total) and the description
            // (its toKey string).
            BetTally betTally = drawCalculator.calculate(draw, ticket, betSlip, this);
            drawPrize.setGridId(betSlip.getSlipId());
            drawPrize.setAmount(betTally.getTotal());
            drawPrize.setDescription(betTally.toKey());
            drawDao.insertWinning(drawPrize);
        }
        // With no extra calculator, the ticket's extras get no winning rows at all.
        if (extraCalculator != null) {
            for (Order order : ticket.getExtras()) {
                Accumulator prize = extraCalculator.calculate(draw, order);
                extraPrize.setExtraId(order.getId());
                extraPrize.setAmount(prize.getSum());
                extraDao.insertExtraWinning(extraPrize);
            }
        }
    }

    /**
     * Runs inside the saveDraws transaction on the same database. For each complete draw after
     * lastDrawDate it loads that day's active tickets, stores per-slip and per-extra winnings,
     * then has ticketDao recalculate those tickets; incomplete draws get no ticket scoring but are
     * still passed to updateWinnings.
     */
    private void storeWinnings(DrawDao drawDao, SQLiteDatabase database) {
        TicketDao ticketDao = new TicketDao(database);
        DrawWinningDao drawWinningDao = new DrawWinningDao(database);
        ExtraWinningDao extraWinningDao = new ExtraWinningDao(database);
        // Read after insertAll in saveDraws, so the freshly fetched draws are included.
        List<Draw> drawsAfterLastDate = loadDrawsAfterLastDate(drawDao);
        Prize drawPrize = new Prize();
        Winning extraPrize = new Winning();
        for (Draw draw : drawsAfterLastDate) {
            if (draw.isComplete()) {
                List<Ticket> tickets = loadTicketsByDay(ticketDao, draw.getDate());
                for (Ticket ticket : tickets) {
                    storeDrawResults(ticket, draw, drawPrize, drawWinningDao, extraPrize, extraWinningDao);
                    // recalculateWinnings therefore receives tickets whose bets and extras lists
                    // are already empty.
                    ticket.getBets().clear();
                    ticket.getExtras().clear();
                }
                ticketDao.recalculateWinnings(tickets);
                tickets.clear();
            }
        }
        drawDao.updateWinnings(drawsAfterLastDate);
    }

    private List<Draw> convertDrawModels(List<DrawJsonModel> json) {
        List<Draw> draws = new ArrayList<>();
        // A null list yields an empty result, so saveDraws still runs its delete and winnings
        // steps.
        if (json != null) {
            for (DrawJsonModel model : json) {
                // The convert methods fill the Draw's own lists: numbers into tickets, prizes into
                // slips, extras into orders and additional games into bets.
                Draw draw = new Draw(lottery);
                draw.setDate(model.drawDate);
                draw.setComplete(model.isComplete);
                convertNumbers(model.drawNumbers, draw.getTickets());
                convertPrizes(model.drawPrizes, draw.getSlips());
                convertExtras(model.drawExtra, draw.getOrders());
                convertAdditionalGames(model.drawAdditionalGames, draw.getBets());
                draws.add(draw);
            }
        }
        return draws;
    }

    /**
     * Besides filling the draw_url placeholders, this sets lottery and lastDrawDate for the later
     * steps. With no complete draw stored, [ORDER] and [DATE] become empty strings; otherwise the
     * date is formatted yyyyMMdd, so month 3, day 5 becomes the four-digit year followed by 0305.
     */
    private String buildUrl(Intent intent) {
        lottery = intent.getParcelableExtra("lottery_key");
        lastDrawDate = findLatestDrawDate();
        String drawUrl = getString(R.string.draw_url);
        if (lastDrawDate == null) {
            drawUrl = drawUrl.replace("[ORDER]", "").replace("[DATE]", "");
        } else {
            DrawOrder drawOrder = (DrawOrder) intent.getSerializableExtra("order_key");
            // A missing order_key becomes a NullPointerException here, which onHandleIntent
            // reports as a failed update.
            Objects.requireNonNull(drawOrder);
            drawUrl = drawUrl.replace("[ORDER]", drawOrder.getValue()).replace("[DATE]", lastDrawDate.toString("yyyyMMdd"));
        }
        // Missing country or region extras are replaced with empty strings rather than left as
        // placeholders.
        String jurisdictionCode = intent.getStringExtra("country_code_key");
        if (jurisdictionCode == null) {
            drawUrl = drawUrl.replace("[COUNTRY_CODE]", "");
        } else {
            drawUrl = drawUrl.replace("[COUNTRY_CODE]", jurisdictionCode);
        }
        String jurisdictionRegion = intent.getStringExtra("region_code_key");
        if (jurisdictionRegion == null) {
            drawUrl = drawUrl.replace("[REGION_CODE]", "");
        } else {
            drawUrl = drawUrl.replace("[REGION_CODE]", jurisdictionRegion);
        }
        // lottery.getName() throws if lottery_key was missing, ending the run as a failure.
        drawUrl = drawUrl.replace("[LOTTERY_CODE]", lottery.getName());
        return drawUrl;
    }

    /**
     * Runs only when a date calculator was supplied and draw_keep_draw_count_key is positive; its
     * default of -1 turns purging off. It re-reads the newest complete draw, which may now be
     * newer than lastDrawDate, shifts that date by keepCount through the calculator, and deletes
     * this lottery's draws before the result in its own transaction.
     */
    private void purgeOldDraws(Intent intent) {
        if (drawDateCalculator != null) {
            int keepCount = intent.getIntExtra("draw_keep_draw_count_key", -1);
            if (keepCount > 0) {
                LocalDate latestDrawDate = findLatestDrawDate();
                if (latestDrawDate != null) {
                    LocalDate earliestDrawDate = drawDateCalculator.shiftDate(latestDrawDate, keepCount);
                    LotteryDbHelper helper = LotteryDbHelper.getInstance(getApplicationContext());
                    SQLiteDatabase database = helper.getWritableDatabase();
                    DrawDao drawDao = new DrawDao(database);
                    try {
                        database.beginTransactionNonExclusive();
                        drawDao.deleteBefore(lottery.getCode(), earliestDrawDate);
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        // a failed purge keeps the stored draws as they are
                    } finally {
                        // The delete is committed only if setTransactionSuccessful was reached
                        // before this call.
                        database.endTransaction();
                    }
                }
            }
        }
    }

    private List<Draw> loadDrawsAfterLastDate(DrawDao drawDao) {
        // Starting the day after lastDrawDate skips draws on or before it; for example, a
        // lastDrawDate on day 10 gives a start on day 11. With nothing stored the start date is
        // passed as null.
        LocalDate start = (lastDrawDate != null) ? lastDrawDate.plusDays(1) : null;
        TicketQuery.Builder query = new TicketQuery.Builder();
        query.addTicket(lottery);
        query.setWithPrizes(true);
        query.setStartDate(start);
        return drawDao.readDraws(query.build());
    }

    /**
     * Queries this lottery's draws with strict and complete-only set and treats the first one
     * returned as the newest; returns null when the list is null or empty.
     */
    private LocalDate findLatestDrawDate() {
        LotteryDbHelper helper = LotteryDbHelper.getInstance(getApplicationContext());
        SQLiteDatabase database = helper.getWritableDatabase();
        DrawDao drawDao = new DrawDao(database);
        TicketQuery.Builder query = new TicketQuery.Builder();
        query.addTicket(lottery);
        query.setStrict(true);
        query.setComplete(true);
        List<Draw> draws = drawDao.readDraws(query.build());
        if ((draws != null) && (draws.size() > 0)) {
            return draws.get(0).getDate();
        } else {
            return null;
        }
    }

    private List<Ticket> loadTicketsByDay(TicketDao ticketDao, LocalDate day) {
        // Joda's getDayOfWeek gives 1 for Monday through 7 for Sunday, and that number picks the
        // Weekday for the DrawSchedule.
        DrawSchedule schedule = new DrawSchedule(Weekday.fromNumber(day.getDayOfWeek()));
        ResultQuery.Builder builder = new ResultQuery.Builder();
        builder.addItem(lottery);
        builder.setStartDate(day);
        builder.addResult(schedule);
        builder.setActive(true);
        return ticketDao.findTickets(builder.build());
    }

    /**
     * Goes through the JSONArray's string form so Gson can map it onto DrawJsonModel objects, with
     * LocalDateConverter handling the LocalDate fields.
     */
    private List<DrawJsonModel> parseDraws(JSONArray response) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(LocalDate.class, new LocalDateConverter());
        Gson gson = builder.create();
        Type type = new TypeToken<List<DrawJsonModel>>() {
        }.getType();
        return gson.fromJson(response.toString(), type);
    }

    /**
     * With firstTry, a request failure returns false instead of throwing. Other exceptions, such
     * as database errors from saveDraws, always propagate.
     */
    private boolean fetchDraws(RequestQueue requestQueue, String url, boolean firstTry)
            throws InterruptedException, ExecutionException {
        try {
            // The future is both success and error listener; future.get blocks this worker thread
            // until the response arrives, and a network or HTTP error surfaces as
            // ExecutionException.
            RequestFuture<JSONArray> future = RequestFuture.newFuture();
            Request<JSONArray> request = new JsonArrayRequest(url, future, future);
            // The first attempt waits 4000 ms; with backoff multiplier 1 the one retry waits 8000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1));
            requestQueue.add(request);
            saveDraws(parseDrawJson(future.get()));
        } catch (ExecutionException e) {
            // On the second call the error is rethrown so onHandleIntent posts a failure event.
            if (!firstTry) {
                throw e;
            }
            return false;
        }
        return true;
    }

    private List<Draw> parseDrawJson(JSONArray response) {
        List<DrawJsonModel> json = parseDraws(response);
        return convertDrawModels(json);
    }

    /**
     * One transaction covers deleting this lottery's incomplete draws, inserting the fetched ones
     * and storing winnings. Any exception from these steps leaves setTransactionSuccessful
     * unreached, so all three roll back, and with no catch here the exception propagates to the
     * caller.
     */
    private void saveDraws(List<Draw> draws) {
        LotteryDbHelper helper = LotteryDbHelper.getInstance(getApplicationContext());
        SQLiteDatabase database = helper.getWritableDatabase();
        DrawDao drawDao = new DrawDao(database);
        try {
            database.beginTransactionNonExclusive();
            // Incomplete draws stored earlier are removed before the insert, while complete ones
            // stay.
            drawDao.deleteIncomplete(lottery.getCode());
            drawDao.insertAll(draws);
            storeWinnings(drawDao, database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * buildUrl must come first since it sets lottery and lastDrawDate, and the calculators are
     * read before fetching because saveDraws uses them. After a successful fetch, old draws are
     * purged and a success event posted; every exception instead becomes a DrawUpdateFailedEvent
     * carrying it.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        RequestQueue queue = null;
        try {
            String url = buildUrl(intent);
            queue = Volley.newRequestQueue(this);
            drawCalculator = intent.getParcelableExtra("draw_calculator_key");
            extraCalculator = intent.getParcelableExtra("extra_calculator_key");
            drawDateCalculator = intent.getParcelableExtra("draw_date_calculator_key");
            // A first failure returns false and a second call is made, which throws if it also
            // fails; with the retry policy this allows up to four HTTP attempts in all.
            if (!fetchDraws(queue, url, true)) {
                fetchDraws(queue, url, false);
            }
            purgeOldDraws(intent);
            // postSticky keeps the event so subscribers that register later still receive the
            // outcome.
            EventBus.getDefault().postSticky(new DrawUpdateSucceededEvent());
        } catch (InterruptedException e) {
            EventBus.getDefault().postSticky(new DrawUpdateFailedEvent(e));
        } catch (ExecutionException e) {
            EventBus.getDefault().postSticky(new DrawUpdateFailedEvent(e));
        } catch (Exception e) {
            EventBus.getDefault().postSticky(new DrawUpdateFailedEvent(e));
        } finally {
            // Stops the dispatcher threads this run started.
            if (queue != null) {
                queue.stop();
            }
        }
    }

}
