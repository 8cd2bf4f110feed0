/*
 * Saves and loads per-number statistics for one stats row in stats_number. Each Bet carries a
 * number type, the number, how often it was seen (kept in its multiplier field) and the date it
 * was last seen. statId is shared between the methods: saveAll writes it into each row, and
 * fillNumbers replaces it with the order's serial before reading. StatsDao passes a fresh id when
 * saving and uses -1 when reading.
 */
package com.draretra.lotterylibrary.storage.stats;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.database.util.DateConverter;
import com.draretra.lotterylibrary.f.d.draw2.Bet;
import com.draretra.lotterylibrary.f.d.draw2.PlayOrder;
import com.draretra.lotterylibrary.f.d.order.OrderType;

import java.util.Iterator;
import java.util.List;

public class StatsNumberDao extends BaseTable<Bet> {
    private long statId;

    public void saveAll(List<Bet> rows) {

        // A repeated (stat_id, number_type, number) triple violates the primary key, and execute
        // throws.
        SQLiteStatement statement = database.compileStatement("INSERT INTO stats_number(stat_id, number_type, number, seen_count, last_seen) VALUES (?, ?, ?, ?, ?);");

        try {
            Iterator<Bet> iterator = rows.iterator();
            Bet numberStat;
            while (iterator.hasNext()) {
                numberStat = iterator.next();

                statement.clearBindings();
                statement.bindLong(1, statId);
                // The type is stored by its code and restored by OrderType.fromCode in
                // readNumberStat.
                statement.bindLong(2, numberStat.getType().getCode());
                statement.bindLong(3, numberStat.getNumber());
                // The multiplier field carries the seen count into the seen_count column.
                statement.bindLong(4, numberStat.getMultiplier());
                statement.bindLong(5, DateConverter.toMillis(numberStat.getDate()));

                statement.execute();
            }
        } finally {
            statement.close();
        }
    }

    private Bet readNumberStat(Cursor cursor) {
        Bet betStat = new Bet();

        betStat.setNumber(cursor.getShort(cursor.getColumnIndex("number")));
        betStat.setType(OrderType.fromCode(cursor.getShort(cursor.getColumnIndex("number_type"))));
        // seen_count goes back into the multiplier field, the inverse of saveAll.
        betStat.setMultiplier(cursor.getInt(cursor.getColumnIndex("seen_count")));
        betStat.setDate(DateConverter.toLocalDate(cursor.getLong(cursor.getColumnIndex("last_seen"))));

        return betStat;
    }

    // Also remembers the stats id of the given order for later inserts.
    public void fillNumbers(PlayOrder order) {
        statId = order.getSerial();

        Cursor cursor = null;

        try {
            // Rows are ordered by type and then by number, both ascending, so bets of the same
            // type come out together.
            cursor = database.query("stats_number", new String[]{"number_type", "number", "seen_count", "last_seen"}, "stat_id = ?", new String[]{String.valueOf(statId)}, null, null, "number_type ASC, number ASC ");

            if (cursor.moveToFirst()) {
                do {
                    // Entries are appended to the order's existing bets rather than replacing
                    // them.
                    order.getBets().add(readNumberStat(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }
    }

    public StatsNumberDao(SQLiteDatabase db, long statId) {
        super(db);
        this.statId = statId;
    }

    public StatsNumberDao(SQLiteDatabase db) {
        // -1 marks that there is no parent yet; fillNumbers sets the real id.
        this(db, -1L);
    }

    public static void createTable(SQLiteDatabase database) {
        // Allows one row per number and type for each stats row, and the cascade deletes these
        // rows with their parent.
        String sql = "CREATE TABLE stats_number (stat_id INTEGER NOT NULL, number_type INTEGER NOT NULL, number INTEGER NOT NULL, seen_count INTEGER NOT NULL, last_seen INTEGER NOT NULL, " +
                "PRIMARY KEY (stat_id,number_type,number)," +

                "FOREIGN KEY(stat_id) REFERENCES stats(_id) ON DELETE CASCADE ON UPDATE RESTRICT);";

        database.execSQL(sql);
    }
}
