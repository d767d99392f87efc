/*
 * Keeps one shared latest fix and fans each new fix out to registered observers on the main
 * thread. observe stores an owner and its observer at the same index of two parallel lists and
 * replays the latest fix at once. setValue records the fix, then runs dispatch directly on the
 * main thread or posts it there. dispatch prunes destroyed owners before notifying.
 */
package events;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

/**
 * The app's location stream: keeps the latest fix and hands it, on the main thread, to every
 * observer registered with a live owner, and to a new observer at once. Observers of a destroyed
 * owner are dropped.
 */
public final class EventBus {
    public static final EventBus INSTANCE = new EventBus();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ArrayList<Activity> owners = new ArrayList<>();
    public final ArrayList<Observer> observers = new ArrayList<>();
    /**
     * Volatile because setValue may write it off the main thread while observe reads it on the
     * main thread.
     */
    public volatile Location latest;

    public static EventBus getInstance() {
        return INSTANCE;
    }

    /** Registers observer for as long as owner is not destroyed; call on the main thread. */
    public void observe(Activity owner, Observer observer) {
        owners.add(owner);
        observers.add(observer);
        if (latest != null) {
            observer.onChanged(latest);
        }
    }

    /** Publishes a fix; from another thread it is handed on through the main looper. */
    public void setValue(Location location) {
        latest = location;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(location);
        } else {
            mainHandler.post(() -> dispatch(location));
        }
    }

    public void dispatch(Location location) {
        // Walks backwards so that removing index i leaves the indices still to visit unchanged;
        // both lists lose entry i together, so they stay aligned.
        for (int i = observers.size() - 1; i >= 0; i--) {
            if (owners.get(i).isDestroyed()) {
                owners.remove(i);
                observers.remove(i);
            }
        }
        // Iterates a copy, so an observer that registers another one inside onChanged does not
        // disturb the loop.
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onChanged(location);
        }
    }
}
