/*
 * Covers the path from the camera screen's gallery thumbnail to the preview screen and back. setUp
 * writes two small JPEGs of different widths and modification times into the app's media folder,
 * so the thumbnail's width shows which photo the camera screen picked and the file names show the
 * preview's order. openPreview taps the thumbnail, checks the intent started and builds
 * PreviewActivity from it; confirmDelete runs the delete dialog; the camera screen is then given
 * the preview's result to show it reloads its thumbnail. AsyncTask work runs inline, with its
 * results posted to the main looper.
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
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;

import velvomex.dasgpsatmic.dasgpsnot.R;

@RunWith(RobolectricTestRunner.class)
public class PreviewScreenTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The media folder and the two photos written into it; tearDown removes all three.
     */
    File folder;
    File older;
    File newer;
    /**
     * camera is set by tapThumbnail and opened by openPreview, which keeps the intent so a result
     * can be delivered back.
     */
    MainActivity camera;
    ShadowActivity.IntentForResult opened;

    @Before
    public void setUp() throws Exception {
        // Background work runs at once; its results arrive when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers an external storage root so getExternalMediaDirs returns a usable folder.
        ShadowEnvironment.addExternalDir("/storage/emulated/0");
        folder = new File(app.getExternalMediaDirs()[0], app.getString(R.string.main_dir));
        folder.mkdirs();
        // The older photo is 20 px wide and a minute old; the newer is 40 px. Its name also sorts
        // first, so newest-first and name order agree and these tests do not tell the two apart.
        older = photo("b_older.jpg", 20, System.currentTimeMillis() - 60_000);
        newer = photo("a_newer.jpg", 40, System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        older.delete();
        newer.delete();
        // A folder only deletes once empty, so the photos go first.
        folder.delete();
    }

    /**
     * Writes a JPEG width by 10 pixels, then sets its time; this must follow the write, since
     * closing the stream updates the modified time.
     */
    File photo(String name, int width, long time) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(time);
        return file;
    }

    void idle() {
        // Advances the main looper clock by two seconds, running everything posted in that window
        // rather than only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Starts the camera screen and taps its thumbnail. */
    void tapThumbnail() {
        camera = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        camera.binding.galleryThumbnail.performClick();
        idle();
    }

    PreviewActivity openPreview() {
        tapThumbnail();
        opened = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(PreviewActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The preview must be started for a result with request code 789; that result is what
        // later makes the camera screen reload.
        assertEquals(789, opened.requestCode);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, opened.intent).setup().get();
        idle();
        return preview;
    }

    void confirmDelete(PreviewActivity preview) {
        preview.binding.deleteButton.performClick();
        idle();
        // The positive button confirms, and its click handler runs at once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click deletes and lists the folder again; the list that the adapter shows changes later,
        // on the UI thread.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // A count still at two shows only one posted task has run; the idle below drains the rest.
        assertEquals(2, preview.adapter.getItemCount());
        idle();
    }

    int thumbnailWidth() {
        // The bitmap's width identifies the photo: 40 for the newer one, 20 for the older.
        return ((BitmapDrawable) camera.binding.galleryThumbnail.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void deletingTheNewestPhotoReturnsToACameraScreenShowingTheOther() throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(newer, "rw")) {
            // Padding the newer file to 1536 bytes gives 1536 / 1024 = 1.5, shown as " 1.5 KB".
            file.setLength(1536);
        }
        PreviewActivity preview = openPreview();
        assertEquals(2, preview.binding.previewList.getChildCount());
        // Only the first page is visible, and the name, size and two-dot indicator describe it.
        assertEquals(View.VISIBLE, preview.binding.previewList.getChildAt(0).getVisibility());
        assertEquals(View.GONE, preview.binding.previewList.getChildAt(1).getVisibility());
        assertEquals(" a_newer.jpg", preview.binding.fileNameText.getText().toString());
        assertEquals(" 1.5 KB", preview.binding.fileSizeText.getText().toString());
        assertEquals(2, preview.binding.pageIndicator.getCount());
        assertEquals(View.VISIBLE, preview.binding.pageIndicator.getVisibility());

        confirmDelete(preview);
        assertFalse(newer.exists());
        assertTrue(older.exists());
        // One page remains after the delete, and the indicator hides for a single page.
        assertEquals(1, preview.binding.previewList.getChildCount());
        assertEquals(" b_older.jpg", preview.binding.fileNameText.getText().toString());
        assertEquals(View.GONE, preview.binding.pageIndicator.getVisibility());

        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The thumbnail keeps the deleted 40 px photo until the RESULT_OK is delivered, then shows
        // the 20 px one.
        assertEquals(40, thumbnailWidth());
        shadowOf(camera).receiveResult(opened.intent, shadowOf(preview).getResultCode(), null);
        idle();
        assertEquals(20, thumbnailWidth());
    }

    @Test
    public void theShownPageIsTheOneNamedAndDeleted() {
        PreviewActivity preview = openPreview();
        // Scrolling to page 1 must update both the labels and the indicator, and the delete then
        // targets that page.
        preview.binding.previewList.scrollToPosition(1);
        assertEquals(" b_older.jpg", preview.binding.fileNameText.getText().toString());
        assertEquals(1, preview.binding.pageIndicator.getSelection());

        confirmDelete(preview);
        assertFalse(older.exists());
        assertTrue(newer.exists());
    }

    @Test
    public void backWithoutDeletingLeavesTheCameraScreenAsItWas() {
        PreviewActivity preview = openPreview();
        preview.binding.deleteButton.performClick();
        // The negative button cancels, so nothing is deleted and back returns RESULT_CANCELED.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        preview.onBackPressed();
        assertTrue(newer.exists());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
    }

    @Test
    public void grantForRequestTwoOpensThePreview() {
        camera = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Request code 2 granted for READ_EXTERNAL_STORAGE must go straight on to the preview, as
        // a tap would.
        camera.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(PreviewActivity.class.getName(),
                shadowOf(camera).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void thumbnailTapWithNoPhotosSaysSo() {
        older.delete();
        newer.delete();
        // With both photos gone the tap shows a toast and starts nothing.
        tapThumbnail();
        assertEquals("No preview images found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(camera).getNextStartedActivityForResult());
    }
}
