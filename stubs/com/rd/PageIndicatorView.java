package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the PageIndicatorView library: a row of dots, one per page, with the selected page
 * drawn filled.
 */
public class PageIndicatorView extends View {
    public int count;
    public int selection;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public int getCount() {
        return count;
    }

    /** The list this indicator follows: one dot per item, the shown item selected. */
    public androidx.recyclerview.widget.RecyclerView recyclerView;

    public void attachToRecyclerView(androidx.recyclerview.widget.RecyclerView list) {
        setCount(list.getAdapter().getItemCount());
        setSelection(list.getLayoutManager().findFirstVisibleItemPosition());
        if (recyclerView != list) {
            recyclerView = list;
            list.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(androidx.recyclerview.widget.RecyclerView shown, int dx, int dy) {
                    setSelection(shown.getLayoutManager().findFirstVisibleItemPosition());
                }
            });
        }
    }

    public void setSelection(int position) {
        selection = position;
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is a quarter of the height and dots sit four radii apart, centred, whereas
        // the library sizes them from its radius and padding attributes. Height 40, width 200 and
        // count 3 give radius 10, step 40, start 60 and centres at 60, 100 and 140.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == selection ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(start + step * i, getHeight() / 2f, radius, paint);
        }
    }
}
