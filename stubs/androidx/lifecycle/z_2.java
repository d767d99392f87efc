package androidx.lifecycle;

/**
 * Stand-in for the AndroidX LiveData Observer under its obfuscated name.
 */
public interface z_2 {
    /** Called on the main thread with each new value. */
    void onChanged(Object value);
}
