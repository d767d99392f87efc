package checks;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the AndroidX view-binding lookup (ViewBindings) and the precondition checks that the
 * screens call: a view found below a root, and arguments that must be present or true.
 */
public class ViewFinder {

    /** The first view with this id below the root's direct children, or null; the root itself never matches. */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The same lookup under the name the templates call it by. */
    public static View find(View root, int id) {
        return findChildViewById(root, id);
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
