/*
 * Saves and reads a draw's drawn numbers in the draw_number table, one row per number with its
 * type code. Each number is an OrderLine whose count carries the number and whose OrderType maps
 * to number_type through getCode and fromCode. insertAll uses the drawId given to the constructor,
 * while loadNumbers first replaces it with the id of the draw it fills.
 */
package com.draretra.lotterylibrary.storage.draw;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.f.d.order.OrderType;

public class DrawNumberDao extends BaseTable<OrderLine> {

    /**
     * Set by the constructor for insertAll and overwritten by every loadNumbers call. The
     * one-argument constructor leaves it at -1.
     */
    private long drawId;
    public DrawNumberDao(SQLiteDatabase database) {
        this(database, -1);
    }

    public DrawNumberDao(SQLiteDatabase database, long drawId) {
        super(database);
        this.drawId = drawId;
    }

    /**
     * number_type is read as a short and turned back into an OrderType, reversing the getCode call
     * in insertAll.
     */
    private OrderLine readRow(Cursor cursor) {
        OrderLine order = new OrderLine();
        order.setCount(cursor.getShort(cursor.getColumnIndex("number")));
        order.setType(OrderType.fromCode(cursor.getShort(cursor.getColumnIndex("number_type"))));
        return order;
    }

    /**
     * The primary key makes each number unique per draw and type, so the same number may appear
     * once under each type. Rows cascade with their draw only when SQLite foreign key enforcement
     * is on.
     */
    public static void createTable(SQLiteDatabase db) {
        // DrawNumberDao
        String draw_number_create = "CREATE TABLE draw_number (" +
                "draw_id INTEGER NOT NULL, " +
                "number_type INTEGER NOT NULL, " +
                "number INTEGER NOT NULL, " +
                "PRIMARY KEY (draw_id,number_type,number)," +
                "FOREIGN KEY(draw_id) REFERENCES draw(_id) ON DELETE CASCADE ON UPDATE RESTRICT" +
                ");";

        db.execSQL(draw_number_create);
    }

    /**
     * Every number needs a non-null type, because its code is read unconditionally. A repeated
     * type/number pair for this draw makes execute throw.
     */
    public void insertAll(List<OrderLine> numbers) {
        SQLiteStatement statement = database.compileStatement("INSERT INTO draw_number(draw_id, number_type, number) VALUES (?, ?, ?);");
        try {
            for (OrderLine number : numbers) {
                statement.clearBindings();
                statement.bindLong(1, drawId);
                statement.bindLong(2, number.getType().getCode());
                statement.bindLong(3, number.getCount());
                statement.execute();
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Rows come sorted by number across all types, so types may interleave. They are appended to
     * the draw's existing numbers.
     */
    public void loadNumbers(Draw draw) {
        drawId = draw.getId();
        Cursor c = null;
        try {
            c = database.query("draw_number", new String[]{
                    "number_type",
                    "number"
            }, "draw_id = ?", new String[]{String.valueOf(drawId)}, null, null, "number ASC ");
            if (c.moveToFirst()) {
                do {
                    OrderLine number = readRow(c);
                    draw.getTickets().add(number);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }
}
