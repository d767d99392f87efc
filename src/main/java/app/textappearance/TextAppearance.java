/*
 * Holds text styling read once from a text appearance style resource and applies it to TextPaint
 * objects. Typeface resolution has three paths: getFont for a blocking load, fetchFont for a
 * callback-driven load, and ensureTypeface as the fallback from family name or family index.
 * fontResolved caches the result so later calls reuse it. applyToPaint sets the font, then the
 * state-dependent color and shadow.
 */
package app.textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.FontsContract;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.google.android.material.resources.TextAppearanceFontCallback;

import res.Styleable;

import resources.FontResources;

import util.ViewFinder;

public final class TextAppearance {
    public final String fontFamily;
    public final int fontId;
    public final int textStyle;
    public final int fontFamilyIndex;
    /**
     * The typeface, or null if not loaded.
     */
    public Typeface typeface;
    /**
     * True if the font loading callback has completed, failed, or no callback was ran anyway.
     * True if {@link #typeface} is as good as it can be.
     */
    public boolean fontResolved = false;

    public final ColorStateList textColor;
    public float textSize;
    public final ColorStateList shadowColor;
    public final float shadowDy;
    public final float shadowDx;
    public final float shadowRadius;

    public final float letterSpacing;
    public final boolean hasLetterSpacing;

    public TextAppearance(Context context, int resId) {
        // Values are read by position in Styleable.textAppearanceAttrs, so each index must match
        // that array's order.
        final TypedArray a = context.obtainStyledAttributes(resId, Styleable.textAppearanceAttrs);
        textSize = a.getDimension(0, 0);
        textColor = ViewFinder.getColorStateList(context, a, 3);
        ViewFinder.getColorStateList(context, a, 4);
        ViewFinder.getColorStateList(context, a, 5);
        textStyle = a.getInt(2, Typeface.NORMAL);
        // Defaults to 1, which ensureTypeface maps to sans-serif.
        fontFamilyIndex = a.getInt(1, 1);
        int fontFamilyId = 12;
        // The font is taken from index 12 when the style sets it, else from index 10; fontId is 0
        // when that entry is not a resource.
        if (!a.hasValue(fontFamilyId)) fontFamilyId = 10;
        fontId = a.getResourceId(fontFamilyId, 0);
        fontFamily = a.getString(fontFamilyId);

        a.getBoolean(14, false);
        shadowColor = ViewFinder.getColorStateList(context, a, 6);
        shadowDx = a.getFloat(7, 0);
        shadowDy = a.getFloat(8, 0);
        shadowRadius = a.getFloat(9, 0);
        a.recycle();

        final TypedArray lSpacing = context.obtainStyledAttributes(resId, Styleable.letterSpacingAttrs);
        // Tracked separately so applyTypeface leaves the paint's letter spacing untouched when the
        // style sets none.
        hasLetterSpacing = lSpacing.hasValue(0);
        letterSpacing = lSpacing.getFloat(0, 0);
        lSpacing.recycle();
    }

