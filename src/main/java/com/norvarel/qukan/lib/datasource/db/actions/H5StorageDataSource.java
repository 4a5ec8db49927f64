/*
 * Wraps an H5StorageDao in two kinds of method. The blocking methods rethrow SQLiteException as a
 * fresh SQLiteException with the same message. The Single variants call the DAO on the io
 * scheduler at subscription time and emit the result inside Optional. The DAO's overridden methods
 * are package-private, so code outside this package reaches the store through this class.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.database.sqlite.SQLiteException;

import com.norvarel.qukan.lib.datasource.api.Optional;
import com.norvarel.qukan.lib.datasource.db.entities.H5StorageModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class H5StorageDataSource {

    private final H5StorageDao delegate;

    /**
     * Private, so instances come only from wrap.
     */
    private H5StorageDataSource(@NonNull H5StorageDao delegate) {
        this.delegate = delegate;
    }

    public static H5StorageDataSource wrap(H5StorageDao dao) {
        return new H5StorageDataSource(dao);
    }

    public long insert(H5StorageModel model) throws SQLiteException {
        try {
            return delegate.insert(model);
        } catch (SQLiteException e) {
            // Only the message is carried into the new exception.
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<Long>> insertSingle(final H5StorageModel model) {
        // The insert is deferred until subscription; an exception from the DAO reaches the
        // subscriber as onError.
        return Single.create((SingleOnSubscribe<Optional<Long>>) emitter -> {
            Long insert = delegate.insert(model);
            emitter.onSuccess(new Optional<>(insert));
        }).subscribeOn(Schedulers.io());
    }

    public String load(String key) throws SQLiteException {
        try {
            return delegate.load(key);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<String>> loadSingle(final String key) {
        return Single.create((SingleOnSubscribe<Optional<String>>) emitter -> {
            // load yields null for a missing key, and RxJava 2 forbids a null onSuccess value, so
            // the string is wrapped in Optional.
            String load = delegate.load(key);
            emitter.onSuccess(new Optional<>(load));
        }).subscribeOn(Schedulers.io());
    }
}
