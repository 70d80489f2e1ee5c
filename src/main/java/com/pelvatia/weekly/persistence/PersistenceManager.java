package com.pelvatia.weekly.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pelvatia.weekly.model.Folio;
import com.pelvatia.weekly.model.ScrollPosition;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Saves and reads the folios' reading state.
 */
@Singleton
public class PersistenceManager {
    private final ApplicationOpenHelper _openHelper;

    @Inject
    public PersistenceManager(ApplicationOpenHelper openHelper) {
        _openHelper = openHelper;
    }

    public void saveReadingState(Folio folio) throws java.sql.SQLException {
        ContentValues values = new ContentValues();
        values.put("folio_id", folio.getId());
        values.put("focus_index", folio.getScrollPosition().getFocusIndex());
        try {
            _openHelper.getWritableDatabase().insertWithOnConflict(ApplicationOpenHelper.FOLIO_STATE_TABLE, null,
                    values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLException e) {
            throw new java.sql.SQLException(e);
        }
    }

    /**
     * The saved position of the folio, or null when none is saved.
     */
    public ScrollPosition readScrollPosition(String folioId) {
        Cursor cursor = _openHelper.getReadableDatabase().query(ApplicationOpenHelper.FOLIO_STATE_TABLE,
                new String[] {"focus_index"}, "folio_id = ?", new String[] {folioId}, null, null, null);
        try {
            return cursor.moveToFirst() ? new ScrollPosition(cursor.getInt(0)) : null;
        } finally {
            cursor.close();
        }
    }
}
