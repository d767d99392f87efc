/*
 * Exercises AlertDialogController, built for each test on a BaseDialog inside a freshly set-up
 * activity. One test wires a button by hand to the controller's buttonHandler and follows a click
 * through the posted message to the listener and then the dismissal. The others call setButton and
 * the static helpers resolveContainer and updateScrollButtons on views made in the test. JUnit
 * makes a new instance per test, so these fields and anything set on the controller do not carry
 * over between tests.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** AlertDialogController: button messages, the button ids it takes, its container and scroll indicators. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BaseDialog dialog = new BaseDialog(activity);
    private final AlertDialogController controller = new AlertDialogController(activity, dialog, dialog.getWindow());

    @Test
    public void aButtonsMessageReachesItsListenerThenTheDialogCloses() {
        List<Integer> clicks = new ArrayList<>();
        controller.setButton(DialogInterface.BUTTON_NEGATIVE, "No", (d, which) -> {
            assertSame(dialog, d);
            clicks.add(which);
        });
        // The test makes the negative button itself and connects it to the shared buttonHandler,
        // rather than going through the dialog's layout.
        controller.negativeButton = new Button(activity);
        controller.negativeButton.setOnClickListener(controller.buttonHandler);
        dialog.show();

        // The click only posts a message; idling the main looper delivers it, calling the listener
        // with the dialog and BUTTON_NEGATIVE and then dismissing the dialog.
        controller.negativeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), clicks);
        assertFalse(dialog.isShowing());
        // The dialog window also ends up with the no-title feature.
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    }

    @Test
    public void setButtonTakesOnlyTheThreeButtonIds() {
        // With a null listener the text is still stored, but no message is built, so
        // positiveMessage stays null.
        controller.setButton(DialogInterface.BUTTON_POSITIVE, "OK", null);
        assertEquals("OK", controller.positiveText);
        assertNull(controller.positiveMessage);

        // 1 is none of the three DialogInterface button constants, so setButton rejects it with
        // exactly this message.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> controller.setButton(1, "Other", (d, which) -> { }));
        assertEquals("Button does not exist", e.getMessage());
    }

    @Test
    public void resolveContainerKeepsThePrimaryAndInflatesAStub() {
        LinearLayout parent = new LinearLayout(activity);
        FrameLayout primary = new FrameLayout(activity);
        FrameLayout secondary = new FrameLayout(activity);
        parent.addView(primary);
        parent.addView(secondary);
        // When a primary container is given it is returned as is, and the secondary view is
        // removed from its parent.
        assertSame(primary, AlertDialogController.resolveContainer(primary, secondary));
        assertNull(secondary.getParent());

        // The stub needs a parent to inflate into; with no primary, resolveContainer inflates it
        // and returns the inflated view, which therefore has a parent, while two nulls give null.
        ViewStub stub = new ViewStub(activity, android.R.layout.list_content);
        new LinearLayout(activity).addView(stub);
        assertTrue(AlertDialogController.resolveContainer(null, stub).getParent() != null);
        assertNull(AlertDialogController.resolveContainer(null, null));
    }

    @Test
    public void scrollIndicatorsShowOnlyWhereThereIsMoreToScroll() {
        ScrollView scroll = new ScrollView(activity);
        View content = new View(activity);
        content.setMinimumHeight(500);
        scroll.addView(content);
        // 500 px of content in a 100 px tall scroll view at offset 0 leaves nothing above and 400
        // px below, so the up indicator is hidden and the down indicator shown.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 100, 100);
        View up = new View(activity);
        View down = new View(activity);

        AlertDialogController.updateScrollButtons(scroll, up, down);

        assertEquals(View.INVISIBLE, up.getVisibility());
        assertEquals(View.VISIBLE, down.getVisibility());
    }
}
