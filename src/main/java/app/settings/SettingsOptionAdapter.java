/*
 * Feeds a RecyclerView of radio-button rows for one setting, and optionType steers every step. The
 * constructor picks a string array from AppConstants. onCreateViewHolder inflates the shared row
 * layout into a holder class chosen by type. onBindViewHolder casts back to that class, writes
 * options[position] as the label, checks the row whose position equals the int stored under that
 * type's preference key, and installs a click listener. The array comes from the constructor's
 * switch and the key from the binding switch, so each type pairs them as those tables line up;
 * type 1, for example, pairs LENGTH_UNITS with ACCURACY_PHOTO_SELECT.
 */
package app.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.capture.SettingsOptionListener;

import app.util.geo.AppConstants;

import recycler.ItemHolder;
import recycler.ItemAdapter;

import com.google.android.material.datepicker.OptionRowClickListener;

import velvomex.dasgpsatmic.dasgpsnot.R;
import velvomex.dasgpsatmic.dasgpsnot.activity.SettingsActivity;

import listener.SelectionListener;

import storage.SettingsStore;

/**
 * Lists the choices for one setting and marks the currently selected one.
 */
public final class SettingsOptionAdapter extends ItemAdapter {
    /**
     * The SettingsActivity passed in; used only as the inflater source for rows.
     */
    public final Context context;
    /**
     * Selects the array, preference key, holder class and click code. Cases 0 to 6 are listed in
     * the binding switches, and any other value goes to their default branch.
     */
    public final int optionType;
    /**
     * A fresh SettingsStore is built from the activity for each adapter; it is only read here,
     * when checking rows.
     */
    public final SettingsStore preferences;
    /**
     * Holds the AppConstants array itself, not a copy, so its length is the row count and every
     * bound position must be below it.
     */
    public final String[] options;
    /**
     * The SettingsOptionListener passed in, stored as a SelectionListener; this class never calls
     * it directly.
     */
    public final SelectionListener listener;


    /**
     * Every final field must be definitely assigned on each path, so each case sets all four
     * fields, and only options differs between cases.
     */
    public SettingsOptionAdapter(SettingsActivity settingsActivity, SettingsOptionListener settingsOptionListener, final int optionType) {
        super();
        this.optionType = optionType;

        // Mapping: 1 and 3 give LENGTH_UNITS; 2 gives ALTITUDE_UNITS; 4 and 5 give
        // DATE_FORMAT_NAMES; 6 and 7 give MARKER_MODES. Type 0, as well as any negative or larger
        // value, falls to the default.
        switch (optionType) {
            case 1:
                context = settingsActivity;
                listener = settingsOptionListener;
                options = AppConstants.LENGTH_UNITS;
                preferences = new SettingsStore(settingsActivity);
                break;
            case 2:
                context = settingsActivity;
                listener = settingsOptionListener;
                options = AppConstants.ALTITUDE_UNITS;
                preferences = new SettingsStore(settingsActivity);
                break;
            case 3:
                context = settingsActivity;
                listener = settingsOptionListener;
                options = AppConstants.LENGTH_UNITS;
                preferences = new SettingsStore(settingsActivity);
                break;
            case 4:
                context = settingsActivity;
                listener = settingsOptionListener;
                options = AppConstants.DATE_FORMAT_NAMES;
                preferences = new SettingsStore(settingsActivity);
                break;
            case 5:
                context = settingsActivity;
                listener = settingsOptionListener;
                options = AppConstants.DATE_FORMAT_NAMES;
                preferences = new SettingsStore(settingsActivity);
                break;
            case 6:
                context = settingsActivity;
                listener = settingsOptionListener;
                options = AppConstants.MARKER_MODES;
                preferences = new SettingsStore(settingsActivity);
                break;
            case 7:
                context = settingsActivity;
                listener = settingsOptionListener;
                options = AppConstants.MARKER_MODES;
                preferences = new SettingsStore(settingsActivity);
                break;
            // Type 0 lands here, so its rows show ALTITUDE_UNITS entries and are checked against
            // ACCURACY_SELECT.
            default:
                context = settingsActivity;
                listener = settingsOptionListener;
                options = AppConstants.ALTITUDE_UNITS;
                preferences = new SettingsStore(settingsActivity);
                break;
        }
    }

    /**
     * Every branch returns options.length, so the count depends only on the array chosen in the
     * constructor, never on which case matches.
     */
    @Override
    public final int getItemCount() {
        switch (optionType) {
            case 0:
                return options.length;
            case 1:
                return options.length;
            case 2:
                return options.length;
            case 3:
                return options.length;
            case 4:
                return options.length;
            case 5:
                return options.length;
            case 6:
                return options.length;
            default:
                return options.length;
        }
    }

