package h0;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the permissions helper library's helper around the asking activity
 * (PermissionHelper.newInstance): f(activity) makes one, d() is its context.
 */
public final class j_2 {
    public final Activity activity;

    public j_2(Activity activity) {
        this.activity = activity;
    }

    public static j_2 f(Activity activity) {
        return new j_2(activity);
    }

    public Context d() {
        return activity;
    }
}
