package helper;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the permissions helper library's helper around the asking activity:
 * newInstance(activity) makes one, getContext() is its context.
 */
public final class ActivityPermissionHelper {
    public final Activity activity;

    public ActivityPermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static ActivityPermissionHelper newInstance(Activity activity) {
        return new ActivityPermissionHelper(activity);
    }

    public Context getContext() {
        return activity;
    }
}
