package androidx.fragment.app;

import java.util.HashSet;
import java.util.Set;

import signals.CancelSignal;

/** Stand-in for the fragment library's special-effects controller: only its operation. */
public final class SpecialEffectsController {

    /**
     * An operation on a fragment: finalState is its final state (the states.States values),
     * specialEffectsSignals the signals of the effects still running, complete() completes it.
     */
    public static class Operation {
        public final int finalState;
        public final Fragment fragment;
        public final Set<CancelSignal> specialEffectsSignals = new HashSet<>();
        /** True once complete() has run. */
        public boolean completed;

        public Operation(int finalState, Fragment fragment) {
            this.finalState = finalState;
            this.fragment = fragment;
        }

        /** Completes the operation; a second call does nothing. */
        public void complete() {
            // This only sets the flag. The fragment library also runs the operation's completion
            // listeners when it completes.
            completed = true;
        }
    }
}
