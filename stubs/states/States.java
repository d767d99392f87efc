package states;

import android.view.View;

/**
 * Stand-in for the fragment library's operation states: 1 removed, 2 visible, 3 gone, 4 invisible.
 */
public final class States {

    /** The state a view shows: a visible view at alpha 0 counts as invisible. */
    public static int stateOf(View view) {
        if (view.getAlpha() == 0f && view.getVisibility() == View.VISIBLE) {
            return 4;
        }
        switch (view.getVisibility()) {
            case View.VISIBLE:
                return 2;
            case View.INVISIBLE:
                return 4;
            case View.GONE:
                return 3;
            default:
                throw new IllegalArgumentException("Unknown visibility " + view.getVisibility());
        }
    }
}
