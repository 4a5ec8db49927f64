/*
 * Holds a parcelable model object, a numeric status and an optional extras bundle, and tells
 * weakly held observers when data or status change. A subclass builds the model from a Uri or a
 * Bundle through the abstract factories, or the object is rebuilt from a Parcel, which reads back
 * the class name and then the model in the order writeToParcel writes them. Observer lists are
 * guarded by the instance lock, and notifications copy the live observers under that lock but call
 * them outside it.
 */
package com.norvarel.qukan.mvp.imp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.qukan.mvp.Model;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelCtrl<M extends Parcelable> implements Model, Parcelable {

    /**
     * Weak references let an observer such as a presenter be collected without unregistering;
     * cleared entries are skipped when read but stay in the list, and the list is recreated lazily
     * if it is null.
     */
    private transient List<WeakReference<ModelObserver>> observers = new ArrayList<>();
    private M model;
    /**
     * Starts at 0 and is changed only by notifyStatusChanged; the presenter treats 0 as an invalid
     * page.
     */
    private int status = 0;
    private transient Bundle extras;
    private boolean restored;

    public BaseModelCtrl(Uri uri) {
        super();
        this.model = createModelByUri(uri);
    }

    public BaseModelCtrl(Bundle createBundle) {
        super();
        this.model = createModelByBundle(createBundle);
    }

    protected abstract M createModelByBundle(Bundle createBundle);

    /**
     * Only the model travels through the parcel, so status, extras and the restored flag start at
     * their defaults. The named class's loader lets readParcelable find the concrete model type;
     * if the class cannot be found the model stays null.
     */
    protected BaseModelCtrl(Parcel in) {
        String clzName = in.readString();
        try {
            Class clz = Class.forName(clzName);
            model = in.readParcelable(clz.getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected abstract M createModelByUri(Uri uri);

    public void loadNext(Context context) {

    }

    public void stopLoad() {

    }

    /**
     * Only stops loading; the model and the observer list are kept.
     */
    public void destroy() {
        stopLoad();
    }

    /**
     * Returns a fresh list of strong references so callers can iterate outside the lock without
     * entries being cleared mid-loop.
     */
    private List<ModelObserver> getObservers() {
        List<ModelObserver> newObservers = new ArrayList<>();

        synchronized (this) {
            if (this.observers == null) {
                this.observers = new ArrayList<>();
            }
            for (WeakReference<ModelObserver> item : this.observers) {
                ModelObserver observer = item.get();

                if (observer == null) {
                    continue;
                }
                newObservers.add(observer);
            }
        }
        return newObservers;
    }

    /**
     * Hands out the live list itself, so callers must hold the instance lock while changing it.
     */
    private List<WeakReference<ModelObserver>> getObserversRef() {
        synchronized (this) {
            if (this.observers == null) {
                this.observers = new ArrayList<>();
            }
            return observers;
        }
    }

    public Bundle getExtras() {
        return extras;
    }

    public void loadEnd() {
        // Sends a data change stamped with the current time, code 0 and tag "load_end"; the status
        // is left unchanged.
        notifyDataChanged(new ModelChangeEvent(System.currentTimeMillis(), 0, "load_end"));
    }

    @Override
    public boolean isRestored() {
        return restored;
    }

    /**
     * The snapshot is taken under the lock and the callbacks run outside it, so an observer that
     * registers or unregisters during its callback does not modify the list being iterated.
     */
    protected void notifyDataChanged(ModelChangeEvent e) {
        ModelObserver[] observers = null;
        synchronized (this) {
            observers = getObservers().toArray(new ModelObserver[0]);
        }
        for (ModelObserver observer : observers) {
            observer.onDataChanged(e);
        }
    }

    protected void notifyStatusChanged(int oldStatus, int newStatus) {
        ModelObserver[] observers = null;
        synchronized (this) {
            // Setting the status in the same lock as the snapshot means any observer calling
            // getStatus sees newStatus; each observer gets its own event object.
            status = newStatus;
            observers = getObservers().toArray(new ModelObserver[0]);
        }
        for (ModelObserver observer : observers) {
            observer.onStatusChanged(new ModelStatusChangeEvent(oldStatus, newStatus));
        }
    }

    @Override
    public void registerModelObserver(ModelObserver ob) {
        synchronized (this) {
            if (ob == null) {
                return;
            }
            // Duplicates are checked with equals on the live observers, so registering the same
            // presenter twice keeps one reference.
            if (getObservers().contains(ob)) {
                return;
            }
            getObserversRef().add(new WeakReference<>(ob));
        }
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void setRestored() {
        this.restored = true;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void unregisterModelObserver(ModelObserver ob) {
        synchronized (this) {
            // An unknown or null observer returns early; the removal below then matches by
            // identity.
            if (!getObservers().contains(ob)) {
                return;
            }
            WeakReference<ModelObserver> item = null;
            for (WeakReference<ModelObserver> ref : getObserversRef()) {
                ModelObserver observer = ref.get();
                if (observer == ob) {
                    item = ref;
                    break;
                }
            }
            if (item != null) {
                getObserversRef().remove(item);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name goes first so the Parcel constructor can load the class before reading
        // the model; a null model makes getClass throw NullPointerException.
        dest.writeString(model.getClass().getName());
        dest.writeParcelable(model, flags);
    }

}
