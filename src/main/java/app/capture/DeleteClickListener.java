/*
 * Confirms deletion of one previewed image: it flags the preview activity as deleting, removes the
 * file and reloads the preview list.
 */
package app.capture;

import android.content.DialogInterface;

import velvomex.dasgpsatmic.dasgpsnot.activity.PreviewActivity;

import java.io.File;

/** Delete-confirm dialog listener. */
public final class DeleteClickListener implements DialogInterface.OnClickListener {
    public final PreviewActivity activity;
    public final File file;

    public DeleteClickListener(PreviewActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Set even when the file is already gone; the reload below runs whether or not delete
        // succeeds.
        activity.deleting = true;
        if (file.exists()) {
            file.delete();
            new MediaLoadTask(activity).execute();
        }
    }
}
