/*
 * Background task that looks for saved JPG or PNG images in the app's media folder, then on the
 * main thread either opens PreviewActivity or shows a toast. doInBackground sets hasPreviews, and
 * onPostExecute only reads that flag.
 */
package app.capture;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import velvomex.dasgpsatmic.dasgpsnot.R;
import velvomex.dasgpsatmic.dasgpsnot.activity.MainActivity;
import velvomex.dasgpsatmic.dasgpsnot.activity.PreviewActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Checks for saved images and opens the preview if there are any.
 */
public final class LoadPreviewTask extends AsyncTask<Void, File, Void> {
	public final MainActivity activity;
	public boolean hasPreviews = false;

	public LoadPreviewTask(MainActivity a) {
		activity = a;
	}

	public final Void doInBackground(Void... unused) {
		final ArrayList<File> files = new ArrayList<>();
		final String mainImageFolderName = activity.getResources().getString(R.string.main_dir);
		final Context context = activity.activityContext;

		// Find the app's media directory on the primary external storage
		int nCheckIndex = 0;
		// Stops at the first media dir whose absolute path has the fixed prefix; if none match,
		// the index ends equal to the array length.
		for( ; nCheckIndex < context.getExternalMediaDirs().length; nCheckIndex++)
		{
            final String sStartOf = "/storage/emulated/0/Android/media/";
            if(context.getExternalMediaDirs()[nCheckIndex].getAbsolutePath().startsWith(sStartOf))
            {
                break;
            }
		}
		File dirMainImages = null;
		if(nCheckIndex != context.getExternalMediaDirs().length) {
            // We found the app's media directory, use that
            dirMainImages = new File(context.getExternalMediaDirs()[nCheckIndex], mainImageFolderName);
        }

		// With no matching dir, or one that cannot be listed, hasPreviews keeps its false default
		// and the toast is shown.
		if(dirMainImages != null && dirMainImages.listFiles() != null) {
			final File[] listFile = dirMainImages.listFiles();
			for (int i = 0; i < listFile.length; i++) {
				// The suffix test is case-sensitive, so a file named IMG.JPG is not counted.
				if (listFile[i].getAbsolutePath().endsWith(".jpg") || listFile[i].getAbsolutePath().endsWith(".png")) {
					files.add(listFile[i]);
				}
			}
			hasPreviews = files.size() > 0;
		}

		return null;
	}

	@Override
	public final void onPostExecute(Void unused) {
		super.onPostExecute(unused);
		if (hasPreviews) {
			// Uses request code 789, the same one SaveImageTask passes when it opens the preview.
			activity.startActivityForResult(new Intent(activity.activityContext, PreviewActivity.class), 789);
		} else {
			Toast.makeText(activity.activityContext, "No preview images found", Toast.LENGTH_SHORT).show();
		}
	}
}
