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
        // A folio still at its beginning is kept as -1, so that it opens at its beginning again.
        ScrollPosition position = folio.getScrollPosition();
        values.put("focus_index", position.equals(ScrollPosition.BEGINNING) ? -1 : position.getFocusIndex());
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
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getInt(0) < 0 ? ScrollPosition.BEGINNING : new ScrollPosition(cursor.getInt(0));
        } finally {
            cursor.close();
        }
    }
}
