package availability;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for Play services' availability check. The service here is the device's own location
 * service, so it is available when the platform has one.
 */
public class AvailabilityChecker {
    public static final AvailabilityChecker INSTANCE = new AvailabilityChecker();
    /** Version of this stand-in service. */
    public static final int SERVICE_VERSION = PlayServicesVersion.MIN_VERSION;

    /** 0 when the service is there and new enough; 1 when it is missing; 2 when it is too old. */
    public int isGooglePlayServicesAvailable(Context context, int minVersion) {
        if (context.getSystemService(Context.LOCATION_SERVICE) == null) {
            return 1;
        }
        return SERVICE_VERSION < minVersion ? 2 : 0;
    }

    /**
     * Builds (does not show) the dialog telling of an availability error. This stand-in has no
     * resolution to start, so the request code is not used.
     */
    public Dialog showErrorDialog(Activity activity, int errorCode, int requestCode,
            DialogInterface.OnCancelListener cancelListener) {
        // Play services' error dialog offers a button that installs or updates the service. This
        // one only shows a message.
        Dialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Location service unavailable (error " + errorCode + ")").create();
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
