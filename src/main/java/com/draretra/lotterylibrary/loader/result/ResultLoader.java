package com.draretra.lotterylibrary.loader.result;

import android.content.Context;

import com.draretra.lotterylibrary.database.LotteryDbHelper;
import com.draretra.lotterylibrary.db.ticket.TicketDao;
import com.draretra.lotterylibrary.loader.ListLoader;
import com.draretra.lotterylibrary.f.d.slip.Ticket;

import java.util.List;

public class ResultLoader extends ListLoader<List<Ticket>> {

    private final ResultQuery query;

    private final LotteryDbHelper dbHelper;

    public ResultLoader(final Context aContext, final ResultQuery aQuery) {
        super(aContext);
        dbHelper = LotteryDbHelper.getInstance(aContext.getApplicationContext());
        query = aQuery;
    }

    @Override
    protected List<Ticket> loadResults() {
        // Runs inside loadInBackground, off the main thread; a new TicketDao over the readable
        // database is made for every load.
        return new TicketDao(dbHelper.getReadableDatabase()).findTickets(query);
    }

}
