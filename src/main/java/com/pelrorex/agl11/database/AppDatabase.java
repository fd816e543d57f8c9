package com.pelrorex.agl11.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite helper. No screen stores anything in it yet, so it creates no tables.
 */
public class AppDatabase extends SQLiteOpenHelper {

    public AppDatabase(Context context, int version) {
        super(context, "agl11.db", null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
