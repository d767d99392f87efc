package androidx.core.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;

/**
 * Stand-in for AndroidX ContextCompat: checkSelfPermission() checks a permission,
 * registerReceiver() registers a receiver with the platform's export flag where it asks for one.
 */
public final class ContextCompat {
    /** The receiver gets broadcasts from this app only. */
    public static final int RECEIVER_NOT_EXPORTED = 4;

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** Registers the receiver, with the flags where the platform asks for them. */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, flags);
        }
        // Below API 33 the flags are dropped. AndroidX instead guards a not-exported receiver with
        // an app-only permission.
        return context.registerReceiver(receiver, filter);
    }
}
