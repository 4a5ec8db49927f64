package com.norvarel.qukan.lib.statistic;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

class EventConstants {

    /**
     * Where reports go, under the host that the system property "qukan.server" names, as the
     * account module's addresses.
     */
    static final String URL_REPORT = System.getProperty("qukan.server", "http://127.0.0.1:8080") + "/report";

    /**
     * One background thread for the event database, so its writes, reads and deletes run in
     * order.
     */
    static final Scheduler DB_SCHEDULER = Schedulers.from(Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "statistic-db");
        thread.setDaemon(true);
        return thread;
    }));
}
