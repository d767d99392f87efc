package androidx.lifecycle;

/**
 * Stand-in for the AndroidX LiveData Observer.
 */
public interface Observer {
    /** Called on the main thread with each new value. */
    void onChanged(Object value);
}
