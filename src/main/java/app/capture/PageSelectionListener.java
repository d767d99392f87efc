/*
 * Page-change listener that copies the selected pager page onto the main activity's navigation bar
 * through the wrapped ActivityWrapper; it ignores scroll offsets and scroll-state changes.
 */
package app.capture;

import pager.PageChangeListener;

public final class PageSelectionListener implements PageChangeListener {
    public final ActivityWrapper activityWrapper;

    public PageSelectionListener(ActivityWrapper activityWrapper) {
        this.activityWrapper = activityWrapper;
    }

    @Override
    public final void onPageScrolled(float positionOffset, int position) {

    }

    @Override
    public final void onPageSelected(int position) {
        //change there too so the navigation bar is synced
        activityWrapper.activity.binding.navigationBar.setSelection(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
