/*
 * Saves a settings switch to the activity's prefs as a boolean under a key fixed by the index
 * given at construction, and for some switches notifies the app by broadcast. The logo switch also
 * shows or hides the logo preview and, when it is turned on with no stored logo path, starts logo
 * picking through the activity.
 */
package app.capture;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import velvomex.dasgpsatmic.dasgpsnot.activity.SettingsActivity;

/**
 * Settings switch listener for {@link SettingsActivity}.
 */
public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final SettingsActivity activity;

    public SettingsToggleListener(SettingsActivity settingsActivity, final int index) {
        this.index = index;
        this.activity = settingsActivity;
    }

    /**
     * Every case stores isChecked under its own key. Only 0, 5, 6 and the default also broadcast, each
     * limited to this app's package. Cases 1 to 4 only store. Index 7 and above falls to the
     * default.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch(index) {
            case 0:
                // The pref is stored before the broadcast and before the visibility change, so the
                // store call has completed before any receiver is notified.
                activity.prefs.putBoolean("LOGO_PHOTO", isChecked);
                final Intent intent = new Intent();
                // The action string is the same text as the logo path key, space included.
                intent.setAction("LOGO PATH");
                intent.setPackage("velvomex.dasgpsatmic.dasgpsnot");
                activity.context.sendBroadcast(intent);
                if (isChecked) {
                    activity.binding.logoView.setVisibility(View.VISIBLE);
                    // No logo chosen yet: ask the user for one
                    if (activity.prefs.getString("LOGO PATH").equals("")) {
                        activity.pickLogo();
                    }
                } else {
                    // INVISIBLE rather than GONE, so the logo view keeps its space in the layout
                    // while off.
                    activity.binding.logoView.setVisibility(View.INVISIBLE);
                }
                return;
            case 1:
                activity.prefs.putBoolean("PROJECT_NAME_FILE_NAME", isChecked);
                return;
            case 2:
                activity.prefs.putBoolean("COMPANY_NAME_FILE_NAME", isChecked);
                return;
            case 3:
                activity.prefs.putBoolean("NOTES_FILE_NAME", isChecked);
                return;
            case 4:
                activity.prefs.putBoolean("COORDINATE_FILE_NAME", isChecked);
                return;
            case 5:
                activity.prefs.putBoolean("PROJECT_NAME_PHOTO", isChecked);
                final Intent intent2 = new Intent();
                intent2.setAction("PROJECT_NAME_PHOTO");
                intent2.setPackage("velvomex.dasgpsatmic.dasgpsnot");
                activity.context.sendBroadcast(intent2);
                return;
            case 6:
                activity.prefs.putBoolean("COMPANY_NAME_PHOTO", isChecked);
                final Intent intent3 = new Intent();
                // Cases 5 and 6 send the same action with no extras, so a receiver cannot tell
                // from the intent alone which of the two switches changed.
                intent3.setAction("PROJECT_NAME_PHOTO");
                intent3.setPackage("velvomex.dasgpsatmic.dasgpsnot");
                activity.context.sendBroadcast(intent3);
                return;
            default:
                // The option listener's default case also sends NOTES_PHOTO, so a receiver of that
                // action may hear from either listener.
                activity.prefs.putBoolean("NOTES_PHOTO", isChecked);
                final Intent intent4 = new Intent();
                intent4.setAction("NOTES_PHOTO");
                intent4.setPackage("velvomex.dasgpsatmic.dasgpsnot");
                activity.context.sendBroadcast(intent4);
        }
    }
}
