package app.textappearance;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

/**
 * Stores the retrieved font in the appearance and forwards it to the wrapped callback.
 */
public final class FontApplyCallback extends com.bumptech.glide.d_2{
    public final com.bumptech.glide.d_2 callback;
    public final TextAppearance appearance;

    public FontApplyCallback(final TextAppearance appearance, final com.bumptech.glide.d_2 callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public final void O(@NonNull Typeface font) {
        appearance.typeface = Typeface.create(font, appearance.textStyle);
        appearance.fontResolved = true;
        callback.P(appearance.typeface, false);
    }

    @Override
    public final void N(int reason) {
        appearance.fontResolved = true;
        callback.N(reason);
    }
}
