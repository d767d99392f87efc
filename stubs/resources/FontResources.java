package resources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AndroidX font resource loader (ResourcesCompat): loads font resources, keeps
 * the loaded ones, and reports results to a font callback (ResourcesCompat.FontCallback).
 */
public final class FontResources {
    /** A spare TypedValue per thread for font look-ups. */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<TypedValue>() {
        @Override
        protected TypedValue initialValue() {
            return new TypedValue();
        }
    };

    /** Loaded fonts by file path in the APK and style. */
    private static final Map<String, Typeface> FONTS = new HashMap<>();

    /** Loads the font resource id at once; an id that is no resource throws NotFoundException. */
    public static Typeface getFont(Context context, int id) {
        // A resource that names no loadable font gives null here, while ResourcesCompat.getFont
        // throws NotFoundException then.
        return loadFont(context, id, typedValueCache.get(), Typeface.NORMAL, null, false, false);
    }

    /**
     * Returns the font of resource id in the given style. With cachedOnly it returns only a font
     * loaded before, or null. Otherwise it loads and keeps the font, then tells the callback (if
     * any): onFontRetrieved(font) on success, onFontRetrievalFailed(-3) when the resource gives no
     * font. fromInflater is not used.
     */
    public static Typeface loadFont(Context context, int id, TypedValue value, int style,
            ResourcesCompat.FontCallback callback, boolean fromInflater, boolean cachedOnly) {
        Resources resources = context.getResources();
        resources.getValue(id, value, true);
        if (value.string == null) {
            throw new Resources.NotFoundException("Resource 0x" + Integer.toHexString(id) + " is not a font: " + value);
        }
        String key = value.string + "/" + style;
        Typeface font;
        synchronized (FONTS) {
            font = FONTS.get(key);
        }
        if (font == null) {
            if (cachedOnly) {
                return null;
            }
            try {
                font = Typeface.create(resources.getFont(id), style);
                synchronized (FONTS) {
                    FONTS.put(key, font);
                }
            } catch (Resources.NotFoundException e) {
                // not a font file: reported below
            }
        }
        // The callback runs at once on the calling thread here; ResourcesCompat posts it to a
        // handler instead.
        if (callback != null) {
            if (font != null) {
                callback.onFontRetrieved(font);
            } else {
                callback.onFontRetrievalFailed(-3);
            }
        }
        return font;
    }
}
