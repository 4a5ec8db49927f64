/*
 * Records when animations are played in play_anim_record and answers queries over those records.
 * insert writes a model inside a transaction, using an insertion adapter prepared in the
 * constructor. loadAnim and loadAnimCount bind the same two arguments, an anim_id and a lower time
 * bound. loadAnim maps every matching row into a model, and loadAnimCount reads back a single
 * count.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.norvarel.qukan.lib.datasource.db.entities.PlayAnimRecordModel;

import java.util.ArrayList;
import java.util.List;

public class PlayAnimRecordDao_Impl extends PlayAnimRecordDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfPlayAnimRecordModel;

    public PlayAnimRecordDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlayAnimRecordModel = new EntityInsertionAdapter<PlayAnimRecordModel>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes with an existing one on a unique key
                // replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `play_anim_record`(`anim_id`,`anim_play_time`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlayAnimRecordModel value) {
                if (value.animId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.animId);
                }
                // The play time is a primitive long, so it is always bound and never NULL.
                stmt.bindLong(2, value.animPlayTime);
            }
        };
    }

    @Override
    long insert(final PlayAnimRecordModel model) {
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfPlayAnimRecordModel.insertAndReturnId(model);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    List<PlayAnimRecordModel> loadAnim(String animId, long startTime) {
        // The time bound is strict: with startTime 1000, a row played at 1000 is left out and a
        // row at 1001 is kept.
        final String _sql = "select * from play_anim_record where anim_id = ? and anim_play_time > ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null animId is bound as NULL, and anim_id = NULL is never true in SQL, so the result
        // is then empty.
        if (animId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, animId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfAnimId = _cursor.getColumnIndexOrThrow("anim_id");
            final int _cursorIndexOfAnimPlayTime = _cursor.getColumnIndexOrThrow("anim_play_time");
            // The list is presized to the cursor's row count.
            final List<PlayAnimRecordModel> _result = new ArrayList<PlayAnimRecordModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PlayAnimRecordModel _item;
                _item = new PlayAnimRecordModel();
                final String _tmpAnimId;
                _tmpAnimId = _cursor.getString(_cursorIndexOfAnimId);
                _item.animId = _tmpAnimId;
                final long _tmpAnimPlayTime;
                _tmpAnimPlayTime = _cursor.getLong(_cursorIndexOfAnimPlayTime);
                _item.animPlayTime = _tmpAnimPlayTime;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    int loadAnimCount(String animId, long startTime) {
        // Applies the same filter as loadAnim, but SQLite returns only the count, so no models are
        // built.
        final String _sql = "select count(*) from play_anim_record where anim_id = ? and anim_play_time > ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (animId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, animId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // count(*) always yields one row; the else branch simply returns 0 if the cursor has
            // none.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }  else  {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even if reading fails.
            _cursor.close();
            _statement.release();
        }
    }
}
