/*
 * Background service that downloads one lottery's statistics and replaces the stored statistics
 * with them, then reports the outcome on the EventBus. For each intent, buildUrl fills the URL
 * template and records the lottery in a field. fetchStats then blocks on a Volley request and
 * converts each JSON stat into a PlayOrder holding Draw entries for jackpot stats and Bet entries
 * for number stats. saveStats deletes the old rows and writes the new ones in one transaction. A
 * network failure gets one more attempt; any error left over is posted as a sticky
 * StatsUpdateException, and success as a sticky StatsUpdatedEvent.
 */
package com.draretra.lotterylibrary.core.service.statistic;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.draretra.lotterylibrary.R;
import com.draretra.lotterylibrary.database.LotteryDbHelper;
import com.draretra.lotterylibrary.storage.stats.StatsDao;
import com.draretra.lotterylibrary.f.d.draw2.Bet;
import com.draretra.lotterylibrary.f.d.draw2.Draw;
import com.draretra.lotterylibrary.f.d.draw2.PlayOrder;
import com.draretra.lotterylibrary.f.d.order.OrderType;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;
import com.draretra.lotterylibrary.core.gson.LocalDateConverter;
import com.draretra.lotterylibrary.core.service.statistic.jsonModel.JackpotStatJsonModel;
import com.draretra.lotterylibrary.core.service.statistic.jsonModel.NumberStatJsonModel;
import com.draretra.lotterylibrary.core.service.statistic.jsonModel.StatJsonModel;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import org.joda.time.LocalDate;
import org.json.JSONArray;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p>
 */
public class UpdateStatsService extends IntentService {
    private static final String TAG = UpdateStatsService.class.getName();

    /**
     * Set by buildUrl for each intent and read by toStatsRecords, so every PlayOrder from a run
     * belongs to the lottery named in that intent.
     */
    private GameCode lotteryInfo;

    public UpdateStatsService() {
        super(TAG);
    }

    /**
     * A null list from Gson gives an empty result; generalInfos is dereferenced without a check,
     * so each stat entry must carry it.
     */
    private List<PlayOrder> toStatsRecords(List<StatJsonModel> statJsonModels) {
        List<PlayOrder> statsRecords = new ArrayList<>();

        if (statJsonModels != null) {

            for (StatJsonModel jm : statJsonModels) {

                PlayOrder rec = new PlayOrder(lotteryInfo);
                rec.setDrawDate(jm.generalInfos.statsFrom);
                rec.setCount(jm.generalInfos.drawProcessedCount);
                rec.setStartDate(jm.generalInfos.lastUpdate);
                // The end date is the device's current date when the response is converted, not a
                // value taken from the JSON.
                rec.setEndDate(new LocalDate());

                // Missing jackpot or number arrays leave the record's lists as they were created
                // instead of failing.
                if (jm.jackpotStats != null) {
                    for (JackpotStatJsonModel j : jm.jackpotStats) {
                        Draw draw = new Draw(j.date, j.amount);
                        rec.getDraws().add(draw);
                    }
                }

                if (jm.numbersStats != null) {
                    for (NumberStatJsonModel n : jm.numbersStats) {
                        Bet num = new Bet();
                        // Codes 1, 2 and 3 select NORMAL, SPECIAL and REFUND; for any other code
                        // setType is never called and the Bet keeps whatever type it was
                        // constructed with.
                        switch (n.type) {
                            case 1:
                                num.setType(OrderType.NORMAL);
                                break;
                            case 2:
                                num.setType(OrderType.SPECIAL);
                                break;
                            case 3:
                                num.setType(OrderType.REFUND);
                                break;
                        }
                        num.setNumber(n.number);
                        // The count of times the number was seen is stored through setMultiplier.
                        num.setMultiplier(n.seenCount);
                        num.setDate(n.lastSeen);

                        rec.getBets().add(num);
                    }
                }

                statsRecords.add(rec);
            }
        }

        return statsRecords;
    }

