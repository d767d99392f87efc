/*
 * Camera listener bound to the main activity: each picture the camera reports starts a new
 * SaveImageTask, which writes it to storage off the main thread.
 */
package app.capture;

import com.otaliastudios.cameraview.CameraListener;

import camera.CapturedPicture;

import velvomex.dasgpsatmic.dasgpsnot.activity.MainActivity;

public final class ActivityHolder implements CameraListener {
    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
    public final MainActivity activity;

    /** The camera's picture listener: saves each taken picture. */
    @Override
    public final void onPictureTaken(CapturedPicture picture) {
        new SaveImageTask(activity, picture).execute();
    }
}
