/*
 * Loads PlayOrder rows on a background thread by running StatsDao.findByFilter against a readable
 * database, using the PrizeQuery given at construction.
 */
package com.draretra.lotterylibrary.loader.prize;

import android.content.Context;

import com.draretra.lotterylibrary.database.LotteryDbHelper;
import com.draretra.lotterylibrary.storage.stats.StatsDao;
import com.draretra.lotterylibrary.loader.ListLoader;
import com.draretra.lotterylibrary.f.d.draw2.PlayOrder;

import java.util.List;

public class PrizeLoader extends ListLoader<List<PlayOrder>> {

    private final PrizeQuery query;

    private final LotteryDbHelper dbHelper;

    public PrizeLoader(final Context aContext, final PrizeQuery aQuery) {
        super(aContext);
        dbHelper = LotteryDbHelper.getInstance(aContext.getApplicationContext());
        query = aQuery;
    }

    @Override
    protected List<PlayOrder> loadResults() {
        // A new DAO is built over the readable database on every load; the query is reused
        // unchanged.
        return new StatsDao(dbHelper.getReadableDatabase()).findByFilter(query);
    }

}
