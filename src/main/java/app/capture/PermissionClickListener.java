/*
 * Handles taps on the permission screen: two buttons request location or camera access through the
 * helper library's rationale dialog, and the continue button opens MainActivity once every toggle
 * is disabled. The index given at construction selects the branch, and all state is read from the
 * activity's binding and context at click time.
 */
package app.capture;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import velvomex.dasgpsatmic.dasgpsnot.R;
import velvomex.dasgpsatmic.dasgpsnot.activity.MainActivity;
import velvomex.dasgpsatmic.dasgpsnot.activity.PermissionActivity;

import app.util.geo.AppConstants;

import helper.ActivityPermissionHelper;
import helper.PermissionHelper;
import permissions.PermissionRequest;

/**
 * Click listener for the buttons of {@link PermissionActivity}.
 */
public final class PermissionClickListener implements View.OnClickListener {
    public final int index;
    public final PermissionActivity activity;

    /**
     * index picks the button: 0 is location, 1 is camera, 2 does nothing, and any other value is the
     * continue button.
     */
    public PermissionClickListener(PermissionActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(index) {
            case 0:
                // When everything in LOCATION_PERMISSIONS is already granted, the tap goes
                // straight to continueAfterGrant; otherwise only fine location is requested.
                if (PermissionHelper.hasPermissions(activity.activityContext, AppConstants.LOCATION_PERMISSIONS)) {
                    activity.continueAfterGrant();
                } else {
                    String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
                    ActivityPermissionHelper helper = ActivityPermissionHelper.newInstance(activity);
                    String rationale = helper.getContext().getString(R.string.rationale_location);
                    String message = rationale == null ? helper.getContext().getString(R.string.rationale_ask) : rationale;
                    String positive = helper.getContext().getString(android.R.string.ok);
                    String negative = helper.getContext().getString(android.R.string.cancel);
                    // Request code 3 here and 4 for the camera keep the two results apart; the
                    // dialog uses the platform ok and cancel labels and the AppSettingsTheme1
                    // style.
                    PermissionHelper.requestPermissions(new PermissionRequest(helper, permissions, 3, message, positive, negative, R.style.AppSettingsTheme1));
                }
                break;
            case 1:
                // When camera access is already granted, the tap does nothing, unlike the location
                // button.
                if (!PermissionHelper.hasPermissions(activity.activityContext, "android.permission.CAMERA")) {
                    String[] permissions = {"android.permission.CAMERA"};
                    ActivityPermissionHelper helper = ActivityPermissionHelper.newInstance(activity);
                    String rationale = helper.getContext().getString(R.string.rationale_camera);
                    String message = rationale == null ? helper.getContext().getString(R.string.rationale_ask) : rationale;
                    String positive = helper.getContext().getString(android.R.string.ok);
                    String negative = helper.getContext().getString(android.R.string.cancel);
                    PermissionHelper.requestPermissions(new PermissionRequest(helper, permissions, 4, message, positive, negative, R.style.AppSettingsTheme1));
                }
                break;
            case 2:
                break;
            default:
                // Moving on needs all three toggles disabled; finish then removes this screen from
                // the back stack so back does not return to it. Any enabled toggle shows a toast
                // instead.
                if (!activity.binding.locationToggle.isEnabled() && !activity.binding.cameraToggle.isEnabled() && !activity.binding.storageToggle.isEnabled()) {
                    activity.startActivity(new Intent(activity.activityContext, MainActivity.class));
                    activity.finish();
                    break;
                } else {
                    Toast.makeText(activity.activityContext, "Please allow all permission", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
