/*
 * Application subclass that, at startup, touches the database helper, preloads AsyncTask and
 * builds the lottery key that other code reads through getLotteryKey.
 */
package com.draretra.euromillions.common;

import android.app.Application;

import com.draretra.euromillions.R;
import com.draretra.lotterylibrary.database.LotteryDbHelper;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;

public class App extends Application {

    private GameCode lotteryKey;

    @Override
    public void onCreate() {
        super.onCreate();

        // The returned helper is discarded; only the effect of the call matters here.
        LotteryDbHelper.getInstance(getApplicationContext());

        preloadAsyncTask();

        initLotteryKey();
    }

    private void preloadAsyncTask() {
        // Loads and initializes the AsyncTask class up front
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable e) {
            // Ignore
        }
    }

    private void initLotteryKey() {
        this.lotteryKey = new GameCode(
                (short) 2,
                getString(R.string.euromillions_lottery_code));
    }

    /**
     * Returns null if it is read before onCreate has run.
     */
    public GameCode getLotteryKey() {
        return this.lotteryKey;
    }

}
