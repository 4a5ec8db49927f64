/*
 * Implements the H5StorageDao key-value store over the h5_locale table, where each row pairs a
 * locale_key with a locale_value string. Writes go through one insert-or-replace adapter inside a
 * transaction. Reads run a single-column query and release the pooled statement when they finish.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.norvarel.qukan.lib.datasource.db.entities.H5StorageModel;

public class H5StorageDao_Impl extends H5StorageDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfH5StorageModel;

    public H5StorageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfH5StorageModel = new EntityInsertionAdapter<H5StorageModel>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a unique constraint is replaced, so the
                // write does not fail on such a conflict.
                return "INSERT OR REPLACE INTO `h5_locale`(`locale_key`,`locale_value`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, H5StorageModel value) {
                // A null key or value is stored as SQL NULL through bindNull.
                if (value.localKey == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.localKey);
                }
                if (value.localValue == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.localValue);
                }
            }
        };
    }

    @Override
    long insert(H5StorageModel model) {
        // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfH5StorageModel.insertAndReturnId(model);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    String load(String key) {
        final String _sql = "select locale_value from h5_locale where locale_key = ?;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds NULL, which matches no row under =, so load(null) returns null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            // Only locale_value is selected, so it is column 0. With several matching rows only
            // the first is returned, and with none the result is null.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs even if reading throws, returning the statement to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }
}
