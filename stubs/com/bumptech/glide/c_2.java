package com.bumptech.glide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;

/**
 * Stand-in for AndroidX ContextCompat helpers under their obfuscated name: d() checks a
 * permission, z() registers a receiver for the app's own broadcasts.
 */
public final class c_2 {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int d(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** Registers the receiver, not exported where the platform asks for a flag. */
    public static Intent z(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return context.registerReceiver(receiver, filter);
    }
}
