package permissions;

import helper.ActivityPermissionHelper;

/**
 * Stand-in for the permissions helper library's request: what to ask for, the
 * request code, and the rationale dialog's text, buttons and theme.
 */
public final class PermissionRequest {
    public final ActivityPermissionHelper helper;
    public final String[] perms;
    public final int requestCode;
    public final String rationale;
    public final String positiveButtonText;
    public final String negativeButtonText;
    public final int theme;

    public PermissionRequest(ActivityPermissionHelper helper, String[] perms, int requestCode, String rationale, String positiveButtonText,
            String negativeButtonText, int theme) {
        this.helper = helper;
        // Kept, not copied as EasyPermissions does, so later changes the caller makes to the array
        // show here.
        this.perms = perms;
        this.requestCode = requestCode;
        this.rationale = rationale;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
        this.theme = theme;
    }
}
