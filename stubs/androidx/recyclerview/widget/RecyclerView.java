package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import recycler.ItemAdapter;
import recycler.ItemHolder;

/**
 * Stand-in for AndroidX's RecyclerView: a plain list that makes and binds one holder per item of
 * its adapter. A vertical layout manager shows every item; a horizontal one pages, showing one
 * item at a time, and a swipe turns the page.
 */
public class RecyclerView extends LinearLayout {
    public ItemAdapter adapter;
    public LinearLayoutManager layoutManager;
    public final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    public float downX;

    /** Told when the shown item changes. */
    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        setOrientation(layoutManager.orientation == LinearLayoutManager.HORIZONTAL ? HORIZONTAL : VERTICAL);
        rebuild();
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        rebuild();
    }

    public ItemAdapter getAdapter() {
        return adapter;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Shows the item at this position (the page, when horizontal). */
    public void scrollToPosition(int position) {
        layoutManager.position = position;
        showPage();
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, 0, 0);
        }
    }

    /** Makes and binds a holder for every item again. */
    public void rebuild() {
        removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        // Every item gets its own holder and view at once, while AndroidX makes views only for
        // visible items and recycles them.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ItemHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
        layoutManager.position = Math.max(0, Math.min(layoutManager.position, adapter.getItemCount() - 1));
        showPage();
    }

    /** When paging, only the shown item is visible. */
    public void showPage() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean shown = layoutManager.orientation == LinearLayoutManager.VERTICAL || i == layoutManager.position;
            getChildAt(i).setVisibility(shown ? VISIBLE : GONE);
        }
    }

    /** A horizontal swipe of a quarter of the width turns the page. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layoutManager == null || layoutManager.orientation != LinearLayoutManager.HORIZONTAL) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // A plain AndroidX RecyclerView follows the finger. This stub instead moves one page
            // once the swipe passes a quarter of the width: with width 400, dx -150 gives the next
            // page and dx -50 keeps the current one.
            int next = layoutManager.position + (dx < -getWidth() / 4f ? 1 : dx > getWidth() / 4f ? -1 : 0);
            if (next != layoutManager.position && next >= 0 && next < getChildCount()) {
                scrollToPosition(next);
            }
        }
        return true;
    }
}
