/*
 * Checks how LineHeightTextView takes a line height from a text appearance, and its static
 * resolveDimensionPixelSize helper, which scans the given TypedArray indexes in order and returns
 * the first size found.
 */
package app.ui.text;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.TypedArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import velvomex.dasgpsatmic.dasgpsnot.R;

@RunWith(RobolectricTestRunner.class)
public class LineHeightTextViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void setTextAppearanceAppliesTheAppearanceLineHeight() {
        LineHeightTextView view = new LineHeightTextView(context, null, 0);

        // android:lineHeight (30px) wins over the app's lineHeight (40px)
        view.setTextAppearance(context, R.style.StampTextAppearance);

        assertEquals(30, view.getLineHeight());
    }

    @Test
    public void appearanceWithoutLineHeightKeepsTheCurrentOne() {
        LineHeightTextView view = new LineHeightTextView(context, null, 0);
        view.setLineHeight(50);
        // setLineHeight sets the line spacing extra, so comparing it before and after shows
        // whether the appearance touched line height; TextAppearance_Small sets none.
        float extra = view.getLineSpacingExtra();

        view.setTextAppearance(context, android.R.style.TextAppearance_Small);

        assertEquals(extra, view.getLineSpacingExtra(), 0f);
    }

    @Test
    public void firstIndexWithASizeWinsElseMinusOne() {
        TypedArray a = context.obtainStyledAttributes(R.style.StampTextAppearance,
                new int[]{android.R.attr.minHeight, android.R.attr.lineHeight, R.attr.lineHeight});

        // Index 0 (minHeight) has no value in the style, so the next present index wins: 1 gives
        // 30 and 2 gives 40; with only index 0 to look at there is no size, giving -1.
        assertEquals(30, LineHeightTextView.resolveDimensionPixelSize(context, a, 0, 1, 2));
        assertEquals(40, LineHeightTextView.resolveDimensionPixelSize(context, a, 0, 2, 1));
        assertEquals(-1, LineHeightTextView.resolveDimensionPixelSize(context, a, 0));
        // The array is recycled once all checks have read it.
        a.recycle();
    }
}
