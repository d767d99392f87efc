/*
 * Text view that applies a line height from each new text appearance when the theme allows it.
 * Before it reads a pixel size, it resolves any theme attribute reference against the current
 * theme.
 */
package app.ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import velvomex.dasgpsatmic.dasgpsnot.R;

import styleable.Attrs;

import theme.EventBus;

import compat.BaseTextView;

public final class LineHeightTextView extends BaseTextView {
    /**
     * Tries the indices in order and stops at the first size of 0 or more; it returns -1 if none
     * resolves or the list is empty. Any negative result counts as a miss, so a real size of 0
     * still counts as found.
     */
    public static int resolveDimensionPixelSize(Context context, TypedArray typedArray, int ... attrIndices) {
        int pixelSize = -1;
        for (int i = 0; i < attrIndices.length && pixelSize < 0; ++i) {
            TypedValue typedValue = new TypedValue();
            // a theme attribute reference is resolved against the context's theme
            if (typedArray.getValue(attrIndices[i], typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray themeAttrs = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                pixelSize = themeAttrs.getDimensionPixelSize(0, -1);
                themeAttrs.recycle();
                continue;
            }
            pixelSize = typedArray.getDimensionPixelSize(attrIndices[i], -1);
        }
        return pixelSize;
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public final void setTextAppearance(Context context, int n) {
        super.setTextAppearance(context, n);
        // The line height is applied unless the theme sets this attribute to false; it defaults to
        // true.
        if (EventBus.getBooleanAttr(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(n, Attrs.LINE_HEIGHT_ATTRS);
            // n now holds the pixel size, and index 1 wins over index 2 when both resolve.
            n = LineHeightTextView.resolveDimensionPixelSize(this.getContext(), typedArray, 1, 2);
            typedArray.recycle();
            // A negative result leaves the current line height as it was.
            if (n >= 0) {
                this.setLineHeight(n);
            }
        }
    }
}
