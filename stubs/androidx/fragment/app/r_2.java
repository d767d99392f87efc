package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the AndroidX Fragment under its obfuscated name: the lifecycle hooks the overlay
 * templates override and the activity that hosts them. The host (the camera screen's pager) sets
 * {@link #host}, calls v and w once, F when the activity first resumes and x when it is destroyed.
 */
public class r_2 {
    /** The "super was called" flag; the templates set it at the end of F() and x(). */
    public boolean F;
    /** The fragment's root view, as returned by w(). */
    public View H;
    /** The activity the fragment is attached to. */
    public Activity host;

    /** onCreate. */
    public void v(Bundle savedInstanceState) {
    }

    /** onCreateView: returns the fragment's view, not yet attached to the container. */
    public View w(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onResume. */
    public void F() {
    }

    /** onDestroy. */
    public void x() {
    }

    /** requireContext: the host activity. */
    public Context j() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host;
    }

    /** The lifecycle owner the templates observe with: the host activity. */
    public Activity g() {
        return host;
    }
}
