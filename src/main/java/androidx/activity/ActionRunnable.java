/*
 * Runs one of two jobs on a target fixed at construction. For kind 26 the target is a
 * MainActivity, and run() either asks for the camera permission or shows the loader and takes a
 * picture; both are posted to the UI thread. For 27, 28, 29 and any other value, the target is a
 * fragment: its handler re-posts this same Runnable one second ahead, then tvDateTime is set to
 * the current time in the style whose index is saved under DATETIME_PHOTO_SELECT. The tick
 * therefore repeats every second for as long as this Runnable stays queued on that handler.
 */
package androidx.activity;

import android.view.View;

import app.overlay.OverlayFragment;
import app.overlay.OverlayFragment2;
import app.overlay.TemplateFragment;
import app.util.geo.AppConstants;

import helper.ActivityPermissionHelper;
import helper.PermissionHelper;
import permissions.PermissionRequest;

import velvomex.dasgpsatmic.dasgpsnot.R;
import velvomex.dasgpsatmic.dasgpsnot.activity.MainActivity;

import java.util.Date;

/**
 * A Runnable whose work is picked by kind. 26: the camera screen's capture (run on its own
 * thread). 27, 28, 29: the once-a-second date/time tick of TemplateFragment, OverlayFragment and
 * OverlayFragment2.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Both fields are final, so one instance always does the same job on the same object.
     */
    public final int kind;
    /**
     * Must match kind: a MainActivity for 26, the matching fragment for 27 to 29. A mismatch makes
     * the cast in run() throw ClassCastException.
     */
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 26: {
                final MainActivity activity = (MainActivity) target;
                // Without the camera permission it is asked for with request code 1; a grant
                // replays the capture tap (onRequestPermissionsResult).
                if (!PermissionHelper.hasPermissions(activity.activityContext, "android.permission.CAMERA")) {
                    // Kind 26 runs off the UI thread, and views and dialogs may only be touched on
                    // it, so both branches post their work there.
                    activity.runOnUiThread(() -> {
                        ActivityPermissionHelper helper = ActivityPermissionHelper.newInstance(activity);
                        String rationale = helper.getContext().getString(R.string.rationale_camera);
                        String positive = helper.getContext().getString(android.R.string.ok);
                        String negative = helper.getContext().getString(android.R.string.cancel);
                        PermissionHelper.requestPermissions(new PermissionRequest(helper, new String[]{"android.permission.CAMERA"}, 1, rationale,
                                positive, negative, R.style.AppSettingsTheme1));
                    });
                    // Leaves without taking a picture; nothing is captured until the permission is
                    // granted.
                    break;
                }
                // The loader stays until SaveImageTask has finished; the picture comes back
                // through ActivityHolder.
                activity.runOnUiThread(() -> {
                    activity.binding.progressView.setVisibility(View.VISIBLE);
                    activity.binding.cameraView.takePicture();
                });
                break;
            }
            case 27: {
                TemplateFragment templateFragment = (TemplateFragment) target;
                // Queues the next tick before updating the text, so each run schedules the one
                // after it.
                templateFragment.handler.postDelayed(this, 1000);
                // The saved int indexes AppConstants.DATE_FORMATS, so a value outside the array
                // throws ArrayIndexOutOfBoundsException. For example, a saved 0 formats the
                // current time with the first entry.
                templateFragment.binding.tvDateTime.setText(AppConstants.DATE_FORMATS[templateFragment.prefs.getInt("DATETIME_PHOTO_SELECT")].format(new Date(System.currentTimeMillis())));
                break;
            }
            case 28: {
                OverlayFragment overlayFragment = (OverlayFragment) target;
                overlayFragment.handler.postDelayed(this, 1000);
                overlayFragment.binding.tvDateTime.setText(AppConstants.DATE_FORMATS[overlayFragment.prefs.getInt("DATETIME_PHOTO_SELECT")].format(new Date(System.currentTimeMillis())));
                break;
            }
            // Kind 29 and every unknown kind land here, so an unknown kind needs an
            // OverlayFragment2 target or the cast throws.
            case 29:
            default: {
                OverlayFragment2 overlayFragment2 = (OverlayFragment2) target;
                overlayFragment2.handler.postDelayed(this, 1000);
                // Same key as the other fragments, but read from settings rather than prefs.
                overlayFragment2.binding.tvDateTime.setText(AppConstants.DATE_FORMATS[overlayFragment2.settings.getInt("DATETIME_PHOTO_SELECT")].format(new Date(System.currentTimeMillis())));
                break;
            }
        }
    }
}
