/*
 * Looks up the settings screen's views in root at construction. The eight switches and eight
 * option rows go into arrays whose positions are the indexes their listeners use, so reordering an
 * array changes which setting each index controls.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import velvomex.dasgpsatmic.dasgpsnot.R;

/** Views of activity_settings: the switches and option rows in their listeners' index order. */
public final class SettingsBinding {
    public final View root;
    public final TextView dateTimeText;
    public final TextView dateTimePhotoText;
    public final TextView altitudeText;
    public final TextView altitudePhotoText;
    public final TextView accuracyPhotoText;
    public final TextView accuracyText;
    public final TextView refChainFileNameText;
    public final TextView refChainText;
    public final ImageView logoView;
    public final Spinner coordinateSpinner;
    public final Switch[] switches;
    public final View[] optionRows;

    public SettingsBinding(View root) {
        this.root = root;
        dateTimeText = root.findViewById(R.id.dateTimeText);
        dateTimePhotoText = root.findViewById(R.id.dateTimePhotoText);
        altitudeText = root.findViewById(R.id.altitudeText);
        altitudePhotoText = root.findViewById(R.id.altitudePhotoText);
        accuracyPhotoText = root.findViewById(R.id.accuracyPhotoText);
        accuracyText = root.findViewById(R.id.accuracyText);
        refChainFileNameText = root.findViewById(R.id.refChainFileNameText);
        refChainText = root.findViewById(R.id.refChainText);
        logoView = root.findViewById(R.id.logoView);
        coordinateSpinner = root.findViewById(R.id.coordinateSpinner);
        // Index 0 is logoSwitch. Indexes 1 to 4 are the file-name switches (project, company,
        // notes, coordinate), and 5 to 7 are the photo switches (project, company, notes).
        switches = new Switch[]{root.findViewById(R.id.logoSwitch), root.findViewById(R.id.projectNameFileNameSwitch),
                root.findViewById(R.id.companyNameFileNameSwitch), root.findViewById(R.id.notesFileNameSwitch),
                root.findViewById(R.id.coordinateFileNameSwitch), root.findViewById(R.id.projectNamePhotoSwitch),
                root.findViewById(R.id.companyNamePhotoSwitch), root.findViewById(R.id.notesPhotoSwitch)};
        // The rows follow the same order as the text fields above, from dateTimeRow at index 0 to
        // refChainRow at index 7. Keep both in step when adding an option.
        optionRows = new View[]{root.findViewById(R.id.dateTimeRow), root.findViewById(R.id.dateTimePhotoRow), root.findViewById(R.id.altitudeRow),
                root.findViewById(R.id.altitudePhotoRow), root.findViewById(R.id.accuracyPhotoRow), root.findViewById(R.id.accuracyRow),
                root.findViewById(R.id.refChainFileNameRow), root.findViewById(R.id.refChainRow)};
    }
}
