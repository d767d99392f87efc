package permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Stand-in for the permissions helper library's app-settings dialog (AppSettingsDialog): it explains
 * why the permission is needed, and its positive button opens this app's page in the system
 * settings for the given request code.
 */
public final class SettingsDialog {
    public final Activity host;
    public final int themeResId;
    public final String rationale;
    public final String title;
    public final String positiveButtonText;
    public final String negativeButtonText;
    public final int requestCode;

    public SettingsDialog(Activity host, int themeResId, String rationale, String title, String positiveButtonText,
            String negativeButtonText, int requestCode) {
        this.host = host;
        this.themeResId = themeResId;
        this.rationale = rationale;
        this.title = title;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
        this.requestCode = requestCode;
    }

    public void show() {
        // Shown on the host itself; its negative button only closes it, so no onActivityResult
        // follows, unlike AppSettingsDialog, whose holder activity reports the cancel.
        new AlertDialog.Builder(host, themeResId)
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButtonText, (dialog, which) -> host.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", host.getPackageName(), null)), requestCode))
                .setNegativeButton(negativeButtonText, null)
                .show();
    }
}
