/*
 * Adapter, not project code: RxJava 2's io.reactivex.schedulers.Schedulers under the shrunk name
 * io.reactivex.schedulers.a_2.
 */
package io.reactivex.schedulers;

import io.reactivex.Scheduler;

public final class a_2 {
    private a_2() {
    }

    /** Schedulers.io */
    public static Scheduler b() {
        return Schedulers.io();
    }
}
