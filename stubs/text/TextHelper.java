package text;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

/**
 * Stand-in for Material's collapsing text helper: the typeface of the text drawn on a view.
 */
public class TextHelper {
    public final View view;
    public final TextPaint paint = new TextPaint();
    public Typeface typeface;

    public TextHelper(View view) {
        this.view = view;
    }

    /** Keeps the typeface; true when it is another one than before. */
    public boolean updateTypeface(Typeface typeface) {
        if (this.typeface == typeface) {
            return false;
        }
        this.typeface = typeface;
        return true;
    }

    /** Puts the typeface on the paint; redraws the view once it has a size, or at once when forced. */
    public void recalculate(boolean force) {
        // Only the typeface is applied here; CollapsingTextHelper also recomputes the text's
        // bounds and offsets.
        paint.setTypeface(typeface);
        if (force || (view.getWidth() > 0 && view.getHeight() > 0)) {
            view.invalidate();
        }
    }
}
