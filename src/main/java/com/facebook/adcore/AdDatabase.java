/*
 * Opens an SQLite database named "monster_ad" at schema version 1 through a lazily created
 * singleton; creating it adds one table with one integer column, and upgrades change nothing.
 */
package com.facebook.adcore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdDatabase extends SQLiteOpenHelper {
    public static AdDatabase instance;

    public AdDatabase(Context context) {
        super(context, "monster_ad", null, 1);
    }

    /**
     * Synchronized so that concurrent first calls share one helper; later calls return it and
     * ignore their context.
     */
    public static synchronized AdDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AdDatabase(context);
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE notification(push_notification INTEGER);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
