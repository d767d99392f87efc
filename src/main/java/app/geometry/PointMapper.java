package app.geometry;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Implementations supply both point mapping and lookup of the item behind an indexed region.
 */
public interface PointMapper {
    /**
     * Transforms an on-screen point.
     *
     * @param pt the point to transform
     *
     * @return the transformed point
     */
    PointF transformPoint(PointF pt);

    /**
     * @param index the index of the region
     * @param region the region
     *
     * @return the item for the given index and region
     */
    Object resolveItem(int index, RectF region);
}
