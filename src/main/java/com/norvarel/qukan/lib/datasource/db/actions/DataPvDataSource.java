/*
 * Fronts the page-view DAO, pairing each DAO method with a blocking version that runs on the
 * caller's thread and a Single version that runs on the RxJava io scheduler when subscribed. The
 * blocking versions pass database errors on as new SQLiteExceptions that carry only the message.
 * The Single versions report any thrown exception to the subscriber as an error.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.database.sqlite.SQLiteException;

import com.norvarel.qukan.lib.datasource.api.Optional;
import com.norvarel.qukan.lib.datasource.db.entities.DataPvModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class DataPvDataSource {
    private final DataPvDao delegate;

    private DataPvDataSource(@NonNull DataPvDao delegate) {
        this.delegate = delegate;
    }

    public static DataPvDataSource wrap(DataPvDao delegate) {
        return new DataPvDataSource(delegate);
    }

    /**
     * Returns the row id produced by the DAO's insert.
     */
    public long insert(final DataPvModel model) throws SQLiteException {
        try {
            return delegate.insert(model);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<Long>> insertSingle(final DataPvModel model) {
        return Single.create((SingleOnSubscribe<Optional<Long>>) emitter -> {
            Long result = delegate.insert(model);
            emitter.onSuccess(new Optional<>(result));
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns the number of rows removed; rows saved exactly at savedTime stay.
     */
    public int deleteItemsBefore(long savedTime) throws SQLiteException {
        try {
            return delegate.deleteItemsBefore(savedTime);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<Integer>> deleteItemsBeforeSingle(long savedTime) {
        // Each subscription runs the delete again, so subscribing twice prunes twice, and the
        // second run usually finds nothing left to remove.
        return Single.create((SingleOnSubscribe<Optional<Integer>>) emitter -> {
            Integer result = delegate.deleteItemsBefore(savedTime);
            emitter.onSuccess(new Optional<>(result));
        }).subscribeOn(Schedulers.io());
    }

    public boolean exist(String memberId, int pageSource, String contentId, String menuId) throws SQLiteException {
        try {
            return delegate.exist(memberId, pageSource, contentId, menuId);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    /**
     * True when at least one matching row exists. A null member, content or menu id never matches,
     * so the result is then false.
     */
    public Single<Optional<Boolean>> existSingle(String memberId, int pageSource, String contentId, String menuId) {
        return Single.create((SingleOnSubscribe<Optional<Boolean>>) emitter -> {
            Boolean isExist = delegate.exist(memberId, pageSource, contentId, menuId);
            emitter.onSuccess(new Optional<>(isExist));
        }).subscribeOn(Schedulers.io());
    }
}
