/*
 * Keeps statistics per lottery: one row in the stats table for each lottery, with child rows in
 * stats_jackpot and stats_number keyed by that row's generated _id. insertStats writes the parent
 * row first, then passes its new id to StatsJackpotDao and StatsNumberDao to save the order's
 * draws and bets. findByFilter reads the parent rows for exactly one lottery. Depending on the
 * query flags, it then asks the same two helper classes to fill each PlayOrder with its children.
 * Because lottery_id is unique, insertStats throws for a lottery that already has a row.
 */
package com.draretra.lotterylibrary.storage.stats;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draretra.lotterylibrary.core.exception.CoreLotteryLibException;
import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.database.util.DateConverter;
import com.draretra.lotterylibrary.loader.prize.PrizeQuery;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;
import com.draretra.lotterylibrary.f.d.draw2.PlayOrder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StatsDao extends BaseTable<PlayOrder> {

    private String buildQuery(PrizeQuery query) {

        // _id is read so that the child rows in stats_jackpot and stats_number can be looked up by
        // it.
        String sql = "SELECT _id, lottery_id, stats_from, processed_count, last_update_stats, last_update_local FROM stats";

        if (query.getItems().size() > 0) {
            sql += " WHERE lottery_id IN (" + joinIds(query.getItems()) + ")";
        }
        return sql;
    }

    private PlayOrder readStats(Cursor cursor, List<GameCode> list) {
        // The row's lottery must be in the list, or indexOf gives -1 and get throws; findByFilter
        // meets this because its WHERE clause limits rows to the single listed lottery.
        GameCode gameCode = list.get(list.indexOf(new GameCode(cursor.getShort(cursor.getColumnIndex("lottery_id")), "")));

        // The generated _id becomes the PlayOrder serial, which fillJackpots and fillNumbers later
        // use as stat_id.
        long serial = cursor.getLong(cursor.getColumnIndex("_id"));

        PlayOrder order = new PlayOrder(gameCode, serial);
        order.setDrawDate(DateConverter.toLocalDate(cursor.getLong(cursor.getColumnIndex("stats_from"))));
        order.setCount(cursor.getInt(cursor.getColumnIndex("processed_count")));
        order.setStartDate(DateConverter.toLocalDate(cursor.getLong(cursor.getColumnIndex("last_update_stats"))));
        order.setEndDate(DateConverter.toLocalDate(cursor.getLong(cursor.getColumnIndex("last_update_local"))));

        return order;
    }

    private String joinIds(List<GameCode> items) {
        StringBuilder builder = new StringBuilder();

        Iterator<GameCode> iterator = items.iterator();
        GameCode lottery;
        while (iterator.hasNext()) {
            lottery = iterator.next();
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(lottery.getCode());
        }
        return builder.toString();
    }

    public StatsDao(SQLiteDatabase db) {
        super(db);
    }

    public static void createTable(SQLiteDatabase database) {
        // UNIQUE (lottery_id) allows one stats row per lottery, and AUTOINCREMENT keeps SQLite
        // from reusing _id values after deletes.
        String sql = "CREATE TABLE stats (_id INTEGER PRIMARY KEY AUTOINCREMENT, lottery_id INTEGER NOT NULL, stats_from INTEGER NOT NULL, processed_count INTEGER NOT NULL DEFAULT 0, last_update_stats INTEGER NOT NULL, last_update_local INTEGER NOT NULL, " +

                "UNIQUE (lottery_id));";

        database.execSQL(sql);
    }

    public void deleteAll() {
        database.delete("stats", null, null);
    }

    public void deleteByLottery(short lotteryId) {
        // Child rows are removed along with this row only through the ON DELETE CASCADE on the
        // child tables, which SQLite applies when foreign keys are enabled for the connection.
        database.delete("stats", "lottery_id = ? ", new String[]{String.valueOf(lotteryId)});
    }

    public long insertStats(PlayOrder order) {
        ContentValues values = new ContentValues();
        values.put("lottery_id", order.getTicket().getCode());
        values.put("stats_from", DateConverter.toMillis(order.getDrawDate()));
        values.put("processed_count", order.getCount());
        values.put("last_update_stats", DateConverter.toMillis(order.getStartDate()));
        values.put("last_update_local", DateConverter.toMillis(order.getEndDate()));

        // insertOrThrow throws SQLException, for example on a second row for the same lottery,
        // before any child rows are written.
        long orderId = database.insertOrThrow("stats", null, values);

        // Children are saved with the new id as their stat_id, so they must be written after the
        // parent insert.
        new StatsJackpotDao(database, orderId).saveAll(order.getDraws());
        new StatsNumberDao(database, orderId).saveAll(order.getBets());

        return orderId;
    }

    public void saveAll(List<PlayOrder> rows) {
        //stats from table has to be deleted for certain lottery before.

        Iterator<PlayOrder> iterator = rows.iterator();
        PlayOrder order;
        while (iterator.hasNext()) {
            order = iterator.next();
            // A thrown insert stops the loop; orders saved before it stay in the table unless a
            // caller's transaction rolls them back.
            insertStats(order);
        }
    }

    public List<PlayOrder> findByFilter(PrizeQuery query) {
        // Only a query with exactly one lottery is read; with an empty list, the SQL would
        // otherwise select every lottery.
        if (query.getItems().size() == 1) {
            List<PlayOrder> list = new ArrayList<PlayOrder>();

            String sql = buildQuery(query);

            Cursor cursor = null;

            try {
                cursor = database.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    // Created without an id; the fill methods set it from each order's serial.
                    StatsJackpotDao jackpotDao = new StatsJackpotDao(database);
                    StatsNumberDao numberDao = new StatsNumberDao(database);

                    do {
                        PlayOrder order = readStats(cursor, query.getItems());

                        // withJackpots loads jackpots and withNumbers loads number stats; both can apply to
                        // the same query.
                        if (query.isWithJackpots()) {
                            jackpotDao.fillJackpots(order);
                        }

                        if (query.isWithNumbers()) {
                            numberDao.fillNumbers(order);
                        }
                        list.add(order);
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return list;
        }

        // Any other list size prints the exception's stack trace and returns an empty list instead
        // of passing the exception to the caller.
        try {
            throw new CoreLotteryLibException("Read function is working for one lottery only." +
                    "The List implementation is just in case we need to read more that one lottery at the time.");
        } catch (CoreLotteryLibException e) {
            e.printStackTrace();
        }
        return new ArrayList<PlayOrder>();
    }
}
