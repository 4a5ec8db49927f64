/*
 * Maps rows of the gdt_installs table to GDTADInstallModel objects and back through a shared
 * RoomDatabase. The constructor builds two statement adapters that bind a model's fields by
 * position. One writes all four columns with insert-or-replace, and the other deletes by
 * package_name. Writes run inside a transaction on the database. Reads acquire a pooled
 * RoomSQLiteQuery, walk a Cursor, and close the cursor and release the query in a finally block.
 * The install report URLs are kept in one text column, converted through ArrayTypeConverter on the
 * way in and on the way out.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.norvarel.qukan.lib.datasource.db.ArrayTypeConverter;
import com.norvarel.qukan.lib.datasource.db.entities.GDTADInstallModel;

import java.util.ArrayList;
import java.util.List;

public class GDTInstallsDao_Impl implements GDTInstallsDao {
    /**
     * Shared database that owns the transactions and query execution used by every method here.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfGDTADInstallModel;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGDTADInstallModel;

    public GDTInstallsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGDTADInstallModel = new EntityInsertionAdapter<GDTADInstallModel>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 4 in this VALUES list are the indexes that bind fills below.
                // With OR REPLACE, a row that conflicts on a unique constraint is replaced instead
                // of raising an error.
                return "INSERT OR REPLACE INTO `gdt_installs`(`package_name`,`click_id`,`install_report_urls`,`timestamp`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GDTADInstallModel value) {
                // Null strings go through bindNull because bindString takes only non-null text, so
                // a null package name is stored as SQL NULL.
                if (value.packageName == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.packageName);
                }
                if (value.clickId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.clickId);
                }
                // The URL array is collapsed into one string for the install_report_urls column; a
                // null result from the converter is stored as NULL.
                final String _tmp = ArrayTypeConverter.fromStringArray(value.installReportUrl);
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                // timestamp is a primitive long, so it is bound with no null check.
                stmt.bindLong(4, value.timestamp);
            }
        };
        this.__deletionAdapterOfGDTADInstallModel = new EntityDeletionOrUpdateAdapter<GDTADInstallModel>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on package_name alone, so the model's other fields play no part
                // in the delete.
                return "DELETE FROM `gdt_installs` WHERE `package_name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GDTADInstallModel value) {
                // With a null package name the WHERE clause compares against NULL, which matches
                // no row, so the delete affects 0 rows.
                if (value.packageName == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.packageName);
                }
            }
        };
    }

    @Override
    public long insertAppToInstall(GDTADInstallModel install) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // the finally block rolls the write back.
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the SQLite row id of the row just written, which becomes
            // this method's result.
            long _result = __insertionAdapterOfGDTADInstallModel.insertAndReturnId(install);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(GDTADInstallModel install) {
        __db.beginTransaction();
        try {
            int _total = 0;
            // handle returns the number of rows removed: 1 when a stored row has this package
            // name, and 0 when none does.
            _total += __deletionAdapterOfGDTADInstallModel.handle(install);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public GDTADInstallModel load(String pkgName) {
        final String _sql = "select * from gdt_installs where package_name = ?";
        // The second argument is the number of bind parameters, here the single package_name
        // placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null pkgName is bound as NULL, and package_name = NULL is never true in SQL, so
        // load(null) returns null.
        if (pkgName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pkgName);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up once, before any row is read; a missing column makes
            // getColumnIndexOrThrow throw instead of reading the wrong field.
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
            final int _cursorIndexOfClickId = _cursor.getColumnIndexOrThrow("click_id");
            final int _cursorIndexOfInstallReportUrl = _cursor.getColumnIndexOrThrow("install_report_urls");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            final GDTADInstallModel _result;
            // Only the first matching row is read. With no match the method returns null, not an
            // empty model.
            if (_cursor.moveToFirst()) {
                _result = new GDTADInstallModel();
                _result.packageName = _cursor.getString(_cursorIndexOfPackageName);
                _result.clickId = _cursor.getString(_cursorIndexOfClickId);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfInstallReportUrl);
                // Reverses the conversion done on insert, turning the stored string back into the
                // URL array.
                _result.installReportUrl = ArrayTypeConverter.strToStringArray(_tmp);
                _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned to Room's query pool even when
            // reading throws; the statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<GDTADInstallModel> all() {
        final String _sql = "select * from gdt_installs";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
            final int _cursorIndexOfClickId = _cursor.getColumnIndexOrThrow("click_id");
            final int _cursorIndexOfInstallReportUrls = _cursor.getColumnIndexOrThrow("install_report_urls");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            // The list is sized to the row count up front; an empty table yields an empty list,
            // never null.
            final List<GDTADInstallModel> _result = new ArrayList<GDTADInstallModel>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row, including the
            // first, exactly once.
            while (_cursor.moveToNext()) {
                final GDTADInstallModel _item;
                _item = new GDTADInstallModel();
                _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.clickId = _cursor.getString(_cursorIndexOfClickId);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfInstallReportUrls);
                _item.installReportUrl = ArrayTypeConverter.strToStringArray(_tmp);
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int count() {
        final String _sql = "select count(*) from gdt_installs;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // count(*) with no GROUP BY always returns one row, so the 0 branch only covers an
            // unexpected empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
