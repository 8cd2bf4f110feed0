/*
 * Loads Wager rows on a background thread by running JackpotDao.findByFilter against a readable
 * database, using the DrawQuery given at construction.
 */
package com.draretra.lotterylibrary.loader.draw;

import android.content.Context;

import com.draretra.lotterylibrary.database.LotteryDbHelper;
import com.draretra.lotterylibrary.storage.jackpot.JackpotDao;
import com.draretra.lotterylibrary.loader.ListLoader;
import com.draretra.lotterylibrary.f.d.wager.Wager;

import java.util.List;

public class DrawLoader extends ListLoader<List<Wager>> {

    private final DrawQuery query;

    private final LotteryDbHelper dbHelper;

    public DrawLoader(final Context aContext, final DrawQuery aQuery) {
        super(aContext);
        dbHelper = LotteryDbHelper.getInstance(aContext.getApplicationContext());
        query = aQuery;
    }

    @Override
    protected List<Wager> loadResults() {
        // A new DAO is built over the readable database on every load; the query is reused
        // unchanged.
        return new JackpotDao(dbHelper.getReadableDatabase()).findByFilter(query);
    }

}
