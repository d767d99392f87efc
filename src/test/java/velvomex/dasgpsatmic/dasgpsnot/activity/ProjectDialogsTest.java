/*
 * Checks the two text dialogs on the camera screen and how their saved values reach the overlay
 * page. Setup grants camera and location, builds MainActivity and keeps the first page of its view
 * pager as the overlay to inspect. Both dialogs use the same two field ids: in the notes dialog
 * etCompanyName holds the reference and etProjectName holds the notes, which is why save takes
 * them in that order. Flags put in prefs before opening decide which overlay rows are asked to
 * show.
 */
package velvomex.dasgpsatmic.dasgpsnot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.overlay.OverlayFragment;
import velvomex.dasgpsatmic.dasgpsnot.R;

/** The project/company and notes/reference dialogs of the camera screen. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDialogsTest {
    private MainActivity activity;
    private OverlayFragment shown;

    @Before
    public void startCameraScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast fails if the first pager page is not an OverlayFragment.
        shown = (OverlayFragment) activity.binding.viewPager.pages.get(0);
    }

    /** Taps the label once the one-second debounce has passed and returns the dialog it opens. */
    private Dialog open(View label) {
        // 1100 ms clears the debounce with 100 ms to spare, so a second open in the same test also
        // gets through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        label.performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void save(Dialog dialog, String company, String project) {
        ((EditText) dialog.findViewById(R.id.etCompanyName)).setText(company);
        ((EditText) dialog.findViewById(R.id.etProjectName)).setText(project);
        dialog.findViewById(R.id.tvSave).performClick();
        // Runs anything the save click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void projectDialogStoresNamesAndTheOverlayShowsThem() {
        // Both photo flags are set before opening, so the overlay is asked to show both rows.
        activity.prefs.putBoolean("PROJECT_NAME_PHOTO", true);
        activity.prefs.putBoolean("COMPANY_NAME_PHOTO", true);

        Dialog dialog = open(activity.binding.tvProjectName);
        save(dialog, "Acme", "Bridge");

        assertFalse(dialog.isShowing());
        assertEquals("Acme", activity.prefs.getString("COMPANY NAME"));
        assertEquals("Bridge", activity.prefs.getString("PROJECT NAME"));
        assertEquals("Bridge", text(activity.binding.tvProjectName));
        assertEquals(View.VISIBLE, shown.binding.llProjectName.getVisibility());
        assertEquals("Bridge", text(shown.binding.tvProjectName));
        assertEquals("Acme", text(shown.binding.tvCompanyName));

        // The dialog opens with the stored names; blanks bring the placeholder back and hide the rows.
        dialog = open(activity.binding.tvProjectName);
        assertEquals("Bridge", text(dialog.findViewById(R.id.etProjectName)));
        // Spaces alone count as blank: the stored project name becomes empty.
        save(dialog, "", "   ");
        assertEquals("", activity.prefs.getString("PROJECT NAME"));
        assertEquals("Add Project Name", text(activity.binding.tvProjectName));
        assertEquals(View.GONE, shown.binding.llProjectName.getVisibility());
        assertEquals(View.GONE, shown.binding.llCompanyName.getVisibility());
    }

    @Test
    public void notesDialogStoresNotesAndReferenceAndTheOverlayShowsThem() {
        activity.prefs.putBoolean("NOTES_PHOTO", true);
        // With REF_CHAIN_SELECT at 1 the reference row shows, labelled "Ref No. ".
        activity.prefs.putInt("REF_CHAIN_SELECT", 1);

        Dialog dialog = open(activity.binding.tvNotes);
        assertEquals("Notes", text(dialog.findViewById(R.id.tvTitle)));
        // The reference goes in the first field and the notes in the second, so "12" lands in
        // REFERENCE_MAIN.
        save(dialog, "12", "Pier 4");

        assertEquals("12", activity.prefs.getString("REFERENCE_MAIN"));
        assertEquals("Pier 4", activity.prefs.getString("NOTES_MAIN"));
        assertEquals("Pier 4", text(shown.binding.tvNote));
        assertEquals(View.VISIBLE, shown.binding.llRefNo.getVisibility());
        assertEquals("Ref No. ", text(shown.binding.tvRefNo1));
        assertEquals("12", text(shown.binding.tvRefNo));
    }

    @Test
    public void dialogFieldsAreCappedAndCancelStoresNothing() {
        String sixtyChars = "abcdefghij".repeat(6);
        Dialog dialog = open(activity.binding.tvProjectName);
        EditText project = dialog.findViewById(R.id.etProjectName);
        // The field's length limit cuts the sixty characters to 50 as they are set.
        project.setText(sixtyChars);
        assertEquals(50, project.length());
        // Cancel closes without saving, so the stored name stays empty.
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", activity.prefs.getString("PROJECT NAME"));

        dialog = open(activity.binding.tvNotes);
        EditText reference = dialog.findViewById(R.id.etCompanyName);
        EditText notes = dialog.findViewById(R.id.etProjectName);
        // The notes dialog has other limits: the reference is cut to 10 and the notes, given 120
        // characters, to 80.
        reference.setText("123456789012");
        notes.setText(sixtyChars + sixtyChars);
        assertEquals(10, reference.length());
        assertEquals(80, notes.length());
    }
}
