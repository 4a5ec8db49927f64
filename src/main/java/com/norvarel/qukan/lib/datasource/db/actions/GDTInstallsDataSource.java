/*
 * Wraps a GDTInstallsDao so each query can be used either blocking or as an RxJava Single. Every
 * blocking method forwards to the DAO and rethrows any SQLiteException as a new SQLiteException
 * that carries only the original message. Each Single variant defers the DAO call until
 * subscription and runs it on the io scheduler. It then emits the result wrapped in Optional.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.database.sqlite.SQLiteException;

import com.norvarel.qukan.lib.datasource.api.Optional;
import com.norvarel.qukan.lib.datasource.db.entities.GDTADInstallModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GDTInstallsDataSource {

    private final GDTInstallsDao delegate;

    /**
     * Private, so instances come only from wrap.
     */
    private GDTInstallsDataSource(@NonNull GDTInstallsDao delegate) {
        this.delegate = delegate;
    }

    public static GDTInstallsDataSource wrap(GDTInstallsDao dao) {
        return new GDTInstallsDataSource(dao);
    }

    public List<GDTADInstallModel> all() throws SQLiteException {
        try {
            return delegate.all();
        } catch (SQLiteException e) {
            // The new exception keeps the message but not the original stack trace or cause.
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<List<GDTADInstallModel>>> allSingle() {
        // Nothing runs until subscription, and each subscriber triggers a fresh query.
        // Single.create delivers an exception thrown inside the lambda, such as SQLiteException,
        // to the subscriber's onError instead of to the caller.
        return Single.create((SingleOnSubscribe<Optional<List<GDTADInstallModel>>>) emitter -> {
            List<GDTADInstallModel> models = delegate.all();
            emitter.onSuccess(new Optional<>(models));
        }).subscribeOn(Schedulers.io());
    }

    public int count() throws SQLiteException {
        try {
            return delegate.count();
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<Integer>> countSingle() {
        return Single.create((SingleOnSubscribe<Optional<Integer>>) emitter -> {
            // The int row count is boxed to Integer before it is wrapped.
            Integer count = delegate.count();
            emitter.onSuccess(new Optional<>(count));
        }).subscribeOn(Schedulers.io());
    }

    public int delete(GDTADInstallModel model) throws SQLiteException {
        try {
            return delegate.delete(model);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<Integer>> deleteSingle(GDTADInstallModel model) {
        return Single.create((SingleOnSubscribe<Optional<Integer>>) emitter -> {
            // Emits the number of rows deleted, which is 0 when no row had the model's package
            // name.
            Integer delete = delegate.delete(model);
            emitter.onSuccess(new Optional<>(delete));
        }).subscribeOn(Schedulers.io());
    }

    public long insertAppToInstall(GDTADInstallModel model) throws SQLiteException {
        try {
            return delegate.insertAppToInstall(model);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<Long>> insertAppToInstallSingle(GDTADInstallModel model) {
        return Single.create((SingleOnSubscribe<Optional<Long>>) emitter -> {
            // The row id from the insert is boxed to Long and wrapped the same way as the other
            // results.
            Long insert = delegate.insertAppToInstall(model);
            emitter.onSuccess(new Optional<>(insert));
        }).subscribeOn(Schedulers.io());
    }

    public GDTADInstallModel load(String pkgName) throws SQLiteException {
        try {
            return delegate.load(pkgName);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<GDTADInstallModel>> loadSingle(final String pkgName) {
        return Single.create((SingleOnSubscribe<Optional<GDTADInstallModel>>) emitter -> {
            GDTADInstallModel model = delegate.load(pkgName);
            // load returns null when no row matches, and RxJava 2 rejects a null onSuccess value,
            // so the model is wrapped in Optional before it is emitted.
            emitter.onSuccess(new Optional<>(model));
        }).subscribeOn(Schedulers.io());
    }
}
