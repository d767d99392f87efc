/*
 * Checks two behaviours of IndexedRect under Robolectric: natural ordering sorts by index from
 * highest to lowest, and expandToInclude grows a RectF in place only on the sides that a point
 * lies beyond.
 */
package app.geometry;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexedRectTest {

    @Test
    public void sortingGivesDescendingIndex() {
        List<IndexedRect> rects = new ArrayList<>(Arrays.asList(
                new IndexedRect(1, new RectF()), new IndexedRect(3, new RectF()), new IndexedRect(2, new RectF())));

        Collections.sort(rects);

        assertEquals(3, rects.get(0).index);
        assertEquals(2, rects.get(1).index);
        assertEquals(1, rects.get(2).index);
    }

    @Test
    public void expandToIncludeGrowsOnlyTowardsAnOutsidePoint() {
        RectF rect = new RectF(0, 0, 10, 10);

        // (5, 5) already lies inside, so the rect must come back unchanged.
        IndexedRect.expandToInclude(rect, new PointF(5, 5));
        assertEquals(new RectF(0, 0, 10, 10), rect);

        // (-2, 15) lies left of 0 and below 10, so only left becomes -2 and bottom becomes 15; top
        // and right stay.
        IndexedRect.expandToInclude(rect, new PointF(-2, 15));
        assertEquals(new RectF(-2, 0, 10, 15), rect);
    }
}