    /**
     * Ensures {@link #typeface} is non-null.
     */
    public final void ensureTypeface() {
        // A family name is tried first. Otherwise the family index picks a system face:
        // fontFamilyIndex 2 with textStyle BOLD gives Typeface.create(SERIF, BOLD), and unknown
        // indexes use DEFAULT.
        if (typeface == null && fontFamily != null) {
            typeface = Typeface.create(fontFamily, textStyle);
        }
        if (typeface == null) {
            switch (fontFamilyIndex) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default: typeface = Typeface.DEFAULT;
            }
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    /**
     * @return the Typeface that this TextAppearance describes.
     * Returns the default typeface if this appearance has no typeface.
     */
    @NonNull
    public final Typeface getFont(@NonNull Context context) {
        // Return a previously resolved font
        if (fontResolved) return typeface;

        // A restricted context skips resource loading and goes straight to the fallback.
        if (!context.isRestricted()) {
            try {
                typeface = FontResources.getFont(context, fontId);
                if (typeface != null) {
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                // Font resource not available; falls back below.
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            }
        }
        // Covers a null or failed load. fontResolved is set even then, so later getFont calls
        // return this typeface without loading again.
        ensureTypeface();
        fontResolved = true;
        return typeface;
    }

    /**
     * Load the font into a view.
     *
     * @param context The Context the widget will be inflated in
     * @param callback The callback to run with the retrieved typeface.
     */
    public final void fetchFont(@NonNull Context context, @NonNull final TextAppearanceFontCallback callback) {
        // The availability check lets the font load synchronously when it can; otherwise the
        // fallback typeface is in place before any callback runs.
        if (isFontAvailable(context)) {
            getFont(context);
        } else {
            ensureTypeface();
        }
        // With no font resource there is nothing to fetch, so the callback gets the current
        // typeface at once.
        if (fontId == 0) {
            fontResolved = true;
        }
        if (fontResolved) {
            callback.onFontRetrieved(typeface, true);
            return;
        }

        try {
            final FontApplyCallback applier = new FontApplyCallback(this, callback);
            // A restricted context is reported as a failure with reason -4 through the applier
            // instead of loading.
            if (context.isRestricted()) {
                applier.callbackFailAsync(-4);
            } else {
                final TypedValue value = new TypedValue();
                // The result arrives later in FontApplyCallback, which stores it and forwards it
                // to callback.
                FontResources.loadFont(context, fontId, value, 0, applier, false, false);
            }
        } catch (Resources.NotFoundException e) {
            // Each failure path marks the appearance resolved so it is not retried, then reports a
            // FontsContract reason.
            fontResolved = true;
            callback.onFontRetrievalFailed(FontsContract.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            fontResolved = true;
            callback.onFontRetrievalFailed(FontsContract.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    /**
     * @return true if the font resource {@link #fontId} can be loaded right away.
     */
    public final boolean isFontAvailable(@NonNull Context context) {
        Typeface tf = null;
        // Returns false when there is no font resource or the context is restricted; otherwise
        // true only if loadFont hands back a typeface with no callback.
        if (fontId != 0) {
            if (!context.isRestricted()) {
                final TypedValue value = new TypedValue();
                tf = FontResources.loadFont(context, fontId, value, 0, null, false, true);
            }
        }
        return tf != null;
    }

    public final void applyToPaint(
            @NonNull Context context, @NonNull TextPaint p, @NonNull TextAppearanceFontCallback callback) {
        // Sets the font first, then picks color and shadow for the paint's drawableState; a null
        // text color draws black and a null shadow color is transparent.
        applyFontToPaint(context, p, callback);

        // Update text paint color, shadows...
        p.setColor(textColor != null ? textColor.getColorForState(p.drawableState,
                textColor.getDefaultColor()) : Color.BLACK);
        p.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor != null ?
                shadowColor.getColorForState(p.drawableState, shadowColor.getDefaultColor()) : Color.TRANSPARENT);
    }

    public final void applyFontToPaint(
            @NonNull Context context, @NonNull TextPaint p, @NonNull TextAppearanceFontCallback callback) {

        // If the font loads now, it goes straight on the paint. Otherwise the paint gets the
        // fallback at once, and PaintFontCallback replaces it when fetchFont delivers.
        if (isFontAvailable(context)) {
            Typeface font = getFont(context);
            applyTypeface(context, p, font);
        } else {
            ensureTypeface();
            applyTypeface(context, p, typeface);
            fetchFont(context, new PaintFontCallback(this, context, p, callback));
        }
    }

    public final void applyTypeface(@NonNull Context context, @NonNull TextPaint p, @NonNull Typeface tf) {
        // Keeps the original typeface when adjustTypeface returns null.
        final Typeface adjusted = ViewFinder.adjustTypeface(context.getResources().getConfiguration(), tf);
        if (adjusted != null) {
            tf = adjusted;
        }
        p.setTypeface(tf);
        // fake the style if needed
        final int style = ~tf.getStyle() & textStyle;
        p.setFakeBoldText((style & Typeface.BOLD) != 0);
        p.setTextSkewX((style & Typeface.ITALIC) != 0 ? -0.25f : 0);
        p.setTextSize(textSize);

        if (hasLetterSpacing) {
            p.setLetterSpacing(letterSpacing);
        }
    }
}
