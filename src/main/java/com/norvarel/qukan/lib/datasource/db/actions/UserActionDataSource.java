/*
 * Wraps a UserActionDao so callers can read and insert user action records either synchronously or
 * as RxJava Singles. Each blocking method forwards to the DAO and rethrows any SQLiteException as
 * a new SQLiteException carrying the same message. Each Single variant runs the same DAO call
 * lazily on the io scheduler and emits the result wrapped in an Optional.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.database.sqlite.SQLiteException;

import com.norvarel.qukan.lib.datasource.api.Optional;
import com.norvarel.qukan.lib.datasource.db.entities.UserActionModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UserActionDataSource {

    /**
     * The only state, set once through wrap and shared by every method.
     */
    private final UserActionDao delegate;

    private UserActionDataSource(@NonNull UserActionDao delegate) {
        this.delegate = delegate;
    }

    /**
     * This is the only way to build an instance, since the constructor is private; each call
     * returns a new wrapper around the given DAO.
     */
    public static UserActionDataSource wrap(UserActionDao delegate) {
        return new UserActionDataSource(delegate);
    }

    public List<UserActionModel> load(long beginTs, String metric)
            throws SQLiteException {
        try {
            return this.delegate.load(beginTs, metric);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<List<UserActionModel>>> loadSingle(final long beginTs, final String metric) {
        // Nothing runs until subscription, and every subscription repeats the query. An exception
        // thrown by the DAO inside this lambda reaches the subscriber through onError, not the
        // caller of loadSingle.
        return Single.create((SingleEmitter<Optional<List<UserActionModel>>> emitter) -> {
            List<UserActionModel> result = UserActionDataSource.this.delegate.load(beginTs, metric);
            emitter.onSuccess(new Optional<>(result));
        }).subscribeOn(Schedulers.io());
    }


    public List<UserActionModel> loadOf(String uid, String metric, long beginTs, long offset, long limit)
            throws SQLiteException {
        try {
            return this.delegate.loadOf(uid, metric, beginTs, offset, limit);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    /**
     * Same deferred pattern as loadSingle; all five arguments are passed to the DAO unchanged.
     */
    public Single<Optional<List<UserActionModel>>> loadOfSingle(final String uid, final String metric, final long beginTs, final long offset, final long limit) {
        return Single.create((SingleEmitter<Optional<List<UserActionModel>>> emitter) -> {
            List<UserActionModel> result = UserActionDataSource.this.delegate.loadOf(uid, metric, beginTs, offset, limit);
            emitter.onSuccess(new Optional<>(result));
        }).subscribeOn(Schedulers.io());
    }

    public long insert(UserActionModel actionModel)
            throws SQLiteException {
        try {
            return this.delegate.insert(actionModel);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    /**
     * Emits the id returned by the DAO's insert, boxed to Long, once a subscriber arrives. The
     * insert runs on an io thread, so the subscribing thread is not blocked.
     */
    public Single<Optional<Long>> insertSingle(final UserActionModel actionModel) {
        return Single.create((SingleEmitter<Optional<Long>> emitter) -> {
            long id = UserActionDataSource.this.delegate.insert(actionModel);
            emitter.onSuccess(new Optional<>(id));
        }).subscribeOn(Schedulers.io());
    }
}
