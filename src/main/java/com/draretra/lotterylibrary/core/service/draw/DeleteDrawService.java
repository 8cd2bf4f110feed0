/*
 * Runs one draw deletion for each intent. readExtras copies the lottery and a date given in
 * milliseconds into fields. deleteDraw then passes the lottery code and that date to
 * DrawDao.deleteAfter inside a transaction. Success posts a sticky DrawUpdateCanceledEvent and any
 * exception posts a sticky DrawUpdateException, so callers learn the outcome only through the bus.
 * readExtras must run before deleteDraw, which reads the fields it sets.
 */
package com.draretra.lotterylibrary.core.service.draw;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draretra.lotterylibrary.database.LotteryDbHelper;
import com.draretra.lotterylibrary.storage.draw.DrawDao;
import com.draretra.lotterylibrary.database.util.DateConverter;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;

/**
 * Service that deletes stored draws of a lottery, based on a given date.
 */
public class DeleteDrawService extends IntentService {
    private static final String SERVICE_NAME = DeleteDrawService.class.getName();

    /**
     * Both fields are overwritten by readExtras for each intent.
     */
    private GameCode lottery;
    private LocalDate drawDate;

    public DeleteDrawService() {
        super(SERVICE_NAME);
    }

    //----------------------------------------------------------------------------------------
    // Private helper methods
    //----------------------------------------------------------------------------------------
    private void deleteDraw() {
        final LotteryDbHelper dbHelper = LotteryDbHelper.getInstance(getApplicationContext());
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final DrawDao drawDao = new DrawDao(db);

        try {
            db.beginTransactionNonExclusive();
            drawDao.deleteAfter(lottery.getCode(), drawDate);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void readExtras(@NonNull final Intent intent) {
        lottery = intent.getParcelableExtra("lottery_key");
        // A missing date extra reads as -1L and is passed to DateConverter unchanged.
        final long dateInMilli = intent.getLongExtra("date_after_delete_key", -1L);
        drawDate = DateConverter.toLocalDate(dateInMilli);
    }

    //----------------------------------------------------------------------------------------
    // Methods from Service
    //----------------------------------------------------------------------------------------
    @Override
    protected void onHandleIntent(@Nullable final Intent intent) {
        try {
            readExtras(intent);
            deleteDraw();
            // Sticky, so a subscriber that registers after the post still receives it.
            EventBus.getDefault().postSticky(new DrawUpdateCanceledEvent());
        } catch (Exception e) {
            // Any exception from reading the extras, converting the date or deleting the draws
            // ends up here.
            EventBus.getDefault().postSticky(new DrawUpdateException(e));
        }
    }
}
