package app.ui;

import android.app.Activity;

import androidx.activity.z_2;

/**
 * Base of the app's screens. A back press goes to the callbacks added to the dispatcher that q()
 * returns; with none enabled the screen closes as usual.
 */
public class ActivityHost extends Activity {
    public final z_2 backDispatcher = new z_2();

    /** The back-press dispatcher of this screen. */
    public final z_2 q() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.a()) {
            super.onBackPressed();
        }
    }
}
