/*
 * Wraps the launch DAO in two calling styles. The blocking methods run the query on the caller's
 * thread. The Single variants defer the same call until subscription and run it on the RxJava io
 * scheduler, where any thrown exception reaches the subscriber as an error.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.database.sqlite.SQLiteException;

import com.norvarel.qukan.lib.datasource.api.Optional;
import com.norvarel.qukan.lib.datasource.db.entities.AppLaunchModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class AppLaunchDataSource {
    private final AppLaunchDao delegate;

    private AppLaunchDataSource(@NonNull AppLaunchDao delegate) {
        this.delegate = delegate;
    }

    public static AppLaunchDataSource wrap(AppLaunchDao delegate) {
        return new AppLaunchDataSource(delegate);
    }

    /**
     * A database error is rethrown as a new SQLiteException that carries only the message, so the
     * original exception is not attached as its cause.
     */
    public long insert(final AppLaunchModel launchModel) throws SQLiteException {
        try {
            return delegate.insert(launchModel);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<Long>> insertSingle(final AppLaunchModel launchModel) {
        // Nothing runs until subscription, and each subscription repeats the insert, so
        // subscribing twice writes two rows when the id is 0.
        return Single.create(new SingleOnSubscribe<Optional<Long>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Long>> emitter) throws Exception {
                Long result = delegate.insert(launchModel);
                emitter.onSuccess(new Optional<>(result));
            }
        }).subscribeOn(Schedulers.io());
    }

    public int getLaunchCountForUser(String uid) throws SQLiteException {
        try {
            return delegate.getLaunchCountForUser(uid);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<Integer>> getLaunchCountForUserSingle(String uid) {
        return Single.create(new SingleOnSubscribe<Optional<Integer>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Integer>> emitter) throws Exception {
                // The count is boxed and wrapped in Optional. A null uid yields 0, as it does in
                // the DAO.
                Integer result = delegate.getLaunchCountForUser(uid);
                emitter.onSuccess(new Optional<>(result));
            }
        }).subscribeOn(Schedulers.io());
    }
}
