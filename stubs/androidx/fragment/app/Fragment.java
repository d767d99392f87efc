package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the AndroidX Fragment: the lifecycle hooks the overlay templates override and the
 * activity that hosts them. The host (the camera screen's pager) sets {@link #host}, calls onCreate
 * and onCreateView once, onResume when the activity first resumes and onDestroy when it is destroyed.
 */
public class Fragment {
    /** The "super was called" flag; the templates set it at the end of onResume() and onDestroy(). */
    public boolean mCalled;
    /** The fragment's root view, as returned by onCreateView(). */
    public View mView;
    /** The activity the fragment is attached to. */
    public Activity host;

    public void onCreate(Bundle savedInstanceState) {
    }

    /** Returns the fragment's view, not yet attached to the container. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** The host activity. */
    public Context requireContext() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host;
    }

    /** The lifecycle owner the templates observe with: the host activity. */
    public Activity getViewLifecycleOwner() {
        // AndroidX returns a separate owner tied to the fragment's view and throws when there is
        // no view. Here it is the host, which may be null.
        return host;
    }
}
