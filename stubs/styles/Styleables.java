package styles;

import velvomex.dasgpsatmic.dasgpsnot.R;

/**
 * Stand-in for AppCompat's generated styleable arrays: alertDialog is the app's
 * R.styleable.AlertDialog (attrs.xml).
 */
public final class Styleables {
    public static final int[] alertDialog = R.styleable.AlertDialog;
}
