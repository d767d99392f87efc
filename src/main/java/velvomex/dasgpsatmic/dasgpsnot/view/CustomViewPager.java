/*
 * A FrameLayout that stands in for a view pager. setPages creates each template's view, adds it as
 * a child in order, and ties the templates' onResume and onDestroy to the host activity through an
 * application-wide lifecycle callback. Only the child at currentItem is visible. Touch handling
 * takes a horizontal drag from the children once it passes the system touch slop, reports scroll
 * state and offset to the PageChangeListeners while dragging, and on release moves one page in the
 * drag's direction.
 */
package velvomex.dasgpsatmic.dasgpsnot.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import pager.PageChangeListener;

import java.util.ArrayList;

/**
 * The camera screen's overlay pager: shows one template at a time and moves to the next or the
 * previous one on a sideways swipe. The templates live with the hosting activity: their views are
 * made when they are set, they are resumed when the activity first resumes and destroyed with it.
 */
public class CustomViewPager extends FrameLayout {
    /**
     * Kept in the same order as the child views, so page i is child i; setCurrentItem and the
     * swipe bounds rely on this.
     */
    public final ArrayList<Fragment> pages = new ArrayList<>();
    public final ArrayList<PageChangeListener> listeners = new ArrayList<>();
    public final int touchSlop;
    /**
     * Starts at 0, so the first page is shown after setPages.
     */
    public int currentItem;
    public float downX;
    public boolean dragging;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Makes each template's view in order and shows the first; they then follow host's lifecycle. */
    public void setPages(final Activity host, Fragment... templates) {
        for (Fragment page : templates) {
            page.host = host;
            // Each template is created with no saved state, and its view is attached as a child of
            // this pager rather than of a fragment container.
            page.onCreate(null);
            page.mView = page.onCreateView(host.getLayoutInflater(), this);
            addView(page.mView);
            pages.add(page);
        }
        // Called with the unchanged currentItem, so it only sets visibility and tells no listener.
        setCurrentItem(currentItem);
        // Registered on the Application, so it hears every activity's lifecycle and has to filter
        // by host.
        host.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            boolean resumed;

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed flag makes the templates' onResume run only on host's first resume;
                // later resumes after a pause do nothing.
                if (activity == host && !resumed) {
                    resumed = true;
                    for (Fragment page : pages) {
                        page.onResume();
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == host) {
                    // Unregisters first, so the Application no longer holds this callback or,
                    // through it, the pages.
                    host.getApplication().unregisterActivityLifecycleCallbacks(this);
                    // onDestroy() undoes what onResume() registered, so only resumed templates are destroyed.
                    if (resumed) {
                        for (Fragment page : pages) {
                            page.onDestroy();
                        }
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public void addOnPageChangeListener(PageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCount() {
        return pages.size();
    }

    /** Shows page item alone and tells the listeners when it is a new one. */
    public void setCurrentItem(int item) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child i is visible only when i equals item; an item outside the range hides every
            // child.
            getChildAt(i).setVisibility(i == item ? VISIBLE : GONE);
        }
        // Listeners hear only real changes; setting 2 while already on 2 just refreshes
        // visibility.
        if (item != currentItem) {
            currentItem = item;
            for (PageChangeListener listener : listeners) {
                listener.onPageSelected(item);
            }
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** The templates only show text, so a sideways drag is taken from them. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // downX is also recorded here because a child may consume the DOWN, and then
            // onTouchEvent would never see it.
            downX = event.getX();
        }
        // Returning true on a MOVE past the slop takes the rest of the gesture away from the
        // child.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    /** A drag past the touch slop to the left shows the next page, to the right the previous one. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Measured from the recorded DOWN point; on a DOWN itself the value is computed but not
        // used.
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Scroll state 1 is sent once per drag, when dx first passes the slop.
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    for (PageChangeListener listener : listeners) {
                        listener.onPageScrollStateChanged(1);
                    }
                }
                if (dragging) {
                    for (PageChangeListener listener : listeners) {
                        // The offset is the drag as a fraction of the width, capped at 1: 360 px
                        // on a 1080 px pager gives 0.33. Math.max(1, width) avoids dividing by
                        // zero before layout.
                        listener.onPageScrolled(Math.min(1f, Math.abs(dx) / Math.max(1, getWidth())), currentItem);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A negative dx, a drag to the left, aims at the next page; a drag to the
                    // right aims at the previous one.
                    int target = dx < 0 ? currentItem + 1 : currentItem - 1;
                    // Only an UP within range changes the page, so a CANCEL or a swipe past either
                    // end keeps the current page, while scroll state 0 is still sent.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && target >= 0 && target < pages.size()) {
                        setCurrentItem(target);
                    }
                    for (PageChangeListener listener : listeners) {
                        listener.onPageScrollStateChanged(0);
                    }
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view after the DOWN.
        return true;
    }
}
