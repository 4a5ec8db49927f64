package com.norvarel.qukan.mvp;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A page's model: it has a status and tells its observers when its data or its status changes.
 */
public interface Model {

    void registerModelObserver(ModelObserver ob);

    void unregisterModelObserver(ModelObserver ob);

    @ModelStatus.Constraint
    int getStatus();

    boolean isRestored();

    void setRestored();

    interface ModelObserver {

        void onDataChanged(ModelChangeEvent e);

        void onStatusChanged(ModelStatusChangeEvent e);
    }

    /**
     * The states a page shows: 0 invalid (the page leaves), 1 empty, 2 content, 12 loading,
     * 13 server error, 14 network error; 11, 15, 16 and 17 leave the page as it is.
     */
    interface ModelStatus {

        @IntDef({0, 1, 2, 11, 12, 13, 14, 15, 16, 17})
        @Retention(RetentionPolicy.SOURCE)
        @interface Constraint {
        }
    }

    class ModelChangeEvent {
        public final long time;
        public final int code;
        public final String msg;

        public ModelChangeEvent(long time, int code, String msg) {
            this.time = time;
            this.code = code;
            this.msg = msg;
        }
    }

    class ModelStatusChangeEvent {
        public final int oldStatus;
        public final int newStatus;

        public ModelStatusChangeEvent(int oldStatus, int newStatus) {
            this.oldStatus = oldStatus;
            this.newStatus = newStatus;
        }
    }
}
