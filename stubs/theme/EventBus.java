package theme;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for Material's theme attribute reader.
 */
public final class EventBus {

    /** The boolean the context's theme sets for attr, or def when it sets none. */
    public static boolean getBooleanAttr(Context context, int attr, boolean def) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return def;
    }
}
