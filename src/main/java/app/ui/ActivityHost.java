/*
 * Routes the system back press through one dispatcher created with the screen; the platform
 * default runs only when the dispatcher does not handle it.
 */
package app.ui;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Base of the app's screens. A back press goes to the callbacks added to the dispatcher that
 * getOnBackPressedDispatcher() returns; with none enabled the screen closes as usual.
 */
public class ActivityHost extends Activity {
    /**
     * Created with the instance, so callbacks can be added as soon as the screen object exists.
     */
    public final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher();

    /** The back-press dispatcher of this screen. */
    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
