/*
 * Saves and reads a draw's extra code/value pairs in the draw_extra table, mapping each Order's
 * code to code and its name to value. insertAll binds the drawId given to the constructor, so it
 * needs the two-argument form. The one-argument form sets -1 and suits loadExtras, which
 * overwrites drawId with the draw's own id before querying.
 */
package com.draretra.lotterylibrary.storage.draw;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.order.Order;

public class DrawExtraDao extends BaseTable<Order> {

    /**
     * Used by both insertAll and loadExtras. After loadExtras it holds the last loaded draw's id,
     * which a later insertAll would reuse.
     */
    private long drawId;
    public DrawExtraDao(SQLiteDatabase database) {
        this(database, -1);
    }

    public DrawExtraDao(SQLiteDatabase database, long drawId) {
        super(database);
        this.drawId = drawId;
    }

    private Order readRow(Cursor cursor) {
        Order order = new Order();
        order.setCode(cursor.getString(cursor.getColumnIndex("code")));
        order.setName(cursor.getString(cursor.getColumnIndex("value")));
        return order;
    }

    /**
     * The key spans draw_id, code and value. One code may appear with several values per draw, but
     * a repeated triple makes the insert throw.
     */
    public static void createTable(SQLiteDatabase db) {
        // DrawExtraDao
        String draw_extra_create = "CREATE TABLE draw_extra (" +
                "draw_id INTEGER NOT NULL, " +
                "code TEXT NOT NULL, " +
                "value TEXT NOT NULL, " +
                "PRIMARY KEY (draw_id,code, value)," +
                "FOREIGN KEY(draw_id) REFERENCES draw(_id) ON DELETE CASCADE ON UPDATE RESTRICT" +
                ");";

        db.execSQL(draw_extra_create);
    }

    public void insertAll(List<Order> orders) {
        // One compiled statement is reused for every order; clearBindings resets all three
        // parameters before each row is bound.
        SQLiteStatement statement = database.compileStatement("INSERT INTO draw_extra(draw_id, code, value) VALUES (?, ?, ?);");
        try {
            for (Order order : orders) {
                statement.clearBindings();
                statement.bindLong(1, drawId);
                statement.bindString(2, order.getCode());
                statement.bindString(3, order.getName());
                statement.execute();
            }
        } finally {
            statement.close();
        }
    }

    public void loadExtras(Draw drawing) {
        drawId = drawing.getId();
        Cursor c = null;
        try {
            c = database.query("draw_extra", new String[]{
                    "code",
                    "value"
            }, "draw_id = ?", new String[]{String.valueOf(drawId)}, null, null, null);

            // With no ORDER BY, extras arrive in whatever order SQLite returns them, and they are
            // appended to the draw's existing orders.
            if (c.moveToFirst()) {
                do {
                    Order order = readRow(c);
                    drawing.getOrders().add(order);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }
}
