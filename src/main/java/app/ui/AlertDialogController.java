package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import velvomex.dasgpsatmic.dasgpsnot.R;
import handlers.DialogMessageHandler;
import styles.Styleables;

/**
 * Internal helper that manages the views and state for an alert dialog.
 * It holds references to the dialog's components (title, message, buttons, etc.)
 * and provides methods to configure them.
 */
public final class AlertDialogController {

    public int checkedItem = 0;
    public int checkedIndex = -1;
    public TextView messageView;
    public final Context context;
    public final BaseDialog dialog;
    public final Window window;
    public CharSequence title;
    public CharSequence message;
    public View customView;
    public final int titleHeight;
    public final int iconId;
    public Drawable iconDrawable;
    public ImageView iconView;
    public TextView titleView;
    public Button positiveButton;
    public CharSequence positiveText;
    public final int buttonPanelId;
    public Message positiveMessage;
    public Drawable positiveIcon;
    public Button negativeButton;
    public CharSequence negativeText;
    public final int listLayoutId;
    public Message negativeMessage;
    public Drawable negativeIcon;
    public Button neutralButton;
    public CharSequence neutralText;
    public final int contentId;
    public ListAdapter listAdapter;
    public AlertController$RecycleListView listView;
    public final boolean displayScrollView;
    public final DialogMessageHandler dialogHandler;
    public NestedScrollView scrollView;
    public final ButtonClickHandler buttonHandler;
    public Message neutralMessage;
    public Drawable neutralIcon;

    /**
     * Constructor for AlertDialogController.
     *
     * @param context The context in which the dialog is running (e.g., Activity)
     * @param dialog  The dialog itself
     * @param window  The window in which the dialog is displayed
     */
    public AlertDialogController(Context context, BaseDialog dialog, Window window) {
        // Created before the other fields are assigned, so it receives this controller before
        // construction has finished.
        this.buttonHandler = new ButtonClickHandler(0, this);
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.dialogHandler = new DialogMessageHandler(dialog);

        // Retrieve layout resources
        TypedArray ta = context.obtainStyledAttributes(null, Styleables.alertDialog, R.attr.alertDialogStyle, 0);
        // Indices are positions in Styleables.alertDialog. Missing attributes give 0 for ids and
        // sizes and true for displayScrollView.
        this.buttonPanelId = ta.getResourceId(0, 0);
        ta.getResourceId(2, 0);
        this.listLayoutId = ta.getResourceId(4, 0);
        ta.getResourceId(5, 0);
        this.contentId = ta.getResourceId(7, 0);
        this.iconId = ta.getResourceId(3, 0);
        this.displayScrollView = ta.getBoolean(6, true);
        this.titleHeight = ta.getDimensionPixelSize(1, 0);
        // The TypedArray must not be read after recycle(), so every value is copied out first.
        ta.recycle();

        dialog.getDelegate().requestFeature(Window.FEATURE_NO_TITLE);
    }

    public static void updateScrollButtons(View view, View scrollUp, View scrollDown) {
        if (scrollUp != null) {
            // canScrollVertically(-1) checks for content above and 1 for content below. INVISIBLE,
            // unlike GONE, keeps the indicator's space, so the layout does not shift as scrolling
            // starts or stops. Null indicators are skipped.
            scrollUp.setVisibility(view.canScrollVertically(-1) ? View.VISIBLE
                    : View.INVISIBLE);
        }
        if (scrollDown != null) {
            scrollDown.setVisibility(view.canScrollVertically(1) ? View.VISIBLE
                    : View.INVISIBLE);
        }
    }

    /**
     * Returns the one container to use; if both views are null, the result is null. When primary
     * exists, secondary is detached from its parent so only one of the two stays in the layout. A
     * ViewStub is replaced by its inflated layout, which needs a ViewGroup root for the cast. A
     * stub that was already inflated has no parent, and inflating it again throws.
     */
    public static ViewGroup resolveContainer(View primary, View secondary) {
        if (primary == null) {
            // using the secondary view which may be a ViewStub
            return (ViewGroup) (secondary instanceof ViewStub
                    ? ((ViewStub) secondary).inflate()
                    : secondary);
        }

        // using the primary view which may be a ViewStub
        if (secondary != null) {
            ViewParent parent = secondary.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(secondary);
            }
        }
        return (ViewGroup) (primary instanceof ViewStub
                ? ((ViewStub) primary).inflate()
                : primary);
    }

    /**
     * Configures a button with text and click listener, and clears its icon.
     * <p>
     * This method sets the text of the button corresponding to the given {@code whichButton} code
     * and attaches a click listener if provided. The button type is determined by the
     * {@code whichButton} value (e.g., POSITIVE, NEGATIVE, NEUTRAL).
     *
     * @param whichButton the button identifier (BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL)
     * @param text        the text to display on the button
     * @param listener    the click listener to handle button clicks, or null if no action is needed
     *
     * @see DialogInterface#BUTTON_POSITIVE
     * @see DialogInterface#BUTTON_NEGATIVE
     * @see DialogInterface#BUTTON_NEUTRAL
     */
    public void setButton(int whichButton, CharSequence text,
                          DialogInterface.OnClickListener listener) {

        final Message msg;
        if (listener != null) {
            // The Message carries whichButton as what and the listener as obj. With no listener,
            // no Message is kept for the button.
            msg = dialogHandler.obtainMessage(whichButton, listener);
        } else {
            msg = null;
        }

        // Each call replaces this button's text and message and clears its icon. The valid ids are
        // the DialogInterface constants -1, -2 and -3. Any other value throws and leaves the
        // fields unchanged, although a Message may already have been obtained above.
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveText = text;
                positiveMessage = msg;
                positiveIcon = null;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeText = text;
                negativeMessage = msg;
                negativeIcon = null;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                neutralText = text;
                neutralMessage = msg;
                neutralIcon = null;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

}
