/*
 * Adapter, not project code: the given code calls RxJava 2's Single under the shrunk name
 * io.reactivex.i. Each member hands on to the served io.reactivex.Single.
 */
package io.reactivex;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class i<T> extends Single<T> {
    private final Single<T> source;

    private i(Single<T> source) {
        this.source = source;
    }

    static <T> i<T> of(Single<T> source) {
        return source instanceof i ? (i<T>) source : new i<>(source);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }

    /** Single.create */
    public static <T> i<T> a(SingleOnSubscribe<T> onSubscribe) {
        return of(Single.create(onSubscribe));
    }

    /** map */
    public <R> i<R> h(Function<? super T, ? extends R> mapper) {
        return of(map(mapper));
    }

    /** subscribeOn */
    public i<T> b(Scheduler scheduler) {
        return of(subscribeOn(scheduler));
    }

    /** flatMapCompletable */
    public c b(Function<? super T, ? extends CompletableSource> mapper) {
        return c.of(flatMapCompletable(mapper));
    }

    /** doOnSuccess */
    public i<T> d(Consumer<? super T> onSuccess) {
        return of(doOnSuccess(onSuccess));
    }

    /** doAfterSuccess */
    public i<T> a(Consumer<? super T> onAfterSuccess) {
        return of(doAfterSuccess(onAfterSuccess));
    }

    /** ignoreElement */
    public c n() {
        return c.of(ignoreElement());
    }

    /** blockingGet */
    public T e() {
        return blockingGet();
    }
}
