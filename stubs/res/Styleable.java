package res;

import velvomex.dasgpsatmic.dasgpsnot.R;

import styleable.Attrs;

/**
 * Stand-in for the text appearance attribute arrays of AppCompat and Material (their generated
 * R.styleable arrays), in the index order that app.textappearance.TextAppearance reads.
 */
public final class Styleable {
    /**
     * 0 textSize, 1 typeface, 2 textStyle, 3 textColor, 4 textColorHint, 5 textColorLink,
     * 6 shadowColor, 7 shadowDx, 8 shadowDy, 9 shadowRadius, 10 android:fontFamily,
     * 11 textFontWeight, 12 fontFamily (app), 13 fontVariationSettings (app), 14 textAllCaps (app).
     */
    public static final int[] textAppearanceAttrs = {
            android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
            android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy,
            android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight,
            R.attr.fontFamily, R.attr.fontVariationSettings, R.attr.textAllCaps};

    /** 0 letterSpacing: the same array as the line height one. */
    public static final int[] letterSpacingAttrs = Attrs.LINE_HEIGHT_ATTRS;
}
