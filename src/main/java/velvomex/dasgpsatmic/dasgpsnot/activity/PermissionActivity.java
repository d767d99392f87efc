/*
 * Launcher screen with a toggle for each permission and a continue button. onCreate inflates the
 * binding, marks storage done, and gives every button a PermissionClickListener with an index from
 * 0 to 3. Both onResume and onRequestPermissionsResult re-check grants and call markDone, so a
 * toggle finishes whether the grant came from the dialog or from the system settings. A
 * permanently denied permission reaches onPermissionsPermanentlyDenied, which offers the settings
 * dialog.
 */
package velvomex.dasgpsatmic.dasgpsnot.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ToggleButton;

import java.util.List;

import app.capture.PermissionClickListener;
import app.ui.ActivityHost;
import app.util.geo.AppConstants;
import databinding.PermissionBinding;
import helper.PermissionHelper;
import permissions.PermissionCallbacks;
import permissions.SettingsDialog;
import velvomex.dasgpsatmic.dasgpsnot.R;

/**
 * Launcher screen: a toggle per permission the app needs and a continue button. A toggle is done
 * (checked and disabled) once its permission is held; continue opens the camera screen when all
 * are done.
 */
public class PermissionActivity extends ActivityHost implements PermissionCallbacks {
    public PermissionBinding binding;
    public PermissionActivity activityContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new PermissionBinding(getLayoutInflater().inflate(R.layout.activity_permission, null, false));
        setContentView(binding.root);
        activityContext = this;
        // Photos go to the app's own media folder, which needs no permission, and nothing asks
        // for storage: its toggle is done from the start.
        markDone(binding.storageToggle);
        // The index tells the shared listener class which button was tapped; what each index does
        // is decided in PermissionClickListener.
        binding.locationToggle.setOnClickListener(new PermissionClickListener(this, 0));
        binding.cameraToggle.setOnClickListener(new PermissionClickListener(this, 1));
        binding.storageToggle.setOnClickListener(new PermissionClickListener(this, 2));
        binding.continueButton.setOnClickListener(new PermissionClickListener(this, 3));
    }

    /** Marks the toggles of the permissions held (also after a trip to the system settings). */
    @Override
    public void onResume() {
        super.onResume();
        if (PermissionHelper.hasPermissions(this, AppConstants.LOCATION_PERMISSIONS)) {
            continueAfterGrant();
        }
        if (PermissionHelper.hasPermissions(this, Manifest.permission.CAMERA)) {
            markDone(binding.cameraToggle);
        }
        // A tap flips a toggle; one not done yet shows unchecked again.
        binding.locationToggle.setChecked(!binding.locationToggle.isEnabled());
        binding.cameraToggle.setChecked(!binding.cameraToggle.isEnabled());
    }

    /** Location is held: its toggle is done. */
    public void continueAfterGrant() {
        markDone(binding.locationToggle);
    }

    /**
     * Done means checked and disabled, so the toggle can no longer be tapped and onResume keeps it
     * checked.
     */
    public void markDone(ToggleButton toggle) {
        toggle.setChecked(true);
        toggle.setEnabled(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this activity as the PermissionCallbacks receiver, which is how
        // onPermissionsPermanentlyDenied can be called back.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // Only the first result is read. Request code 3 marks location and 4 marks camera. An
        // empty result array, as Android delivers for an interrupted request, changes nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 3) {
                continueAfterGrant();
            } else if (requestCode == 4) {
                markDone(binding.cameraToggle);
            }
        }
    }

    /** A permission denied for good can only be allowed in the system settings: offer to go there. */
    @Override
    public void onPermissionsPermanentlyDenied(List permissions) {
        // The four strings are the rationale, title, positive and negative button texts, going by
        // their resource names.
        new SettingsDialog(this, R.style.AppSettingsTheme, getString(R.string.rationale_ask_again),
                getString(R.string.title_settings_dialog), getString(android.R.string.ok),
                getString(android.R.string.cancel), 16061).show();
    }

    @Override
    public void onRationaleAccepted() {
    }
}
