/*
 * Pairs a rectangle with an integer index and orders instances by descending index; a static
 * helper grows a rectangle so it covers a given point.
 */
package app.geometry;

import android.graphics.PointF;
import android.graphics.RectF;

public final class IndexedRect implements Comparable
{
    public final RectF rect;
    public final int index;

    public IndexedRect(int index, RectF rect)
    {
        this.rect = rect;
        this.index = index;
    }

    @Override
    public final int compareTo(Object another)
    {
        // Negating the ascending comparison reverses it: indexes 1, 3, 2 sort as 3, 2, 1.
        return -Integer.valueOf(index)
                .compareTo(((IndexedRect) another).index);
    }

    public static void expandToInclude(RectF rect, PointF p)
    {
        rect.left = Math.min(rect.left, p.x);
        rect.top = Math.min(rect.top, p.y);
        rect.right = Math.max(rect.right, p.x);
        rect.bottom = Math.max(rect.bottom, p.y);
    }
}
