/*
 * Adapter, not project code: the given code calls RxJava 2's Completable under the shrunk name
 * io.reactivex.c. Each member hands on to the served io.reactivex.Completable.
 */
package io.reactivex;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.Callable;

public final class c extends Completable {
    private final Completable source;

    private c(Completable source) {
        this.source = source;
    }

    static c of(Completable source) {
        return source instanceof c ? (c) source : new c(source);
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
    }

    /** Completable.complete */
    public static c q() {
        return of(Completable.complete());
    }

    /** Completable.create */
    public static c a(CompletableOnSubscribe onSubscribe) {
        return of(Completable.create(onSubscribe));
    }

    /** toSingle */
    public <T> i<T> a(Callable<? extends T> completionValueSupplier) {
        return i.of(toSingle(completionValueSupplier));
    }

    /** doOnComplete */
    public c c(Action onComplete) {
        return of(doOnComplete(onComplete));
    }

    /** doOnSubscribe */
    public c c(Consumer<? super Disposable> onSubscribe) {
        return of(doOnSubscribe(onSubscribe));
    }

    /** subscribeOn */
    public c b(Scheduler scheduler) {
        return of(subscribeOn(scheduler));
    }
}
