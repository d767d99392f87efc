/*
 * Dismisses the dialog it is attached to, whichever button index arrives in which.
 */
package app.capture;

import android.content.DialogInterface;

/**
 * The Close button of the camera screen's notices: closes the dialog.
 */
public final class CloseDialogAction implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
