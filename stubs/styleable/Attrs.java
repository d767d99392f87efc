package styleable;

import velvomex.dasgpsatmic.dasgpsnot.R;

/**
 * Stand-in for Material's text appearance attribute array (its generated R.styleable array).
 */
public final class Attrs {
    /** 0 letterSpacing, 1 android:lineHeight, 2 lineHeight (app). */
    public static final int[] LINE_HEIGHT_ATTRS = {
            android.R.attr.letterSpacing, android.R.attr.lineHeight, R.attr.lineHeight};
}
