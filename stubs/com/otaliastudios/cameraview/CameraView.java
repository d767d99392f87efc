package com.otaliastudios.cameraview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import camera.CameraFacing;
import camera.CapturedPicture;
import camera.Flash;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Stand-in for CameraView, a camera device: the preview area is a plain dark view, and
 * takePicture() hands every listener in listeners a placeholder JPEG of one solid colour on the main
 * thread.
 */
public class CameraView extends FrameLayout {
    public static final int PICTURE_WIDTH = 640;
    public static final int PICTURE_HEIGHT = 480;
    public static final int PICTURE_COLOR = Color.GRAY;

    /** The camera listeners; takePicture() tells each one. */
    public final ArrayList<CameraListener> listeners = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Activity lifecycleOwner;
    public CameraFacing facing = CameraFacing.BACK;
    public Flash flash = Flash.OFF;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    /** The screen whose lifecycle the camera follows. */
    public void setLifecycleOwner(Activity owner) {
        lifecycleOwner = owner;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    /** Switches camera; the newly opened camera starts with its flash off. */
    public void setFacing(CameraFacing facing) {
        this.facing = facing;
        flash = Flash.OFF;
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    /** Takes a picture: a solid-colour JPEG, delivered to the listeners on the main thread. */
    public void takePicture() {
        // No camera is used, so every call yields the same 640x480 grey JPEG at quality 90,
        // whereas CameraView captures a frame from the open camera and ignores the call when none
        // is open.
        Bitmap frame = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(PICTURE_COLOR);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        final CapturedPicture picture = new CapturedPicture(jpeg.toByteArray());
        mainHandler.post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) {
                listener.onPictureTaken(picture);
            }
        });
    }
}
