/*
 * Persists a JSON string per user id in the user_info table of the cashtool database and reads it
 * back as a UserModel. Both public methods are synchronized, fetch the shared connection through
 * getDatabase and close it when done, so the next call finds it closed and reopens it.
 */
package com.lordanex.cashtool.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lordanex.cashtool.model.UserModel;

public class UserDao {
    public static DbHelper dbHelper;
    public static SQLiteDatabase database;

    private static void closeQuietly(SQLiteDatabase db, Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
    }

    // waits while the shared database is still open elsewhere
    private static SQLiteDatabase getDatabase(Context context) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(context, "cashtool");
        }
        if (database == null) {
            database = dbHelper.getReadableDatabase();
        } else if (database.isOpen()) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return getDatabase(context);
        } else {
            database = dbHelper.getReadableDatabase();
        }
        return database;
    }

    public static synchronized void saveUser(Context context, int uid, String json) {
        SQLiteDatabase db = getDatabase(context);
        Cursor cursor = db.query("user_info", new String[]{
                "uid",
                "json"
        }, "uid=?", new String[]{
                "" + uid
        }, null, null, null);
        ContentValues values = new ContentValues();
        // Updates the json of an existing row for the uid, otherwise inserts one, so each uid
        // keeps a single row as long as only this method writes.
        if (cursor.getCount() > 0) {
            values.put("json", json);
            db.update("user_info", values, "uid=?", new String[]{""
                    + uid});
        } else {
            values.put("uid", uid);
            values.put("json", json);
            db.insert("user_info", null, values);
        }
        // Closing here is what lets the next getDatabase call reopen instead of waiting.
        closeQuietly(db, cursor);
    }

    public static synchronized UserModel getUser(Context context, int uid) {
        UserModel user = null;
        String json = "";
        SQLiteDatabase db = getDatabase(context);
        Cursor cursor = db.query("user_info", new String[]{
                "json"
        }, "uid=?", new String[]{
                "" + uid
        }, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            json = cursor.getString(cursor.getColumnIndex("json"));
        }
        closeQuietly(db, cursor);
        // No row or an empty stored json gives null, as does JSON that JsonUtil fails to parse.
        if (!TextUtils.isEmpty(json)) {
            user = JsonUtil.fromJson(json, UserModel.class);
        }
        return user;
    }
}
