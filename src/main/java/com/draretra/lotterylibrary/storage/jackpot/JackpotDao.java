/*
 * Stores one current jackpot per lottery in the jackpot table and reads them back as Wager
 * objects. createTable must run once before the other methods. saveAll writes with INSERT OR
 * REPLACE, and lottery_id is the primary key, so saving a lottery that already has a row
 * overwrites it. findByFilter builds a SELECT from the query's lottery list through buildQuery and
 * joinIds, then turns each cursor row into a Wager with readJackpot. Dates travel as longs through
 * DateConverter, and amounts travel as whole numbers through MoneyUtils, in both directions.
 */
package com.draretra.lotterylibrary.storage.jackpot;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.database.util.DateConverter;
import com.draretra.lotterylibrary.database.util.MoneyUtils;
import com.draretra.lotterylibrary.loader.draw.DrawQuery;
import com.draretra.lotterylibrary.f.d.wager.Wager;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JackpotDao extends BaseTable<Wager> {
    public JackpotDao(SQLiteDatabase database) {
        super(database);
    }

    private String buildQuery(DrawQuery query) {

        // The columns are named here so that readJackpot can find them by name.
        String sql = "SELECT lottery_id, draw_date, amount FROM jackpot";

        // An empty lottery list adds no WHERE clause, so every stored jackpot is returned.
        if (query.getItems().size() > 0) {
            // Ids are written into the SQL rather than bound; for codes 3 and 7 this yields "...
            // WHERE lottery_id IN (3,7)".
            sql += " WHERE lottery_id IN (" + joinIds(query.getItems()) + ")";
        }
        return sql;
    }

    // The lottery is looked up in the requested list by its id.
    private Wager readJackpot(Cursor cursor, List<GameCode> list) {
        // A lottery not in the list (an empty list reads every row) keeps the id read, with no name.
        GameCode gameCode = new GameCode(cursor.getShort(cursor.getColumnIndex("lottery_id")), "");
        int index = list.indexOf(gameCode);
        gameCode = index >= 0 ? list.get(index) : gameCode;
        Wager w = new Wager(gameCode);
        w.setDate(DateConverter.toLocalDate(cursor.getLong(cursor.getColumnIndex("draw_date"))));
        // The amount is stored as a whole number and turned back into money here, the inverse of
        // the toCents call in saveAll.
        w.setAmount(MoneyUtils.fromCents(cursor.getLong(cursor.getColumnIndex("amount"))));
        return w;
    }

    private String joinIds(List<GameCode> items) {
        StringBuilder builder = new StringBuilder();

        Iterator<GameCode> iterator = items.iterator();
        GameCode lottery;
        while (iterator.hasNext()) {
            lottery = iterator.next();
            // A comma goes before every code except the first, so there is no trailing separator;
            // an empty list gives an empty string.
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(lottery.getCode());
        }
        return builder.toString();
    }

    public static void createTable(SQLiteDatabase database) {
        // With lottery_id as the primary key, each lottery can have only one jackpot row.
        String sql = "CREATE TABLE jackpot (lottery_id INTEGER PRIMARY KEY, draw_date INTEGER NOT NULL, amount INTEGER NOT NULL" +
                ");";

        database.execSQL(sql);
    }

    public boolean deleteAll() {
        // Returns true only when at least one row was removed.
        return database.delete("jackpot", null, null) > 0;
    }

    public boolean deleteByLottery(short lotteryId) {
        return database.delete("jackpot", "lottery_id = ? ", new String[]{String.valueOf(lotteryId)}) > 0;
    }

    public void saveAll(List<Wager> rows) {
        // The statement is compiled once and reused for every row; OR REPLACE replaces any
        // existing row for the same lottery.
        SQLiteStatement statement = database.compileStatement("INSERT  OR REPLACE INTO jackpot(lottery_id, draw_date, amount) VALUES (?, ?, ?);");

        try {
            Iterator<Wager> iterator = rows.iterator();
            Wager jackpot;
            while (iterator.hasNext()) {
                jackpot = iterator.next();

                // Clears the previous row's values before the next row is bound.
                statement.clearBindings();
                statement.bindLong(1, jackpot.getTicket().getCode());
                statement.bindLong(2, DateConverter.toMillis(jackpot.getDate()));
                statement.bindLong(3, MoneyUtils.toCents(jackpot.getAmount()));
                statement.execute();
            }
        } finally {
            // Closed in finally so that the statement is released even if a bind or execute
            // throws.
            statement.close();
        }
    }

    public List<Wager> findByFilter(DrawQuery query) {
        List<Wager> list = new ArrayList<Wager>();

        String sql = buildQuery(query);

        Cursor cursor = null;

        try {
            cursor = database.rawQuery(sql, null);
            // moveToFirst returns false on an empty result, which leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    list.add(readJackpot(cursor, query.getItems()));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }
}
