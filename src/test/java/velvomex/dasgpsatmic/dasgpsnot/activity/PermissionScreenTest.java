/*
 * Checks the permission screen the launcher opens, and the settings dialog it shares with the
 * camera screen. Tests start PermissionActivity through the package's launch intent, so they also
 * prove it is the launch entry. Each toggle asks for one permission under its own request code;
 * the test then grants through the shadow application and calls onRequestPermissionsResult itself,
 * since Robolectric records a request but never answers it. Continue opens MainActivity only once
 * every toggle is done. assertSettingsDialogOpensAppSettings is reused for MainActivity's denial
 * path.
 */
package velvomex.dasgpsatmic.dasgpsnot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import velvomex.dasgpsatmic.dasgpsnot.R;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {
    /**
     * Result codes passed to onRequestPermissionsResult in place of a system reply.
     */
    static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    static final int DENIED = PackageManager.PERMISSION_DENIED;

    final Application app = RuntimeEnvironment.getApplication();

    /** The screen the device's launcher opens. */
    PermissionActivity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch component's class is loaded by name and built with the launch intent; the
        // cast fails if that screen is not PermissionActivity.
        Class<?> screen = Class.forName(launcher.getComponent().getClassName());
        return (PermissionActivity) Robolectric.buildActivity(screen.asSubclass(Activity.class), launcher).setup().get();
    }

    @Test
    public void grantingLocationAndCameraLetsContinueOpenTheCameraScreen() throws Exception {
        PermissionActivity activity = launch();
        ShadowActivity screen = shadowOf(activity);
        ToggleButton location = activity.binding.locationToggle;
        ToggleButton camera = activity.binding.cameraToggle;
        assertEquals("Allow location", location.getText().toString());
        assertEquals("Allow camera", camera.getText().toString());
        assertTrue(location.isEnabled() && camera.isEnabled());
        // Storage needs no permission: done from the start.
        assertFalse(activity.binding.storageToggle.isEnabled());
        assertTrue(activity.binding.storageToggle.isChecked());

        // With nothing granted, Continue only shows a toast and starts no activity.
        activity.binding.continueButton.performClick();
        assertEquals("Please allow all permission", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getNextStartedActivity());

        location.performClick();
        // Robolectric keeps the last request; its code and first permission identify which toggle
        // asked.
        ShadowActivity.PermissionsRequest request = screen.getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Granting in the shadow first keeps the system's state in line with the GRANTED result
        // the test then reports.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(3, request.requestedPermissions, new int[]{GRANTED});
        // Once granted, the toggle is checked and disabled, so it cannot ask again.
        assertFalse(location.isEnabled());
        assertTrue(location.isChecked());

        camera.performClick();
        request = screen.getLastRequestedPermission();
        assertEquals(4, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(4, request.requestedPermissions, new int[]{GRANTED});
        assertFalse(camera.isEnabled());

        activity.binding.continueButton.performClick();
        // Continue now launches MainActivity and finishes this screen.
        assertEquals(MainActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsHeldAtStartAreDoneSoContinueGoesOn() throws Exception {
        // Granting before launch checks that the initial state reads permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        PermissionActivity activity = launch();
        assertFalse(activity.binding.locationToggle.isEnabled());
        assertFalse(activity.binding.cameraToggle.isEnabled());
        activity.binding.continueButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyAPermanentDenialOffersTheAppSettings() throws Exception {
        PermissionActivity activity = launch();
        String[] camera = {Manifest.permission.CAMERA};
        // Denied once: the platform would still explain and ask again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        activity.onRequestPermissionsResult(4, camera, new int[]{DENIED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Because the rationale flag is true, the denial does not count as permanent: no dialog,
        // and the toggle stays enabled for another try.
        assertTrue(activity.binding.cameraToggle.isEnabled());

        // Denied for good.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        activity.onRequestPermissionsResult(4, camera, new int[]{DENIED});
        // With the flag false the same denial is treated as permanent, and the settings dialog
        // must appear.
        assertSettingsDialogOpensAppSettings(activity);
    }

    @Test
    public void cameraScreenOffersTheAppSettingsWhenCameraIsDeniedForGood() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The camera screen is built with no permissions and its callback for request code 1 is
        // driven directly, with the rationale flag left unset.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{DENIED});
        assertSettingsDialogOpensAppSettings(activity);
    }

    static void assertSettingsDialogOpensAppSettings(Activity activity) {
        // Reads the most recent alert dialog shown anywhere, so it must run right after the denial
        // that opened it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.rationale_ask_again), shadowOf(dialog).getMessage().toString());
        // The positive button starts the settings screen for a result; idling runs any start that
        // was posted before it is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // The request code, the details-settings action and a package: URI naming this app must
        // all match.
        assertEquals(16061, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());
    }
}
