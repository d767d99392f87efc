package androidx.fragment.app;

import java.util.HashSet;
import java.util.Set;

import signals.CancelSignal;

/**
 * Stand-in for the fragment library's special-effects operation: a is its final state (the
 * states.States values), c its fragment, e the signals of the effects still running, b() completes it.
 */
public class b1_2 {
    public final int a;
    public final Fragment c;
    public final Set<CancelSignal> e = new HashSet<>();
    /** True once b() has run. */
    public boolean completed;

    public b1_2(int a, Fragment c) {
        this.a = a;
        this.c = c;
    }

    /** Completes the operation; a second call does nothing. */
    public void b() {
        completed = true;
    }
}
