/*
 * Holds a back-press handler's state, an enabled flag and a kind that picks the action. Every
 * kind, unknown ones included, finishes the MainActivity passed as target.
 */
package androidx.fragment.app;

import velvomex.dasgpsatmic.dasgpsnot.activity.MainActivity;

/**
 * A back-press callback (OnBackPressedCallback) whose behaviour is picked by kind. Kind 1: the
 * camera screen leaves on back.
 */
public final class BackPressCallback {
    public final Object target;
    /**
     * Not final, so it can change after construction; handleOnBackPressed does not read it.
     */
    public boolean enabled;
    public final int kind;

    public BackPressCallback(Object target, boolean enabled, int kind) {
        this.target = target;
        this.enabled = enabled;
        this.kind = kind;
    }

    /** Handles a back press. */
    public void handleOnBackPressed() {
        switch (kind) {
            case 1:
            default:
                ((MainActivity) target).finish();
                break;
        }
    }
}
