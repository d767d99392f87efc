package app.ui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for AppCompat's alert dialog parameters: what the builder's dialog shows.
 */
public final class AlertDialogParams {
    public final Context context;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;

    public AlertDialogParams(Context context) {
        this.context = context;
    }

    /** Hands the message and the positive button to the dialog's controller. */
    public void apply(AlertDialogController controller) {
        // AppCompat's params also apply title, icon and the other buttons; here only these two
        // pass.
        controller.message = message;
        if (positiveButtonText != null) {
            controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener);
        }
    }
}