    /**
     * The holder must be the class onCreateViewHolder made for the same optionType, otherwise the
     * cast throws ClassCastException. position indexes options directly and must be below
     * options.length.
     */
    @Override
    public final void onBindViewHolder(ItemHolder viewHolder, final int position) {
        switch (optionType) {
            case 0:
                final AccuracyOptionHolder accuracyOptionHolder = (AccuracyOptionHolder) viewHolder;
                accuracyOptionHolder.label.setText(options[position]);
                // Only the row whose position equals the stored int is checked. Both branches set
                // the state because a recycled holder may still be checked from an earlier row.
                if (preferences.getInt("ACCURACY_SELECT") == position) {
                    accuracyOptionHolder.radioButton.setChecked(true);
                } else {
                    accuracyOptionHolder.radioButton.setChecked(false);
                }

                // The listener receives this adapter, the row position and a code one above the
                // type: 1 here, rising to 8 in the default branch.
                accuracyOptionHolder.itemView.setOnClickListener(new OptionRowClickListener(this, position, 1));
                break;
            case 1:
                final AccuracyPhotoOptionHolder accuracyPhotoOptionHolder = (AccuracyPhotoOptionHolder) viewHolder;
                accuracyPhotoOptionHolder.label.setText(options[position]);
                // Type 1 shows LENGTH_UNITS from the constructor, so a stored
                // ACCURACY_PHOTO_SELECT of 2 checks the third length unit.
                if (preferences.getInt("ACCURACY_PHOTO_SELECT") == position) {
                    accuracyPhotoOptionHolder.radioButton.setChecked(true);
                } else {
                    accuracyPhotoOptionHolder.radioButton.setChecked(false);
                }

                accuracyPhotoOptionHolder.itemView.setOnClickListener(new OptionRowClickListener(this, position, 2));
                break;
            case 2:
                final AltitudeOptionHolder altitudeOptionHolder = (AltitudeOptionHolder) viewHolder;
                altitudeOptionHolder.label.setText(options[position]);
                // Type 2 shows ALTITUDE_UNITS and is checked against ALTITUDE_SELECT.
                if (preferences.getInt("ALTITUDE_SELECT") == position) {
                    altitudeOptionHolder.radioButton.setChecked(true);
                } else {
                    altitudeOptionHolder.radioButton.setChecked(false);
                }

                altitudeOptionHolder.itemView.setOnClickListener(new OptionRowClickListener(this, position, 3));
                break;
            case 3:
                final AltitudePhotoOptionHolder photoOptionHolder = (AltitudePhotoOptionHolder) viewHolder;
                photoOptionHolder.label.setText(options[position]);
                // Type 3 shows LENGTH_UNITS and is checked against ALTITUDE_PHOTO_SELECT.
                if (preferences.getInt("ALTITUDE_PHOTO_SELECT") == position) {
                    photoOptionHolder.radioButton.setChecked(true);
                } else {
                    photoOptionHolder.radioButton.setChecked(false);
                }

                photoOptionHolder.itemView.setOnClickListener(new OptionRowClickListener(this, position, 4));
                break;
            case 4:
                final DateTimeOptionHolder dateTimeOptionHolder = (DateTimeOptionHolder) viewHolder;
                dateTimeOptionHolder.label.setText(options[position]);
                // Type 4 shows DATE_FORMAT_NAMES and is checked against DATETIME_SELECT; the click
                // code is 5.
                if (preferences.getInt("DATETIME_SELECT") == position) {
                    dateTimeOptionHolder.radioButton.setChecked(true);
                } else {
                    dateTimeOptionHolder.radioButton.setChecked(false);
                }

                dateTimeOptionHolder.itemView.setOnClickListener(new OptionRowClickListener(this, position, 5));
                break;
            case 5:
                final DateTimePhotoOptionHolder dateTimePhotoOptionHolder = (DateTimePhotoOptionHolder) viewHolder;
                dateTimePhotoOptionHolder.label.setText(options[position]);
                // Type 5 also shows DATE_FORMAT_NAMES but reads its own key,
                // DATETIME_PHOTO_SELECT, so the two lists keep separate selections.
                if (preferences.getInt("DATETIME_PHOTO_SELECT") == position) {
                    dateTimePhotoOptionHolder.radioButton.setChecked(true);
                } else {
                    dateTimePhotoOptionHolder.radioButton.setChecked(false);
                }

                dateTimePhotoOptionHolder.itemView.setOnClickListener(new OptionRowClickListener(this, position, 6));
                break;
            case 6:
                final RefChainOptionHolder refChainOptionHolder = (RefChainOptionHolder) viewHolder;
                refChainOptionHolder.label.setText(options[position]);
                // Type 6 shows MARKER_MODES and is checked against REF_CHAIN_SELECT.
                if (preferences.getInt("REF_CHAIN_SELECT") == position) {
                    refChainOptionHolder.radioButton.setChecked(true);
                } else {
                    refChainOptionHolder.radioButton.setChecked(false);
                }

                refChainOptionHolder.itemView.setOnClickListener(new OptionRowClickListener(this, position, 7));
                break;
            // Reached for type 7, where the constructor gives MARKER_MODES, and for any other
            // unlisted value, including negatives, where it gives ALTITUDE_UNITS; all of them read
            // REF_CHAIN_FILE_NAME_SELECT.
            default:
                final RefChainFileNameOptionHolder refChainFileNameOptionHolder = (RefChainFileNameOptionHolder) viewHolder;
                refChainFileNameOptionHolder.label.setText(options[position]);
                if (preferences.getInt("REF_CHAIN_FILE_NAME_SELECT") == position) {
                    refChainFileNameOptionHolder.radioButton.setChecked(true);
                } else {
                    refChainFileNameOptionHolder.radioButton.setChecked(false);
                }

                refChainFileNameOptionHolder.itemView.setOnClickListener(new OptionRowClickListener(this, position, 8));
                break;
        }
    }

