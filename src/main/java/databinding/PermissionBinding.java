/*
 * Looks up the three permission toggles and the continue button in root once, at construction. An
 * id missing from the inflated layout leaves its field null.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import velvomex.dasgpsatmic.dasgpsnot.R;

/** Views of activity_permission. */
public final class PermissionBinding {
    public final View root;
    public final ToggleButton locationToggle;
    public final ToggleButton cameraToggle;
    public final ToggleButton storageToggle;
    public final Button continueButton;

    public PermissionBinding(View root) {
        this.root = root;
        locationToggle = root.findViewById(R.id.locationToggle);
        cameraToggle = root.findViewById(R.id.cameraToggle);
        storageToggle = root.findViewById(R.id.storageToggle);
        continueButton = root.findViewById(R.id.continueButton);
    }
}
