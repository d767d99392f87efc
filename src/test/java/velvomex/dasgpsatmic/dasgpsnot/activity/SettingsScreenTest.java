/*
 * Robolectric tests that drive the settings screen the way a user would, then read the results
 * back from the preferences store, the screen's labels and, in the first test, the camera screen's
 * photo overlay. Each option row opens a dialog whose list is a RecyclerView, and the helpers
 * click a row, take that list from the newest dialog and read text views by id. Broadcasts are
 * checked through the application's shadow and count only when they are aimed at this package.
 * Every test builds its own activities, and the assertions rely on prefs seeing the values the
 * screens just wrote.
 */
package velvomex.dasgpsatmic.dasgpsnot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.util.geo.AppConstants;
import geocoding.ShadowGeocoder;
import storage.SettingsStore;
import velvomex.dasgpsatmic.dasgpsnot.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * JUnit makes a new instance for each test, so app and prefs always belong to the application
     * Robolectric set up for that test.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final SettingsStore prefs = new SettingsStore(app);

    /** Opens option row i and returns its list. */
    static RecyclerView openRow(SettingsActivity activity, int i) {
        // Index i follows the order of the keys array in eachOptionRowStoresTheKeyItsListMarks;
        // for example, 3 is the altitude-on-photo row. The click has to show its dialog at once:
        // getLatestDialog gives the newest dialog, which is an older one or null if this click
        // opened none.
        activity.binding.optionRows[i].performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.optionList);
    }

    /**
     * Scans every broadcast sent since the last clear. An intent with no package does not count,
     * because equals(null) is false.
     */
    boolean sent(String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction()) && app.getPackageName().equals(intent.getPackage())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws ClassCastException when the id is not a TextView, and NullPointerException when root
     * does not contain the id.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    @Config(shadows = ShadowGeocoder.class)
    public void settingsOpenedFromTheCameraScreenAreStoredAndChangeItsOverlay() {
        // The permissions are granted before the activity is built, so the camera screen already
        // holds them when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The name is stored from the start, but the overlay keeps its row GONE until the
        // project-name switch below is turned on.
        prefs.putString("PROJECT NAME", "Bridge 4");
        // Address lookups run at once; their results come back through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity camera = Robolectric.buildActivity(MainActivity.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85837);
        fix.setLongitude(2.294481);
        fix.setAltitude(35.0);
        fix.setTime(System.currentTimeMillis());
        // Hands the fix to the GPS provider. Its altitude of 35 m is later checked as "35m", and
        // after the unit change as "114.83ft".
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Four seconds of main-looper time let the posted location and address callbacks run
        // before the overlay is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The final assertions read this same view object, so the settings changes must reach the
        // live overlay without the camera screen being rebuilt.
        View overlay = camera.binding.viewPager.pages.get(0).mView;
        assertEquals(View.GONE, overlay.findViewById(R.id.llProjectName).getVisibility());
        assertEquals("35m", text(overlay, R.id.tvAltitude));
        assertEquals("48.85837", text(overlay, R.id.tvLat));

        camera.binding.ivSettings.performClick();
        // Robolectric records the started intent but launches nothing, so the test builds
        // SettingsActivity itself from that intent.
        Intent opened = shadowOf(camera).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();

        // "Project name on photo"
        assertFalse(settings.binding.switches[5].isChecked());
        // Switches are indexed by position. One click moves index 5 from off to on and stores true
        // at once.
        settings.binding.switches[5].performClick();
        assertTrue(prefs.getBoolean("PROJECT_NAME_PHOTO", false));

        // Altitude on photo: Meter -> feet
        assertEquals("Meter", settings.binding.altitudePhotoText.getText().toString());
        // In this list item 0 is "Meter" and item 1 is "feet". A pick stores the item's index, not
        // its label.
        RecyclerView units = openRow(settings, 3);
        assertEquals("feet", text(units.getChildAt(1), R.id.tvName));
        units.getChildAt(1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The pick also closes the dialog, which is checked just above.
        assertEquals(1, prefs.getInt("ALTITUDE_PHOTO_SELECT"));
        assertEquals("feet", settings.binding.altitudePhotoText.getText().toString());

        // Coordinates: UTM
        settings.binding.coordinateSpinner.setSelection(3);
        // The spinner reports its selection through a posted callback, so the looper has to run
        // before the store holds 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, prefs.getInt("COORDINATE_SELECT"));

        assertEquals(View.VISIBLE, overlay.findViewById(R.id.llProjectName).getVisibility());
        assertEquals("Bridge 4", text(overlay, R.id.tvProjectName));
        // The altitude in feet is 35 / 0.3048 = 114.829…, shown rounded to two places.
        assertEquals("114.83ft", text(overlay, R.id.tvAltitude));
        assertEquals("UTM: ", text(overlay, R.id.tvLat1));
        // With coordinate choice 3 the latitude row shows a "UTM: " label and one string holding
        // zone, easting and northing.
        assertEquals("31U 448251 5411952", text(overlay, R.id.tvLat));
    }

    @Test
    public void eachOptionRowStoresTheKeyItsListMarks() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The three arrays run in parallel: entry i of each belongs to option row i, so their
        // order must match optionRows.
        String[] keys = {"DATETIME_SELECT", "DATETIME_PHOTO_SELECT", "ALTITUDE_SELECT", "ALTITUDE_PHOTO_SELECT",
                "ACCURACY_PHOTO_SELECT", "ACCURACY_SELECT", "REF_CHAIN_FILE_NAME_SELECT", "REF_CHAIN_SELECT"};
        TextView[] texts = {activity.binding.dateTimeText, activity.binding.dateTimePhotoText,
                activity.binding.altitudeText, activity.binding.altitudePhotoText, activity.binding.accuracyPhotoText,
                activity.binding.accuracyText, activity.binding.refChainFileNameText, activity.binding.refChainText};
        String[][] labels = {AppConstants.DATE_FORMAT_NAMES, AppConstants.DATE_FORMAT_NAMES, AppConstants.ALTITUDE_UNITS,
                AppConstants.LENGTH_UNITS, AppConstants.LENGTH_UNITS, AppConstants.ALTITUDE_UNITS,
                AppConstants.MARKER_MODES, AppConstants.MARKER_MODES};
        for (int i = 0; i < keys.length; i++) {
            // Before any pick, each label shows the first name in its list, which is the default
            // stored index 0.
            assertEquals(keys[i], labels[i][0], texts[i].getText().toString());
            RecyclerView list = openRow(activity, i);
            // One child per label: the list lays out every item at once.
            assertEquals(keys[i], labels[i].length, list.getChildCount());
            // Picking item 1 must store 1 under the row's key and show label 1. For
            // DATETIME_SELECT that is the second date-format name.
            list.getChildAt(1).performClick();
            assertEquals(keys[i], 1, prefs.getInt(keys[i]));
            assertEquals(keys[i], labels[i][1], texts[i].getText().toString());

            // Opened again, the list marks the stored choice.
            list = openRow(activity, i);
            // Reopening builds a new dialog. Its radio buttons must reflect the stored index 1,
            // not the default 0.
            assertFalse(keys[i], ((RadioButton) list.getChildAt(0).findViewById(R.id.rbCheckUnCheck)).isChecked());
            assertTrue(keys[i], ((RadioButton) list.getChildAt(1).findViewById(R.id.rbCheckUnCheck)).isChecked());
            // The pick already closed the first dialog of this row; the reopened one is closed
            // here before the next row.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void pickedLogoIsStoredShownAndSentButAnUnresolvableOneChangesNothing() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Logo on with no logo yet: the picker opens.
        activity.binding.switches[0].performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Cleared so that sent() only sees broadcasts caused by the results delivered below.
        shadowOf(app).clearBroadcastIntents();
        Uri unknown = Uri.parse("content://media/external/images/media/99");
        // No media row has this id, so the result changes nothing: the path stays empty, no
        // drawable is set and nothing is broadcast.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(unknown));
        assertEquals("", prefs.getString("LOGO PATH"));
        assertNull(activity.binding.logoView.getDrawable());
        assertFalse(sent("LOGO PATH"));

        // An image in the device's media store, as the picker returns it.
        ContentValues image = new ContentValues();
        image.put(MediaStore.MediaColumns.DISPLAY_NAME, "logo.png");
        image.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // The insert returns a content Uri, and its _data column names the file path the picked
        // image resolves to.
        Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        File file;
        try (Cursor row = app.getContentResolver().query(picked, new String[]{"_data"}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        // That path may not exist yet, so its folders are made and an 8x8 PNG is written for the
        // screen to decode.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Still no logo: switching it off and on opens the picker again.
        activity.binding.switches[0].performClick();
        activity.binding.switches[0].performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // What is stored is the file path from _data, not the content Uri.
        assertEquals(file.getPath(), prefs.getString("LOGO PATH"));
        assertNotNull(activity.binding.logoView.getDrawable());
        // After this pick, a broadcast whose action is the "LOGO PATH" key goes to this package.
        assertTrue(sent("LOGO PATH"));
    }
}
