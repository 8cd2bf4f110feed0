/*
 * Saves and loads the jackpot entries attached to one stats row, stored in stats_jackpot under
 * that row's id. The statId field is shared state: saveAll writes it into every inserted row, and
 * fillJackpots overwrites it with the order's serial before querying. StatsDao builds an instance
 * with a fresh id for saving and without one (-1) for reading.
 */
package com.draretra.lotterylibrary.storage.stats;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.database.util.DateConverter;
import com.draretra.lotterylibrary.database.util.MoneyUtils;
import com.draretra.lotterylibrary.f.d.draw2.Draw;
import com.draretra.lotterylibrary.f.d.draw2.PlayOrder;

import java.util.Iterator;
import java.util.List;

public class StatsJackpotDao extends BaseTable<Draw> {
    /**
     * Id of the parent stats row; it is -1 until the constructor or fillJackpots sets it.
     */
    private long statId;

    public void saveAll(List<Draw> rows) {
        // This is a plain INSERT, so a second entry with the same stat_id, date and amount
        // violates the primary key and execute throws.
        SQLiteStatement statement = database.compileStatement("INSERT INTO stats_jackpot(stat_id, date, amount, location) VALUES (?, ?, ?, ?);");

        try {
            Iterator<Draw> iterator = rows.iterator();
            Draw jackpot;
            while (iterator.hasNext()) {
                jackpot = iterator.next();

                statement.clearBindings();
                statement.bindLong(1, statId);
                statement.bindLong(2, DateConverter.toMillis(jackpot.getDate()));
                statement.bindLong(3, MoneyUtils.toCents(jackpot.getAmount()));
                // The label must not be null, because bindString rejects null.
                statement.bindString(4, jackpot.getLabel());
                statement.execute();
            }
        } finally {
            statement.close();
        }
    }

    private Draw readJackpotStat(Cursor cursor) {
        long dateLong = cursor.getLong(cursor.getColumnIndex("date"));
        long amountLong = cursor.getLong(cursor.getColumnIndex("amount"));
        String location = cursor.getString(cursor.getColumnIndex("location"));
        return new Draw(DateConverter.toLocalDate(dateLong), MoneyUtils.fromCents(amountLong), location);
    }

    // Also remembers the stats id of the given order for later inserts.
    public void fillJackpots(PlayOrder order) {
        statId = order.getSerial();

        Cursor cursor = null;

        try {
            // The largest amounts come first, and among equal amounts the latest date comes first.
            cursor = database.query("stats_jackpot", new String[]{"date", "amount", "location"}, "stat_id = ?", new String[]{String.valueOf(statId)}, null, null, "amount DESC, date DESC ");

            if (cursor.moveToFirst()) {
                do {
                    // Entries are appended to the order's existing draws, so calling this twice on
                    // one order adds each entry again.
                    order.getDraws().add(readJackpotStat(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }
    }

    public StatsJackpotDao(SQLiteDatabase db, long statId) {
        super(db);
        this.statId = statId;
    }

    public StatsJackpotDao(SQLiteDatabase db) {
        this(db, -1L);
    }

    public static void createTable(SQLiteDatabase database) {
        // The primary key spans stat_id, date and amount, and ON DELETE CASCADE removes the
        // entries together with their stats row.
        String sql = "CREATE TABLE stats_jackpot (stat_id INTEGER NOT NULL, date INTEGER NOT NULL, amount INTEGER NOT NULL, " +
                "location TEXT NOT NULL DEFAULT '', PRIMARY KEY (stat_id,date,amount)," +

                "FOREIGN KEY(stat_id) REFERENCES stats(_id) ON DELETE CASCADE ON UPDATE RESTRICT);";

        database.execSQL(sql);
    }
}
