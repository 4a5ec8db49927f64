/*
 * Implements UserLikeDao with Room: it inserts rows into like_list and answers whether a member
 * has liked a piece of content. The insertion adapter built in the constructor holds the INSERT
 * statement and its binding, and insert runs it inside a transaction. isUserLike runs a pooled
 * count query and releases the cursor and statement before returning.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.norvarel.qukan.lib.datasource.db.entities.UserLikeModel;

public class UserLikeDao_Impl extends UserLikeDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfUserLikeModel;
    public UserLikeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserLikeModel = new EntityInsertionAdapter<UserLikeModel>(__db) {
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a model that has no id yet inserts
                // NULL for it. OR REPLACE removes a row that conflicts on a unique constraint
                // instead of failing.
                return "INSERT OR REPLACE INTO `like_list`(`id`,`member_id`,`content_id`) VALUES (nullif(?, 0),?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, UserLikeModel value) {
                // The id is bound unconditionally because it is a primitive; the two string
                // columns are bound as NULL when the field is null.
                stmt.bindLong(1, value.id);
                if (value.memberId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.memberId);
                }
                if (value.contentId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.contentId);
                }
            }
        };
    }

    public long insert(UserLikeModel model) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped, and endTransaction
        // rolls the insert back before the exception propagates.
        this.__db.beginTransaction();

        long insertedId;
        try {
            insertedId = this.__insertionAdapterOfUserLikeModel.insertAndReturnId(model);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return insertedId;
    }

    public boolean isUserLike(String memberId, String contentId) {
        // The aggregate query yields one row holding 0 or 1. A null argument is bound as NULL, and
        // since "= NULL" is never true in SQL, the count is then 0 and the method returns false.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) > 0  from like_list where member_id = ? and content_id = ?;", 2);
        int _argIndex = 1;
        if (memberId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, memberId);
        }

        _argIndex = 2;
        if (contentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, contentId);
        }

        Cursor _cursor = this.__db.query(_statement);

        int _tmp;
        try {
            // The false fallback below applies only if the cursor has no row. The finally block
            // closes the cursor and returns the statement to its pool on every path, including the
            // early return.
            if (_cursor.moveToFirst()) {
                _tmp = _cursor.getInt(0);
                return _tmp != 0 ? true : false;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return false;
    }
}
