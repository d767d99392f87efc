package util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;

/**
 * Stand-in for Material's resource helpers: a colour list from styled attributes, and a typeface
 * adjusted to the font weight set in the system settings.
 */
public final class ViewFinder {

    /** The colour list at index: a colour resource through the context, else the value itself; null when unset. */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = context.getColorStateList(resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /** The typeface with the configuration's font weight adjustment added, or null when there is none. */
    public static Typeface adjustTypeface(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31
                && configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED
                && configuration.fontWeightAdjustment != 0) {
            int weight = Math.max(1, Math.min(1000, typeface.getWeight() + configuration.fontWeightAdjustment));
            return Typeface.create(typeface, weight, typeface.isItalic());
        }
        return null;
    }
}
