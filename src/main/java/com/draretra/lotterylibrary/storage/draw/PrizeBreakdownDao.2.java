package com.draretra.lotterylibrary.storage.draw;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.database.util.MoneyUtils;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.draw.Wager;

/**
 * Child table of draw with one row per prize rank.
 */
public class PrizeBreakdownDao extends BaseTable<Wager> {
    private long drawId;
    
    public PrizeBreakdownDao(SQLiteDatabase database) {
        this(database, -1);
    }
    
    public PrizeBreakdownDao(SQLiteDatabase database, long drawId) {
        super(database);
        this.drawId = drawId;
    }
    
    /**
     * The amount column holds the value from MoneyUtils.toCents and is turned back here with
     * fromCents.
     */
    private Wager readRow(Cursor cursor) {
        Wager wager = new Wager();
        wager.setCount(cursor.getInt(cursor.getColumnIndex("nb_winner")));
        wager.setCode(cursor.getShort(cursor.getColumnIndex("rank")));
        wager.setAmount(MoneyUtils.fromCents(cursor.getLong(cursor.getColumnIndex("amount"))));
        // nb_winner_country may be NULL. The bonus is then left unset, which keeps "unknown" apart
        // from zero.
        if (!cursor.isNull(cursor.getColumnIndex("nb_winner_country"))) {
            wager.setBonus(cursor.getInt(cursor.getColumnIndex("nb_winner_country")));
        }
        return wager;
    }
    
    /**
     * One row per rank per draw; inserting a second row with the same rank for that draw fails.
     */
    public static void createTable(SQLiteDatabase db) {
        // PrizeBreakdownDao
        String draw_prize_breakdown_create = "CREATE TABLE draw_prize_breakdown (" +
                "draw_id INTEGER NOT NULL, " +
                "rank INTEGER NOT NULL, " +
                "amount INTEGER NOT NULL, " +
                "nb_winner INTEGER NOT NULL, " +
                "nb_winner_country INTEGER DEFAULT NULL, " +
                "PRIMARY KEY (draw_id,rank)," +
                "FOREIGN KEY(draw_id) REFERENCES draw(_id) ON DELETE CASCADE ON UPDATE RESTRICT" +
                ");";
        
        db.execSQL(draw_prize_breakdown_create);
    }
    
    public void insertAll(List<Wager> prizes) {
        SQLiteStatement statement = database.compileStatement("INSERT INTO draw_prize_breakdown(draw_id, rank, amount, nb_winner, nb_winner_country) VALUES (?, ?, ?, ?, ?);");
        for (Wager prize : prizes) {
            statement.clearBindings();
            statement.bindLong(1, drawId);
            statement.bindLong(2, prize.getCode());
            statement.bindLong(3, MoneyUtils.toCents(prize.getAmount()));
            statement.bindLong(4, prize.getCount());
            // clearBindings leaves parameter 5 as NULL, so a missing bonus is stored as NULL and
            // the previous prize's bonus never leaks in.
            if (prize.getBonus() != null) {
                statement.bindLong(5, prize.getBonus().intValue());
            }
            statement.execute();
        }
    }
    
    /**
     * Prizes are appended to the draw's slips in ascending rank order.
     */
    public void loadPrizes(Draw draw) {
        drawId = draw.getId();
        Cursor c = null;
        try {
            c = database.query("draw_prize_breakdown", new String[]{
                    "rank",
                    "amount",
                    "nb_winner",
                    "nb_winner_country"
            }, "draw_id = ?", new String[]{String.valueOf(drawId)}, null, null, "rank ASC ");
            if (c.moveToFirst()) {
                do {
                    Wager prize = readRow(c);
                    draw.getSlips().add(prize);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }
}
