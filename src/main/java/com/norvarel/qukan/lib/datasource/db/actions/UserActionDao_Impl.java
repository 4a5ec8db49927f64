/*
 * Stores user action events in user_action and reads them back by metric and time. insert writes
 * one UserActionModel inside a transaction, using an insertion adapter prepared in the
 * constructor. load returns every row of a metric at or after a given time. loadOf narrows the
 * rows to one uid, keeps only those strictly after a time, orders them newest first and pages
 * through them with limit and offset. Both queries bind their arguments into a pooled
 * RoomSQLiteQuery, copy each cursor row field by field into a new model, and release the cursor
 * and the statement in finally.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.norvarel.qukan.lib.datasource.db.entities.UserActionModel;

import java.util.ArrayList;
import java.util.List;

public class UserActionDao_Impl extends UserActionDao {

    private final RoomDatabase __db;

    /**
     * Created once per DAO and reused by every insert.
     */
    private final EntityInsertionAdapter __insertionAdapterOfUserActionModel;

    public UserActionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserActionModel = new EntityInsertionAdapter<UserActionModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a model whose id was never set does
                // not write a literal 0 key. Any other id is written as given and, under OR
                // REPLACE, replaces a row it conflicts with.
                return "INSERT OR REPLACE INTO `user_action`(`id`,`uid`,`metric`,`time`,`year`,`month`,`day`,`data`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserActionModel value) {
                // The id is bound as a plain long, so 0 stands for unset (see nullif above).
                stmt.bindLong(1, value.id);
                if (value.uid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uid);
                }
                if (value.metric == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.metric);
                }
                // time, year, month and day are primitives and are always bound; only uid, metric
                // and data can be NULL.
                stmt.bindLong(4, value.time);
                stmt.bindLong(5, value.year);
                stmt.bindLong(6, value.month);
                stmt.bindLong(7, value.day);
                if (value.data == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.data);
                }
            }
        };
    }

    @Override
    public long insert(final UserActionModel model) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back; otherwise the new row id is returned.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfUserActionModel.insertAndReturnId(model);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<UserActionModel> load(final long from, final String metric) {
        // time >= ? is inclusive here, unlike loadOf's time > ?. With a bound of 500, a row at
        // time 500 is included by load but left out by loadOf.
        final String _sql = "select * from user_action where time >= ? and metric = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, from);
        _argIndex = 2;
        // metric = NULL never matches in SQL, so a null metric gives an empty list.
        if (metric == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, metric);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Every column index is resolved once before the loop, and getColumnIndexOrThrow
            // throws if a column is missing.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfMetric = _cursor.getColumnIndexOrThrow("metric");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
            final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
            final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            // The list is presized to the cursor's row count.
            final List<UserActionModel> _result = new ArrayList<UserActionModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UserActionModel _item;
                _item = new UserActionModel();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                _item.uid = _tmpUid;
                final String _tmpMetric;
                _tmpMetric = _cursor.getString(_cursorIndexOfMetric);
                _item.metric = _tmpMetric;
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.time = _tmpTime;
                final int _tmpYear;
                _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                _item.year = _tmpYear;
                final int _tmpMonth;
                _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                _item.month = _tmpMonth;
                final int _tmpDay;
                _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                _item.day = _tmpDay;
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _item.data = _tmpData;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<UserActionModel> loadOf(final String uid, final String metric, final long startTime, final long offset, final long limit) {
        // LIMIT comes before OFFSET in the SQL, so the binds below go limit first and offset
        // second, the reverse of the parameter order. With offset 20 and limit 10, it returns the
        // 21st to 30th newest matching rows.
        final String _sql = "select * from user_action where uid = ? and metric = ? and time > ? order by time desc limit ? offset ?;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        if (metric == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, metric);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 4;
        // Index 4 is limit and index 5 is offset; swapping them would change which page comes
        // back. In SQLite a negative limit means no upper bound.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 5;
        _statement.bindLong(_argIndex, offset);
        // The query runs on the calling thread, and the results are read in full before the cursor
        // is closed.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfMetric = _cursor.getColumnIndexOrThrow("metric");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
            final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
            final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final List<UserActionModel> _result = new ArrayList<UserActionModel>(_cursor.getCount());
            // Uses the same row mapping as load, so both copies must be kept in step with the
            // table's columns.
            while(_cursor.moveToNext()) {
                final UserActionModel _item;
                _item = new UserActionModel();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                _item.uid = _tmpUid;
                final String _tmpMetric;
                _tmpMetric = _cursor.getString(_cursorIndexOfMetric);
                _item.metric = _tmpMetric;
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.time = _tmpTime;
                final int _tmpYear;
                _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                _item.year = _tmpYear;
                final int _tmpMonth;
                _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                _item.month = _tmpMonth;
                final int _tmpDay;
                _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                _item.day = _tmpDay;
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _item.data = _tmpData;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if a mapping step throws, returning the statement to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }
}
