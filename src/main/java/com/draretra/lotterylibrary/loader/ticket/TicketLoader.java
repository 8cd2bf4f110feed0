/*
 * Loads Draw rows on a background thread by running DrawDao.readDraws against a readable database,
 * using the TicketQuery given at construction.
 */
package com.draretra.lotterylibrary.loader.ticket;

import android.content.Context;

import com.draretra.lotterylibrary.database.LotteryDbHelper;
import com.draretra.lotterylibrary.storage.draw.DrawDao;
import com.draretra.lotterylibrary.loader.ListLoader;
import com.draretra.lotterylibrary.f.d.draw.Draw;

import java.util.List;

public class TicketLoader extends ListLoader<List<Draw>> {

    private final LotteryDbHelper dbHelper;

    private final TicketQuery query;

    public TicketLoader(final Context aContext, final TicketQuery aQuery) {
        super(aContext);
        dbHelper = LotteryDbHelper.getInstance(aContext.getApplicationContext());
        query = aQuery;
    }

    @Override
    protected List<Draw> loadResults() {
        // A new DAO is built over the readable database on every load; the query is reused
        // unchanged.
        return new DrawDao(dbHelper.getReadableDatabase()).readDraws(query);
    }

}
