package app.textappearance;

import android.graphics.Typeface;

import location.LocationCallback;

import text.TextHelper;

/**
 * Acts like com.bumptech.glide.d_2 but has the ability to ignore responses it no longer wants.
 */
public final class CancelableFontCallback extends com.bumptech.glide.d_2 {
    public final LocationCallback appearance;
    public final Typeface typeface;
    public boolean cancelled;

    public CancelableFontCallback(LocationCallback appearance, Typeface typeface) {
        this.typeface = typeface;
        this.appearance = appearance;
    }

    @Override
    public final void P(Typeface typeface, boolean require2x) {
        if (cancelled) {
            return;
        }
        // The target must be a TextHelper, or this cast throws.
        final TextHelper appearance = (TextHelper) this.appearance.target;
        if (appearance.updateTypeface(typeface)) {
            appearance.recalculate(false);
        }
    }

    @Override
    public final void N(int error) {
        if (cancelled) {
            return;
        }
        final TextHelper appearance = (TextHelper) this.appearance.target;
        if (appearance.updateTypeface(this.typeface)) {
            appearance.recalculate(false);
        }
    }
}
