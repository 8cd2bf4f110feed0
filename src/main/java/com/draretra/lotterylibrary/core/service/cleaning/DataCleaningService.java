/*
 * Clears stored draws, jackpots and statistics in one database transaction and reports the outcome
 * on the default EventBus. onHandleIntent reads a short lottery id extra, defaulting to -1, and
 * then either clears all rows or only that lottery's rows. It posts CleaningSuccessEvent or
 * CleaningErrorEvent, neither of them sticky.
 */
package com.draretra.lotterylibrary.core.service.cleaning;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import com.draretra.lotterylibrary.database.LotteryDbHelper;
import com.draretra.lotterylibrary.storage.draw.DrawDao;
import com.draretra.lotterylibrary.storage.jackpot.JackpotDao;
import com.draretra.lotterylibrary.storage.stats.StatsDao;

import org.greenrobot.eventbus.EventBus;

/**
 * Service that deletes the stored data, either for one lottery or for all of them.
 */
public class DataCleaningService extends IntentService {
    private static final String SERVICE_NAME = DataCleaningService.class.getName();

    public DataCleaningService() {
        super(SERVICE_NAME);
    }

    //----------------------------------------------------------------------------------------
    // Methods from Service
    //----------------------------------------------------------------------------------------
    @Override
    protected void onHandleIntent(@Nullable final Intent intent) {
        // The extra must be written as a short; an absent extra, or one stored under another type,
        // reads as -1.
        final short lotteryId = intent.getShortExtra("lottery_id_key", (short) -1);

        final LotteryDbHelper dbHelper = LotteryDbHelper.getInstance(getApplicationContext());
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            // All three DAOs share this database handle, so their deletes commit or roll back
            // together.
            db.beginTransactionNonExclusive();
            final DrawDao drawDao = new DrawDao(db);
            final JackpotDao jackpotDao = new JackpotDao(db);
            final StatsDao statsDao = new StatsDao(db);

            // -1 means no lottery was given: everything is deleted
            if (lotteryId == -1) {
                drawDao.deleteAll();
                jackpotDao.deleteAll();
                statsDao.deleteAll();
            } else {
                drawDao.deleteByLottery(lotteryId);
                jackpotDao.deleteByLottery(lotteryId);
                statsDao.deleteByLottery(lotteryId);
            }

            // Without this mark, endTransaction rolls back every delete.
            db.setTransactionSuccessful();
            EventBus.getDefault().post(new CleaningSuccessEvent());
        } catch (Exception e) {
            // Failures are reported as an event, not rethrown. Because the success mark was never
            // set, the finally block rolls the deletes back.
            EventBus.getDefault().post(new CleaningErrorEvent(e));
        } finally {
            db.endTransaction();
        }
    }
}
