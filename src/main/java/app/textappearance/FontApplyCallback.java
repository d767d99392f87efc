/*
 * Bridges ResourcesCompat font loading, as started by TextAppearance.fetchFont, to a
 * TextAppearanceFontCallback. On success the font is restyled with the appearance's textStyle; on
 * failure the typeface is left as it was. Either way fontResolved becomes true before the result
 * is forwarded.
 */
package app.textappearance;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Stores the retrieved font in the appearance and forwards it to the wrapped callback.
 */
public final class FontApplyCallback extends ResourcesCompat.FontCallback {
    public final TextAppearanceFontCallback callback;
    public final TextAppearance appearance;

    public FontApplyCallback(final TextAppearance appearance, final TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrieved(@NonNull Typeface font) {
        appearance.typeface = Typeface.create(font, appearance.textStyle);
        // Marking it resolved first means a getFont call from the wrapped callback returns the
        // cached typeface instead of loading again.
        appearance.fontResolved = true;
        callback.onFontRetrieved(appearance.typeface, false);
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        appearance.fontResolved = true;
        callback.onFontRetrievalFailed(reason);
    }
}
