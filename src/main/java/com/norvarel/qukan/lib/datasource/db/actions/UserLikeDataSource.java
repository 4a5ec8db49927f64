/*
 * Wraps a UserLikeDao and exposes both the like check and the like insert in two forms. The
 * blocking calls rethrow SQLiteException with the same message. The Single forms run the DAO call
 * on the io scheduler when subscribed and emit the result wrapped in an Optional.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.database.sqlite.SQLiteException;

import com.norvarel.qukan.lib.datasource.api.Optional;
import com.norvarel.qukan.lib.datasource.db.entities.UserLikeModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class UserLikeDataSource {

    private final UserLikeDao delegate;

    private UserLikeDataSource(@NonNull UserLikeDao delegate) {
        this.delegate = delegate;
    }

    /**
     * This is the only factory, since the constructor is private; each call makes a new wrapper.
     */
    public static UserLikeDataSource wrap(UserLikeDao delegate) {
        return new UserLikeDataSource(delegate);
    }

    public boolean isUserLike(String memberId, String contentId)
            throws SQLiteException {
        try {
            return this.delegate.isUserLike(memberId, contentId);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<Boolean>> isUserLikeSingle(final String memberId, final String contentId) {
        return Single.create((SingleEmitter<Optional<Boolean>> emitter) -> {
            // The primitive result is boxed to Boolean before wrapping. A DAO exception ends the
            // Single with onError instead of a value.
            Boolean result = UserLikeDataSource.this.delegate.isUserLike(memberId, contentId);
            emitter.onSuccess(new Optional<>(result));
        }).subscribeOn(Schedulers.io());
    }

    public long insert(UserLikeModel actionModel)
            throws SQLiteException {
        try {
            return this.delegate.insert(actionModel);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<Long>> insertSingle(final UserLikeModel actionModel) {
        return Single.create((SingleEmitter<Optional<Long>> emitter) -> {
            // Each subscription performs a fresh insert, so subscribing twice inserts the model
            // twice.
            long id = UserLikeDataSource.this.delegate.insert(actionModel);
            emitter.onSuccess(new Optional<>(id));
        }).subscribeOn(Schedulers.io());
    }

}
