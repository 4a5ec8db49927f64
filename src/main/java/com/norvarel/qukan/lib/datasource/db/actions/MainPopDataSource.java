package com.norvarel.qukan.lib.datasource.db.actions;

import android.database.sqlite.SQLiteException;

import com.norvarel.qukan.lib.datasource.api.Optional;
import com.norvarel.qukan.lib.datasource.db.entities.MainPopModel;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.i;
import io.reactivex.k.f;
import io.reactivex.schedulers.a_2;

import java.util.List;

/**
 * Wraps a MainPopDao. Each operation comes as a blocking method and as a reactive variant that
 * calls the same DAO method inside subscribe.
 */
public class MainPopDataSource {

    private final MainPopDao delegate;

    private MainPopDataSource(@f MainPopDao delegate) {
        this.delegate = delegate;
    }

    public static MainPopDataSource wrap(MainPopDao dao) {
        return new MainPopDataSource(dao);
    }

    /**
     * The rethrown SQLiteException carries only the message, so the original cause and stack trace
     * are not attached.
     */
    public long insert(final MainPopModel model) throws SQLiteException {
        try {
            return delegate.insert(model);
        } catch (SQLiteException ex) {
            throw new SQLiteException(ex.getMessage());
        }
    }

    /**
     * The DAO's primitive row id is boxed to Long and wrapped in Optional before onSuccess.
     */
    public i<Optional<Long>> insertSingle(final MainPopModel model) {
        return i.a(new SingleOnSubscribe<Optional<Long>>() {
            @Override public void subscribe(final SingleEmitter<Optional<Long>> emitter) {
                final Long result = delegate.insert(model);
                emitter.onSuccess(new Optional<>(result));
            }
        }).b(a_2.b());
    }

    public MainPopModel loadById(final String id) throws SQLiteException {
        try {
            return delegate.loadById(id);
        } catch (SQLiteException ex) {
            throw new SQLiteException(ex.getMessage());
        }
    }

    /**
     * Wrapping in Optional lets a null lookup result still reach onSuccess, because RxJava 2
     * emitters do not accept null values.
     */
    public i<Optional<MainPopModel>> loadByIdSingle(final String id) {
        return i.a(new SingleOnSubscribe<Optional<MainPopModel>>() {
            @Override public void subscribe(final SingleEmitter<Optional<MainPopModel>> emitter) {
                final MainPopModel result = delegate.loadById(id);
                emitter.onSuccess(new Optional<>(result));
            }
        }).b(a_2.b());
    }

    public List<Long> insert(final List<MainPopModel> model) throws SQLiteException {
        try {
            return delegate.insert(model);
        } catch (SQLiteException ex) {
            throw new SQLiteException(ex.getMessage());
        }
    }

    public i<Optional<List<Long>>> insertSingle(final List<MainPopModel> models) {
        return i.a(new SingleOnSubscribe<Optional<List<Long>>>() {
            @Override public void subscribe(final SingleEmitter<Optional<List<Long>>> emitter) {
                final List<Long> result = delegate.insert(models);
                emitter.onSuccess(new Optional<>(result));
            }
        }).b(a_2.b());
    }
}
