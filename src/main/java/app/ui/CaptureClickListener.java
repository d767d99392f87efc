/*
 * Toggles the camera flash on the camera screen. Each click reads the CameraView's current mode,
 * flips between Flash.OFF and Flash.ON and sets ivFlash's icon to match. Every kind, known or not,
 * does this.
 */
package app.ui;

import android.view.View;

import com.otaliastudios.cameraview.CameraView;

import camera.Flash;

import velvomex.dasgpsatmic.dasgpsnot.R;
import velvomex.dasgpsatmic.dasgpsnot.activity.MainActivity;

/**
 * Click listener of the camera screen whose action is picked by kind. Kind 3: the flash button
 * turns the camera's flash on or off and shows the matching icon.
 */
public final class CaptureClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public CaptureClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
            default: {
                CameraView cameraView = activity.binding.cameraView;
                // Any mode other than Flash.OFF counts as on, so the click sets it to OFF.
                if (cameraView.getFlash() == Flash.OFF) {
                    cameraView.setFlash(Flash.ON);
                    activity.binding.ivFlash.setImageResource(R.drawable.ic_flash_on);
                } else {
                    cameraView.setFlash(Flash.OFF);
                    activity.binding.ivFlash.setImageResource(R.drawable.ic_flash_off);
                }
                break;
            }
        }
    }
}