    private String buildUrl(Intent intent) {
        String baseUrl = getString(R.string.stats_url);

        lotteryInfo = intent.getParcelableExtra("lottery_key");
        // A missing lottery extra throws NullPointerException here; the general catch in
        // onHandleIntent turns it into a StatsUpdateException.
        Objects.requireNonNull(lotteryInfo);

        baseUrl = baseUrl.replace("[LOTTERY_CODE]", lotteryInfo.getName());

        String userCurrency = intent.getStringExtra("intent_currency_key");
        // Without a currency extra the placeholder is replaced by an empty string.
        baseUrl = userCurrency != null ?
                baseUrl.replace("[CURRENCY]", userCurrency) :
                baseUrl.replace("[CURRENCY]", "");

        return baseUrl;
    }

    private List<StatJsonModel> parseStats(JSONArray jsonStats) {
        Gson gson = new GsonBuilder().registerTypeAdapter(LocalDate.class, new LocalDateConverter()).create();
        // The TypeToken keeps the List element type, so Gson builds StatJsonModel objects, and the
        // registered converter handles their Joda dates.
        Type itemsListType = new TypeToken<List<StatJsonModel>>() {
        }.getType();

        return (gson.fromJson(jsonStats.toString(), itemsListType));
    }

    private List<PlayOrder> parseStatsRecords(JSONArray jsonStats) {
        return toStatsRecords(parseStats(jsonStats));
    }

    /**
     * With firstTry true, a network failure returns false; with false, it is thrown. Parse and
     * database errors are never caught here.
     */
    private boolean fetchStats(RequestQueue queue, String url, boolean firstTry) throws InterruptedException, ExecutionException {

        boolean isSuccess = true;

        try {
            RequestFuture<JSONArray> future = RequestFuture.newFuture();
            JsonArrayRequest request = new JsonArrayRequest(url, future, future);
            // Each attempt allows 4000 ms, then one Volley retry at 8000 ms, before the future
            // fails.
            request.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1));
            queue.add(request);

            // Blocks the worker thread; a Volley error surfaces as an ExecutionException, and the
            // data is parsed and saved only after a successful response.
            saveStats(parseStatsRecords(future.get()));

        } catch (ExecutionException ee) {
            if (!firstTry) {
                throw ee;
            } else {
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    private void saveStats(List<PlayOrder> statsRecords) {
        LotteryDbHelper dbHelper = LotteryDbHelper.getInstance(getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        StatsDao statsDao = new StatsDao(db);

        try {
            db.beginTransactionNonExclusive();
            // Deleting and inserting in one transaction makes this a full replace: if saveAll
            // throws, the rollback keeps the old statistics rather than leaving the table empty.
            statsDao.deleteAll();
            statsDao.saveAll(statsRecords);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        RequestQueue queue = null;
        try {
            String url = buildUrl(intent);
            queue = Volley.newRequestQueue(this);
            // A false result means the first request failed; the second call repeats it and
            // rethrows any ExecutionException to the catch below.
            boolean fetched = fetchStats(queue, url, true);

            if (!fetched) {   // retry once, this time failures are thrown
                fetchStats(queue, url, false);
            }
            // Sticky, so a screen that subscribes later still receives the result of the last run.
            EventBus.getDefault().postSticky(new StatsUpdatedEvent());
        } catch (InterruptedException e) {
            EventBus.getDefault().postSticky(new StatsUpdateException(e));

        } catch (ExecutionException e) {
            EventBus.getDefault().postSticky(new StatsUpdateException(e));
        } catch (Exception e) {
            // Catches runtime failures such as Gson parse errors, a missing generalInfos or
            // database errors, so each failure is reported the same way.
            EventBus.getDefault().postSticky(new StatsUpdateException(e));
        } finally {
            // Stops the dispatcher threads this run started.
            if (queue != null) {
                queue.stop();
            }
        }
    }
}
