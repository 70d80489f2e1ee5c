/*
 * Defines the app's SQLite database at version 1 with one table mapping each folio id to a focus
 * index; because folio_id is the primary key, a replace-on-conflict insert keeps a single row per
 * folio.
 */
package com.pelvatia.weekly.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

/**
 * The app's database: the reading state of each folio.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
    static final String DATABASE_NAME = "weekly.db";
    static final int DATABASE_VERSION = 1;
    static final String FOLIO_STATE_TABLE = "folio_state";

    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        database.execSQL("CREATE TABLE " + FOLIO_STATE_TABLE
                + " (folio_id TEXT PRIMARY KEY NOT NULL, focus_index INTEGER NOT NULL)");
    }

    /**
     * Does nothing on a version change, so raising DATABASE_VERSION on its own leaves the existing
     * table exactly as it was.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
