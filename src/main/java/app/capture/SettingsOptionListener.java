/*
 * Applies a choice made in a settings option dialog: the chosen position is saved as an int under
 * a key tied to the option index, the matching text view is relabelled from one of the
 * AppConstants name arrays, and the dialog is dismissed. Each instance is bound to one dialog and
 * shares the activity's prefs and binding with the other listeners.
 */
package app.capture;

import android.app.Dialog;
import android.content.Intent;

import app.dialog.OnItemSelectedListener;
import velvomex.dasgpsatmic.dasgpsnot.activity.SettingsActivity;

import app.util.geo.AppConstants;

/**
 * Settings option dialog listener for {@link SettingsActivity}.
 */
public final class SettingsOptionListener implements OnItemSelectedListener {
    public final int index;
    public final SettingsActivity activity;
    public final Dialog dialog;

    public SettingsOptionListener(SettingsActivity settingsActivity, Dialog dialog, final int index) {
        this.index = index;
        this.activity = settingsActivity;
        this.dialog = dialog;
    }

    /**
     * position is a position in the label array for this option and must be within its bounds. Indexes 0,
     * 2, 5 and 6 only store and relabel. Indexes 1, 3, 4 and the default also send a broadcast,
     * which setPackage limits to this app's own package.
     */
    @Override
    public final void onItemSelected(int position) {
        switch(index) {
            case 0:
                // The stored value is the raw position, so the order of DATE_FORMAT_NAMES must
                // stay fixed or saved choices will point at other labels.
                activity.prefs.putInt("DATETIME_SELECT", position);
                // A position past the array end throws ArrayIndexOutOfBoundsException here, after
                // the int is already stored and before the dialog is dismissed.
                activity.binding.dateTimeText.setText(AppConstants.DATE_FORMAT_NAMES[position]);
                dialog.dismiss();
                break;
            case 1:
                activity.prefs.putInt("DATETIME_PHOTO_SELECT", position);
                activity.binding.dateTimePhotoText.setText(AppConstants.DATE_FORMAT_NAMES[position]);
                dialog.dismiss();
                final Intent intent = new Intent();
                // The pref is written before sendBroadcast, so the store call has finished by the
                // time any receiver is notified.
                intent.setAction("DATETIME_PHOTO");
                intent.setPackage("velvomex.dasgpsatmic.dasgpsnot");
                activity.context.sendBroadcast(intent);
                break;
            case 2:
                activity.prefs.putInt("ALTITUDE_SELECT", position);
                activity.binding.altitudeText.setText(AppConstants.ALTITUDE_UNITS[position]);
                dialog.dismiss();
                break;
            case 3:
                activity.prefs.putInt("ALTITUDE_PHOTO_SELECT", position);
                // This option and option 4 label from LENGTH_UNITS, while options 2 and 5 use
                // ALTITUDE_UNITS; each stored position means something only against its own array.
                activity.binding.altitudePhotoText.setText(AppConstants.LENGTH_UNITS[position]);
                dialog.dismiss();
                final Intent intent2 = new Intent();
                intent2.setAction("ALTITUDE_PHOTO");
                intent2.setPackage("velvomex.dasgpsatmic.dasgpsnot");
                activity.context.sendBroadcast(intent2);
                break;
            case 4:
                activity.prefs.putInt("ACCURACY_PHOTO_SELECT", position);
                activity.binding.accuracyPhotoText.setText(AppConstants.LENGTH_UNITS[position]);
                dialog.dismiss();
                final Intent intent3 = new Intent();
                intent3.setAction("ACCURACY_PHOTO");
                intent3.setPackage("velvomex.dasgpsatmic.dasgpsnot");
                activity.context.sendBroadcast(intent3);
                break;
            case 5:
                activity.prefs.putInt("ACCURACY_SELECT", position);
                activity.binding.accuracyText.setText(AppConstants.ALTITUDE_UNITS[position]);
                dialog.dismiss();
                break;
            case 6:
                activity.prefs.putInt("REF_CHAIN_FILE_NAME_SELECT", position);
                // Option 6 and the default share MARKER_MODES but store under separate keys, and
                // only the default broadcasts.
                activity.binding.refChainFileNameText.setText(AppConstants.MARKER_MODES[position]);
                dialog.dismiss();
                break;
            default:
                // Any index above 6 lands here, and its action, NOTES_PHOTO, differs from its key.
                activity.prefs.putInt("REF_CHAIN_SELECT", position);
                activity.binding.refChainText.setText(AppConstants.MARKER_MODES[position]);
                dialog.dismiss();
                final Intent intent4 = new Intent();
                intent4.setAction("NOTES_PHOTO");
                intent4.setPackage("velvomex.dasgpsatmic.dasgpsnot");
                activity.context.sendBroadcast(intent4);
        }
    }
}
