/*
 * Saves one captured picture. The background step decodes the picture bytes, writes them as a
 * quality-100 JPEG into the StorageHelper directory named after the app, and asks the media
 * scanner to index the file. onPostExecute then hides the progress view. If saving worked, it
 * opens PreviewActivity, starts MediaLoadTask, clears the stored reference and notes and
 * broadcasts NOTES_PHOTO; otherwise it shows an error toast.
 */
package app.capture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import camera.CapturedPicture;

import velvomex.dasgpsatmic.dasgpsnot.R;
import velvomex.dasgpsatmic.dasgpsnot.activity.MainActivity;
import velvomex.dasgpsatmic.dasgpsnot.activity.PreviewActivity;

import java.io.File;
import java.io.FileOutputStream;

import storage.StorageHelper;

public final class SaveImageTask extends AsyncTask<Void, File, Void> {
	public final MainActivity activity;
	public final CapturedPicture photo;
	/**
	 * Written on the worker thread and read in onPostExecute; any exception during saving leaves
	 * it false.
	 */
	public boolean saveSucceeded = false;
	public File imageFile;


	public SaveImageTask(MainActivity a, CapturedPicture photo){
		activity = a;
		this.photo = photo;
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public final Void doInBackground(Void... unused) {
		try {
			Bitmap bitmap=null;

			// If the bytes cannot be decoded this is null; compress then throws and the outer
			// catch records a failure.
			bitmap = BitmapFactory.decodeByteArray(photo.data, 0, photo.data.length);
			final String photoName = MainActivity.buildFileName(activity);

			class SaveImage {
				private String imageName;
				private Bitmap photoImage;

				SaveImage(String imgName, Bitmap bitmap) {
					this.imageName = imgName;
					this.photoImage = bitmap;

				}

				void createImage() throws Exception {
					final StorageHelper storageHelper = new StorageHelper(activity.activityContext, 13, 0);
					final String appName = activity.getResources().getString(R.string.app_name);

					// An empty name falls back to the current time in milliseconds plus .jpg; a
					// name of photo gives photo.jpg.
					final String fileName = (imageName.isEmpty() ? (System.currentTimeMillis() + ".jpg") : (imageName + ".jpg"));

					File saveImageFile = null;
					try {
						// If getDirectory throws, the file stays null and the FileOutputStream
						// constructor throws, which also ends as a failed save.
						saveImageFile = new File(storageHelper.getDirectory(appName), fileName);
					} catch (Exception e) {
						e.printStackTrace();
					}
					imageFile = saveImageFile;
						FileOutputStream outputStream = new FileOutputStream(imageFile);
						try {
							photoImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
							outputStream.flush();
						} finally {
							outputStream.close();
						}
						// Scanning runs after the stream is closed, so the scanner sees the
						// finished file.
						MediaScannerConnection.scanFile(activity,
								new String[]{imageFile.getAbsolutePath()},
								null, null);
				}
			}
			final SaveImage saveImage = new SaveImage(photoName, bitmap);
			saveImage.createImage();

			saveSucceeded = true;
		} catch (Exception e) {
			saveSucceeded = false;
		}

		return null;
	}

	@Override
	public final void onPostExecute(Void unused) {
		super.onPostExecute(unused);
		activity.binding.progressView.setVisibility(View.GONE);
		if (saveSucceeded) {
			activity.startActivityForResult(new Intent(activity.activityContext, PreviewActivity.class), 789);

			MediaLoadTask mediaLoadTask = new MediaLoadTask(activity);
			mediaLoadTask.execute();
			// Reference and notes are cleared for the next shot. The same NOTES_PHOTO broadcast
			// that SaveDetailsClickListener sends then announces the change.
			activity.prefs.putString("REFERENCE_MAIN","");
			activity.prefs.putString("NOTES_MAIN","");
			Context context = activity.activityContext;
			Intent i = new Intent();
			i.setAction("NOTES_PHOTO");
			i.setPackage("velvomex.dasgpsatmic.dasgpsnot");
			context.sendBroadcast(i);
		} else {
			Toast.makeText(activity.activityContext, "Error while capturing image", Toast.LENGTH_SHORT).show();
		}
	}
}
