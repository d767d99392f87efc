package pager;

/**
 * Stand-in for the AndroidX ViewPager.OnPageChangeListener, with the parameters in the order its
 * implementations declare them.
 */
public interface PageChangeListener {
    /** While a page is dragged: the fraction of the width moved, and the page shown. */
    void onPageScrolled(float positionOffset, int position);

    /** A new page is shown. */
    void onPageSelected(int position);

    /** 1 when a drag starts, 0 when it ends. */
    void onPageScrollStateChanged(int state);
}
