/*
 * Offers two ways to report an event. DELAY saves each event to the local store and arms a single
 * delayed upload, while NOW posts the event alone on RxJava's io scheduler. Both end in post,
 * which joins the events' JSON into one array, sends it with the first event's version headers,
 * and reports success only when the response code is 0. UPLOAD_PENDING is shared by all calls, so
 * a burst of events within the delay schedules one upload rather than one per event.
 */
package com.norvarel.qukan.lib.statistic;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.Logger;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.StreamResource;
import com.norvarel.framework.http.napi.util.Util;
import com.norvarel.qukan.lib.Modules;

import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Sends report events to EventConstants.URL_REPORT, a form of "topic" and "data" (a JSON array of
 * the events) with StatisticsUtil.getPostHead as headers.
 */
public enum StatisticService {

    /**
     * Stores each event; a few seconds after the first new one, the oldest stored batch goes up
     * and is deleted once the server accepted it.
     */
    DELAY {
        @Override
        public void onEvent(NewReportEvent event) {
            StatisticDatabaseManager.instance(App.get()).saveLocal(event);
            // Only the caller that flips the flag from false to true schedules an upload; for
            // example, events at 0s and 1s share the one run at 3s.
            if (UPLOAD_PENDING.compareAndSet(false, true)) {
                EventConstants.DB_SCHEDULER.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the query, so an event saved while this run is working
                        // arms another upload.
                        UPLOAD_PENDING.set(false);
                        StatisticDatabaseManager manager = StatisticDatabaseManager.instance(App.get());
                        List<NewReportEvent> batch = manager.query(BATCH_SIZE);
                        // A null batch or a failed post leaves the events stored for a later run.
                        if (batch != null && post(batch)) {
                            manager.deleteLocal(batch);
                        }
                    }
                }, UPLOAD_DELAY_SECONDS, TimeUnit.SECONDS);
            }
        }
    },

    /**
     * Posts each event at once, on a background thread.
     */
    NOW {
        @Override
        public void onEvent(final NewReportEvent event) {
            Schedulers.io().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    // The result is ignored: a failed NOW event is only logged inside post and is
                    // not kept.
                    post(Collections.singletonList(event));
                }
            });
        }
    };

    /**
     * The size passed to query for each delayed upload.
     */
    private static final int BATCH_SIZE = 50;
    private static final long UPLOAD_DELAY_SECONDS = 3;
    /**
     * Static, so one flag is shared across both constants; only DELAY uses it.
     */
    private static final AtomicBoolean UPLOAD_PENDING = new AtomicBoolean();

    public abstract void onEvent(NewReportEvent event);

    /**
     * @return whether the server accepted the events (code 0)
     */
    static boolean post(List<NewReportEvent> events) {
        // The comma is added only once the builder holds more than "[", so the first event has no
        // comma before it; "]" is appended when the form is built.
        StringBuilder data = new StringBuilder("[");
        for (NewReportEvent event : events) {
            data.append(data.length() > 1 ? "," : "").append(event.toJson());
        }
        // Headers come from the first event alone; an empty list throws here, before any request
        // is made.
        NewReportEvent first = events.get(0);
        HttpResponse response = null;
        try {
            response = Modules.napi().execSync(Method.Post, EventConstants.URL_REPORT,
                    StatisticsUtil.getPostHead(first.getVersionCode(), first.getVersionName()),
                    NameValueUtils.init()
                            .append("topic", StatisticTopicHelper.getDefaultTopicForCurrentInterEnv(StatisticTopicHelper.devEnv()))
                            .append("data", data.append("]").toString())
                            .build());
            StreamResource body = response.resource();
            // A missing body, a body that is not JSON, or one with no code (read as -1) all count
            // as failure; any exception is logged and gives false.
            return body != null && new JSONObject(new String(Util.read(body.openStream()), "UTF-8")).optInt("code", -1) == 0;
        } catch (Exception e) {
            Logger.w("statistic upload failed: " + e);
            return false;
        } finally {
            // Closes the response on every path, including a failed request.
            okhttp3.internal.Util.closeQuietly(response);
        }
    }
}
