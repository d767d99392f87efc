package com.otaliastudios.cameraview;

import camera.CapturedPicture;

/** Stand-in for CameraView's CameraListener: told on the main thread when a picture is taken. */
public interface CameraListener {
    /**
     * A one-method interface here, whereas CameraView's CameraListener is an abstract class with
     * more callbacks.
     */
    void onPictureTaken(CapturedPicture picture);
}
