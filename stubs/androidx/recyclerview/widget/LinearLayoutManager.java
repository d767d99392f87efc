package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Stand-in for AndroidX's LinearLayoutManager: the direction of a RecyclerView and the position
 * of the first item it shows.
 */
public class LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public final int orientation;
    public RecyclerView recyclerView;
    public int position;

    /** The app lays out in order only (reverseLayout false). */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored; AndroidX reverses the item order when it is true.
        this.orientation = orientation;
    }

    public int findFirstVisibleItemPosition() {
        return position;
    }
}
