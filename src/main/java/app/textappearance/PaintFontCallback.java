/*
 * Used by TextAppearance.applyFontToPaint when a font must be fetched. On success it runs
 * applyTypeface on the paint, so the paint gets the adjusted typeface, faked style, size and
 * letter spacing, and then it notifies the wrapped callback.
 */
package app.textappearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Applies a retrieved font to a paint and forwards it to the wrapped callback.
 */
public final class PaintFontCallback extends TextAppearanceFontCallback {
    public final Context context;
    public final TextPaint paint;
    public final TextAppearanceFontCallback callback;
    public final TextAppearance appearance;

    public PaintFontCallback(final TextAppearance appearance, final Context context, final TextPaint paint,
                       final TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrieved(@NonNull Typeface typeface, boolean require2x) {
        appearance.applyTypeface(context, paint, typeface);
        callback.onFontRetrieved(typeface, require2x);
    }

    @Override
    public final void onFontRetrievalFailed(int error) {
        // The paint keeps the fallback typeface that applyFontToPaint set before fetching; only
        // the failure reason is passed on.
        callback.onFontRetrievalFailed(error);
    }
}
