/*
 * Drives MainActivity under Robolectric through the capture flow from tap to saved JPEG, preview
 * launch and gallery thumbnail, and through the permission request path. It also covers
 * buildFileName's segments under each preference, the facing and flash toggles, and leaving the
 * screen with back. Preferences are written through activity.prefs after setup, and locations come
 * either from the shadow LocationManager or from setting currentLocation directly. setUp registers
 * external storage so that a photo directory exists, and tearDown empties it again. Capture runs
 * off the main thread, so waitFor polls while idling the main looper.
 */
package velvomex.dasgpsatmic.dasgpsnot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import camera.CameraFacing;
import camera.Flash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import velvomex.dasgpsatmic.dasgpsnot.R;

/** The camera screen: capture and save under the built file name, the thumbnail, facing and flash. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {
    private Application app;
    private File photoDir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers the external storage root so that getExternalMediaDirs()[0] exists; photos go
        // into the main_dir folder under it.
        ShadowEnvironment.addExternalDir("/storage/emulated/0");
        photoDir = new File(app.getExternalMediaDirs()[0], app.getString(R.string.main_dir));
    }

    @After
    public void tearDown() {
        File[] files = photoDir.listFiles();
        // listFiles gives null when the directory was never made, which is treated as empty; the
        // folder and its parent media directory are then removed so the next test starts with no
        // photos.
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        photoDir.delete();
        photoDir.getParentFile().delete();
    }

    @Test
    public void captureSavesNamedJpegOpensPreviewAndShowsIt() throws Exception {
        // Camera and both location permissions are granted up front, so capture and the location
        // fix go ahead without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // An older photo: the thumbnail must move on to the new one.
        photoDir.mkdirs();
        File older = new File(photoDir, "older.jpg");
        writeJpeg(older, Color.RED);
        // Dated a minute back, so the new capture is clearly the newest file for the thumbnail.
        older.setLastModified(System.currentTimeMillis() - 60_000);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.prefs.putString("COMPANY NAME", "Acme");
        activity.prefs.putString("PROJECT NAME", "Bridge");
        activity.prefs.putString("NOTES_MAIN", "north wall");
        activity.prefs.putString("REFERENCE_MAIN", "12");
        // Reference select 1 adds the reference, and accuracy and altitude select 1 use metres;
        // with the date switched off the name comes out as expectedName.
        activity.prefs.putInt("REF_CHAIN_FILE_NAME_SELECT", 1);
        activity.prefs.putInt("ACCURACY_SELECT", 1);
        activity.prefs.putInt("ALTITUDE_SELECT", 1);
        activity.prefs.putBoolean("DATETIME_FILE_NAME", false);
        // The simulated fix reaches the activity while the looper idles for four seconds, which is
        // why currentLocation can be checked right after.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix());
        idle(Duration.ofSeconds(4));
        assertEquals(48.85837, activity.currentLocation.getLatitude(), 1e-9);

        activity.binding.ivCapture.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Both must hold: the preview has been started for result, and the thumbnail shows the new
        // file's pixels rather than the older red photo.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null
                && sameImage(activity.binding.galleryThumbnail, new File(photoDir, expectedName())));

        File saved = new File(photoDir, expectedName());
        // Only the older file and the new one are in the folder, so the save leaves no extra files
        // behind.
        assertEquals(new HashSet<>(Arrays.asList("older.jpg", saved.getName())),
                new HashSet<>(Arrays.asList(photoDir.list())));
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // A JPEG file starts with the bytes FF D8.
        assertTrue((bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
        ShadowActivity.IntentForResult preview = shadow.getNextStartedActivityForResult();
        // The preview is started for result with request code 789, and the progress view is hidden
        // again afterwards.
        assertEquals(789, preview.requestCode);
        assertEquals(PreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(View.GONE, activity.binding.progressView.getVisibility());
        // After a save, the notes and reference preferences are cleared for the next photo.
        assertEquals("", activity.prefs.getString("NOTES_MAIN"));
        assertEquals("", activity.prefs.getString("REFERENCE_MAIN"));
    }

    @Test
    public void captureWithoutCameraPermissionAsksWithCode1AndTakesThePictureOnGrant() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No permission is granted in this test, so tapping capture asks for the camera.
        idle(Duration.ofSeconds(2));
        activity.binding.ivCapture.performClick();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.getLastRequestedPermission() != null);
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        assertEquals(View.GONE, activity.binding.progressView.getVisibility());
        // Taking the platform's request off the queue leaves only the preview for the check after
        // the grant.
        shadow.getNextStartedActivityForResult(); // the platform's permission request

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        idle(Duration.ofSeconds(2));
        // Delivering the grant by hand with request code 1 goes on to take the picture, so exactly
        // one file appears.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        assertEquals(1, photoDir.list().length);
    }

    @Test
    public void fileNameTextSegmentsFollowTheirSwitchesAndTheReferenceSelect() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.prefs.putString("COMPANY NAME", "Acme");
        activity.prefs.putString("PROJECT NAME", "Bridge");
        activity.prefs.putString("NOTES_MAIN", "wall");
        activity.prefs.putString("REFERENCE_MAIN", "12");
        // No fix yet: only the text segments, even with every location segment on.
        assertEquals("Acme_Bridge_wall_", MainActivity.buildFileName(activity));
        // Select values 1 and 2 add the reference after the notes, and 3 leaves it out.
        activity.prefs.putInt("REF_CHAIN_FILE_NAME_SELECT", 1);
        assertEquals("Acme_Bridge_wall_12_", MainActivity.buildFileName(activity));
        activity.prefs.putInt("REF_CHAIN_FILE_NAME_SELECT", 2);
        assertEquals("Acme_Bridge_wall_12_", MainActivity.buildFileName(activity));
        activity.prefs.putInt("REF_CHAIN_FILE_NAME_SELECT", 3);
        assertEquals("Acme_Bridge_wall_", MainActivity.buildFileName(activity));

        activity.prefs.putInt("REF_CHAIN_FILE_NAME_SELECT", 1);
        activity.prefs.putBoolean("COMPANY_NAME_FILE_NAME", false);
        activity.prefs.putBoolean("NOTES_FILE_NAME", false);
        assertEquals("Bridge_12_", MainActivity.buildFileName(activity));
        activity.prefs.putBoolean("PROJECT_NAME_FILE_NAME", false);
        assertEquals("12_", MainActivity.buildFileName(activity));
        // Switched on but empty: left out.
        activity.prefs.putBoolean("COMPANY_NAME_FILE_NAME", true);
        activity.prefs.putBoolean("PROJECT_NAME_FILE_NAME", true);
        activity.prefs.putBoolean("NOTES_FILE_NAME", true);
        for (String key : new String[]{"COMPANY NAME", "PROJECT NAME", "NOTES_MAIN", "REFERENCE_MAIN"}) {
            activity.prefs.putString(key, "");
        }
        // With every text empty and nothing else on, the name is the empty string.
        assertEquals("", MainActivity.buildFileName(activity));
    }

    @Test
    public void fileNameLocationSegmentsFollowFormatAndUnits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.currentLocation = fix();
        activity.prefs.putBoolean("DATETIME_FILE_NAME", false);
        // COORDINATE_SELECT 0 to 4 give decimal, decimal with hemispheres, DMS, UTM and MGRS, and
        // 5 gives nothing; longitude 2.294481 prints as 2.29448 at five decimals.
        String[] coordinates = {"48.85837,2.29448", "48.85837°N,2.29448°E", "48°51'30.13''N,2°17'40.13''E",
                "31U 448251 5411952", "31U DQ 48251 11952", ""};
        for (int format = 0; format < coordinates.length; format++) {
            activity.prefs.putInt("COORDINATE_SELECT", format);
            assertEquals(coordinates[format] + "_", MainActivity.buildFileName(activity));
        }
        activity.prefs.putBoolean("COORDINATE_FILE_NAME", false);
        // Unit 1 is metres, 2 feet; accuracy is cut to whole units, altitude is not.
        String[][] units = {{"0", ""}, {"1", "5_35.0_"}, {"2", "18_114.82939999999999_"}};
        for (String[] unit : units) {
            activity.prefs.putInt("ACCURACY_SELECT", Integer.parseInt(unit[0]));
            activity.prefs.putInt("ALTITUDE_SELECT", Integer.parseInt(unit[0]));
            assertEquals(unit[1], MainActivity.buildFileName(activity));
        }
        activity.prefs.putBoolean("ACCURACY_FILE_NAME", false);
        // With accuracy off only the altitude is left, and with altitude off too the name is
        // empty.
        assertEquals("114.82939999999999_", MainActivity.buildFileName(activity));
        activity.prefs.putBoolean("ALTITUDE_FILE_NAME", false);
        assertEquals("", MainActivity.buildFileName(activity));
    }

    @Test
    public void fileNameDatePatterns() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.currentLocation = fix();
        activity.prefs.putBoolean("COORDINATE_FILE_NAME", false);
        String[] patterns = {"ddMMyyyy_HHmmss", "MMddyyyy_HHmmss", "yyyyMMdd_HHmmss", "ddMMyyyy_hhmmss_a",
                "MMddyyyy_hhmmss_a", "yyyyMMdd_hhmmss_a", ""};
        // Each DATETIME_SELECT picks the pattern at the same index, and 6 gives no date; the clock
        // is read before and after the call, so crossing a second boundary during it still passes.
        for (int select = 0; select < patterns.length; select++) {
            activity.prefs.putInt("DATETIME_SELECT", select);
            SimpleDateFormat format = new SimpleDateFormat(patterns[select]);
            String before = format.format(new Date());
            String name = MainActivity.buildFileName(activity);
            String after = format.format(new Date());
            assertTrue(select + ": " + name, name.equals(before) || name.equals(after));
        }
    }

    @Test
    public void switchingFacingHidesFlashOnFrontAndResetsItToOff() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView flash = activity.binding.ivFlash;
        // On the back camera one tap turns the flash on and shows ic_flash_on.
        flash.performClick();
        assertEquals(Flash.ON, activity.binding.cameraView.getFlash());
        assertEquals(R.drawable.ic_flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());

        // Idling two seconds puts the facing tap outside the one-second window after the last
        // accepted tap.
        idle(Duration.ofSeconds(2));
        activity.binding.ivChangeCamera.performClick();
        assertEquals(CameraFacing.FRONT, activity.binding.cameraView.getFacing());
        assertEquals(View.INVISIBLE, flash.getVisibility());
        assertEquals(Flash.OFF, activity.binding.cameraView.getFlash());
        assertEquals(R.drawable.ic_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
        // Within a second of the last accepted tap: dropped.
        activity.binding.ivChangeCamera.performClick();
        assertEquals(CameraFacing.FRONT, activity.binding.cameraView.getFacing());

        idle(Duration.ofSeconds(2));
        activity.binding.ivChangeCamera.performClick();
        assertEquals(CameraFacing.BACK, activity.binding.cameraView.getFacing());
        assertEquals(View.VISIBLE, flash.getVisibility());
        // The flash toggles, so two taps go ON and then back to OFF.
        flash.performClick();
        flash.performClick();
        assertEquals(Flash.OFF, activity.binding.cameraView.getFlash());
        assertEquals(R.drawable.ic_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backLeavesTheCameraScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back finishes the activity instead of staying on the camera screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static Location fix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.85837);
        location.setLongitude(2.294481);
        // Accuracy 5.5 and altitude 35 feed the unit checks, and the time is set to now.
        location.setAccuracy(5.5f);
        location.setAltitude(35.0);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static String expectedName() {
        // The name the capture test's preferences give: text segments, reference, decimal
        // coordinates, accuracy in whole metres and altitude, with the date off.
        return "Acme_Bridge_north wall_12_48.85837,2.29448_5_35.0_.jpg";
    }

    private static void writeJpeg(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static boolean sameImage(ImageView view, File file) {
        // Compares decoded pixels, so the thumbnail must be a BitmapDrawable holding exactly the
        // saved file's image.
        return view.getDrawable() instanceof BitmapDrawable && file.exists()
                && ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(file.getPath()));
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs main-looper work until the condition holds; the capture thread and the tasks run apart. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before failing with "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
