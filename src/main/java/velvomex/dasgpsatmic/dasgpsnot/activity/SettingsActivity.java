/*
 * Settings screen. onCreate loads every stored value into the switches, option labels, coordinate
 * spinner and logo before attaching listeners. Later changes are written to SettingsStore and then
 * announced by a package-local broadcast named after the setting, which the camera screen's
 * overlays listen for. Option rows open showOptions, which builds a fresh dialog listing
 * SettingsOptionAdapter's choices for that row. pickLogo and onActivityResult together replace the
 * logo path.
 */
package velvomex.dasgpsatmic.dasgpsnot.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Arrays;

import app.capture.SettingsOptionListener;
import app.capture.SettingsToggleListener;
import app.settings.CoordinateSpinnerAdapter;
import app.settings.SettingsOptionAdapter;
import app.ui.ActivityHost;
import app.util.geo.AppConstants;
import app.util.geo.FileUtils;
import databinding.SettingsBinding;
import storage.SettingsStore;
import velvomex.dasgpsatmic.dasgpsnot.R;

/**
 * Settings screen: the switches, the option rows with their choice dialogs, the coordinate format
 * and the logo. Changes are stored and broadcast to the camera screen's overlays.
 */
public class SettingsActivity extends ActivityHost {
    /** Request code of the image picker that pickLogo opens. */
    public static final int PICK_LOGO = 21;
    /** The switches' keys and the defaults their readers use, by SettingsToggleListener index. */
    public static final String[] SWITCH_KEYS = {"LOGO_PHOTO", "PROJECT_NAME_FILE_NAME", "COMPANY_NAME_FILE_NAME",
            "NOTES_FILE_NAME", "COORDINATE_FILE_NAME", "PROJECT_NAME_PHOTO", "COMPANY_NAME_PHOTO", "NOTES_PHOTO"};
    /**
     * Parallel to SWITCH_KEYS: entry i is the default for key i, so the two arrays must keep the
     * same order and length; for example, index 5, PROJECT_NAME_PHOTO, defaults to false.
     */
    public static final Boolean[] SWITCH_DEFAULTS = {AppConstants.LOGO_PHOTO_DEFAULT, AppConstants.FLAG_TRUE,
            AppConstants.DEFAULT_SHOW_ADDRESS, AppConstants.DEFAULT_SHOW_MAP, AppConstants.DEFAULT_SHOW_COORDINATES,
            Boolean.FALSE, Boolean.FALSE, Boolean.FALSE};
    /**
     * SettingsOptionAdapter's type for each SettingsOptionListener index: the two number the same
     * setting differently, and are paired by the preference key both use.
     */
    public static final int[] OPTION_TYPES = {4, 5, 2, 3, 1, 0, 7, 6};

    public SettingsBinding binding;
    public Context context;
    public SettingsStore prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new SettingsBinding(getLayoutInflater().inflate(R.layout.activity_settings, null, false));
        setContentView(binding.root);
        context = this;
        prefs = new SettingsStore(this);

        // Each switch shows its stored value before its listener is set, so nothing is sent here.
        for (int i = 0; i < SWITCH_KEYS.length; i++) {
            // Switch i reads key i with default i; for example, switch 0 reads LOGO_PHOTO with
            // LOGO_PHOTO_DEFAULT.
            binding.switches[i].setChecked(prefs.getBoolean(SWITCH_KEYS[i], SWITCH_DEFAULTS[i]));
            binding.switches[i].setOnCheckedChangeListener(new SettingsToggleListener(this, i));
        }
        // The logo preview follows switch 0, the LOGO_PHOTO switch, read after it was loaded;
        // INVISIBLE keeps the view's space in the layout.
        binding.logoView.setVisibility(binding.switches[0].isChecked() ? View.VISIBLE : View.INVISIBLE);
        // An unset path reads as the empty string, so Glide is only asked to load a path that was
        // stored.
        if (prefs.getString("LOGO PATH").length() > 0) {
            Glide.with(this).load(prefs.getString("LOGO PATH")).into(binding.logoView);
        }

