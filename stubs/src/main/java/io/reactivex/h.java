/*
 * Adapter, not project code: the given code calls RxJava 2's Scheduler under the shrunk name
 * io.reactivex.h and its Worker as h.b; each member hands on to the wrapped io.reactivex.Scheduler.
 */
package io.reactivex;

import io.reactivex.disposables.Disposable;

public final class h extends Scheduler {
    private final Scheduler source;

    public h(Scheduler source) {
        this.source = source;
    }

    @Override
    public Worker createWorker() {
        return source.createWorker();
    }

    /** createWorker */
    public b a() {
        return new b(createWorker());
    }

    public static final class b {
        private final Worker worker;

        b(Worker worker) {
            this.worker = worker;
        }

        /** Worker.schedule */
        public Disposable a(Runnable run) {
            return worker.schedule(run);
        }
    }
}