    /**
     * Each branch inflates layout_custom_item and wires rbCheckUnCheck and tvName the same way;
     * only the holder class differs. onBindViewHolder relies on that class in its casts, so both
     * switches must keep the same case values.
     */
    @Override
    public final ItemHolder onCreateViewHolder(RecyclerView parent) {
        switch (optionType) {
            case 0:
                // attachToRoot is false so RecyclerView can add the row itself while the parent
                // still supplies layout params.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_item, parent, false);
                AccuracyOptionHolder accuracyOptionHolder = new AccuracyOptionHolder(view);
                accuracyOptionHolder.radioButton = (RadioButton) view.findViewById(R.id.rbCheckUnCheck);
                accuracyOptionHolder.label = (TextView) view.findViewById(R.id.tvName);
                return accuracyOptionHolder;
            case 1:
                View view1 = LayoutInflater.from(context).inflate(R.layout.layout_custom_item, parent, false);
                AccuracyPhotoOptionHolder accuracyPhotoOptionHolder = new AccuracyPhotoOptionHolder(view1);
                accuracyPhotoOptionHolder.radioButton = (RadioButton) view1.findViewById(R.id.rbCheckUnCheck);
                accuracyPhotoOptionHolder.label = (TextView) view1.findViewById(R.id.tvName);
                return accuracyPhotoOptionHolder;
            case 2:
                View view2 = LayoutInflater.from(context).inflate(R.layout.layout_custom_item, parent, false);
                AltitudeOptionHolder altitudeOptionHolder = new AltitudeOptionHolder(view2);
                altitudeOptionHolder.radioButton = (RadioButton) view2.findViewById(R.id.rbCheckUnCheck);
                altitudeOptionHolder.label = (TextView) view2.findViewById(R.id.tvName);
                return altitudeOptionHolder;
            case 3:
                View view3 = LayoutInflater.from(context).inflate(R.layout.layout_custom_item, parent, false);
                AltitudePhotoOptionHolder altitudePhotoOptionHolder = new AltitudePhotoOptionHolder(view3);
                altitudePhotoOptionHolder.radioButton = (RadioButton) view3.findViewById(R.id.rbCheckUnCheck);
                altitudePhotoOptionHolder.label = (TextView) view3.findViewById(R.id.tvName);
                return altitudePhotoOptionHolder;
            case 4:
                View view4 = LayoutInflater.from(context).inflate(R.layout.layout_custom_item, parent, false);
                DateTimeOptionHolder dateTimeOptionHolder = new DateTimeOptionHolder(view4);
                dateTimeOptionHolder.radioButton = (RadioButton) view4.findViewById(R.id.rbCheckUnCheck);
                dateTimeOptionHolder.label = (TextView) view4.findViewById(R.id.tvName);
                return dateTimeOptionHolder;
            case 5:
                View view5 = LayoutInflater.from(context).inflate(R.layout.layout_custom_item, parent, false);
                DateTimePhotoOptionHolder dateTimePhotoOptionHolder = new DateTimePhotoOptionHolder(view5);
                dateTimePhotoOptionHolder.radioButton = (RadioButton) view5.findViewById(R.id.rbCheckUnCheck);
                dateTimePhotoOptionHolder.label = (TextView) view5.findViewById(R.id.tvName);
                return dateTimePhotoOptionHolder;
            case 6:
                View view6 = LayoutInflater.from(context).inflate(R.layout.layout_custom_item, parent, false);
                RefChainOptionHolder refChainOptionHolder = new RefChainOptionHolder(view6);
                refChainOptionHolder.radioButton = (RadioButton) view6.findViewById(R.id.rbCheckUnCheck);
                refChainOptionHolder.label = (TextView) view6.findViewById(R.id.tvName);
                return refChainOptionHolder;
            // Any type not listed, including 7 and negatives, builds a
            // RefChainFileNameOptionHolder, which matches the default branch in onBindViewHolder.
            default:
                View view7 = LayoutInflater.from(context).inflate(R.layout.layout_custom_item, parent, false);
                RefChainFileNameOptionHolder refChainFileNameOptionHolder = new RefChainFileNameOptionHolder(view7);
                refChainFileNameOptionHolder.radioButton = (RadioButton) view7.findViewById(R.id.rbCheckUnCheck);
                refChainFileNameOptionHolder.label = (TextView) view7.findViewById(R.id.tvName);
                return refChainFileNameOptionHolder;
        }

    }


}
