package helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import permissions.PermissionCallbacks;
import permissions.PermissionRequest;

/**
 * Stand-in for the permissions helper library's static facade (EasyPermissions): checks
 * permissions, asks for them (with a rationale dialog first when the platform says to), and hands
 * the results to the receivers' {@link PermissionCallbacks}.
 */
public class PermissionHelper {

    /** True when every permission is held. */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the request's permissions. When the platform says a rationale
     * should be shown, the rationale dialog comes first and its positive button asks.
     */
    public static void requestPermissions(final PermissionRequest request) {
        final Activity activity = request.helper.activity;
        boolean showRationale = false;
        for (String perm : request.perms) {
            showRationale |= activity.shouldShowRequestPermissionRationale(perm);
        }
        // Permissions already held are still asked for here; EasyPermissions reports them as
        // granted without asking.
        if (!showRationale) {
            activity.requestPermissions(request.perms, request.requestCode);
            return;
        }
        // The negative button only closes this dialog; in EasyPermissions it also reports the
        // permissions as denied.
        new AlertDialog.Builder(activity, request.theme)
                .setMessage(request.rationale)
                .setCancelable(false)
                .setPositiveButton(request.positiveButtonText, (dialog, which) -> {
                    if (activity instanceof PermissionCallbacks) {
                        ((PermissionCallbacks) activity).onRationaleAccepted();
                    }
                    activity.requestPermissions(request.perms, request.requestCode);
                })
                .setNegativeButton(request.negativeButtonText, null)
                .show();
    }

    /**
     * Hands a permission result to the receivers: an activity that is PermissionCallbacks gets the
     * permissions denied for good (denied, with no rationale left to show), when there are any.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
            Object... receivers) {
        // Only activity receivers hear back here, and only of permissions denied for good;
        // EasyPermissions gives every PermissionCallbacks receiver the granted and denied lists.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks && receiver instanceof Activity) {
                List<String> deniedForGood = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                            && !((Activity) receiver).shouldShowRequestPermissionRationale(permissions[i])) {
                        deniedForGood.add(permissions[i]);
                    }
                }
                if (!deniedForGood.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsPermanentlyDenied(deniedForGood);
                }
            }
        }
    }

    /** True when one of the permissions is denied and the platform would not ask for it again. */
    public static boolean hasPermanentlyDeniedPermission(Activity activity, List perms) {
        for (Object perm : perms) {
            if (!hasPermissions(activity, (String) perm) && !activity.shouldShowRequestPermissionRationale((String) perm)) {
                return true;
            }
        }
        return false;
    }
}
