package app.textappearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

/**
 * Applies a retrieved font to a paint and forwards it to the wrapped callback.
 */
public final class PaintFontCallback extends com.bumptech.glide.d_2 {
    public final Context context;
    public final TextPaint paint;
    public final com.bumptech.glide.d_2 callback;
    public final TextAppearance appearance;

    public PaintFontCallback(final TextAppearance appearance, final Context context, final TextPaint paint,
                       final com.bumptech.glide.d_2 callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void P(@NonNull Typeface typeface, boolean require2x) {
        appearance.applyTypeface(context, paint, typeface);
        callback.P(typeface, require2x);
    }

    @Override
    public final void N(int error) {
        callback.N(error);
    }
}
