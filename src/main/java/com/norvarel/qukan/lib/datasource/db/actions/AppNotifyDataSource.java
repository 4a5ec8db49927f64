/*
 * Gives callers of the notification DAO a blocking insert and lookup, plus Single versions that
 * run the same calls on the RxJava io scheduler once subscribed.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.database.sqlite.SQLiteException;

import com.norvarel.qukan.lib.datasource.api.Optional;
import com.norvarel.qukan.lib.datasource.db.entities.AppNotifyModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class AppNotifyDataSource {
    private final AppNotifyDao delegate;

    private AppNotifyDataSource(@NonNull AppNotifyDao delegate) {
        this.delegate = delegate;
    }

    public static AppNotifyDataSource wrap(AppNotifyDao delegate) {
        return new AppNotifyDataSource(delegate);
    }

    /**
     * A database error is rethrown as a new SQLiteException that holds only the original message.
     */
    public long insert(final AppNotifyModel appNotifyModel) throws SQLiteException {
        try {
            return delegate.insert(appNotifyModel);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<Long>> insertSingle(final AppNotifyModel appNotifyModel) {
        // The insert is deferred until subscription, and each subscriber triggers its own insert.
        return Single.create((SingleOnSubscribe<Optional<Long>>) emitter -> {
            Long result = delegate.insert(appNotifyModel);
            emitter.onSuccess(new Optional<>(result));
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns null when no record has the given id.
     */
    public AppNotifyModel loadById(String msgId) throws SQLiteException {
        try {
            return delegate.loadById(msgId);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<AppNotifyModel>> loadByIdSingle(String msgId) {
        // The model is null when no row matches. It is wrapped in Optional so that the Single
        // never passes a bare null to onSuccess, which RxJava 2 rejects.
        return Single.create((SingleOnSubscribe<Optional<AppNotifyModel>>) emitter -> {
            AppNotifyModel model = delegate.loadById(msgId);
            emitter.onSuccess(new Optional<>(model));
        }).subscribeOn(Schedulers.io());
    }
}
