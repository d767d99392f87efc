package androidx.core.content.res;

import android.graphics.Typeface;

/**
 * Stand-in for AndroidX ResourcesCompat's font callback; the font loader itself is
 * resources.FontResources.
 */
public final class ResourcesCompat {

    /** Told the loaded font, or why it could not be loaded. */
    public static class FontCallback {

        public void onFontRetrieved(Typeface typeface) {
        }

        public void onFontRetrievalFailed(int reason) {
        }

        /** Reports a failure to onFontRetrievalFailed. */
        public void callbackFailAsync(int reason) {
            // This runs at once; AndroidX posts the call to a handler.
            onFontRetrievalFailed(reason);
        }
    }
}
