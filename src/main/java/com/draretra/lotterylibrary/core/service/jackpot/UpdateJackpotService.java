/*
 * Background service that downloads one lottery's jackpot list and stores it in the local
 * database, then reports the outcome on the EventBus. For each intent, buildUrl fills the URL
 * template and records the lottery in a field. fetchJackpots then blocks on a Volley request,
 * turns the JSON into Wager records through Gson and saves them in one transaction. A network
 * failure gets one more attempt; any error left over is posted as a sticky JackpotUpdateException,
 * and success as a sticky JackpotUpdatedEvent.
 */
package com.draretra.lotterylibrary.core.service.jackpot;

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
import com.draretra.lotterylibrary.storage.jackpot.JackpotDao;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;
import com.draretra.lotterylibrary.f.d.wager.Wager;
import com.draretra.lotterylibrary.core.gson.LocalDateConverter;
import com.draretra.lotterylibrary.core.service.jackpot.jsonModel.JackpotJsonModel;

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
public class UpdateJackpotService extends IntentService {
    private static final String TAG = UpdateJackpotService.class.getName();
    /**
     * Set by buildUrl for each intent and read by toJackpotRecords, so the URL must be built
     * before any response is converted; every record from a run gets this same lottery.
     */
    private GameCode lotteryInfo;

    public UpdateJackpotService() {
        super(TAG);
    }

    /**
     * A null list from Gson gives an empty result instead of a NullPointerException.
     */
    private List<Wager> toJackpotRecords(List<JackpotJsonModel> jackpotJsonModels) {
        List<Wager> jackpotRecords = new ArrayList<>();

        if (jackpotJsonModels != null) {
            for (JackpotJsonModel jm : jackpotJsonModels) {
                Wager rec = new Wager(lotteryInfo);
                rec.setDate(jm.drawDate);
                rec.setAmount(jm.amount);
                jackpotRecords.add(rec);
            }
        }

        return jackpotRecords;
    }

    private String buildUrl(Intent intent) {
        String baseUrl = getString(R.string.jackpot_url);

        lotteryInfo = intent.getParcelableExtra("lottery_key");
        // A missing lottery extra throws NullPointerException before any queue exists, so the
        // general catch posts the failure and the finally block has nothing to stop.
        Objects.requireNonNull(lotteryInfo);
        baseUrl = baseUrl.replace("[LOTTERY_CODE]", lotteryInfo.getName());

        String userCurrency = intent.getStringExtra("intent_currency_key");
        // Without a currency extra the placeholder is replaced by an empty string rather than left
        // in the URL.
        baseUrl = userCurrency != null ?
                baseUrl.replace("[CURRENCY]", userCurrency) :
                baseUrl.replace("[CURRENCY]", "");

        return baseUrl;
    }

    private List<JackpotJsonModel> parseJackpots(JSONArray jsonJackpots) {
        Gson gson = new GsonBuilder().registerTypeAdapter(LocalDate.class, new LocalDateConverter()).create();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // JackpotJsonModel objects instead of plain maps.
        Type itemsListType = new TypeToken<List<JackpotJsonModel>>() {
        }.getType();

        return (gson.fromJson(jsonJackpots.toString(), itemsListType));
    }

    /**
     * With firstTry true, a network failure returns false; with false, it is thrown. Parse and
     * database errors are never caught here.
     */
    private boolean fetchJackpots(RequestQueue queue, String url, boolean firstTry) throws InterruptedException, ExecutionException {

        boolean isSuccess = true;

        try {
            RequestFuture<JSONArray> future = RequestFuture.newFuture();
            JsonArrayRequest request = new JsonArrayRequest(url, future, future);
            // Volley waits 4000 ms, then retries once with the timeout grown by the multiplier of
            // 1, to 8000 ms, before it fails the future.
            request.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1));
            queue.add(request);

            // future.get blocks this worker thread until the response or the error arrives;
            // Volley's error comes out wrapped in an ExecutionException, and parsing and saving
            // run only on success.
            saveJackpots(parseJackpotRecords(future.get()));

        } catch (ExecutionException ee) {
            if (!firstTry) {
                throw ee;
            } else {
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    private List<Wager> parseJackpotRecords(JSONArray jsonJackpots) {
        return toJackpotRecords(parseJackpots(jsonJackpots));
    }

    private void saveJackpots(List<Wager> jackpotRecords) {
        LotteryDbHelper dbHelper = LotteryDbHelper.getInstance(getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        JackpotDao jackpotDao = new JackpotDao(db);

        try {
            // If saveAll throws, setTransactionSuccessful is skipped and endTransaction rolls back
            // the inserts.
            db.beginTransactionNonExclusive();
            jackpotDao.saveAll(jackpotRecords);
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
            // Worked case: the first request times out and this returns false; the second call
            // repeats the request and rethrows its ExecutionException, which lands in the catch
            // below.
            boolean fetched = fetchJackpots(queue, url, true);

            if (!fetched) {   // retry once, this time failures are thrown
                fetchJackpots(queue, url, false);
            }
            // Posted sticky, so a subscriber that registers after the run still receives the
            // latest outcome.
            EventBus.getDefault().postSticky(new JackpotUpdatedEvent());
        } catch (InterruptedException e) {
            EventBus.getDefault().postSticky(new JackpotUpdateException(e));

        } catch (ExecutionException e) {
            EventBus.getDefault().postSticky(new JackpotUpdateException(e));
        } catch (Exception e) {
            EventBus.getDefault().postSticky(new JackpotUpdateException(e));
        } finally {
            // Stops the dispatcher threads this run started.
            if (queue != null) {
                queue.stop();
            }
        }
    }
}
