/*
 * Font callback that puts a retrieved typeface on the TextHelper held by applyFont.target and
 * recalculates it when updateTypeface reports a change. On failure it applies the typeface given
 * to the constructor instead. Once cancelled is true, both callbacks return without touching
 * anything.
 */
package app.textappearance;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

import text.ApplyFont;
import text.TextHelper;

/**
 * Acts like TextAppearanceFontCallback but has the ability to ignore responses it no longer wants.
 */
public final class CancelableFontCallback extends TextAppearanceFontCallback {
    public final ApplyFont applyFont;
    public final Typeface typeface;
    public boolean cancelled;

    public CancelableFontCallback(ApplyFont applyFont, Typeface typeface) {
        this.typeface = typeface;
        this.applyFont = applyFont;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean require2x) {
        if (cancelled) {
            return;
        }
        // applyFont.target must be a TextHelper, or this cast throws ClassCastException.
        final TextHelper appearance = (TextHelper) this.applyFont.target;
        if (appearance.updateTypeface(typeface)) {
            appearance.recalculate(false);
        }
    }

    @Override
    public final void onFontRetrievalFailed(int error) {
        if (cancelled) {
            return;
        }
        final TextHelper appearance = (TextHelper) this.applyFont.target;
        if (appearance.updateTypeface(this.typeface)) {
            appearance.recalculate(false);
        }
    }
}
