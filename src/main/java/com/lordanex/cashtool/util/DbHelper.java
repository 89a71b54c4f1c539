/*
 * SQLiteOpenHelper for the local user cache: a fresh database gets one user_info table holding
 * each user's uid next to a JSON text. UserDao opens it under the name cashtool.
 */
package com.lordanex.cashtool.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    
    public DbHelper(Context context, String name, CursorFactory factory,
            int version) {
        super(context, name, factory, version);
    }

    public DbHelper(Context context, String name) {
        // Without an explicit version the schema version is 1, with no cursor factory.
        this(context, name, 1);
    }

    public DbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_info(uid int, json varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
    }

}