        // Each stored int indexes a name array directly. An unset key reads as 0 and picks the
        // first entry; a stored value outside the array throws ArrayIndexOutOfBoundsException.
        binding.dateTimeText.setText(AppConstants.DATE_FORMAT_NAMES[prefs.getInt("DATETIME_SELECT")]);
        binding.dateTimePhotoText.setText(AppConstants.DATE_FORMAT_NAMES[prefs.getInt("DATETIME_PHOTO_SELECT")]);
        binding.altitudeText.setText(AppConstants.ALTITUDE_UNITS[prefs.getInt("ALTITUDE_SELECT")]);
        // The photo rows index LENGTH_UNITS while the screen's own altitude and accuracy rows
        // index ALTITUDE_UNITS, so the same stored index is looked up in different arrays.
        binding.altitudePhotoText.setText(AppConstants.LENGTH_UNITS[prefs.getInt("ALTITUDE_PHOTO_SELECT")]);
        binding.accuracyPhotoText.setText(AppConstants.LENGTH_UNITS[prefs.getInt("ACCURACY_PHOTO_SELECT")]);
        binding.accuracyText.setText(AppConstants.ALTITUDE_UNITS[prefs.getInt("ACCURACY_SELECT")]);
        binding.refChainFileNameText.setText(AppConstants.MARKER_MODES[prefs.getInt("REF_CHAIN_FILE_NAME_SELECT")]);
        binding.refChainText.setText(AppConstants.MARKER_MODES[prefs.getInt("REF_CHAIN_SELECT")]);
        for (int i = 0; i < OPTION_TYPES.length; i++) {
            // Copies i into an effectively final local so that each lambda captures its own row
            // index.
            final int index = i;
            binding.optionRows[i].setOnClickListener(view -> showOptions(index));
        }

        CoordinateSpinnerAdapter coordinateAdapter = new CoordinateSpinnerAdapter(this,
                android.R.layout.simple_spinner_item, Arrays.asList(AppConstants.COORDINATE_FORMATS));
        coordinateAdapter.context = this;
        coordinateAdapter.preferences = prefs;
        coordinateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.coordinateSpinner.setAdapter(coordinateAdapter);
        // The stored format index is restored before the listener is attached.
        binding.coordinateSpinner.setSelection(prefs.getInt("COORDINATE_SELECT"));
        binding.coordinateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the broadcast, and apply updates memory at once, so receivers
                // reading COORDINATE_SELECT already see the new position.
                prefs.putInt("COORDINATE_SELECT", position);
                // The overlays redraw their coordinates on COORDINATE_PHOTO.
                sendBroadcast(new Intent("COORDINATE_PHOTO").setPackage(getPackageName()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** Opens the choice dialog of the option row with this SettingsOptionListener index. */
    public void showOptions(int index) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_options);
        RecyclerView optionList = dialog.findViewById(R.id.optionList);
        optionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The listener receives the dialog and the row index, and the adapter receives the row's
        // type; for example, row 0 shows type 4 and row 5 shows type 0.
        optionList.setAdapter(new SettingsOptionAdapter(this, new SettingsOptionListener(this, dialog, index),
                OPTION_TYPES[index]));
        dialog.show();
    }

    /** Opens the system image picker; the result is handled in onActivityResult. */
    public void pickLogo() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_LOGO);
    }

    /** A picked image whose path resolves becomes the logo; one that doesn't leaves it as it was. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK are required, so a cancelled pick or a result for
        // another request is ignored before data is read.
        if (requestCode == PICK_LOGO && resultCode == RESULT_OK) {
            String path = FileUtils.getPathFromUri(this, data.getData());
            if (path != null) {
                // The path is stored before the LOGO PATH broadcast, so overlays that read the key
                // find the new path.
                prefs.putString("LOGO PATH", path);
                Glide.with(this).load(path).into(binding.logoView);
                sendBroadcast(new Intent("LOGO PATH").setPackage(getPackageName()));
            }
        }
    }
}
