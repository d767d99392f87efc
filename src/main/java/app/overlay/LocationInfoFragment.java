/*
 * Fills a location overlay: coordinates in one of five formats, altitude and accuracy in metres or
 * feet, and company, project, reference, notes and logo rows that are shown or hidden by stored
 * settings. Each static updater takes the fragment, reads its preferences and writes into its
 * binding, so the binding from onCreateView() and the preferences from onResume() must both exist
 * before any updater runs. onResume() queues the ticker task, observes the event bus and registers
 * a receiver for setting-change actions, and onDestroy() undoes the receiver and the queued task.
 * updateSectionVisibility() reads the row visibilities, so it gives a current answer only after
 * the four text-row updaters have run.
 */
package app.overlay;

import android.content.IntentFilter;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import intents.ActionRegistry;
import binding.OverlayBinding;
import velvomex.dasgpsatmic.dasgpsnot.R;
import events.EventBus;
import app.util.geo.AppConstants;
import app.util.geo.FileUtils;
import app.util.geo.MgrsConverter;
import app.util.geo.UtmProjection;
import observers.LiveDataObserver;
import storage.SettingsStore;
import app.ui.ActionReceiver;
import checks.ViewFinder;

import java.util.ArrayList;

/**
 * Overlay fragment that shows location readouts and optional text rows. Every static updater reads
 * preferences and writes into binding, so both must be set first: preferences in onResume(), binding in onCreateView().
 */
public class LocationInfoFragment extends Fragment {

    public Geocoder geocoder;
    public ArrayList addressList;
    public String lastAddress;
    public Location lastLocation;
    public SettingsStore preferences;
    public OverlayBinding binding;
    /**
     * Registered in onResume() with the settings action filter and unregistered in onDestroy();
     * the fragment is passed in so the receiver can reach it.
     */
    public final ActionReceiver photoInfoReceiver = new ActionReceiver(11, this);
    /**
     * The no-argument constructor binds the handler to the Looper of the thread that constructs
     * the fragment, which is where the posted task runs.
     */
    public final Handler handler = new Handler();
    /**
     * Posted once per onResume() and removed in onDestroy(), so this single instance is the one
     * that removeCallbacks() matches.
     */
    public final DateTimeTicker locationUpdateTask = new DateTimeTicker(6, this);

    public static void updateCoordinates(LocationInfoFragment locationInfoFragment, Location location) {
        // COORDINATE_SELECT is 0 decimal, 1 N/E, 2 DMS, 3 UTM or 4 MGRS. Any other value returns
        // without touching the views, so the previous format stays on screen.
        int coordinate = locationInfoFragment.preferences.getInt("COORDINATE_SELECT");
        if (coordinate != 0) {
            if (coordinate != 1) {
                if (coordinate != 2) {
                    // UTM and MGRS build a new converter on each call and write the whole grid
                    // reference into the latitude text view under a changed label.
                    if (coordinate == 3) {
                        locationInfoFragment.binding.tvLat1.setText("UTM: ");
                        locationInfoFragment.binding.tvLat.setText(new UtmProjection().toUtm(location.getLatitude(), location.getLongitude()).format());
                    } else if (coordinate == 4) {
                        locationInfoFragment.binding.tvLat1.setText("MGRS: ");
                        locationInfoFragment.binding.tvLat.setText(new MgrsConverter().toMgrs(location.getLatitude(), location.getLongitude()).format());
                    } else {
                        return;
                    }
                    // Grid references are a single value, so the longitude row is hidden
                    locationInfoFragment.binding.llLong.setVisibility(View.GONE);
                    return;
                }
                // Reached only when the value is 2, because 0 and 1 take the outer branches; like
                // 0 and 1 it then falls through to the final VISIBLE step.
                locationInfoFragment.binding.tvLat1.setText("Latitude: ");
                locationInfoFragment.binding.tvLat.setText(FileUtils.formatLatitudeDms(location));
                locationInfoFragment.binding.tvLong.setText(FileUtils.formatLongitudeDms(location));
            } else {
                locationInfoFragment.binding.tvLat1.setText("Latitude: ");
                locationInfoFragment.binding.tvLat.setText(FileUtils.formatLatitudeNorth(location));
                locationInfoFragment.binding.tvLong.setText(FileUtils.formatLongitudeEast(location));
            }
        } else {
            locationInfoFragment.binding.tvLat1.setText("Latitude: ");
            locationInfoFragment.binding.tvLat.setText(FileUtils.formatLatitude(location));
            locationInfoFragment.binding.tvLong.setText(FileUtils.formatLongitude(location));
        }
        // This undoes the GONE set by the grid formats.
        locationInfoFragment.binding.llLong.setVisibility(View.VISIBLE);
    }

    public static void updateAltitude(LocationInfoFragment locationInfoFragment, Location location) {
        // Only 0 selects metres and every other stored value gives feet, so a value of 1 or 7 both
        // show feet.
        String altitude = locationInfoFragment.preferences.getInt("ALTITUDE_PHOTO_SELECT") == 0 ? FileUtils.formatAltitudeMeters(location) : FileUtils.formatAltitudeFeet(location);
        locationInfoFragment.binding.tvAltitude.setText(altitude);
    }

    public static void updateAccuracy(LocationInfoFragment locationInfoFragment, Location location) {

        // Same rule as altitude: only 0 means metres, and every other value formats the accuracy
        // in feet.
        String accuracy = locationInfoFragment.preferences.getInt("ACCURACY_PHOTO_SELECT") == 0 ? FileUtils.formatAccuracyMeters(location) : FileUtils.formatAccuracyFeet(location);

        locationInfoFragment.binding.tvAccuracy.setText(accuracy);
    }

    public static void updateCompanyName(LocationInfoFragment locationInfoFragment) {
        String companyName = locationInfoFragment.preferences.getString("COMPANY NAME");
        // An absent key reads as false, so the row stays hidden until the setting is turned on.
        if (locationInfoFragment.preferences.getBoolean("COMPANY_NAME_PHOTO", Boolean.FALSE)) {
            locationInfoFragment.binding.llCompanyName.setVisibility(View.VISIBLE);
            // The visibility left on the row comes from this line: with the setting on but an
            // empty name, for example "", the row ends up GONE.
            locationInfoFragment.binding.llCompanyName.setVisibility(companyName.length() > 0 ? View.VISIBLE : View.GONE);
            // The text is written even when the row has just been hidden, so showing it later
            // displays the stored name.
            locationInfoFragment.binding.tvCompanyName.setText(companyName);
            return;
        }
        locationInfoFragment.binding.llCompanyName.setVisibility(View.GONE);
    }

    public static void updateProjectName(LocationInfoFragment locationInfoFragment) {
        String projectName = locationInfoFragment.preferences.getString("PROJECT NAME");
        // An absent key reads as false. With the setting on, the row is visible only when the
        // project name is non-empty, and this line's check decides it.
        if (locationInfoFragment.preferences.getBoolean("PROJECT_NAME_PHOTO", Boolean.FALSE)) {
            locationInfoFragment.binding.llProjectName.setVisibility(View.VISIBLE);
            locationInfoFragment.binding.llProjectName.setVisibility(projectName.length() > 0 ? View.VISIBLE : View.GONE);
            locationInfoFragment.binding.tvProjectName.setText(projectName);
            return;
        }
        locationInfoFragment.binding.llProjectName.setVisibility(View.GONE);
    }

    public static void updateReference(LocationInfoFragment locationInfoFragment) {
        String referenceNo = locationInfoFragment.preferences.getString("REFERENCE_MAIN");
        // Visibility is set from the text length before the mode is read, and a mode other than 0,
        // 1 or 2 keeps this result and leaves the label unchanged.
        locationInfoFragment.binding.llRefNo.setVisibility(referenceNo.length() > 0 ? View.VISIBLE : View.GONE);
        locationInfoFragment.binding.tvRefNo.setText(referenceNo);
        int refChain = locationInfoFragment.preferences.getInt("REF_CHAIN_SELECT");
        // Mode 0 hides the row even when text is present. For example, mode 1 with "A12" shows the
        // row labelled "Ref No. ", and mode 2 labels the same text "chainage:  ".
        if (refChain != 0) {
            if (refChain != 1) {
                if (refChain == 2) {
                    locationInfoFragment.binding.llRefNo.setVisibility(referenceNo.length() > 0 ? View.VISIBLE : View.GONE);
                    locationInfoFragment.binding.tvRefNo1.setText("chainage:  ");
                    return;
                }
                return;
            }
            locationInfoFragment.binding.llRefNo.setVisibility(referenceNo.length() > 0 ? View.VISIBLE : View.GONE);
            locationInfoFragment.binding.tvRefNo1.setText("Ref No. ");
            return;
        }
        locationInfoFragment.binding.llRefNo.setVisibility(View.GONE);
    }

    public static void updateNotes(LocationInfoFragment locationInfoFragment) {
        String notes = locationInfoFragment.preferences.getString("NOTES_MAIN");
        // An absent key reads as false. When on, the notes row shows only for non-empty notes, and
        // the note text is set either way.
        if (locationInfoFragment.preferences.getBoolean("NOTES_PHOTO", Boolean.FALSE)) {
            locationInfoFragment.binding.llNotes.setVisibility(View.VISIBLE);
            locationInfoFragment.binding.llNotes.setVisibility(notes.length() > 0 ? View.VISIBLE : View.GONE);
            locationInfoFragment.binding.tvNote.setText(notes);
            return;
        }
        locationInfoFragment.binding.llNotes.setVisibility(View.GONE);
    }

    public static void updateLogo(LocationInfoFragment locationInfoFragment) {


        // The default when the key is absent comes from AppConstants, unlike the other toggles,
        // which default to false.
        if(locationInfoFragment.preferences.getBoolean("LOGO_PHOTO", AppConstants.LOGO_PHOTO_DEFAULT))
        {

            String logoPath = locationInfoFragment.preferences.getString("LOGO PATH");
            // An empty stored path hides the logo even when the logo setting is on.
            if (logoPath.length()>0) {
                locationInfoFragment.binding.ivLogo.setVisibility(View.VISIBLE);


                // Glide loads the path off the main thread and sets the image on ivLogo when it is
                // ready; requireContext() throws IllegalStateException if the fragment is not
                // attached.
                com.bumptech.glide.Glide.with(locationInfoFragment.requireContext())
                        .load(logoPath)

                        .into(locationInfoFragment.binding.ivLogo);

            }

            else
            {
                locationInfoFragment.binding.ivLogo.setVisibility(View.GONE);
            }


        }
        else
        {
            locationInfoFragment.binding.ivLogo.setVisibility(View.GONE);

        }

    }

    // Hides the details container once every text section in it is hidden
    public static void updateSectionVisibility(LocationInfoFragment locationInfoFragment) {
        // The logo's visibility is not part of this check, so llRoot becomes GONE when the four
        // text rows are GONE, whatever the logo shows.
        if (locationInfoFragment.binding.llCompanyName.getVisibility() == View.GONE && locationInfoFragment.binding.llProjectName.getVisibility() == View.GONE && locationInfoFragment.binding.llRefNo.getVisibility() == View.GONE && locationInfoFragment.binding.llNotes.getVisibility() == View.GONE) {
            locationInfoFragment.binding.llRoot.setVisibility(View.GONE);
        } else {
            locationInfoFragment.binding.llRoot.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final void onResume() {


        // The update methods dereference preferences, so it is assigned before the task is queued.
        // post only queues locationUpdateTask, so it runs on the handler's Looper after onResume() returns.
        preferences = new SettingsStore(requireContext());
        handler.post(locationUpdateTask);

        // getViewLifecycleOwner() throws IllegalStateException if no view was created, so this
        // needs onCreateView() to have returned a view.
        EventBus.getInstance().observe(getViewLifecycleOwner(), new LiveDataObserver(1, this));
        // The action names match the preference keys the updaters read, so a broadcast carrying
        // one of these actions reaches the receiver when that setting changes.
        IntentFilter photoInfoFilter = new IntentFilter();
        photoInfoFilter.addAction("PROJECT_NAME_PHOTO");
        ActionRegistry.addActions(photoInfoFilter, "COMPANY_NAME_PHOTO", "NOTES_PHOTO", "ACCURACY_PHOTO", "COORDINATE_PHOTO");
        ActionRegistry.addActions(photoInfoFilter, "DATETIME_PHOTO", "ADDRESS_PHOTO", "ALTITUDE_PHOTO", "LOGO PATH");
        photoInfoFilter.addAction("COORDINATE_SELECT");
        photoInfoFilter.addAction("CUSTOM LAYOUT SELECT");

        // RECEIVER_NOT_EXPORTED makes the receiver accept only broadcasts sent from this app.
        ContextCompat.registerReceiver(requireContext(), photoInfoReceiver, photoInfoFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        mCalled = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_template_9, container, false);
        // Id of the first child view that could not be found
        int missingId;
        // The labeled block lets any failed lookup jump straight to the throw; each id is stored
        // before its lookup, so the exception names the first view that was not found.
        bind:
        {
            missingId = R.id.ivLogo;
            ImageView ivLogo = (ImageView) ViewFinder.findChildViewById(view, R.id.ivLogo);
            if (ivLogo == null) break bind;
            missingId = R.id.llCompanyName;
            LinearLayout llCompanyName = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llCompanyName);
            if (llCompanyName == null) break bind;
            missingId = R.id.llLong;
            LinearLayout llLong = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llLong);
            if (llLong == null) break bind;
            missingId = R.id.llNotes;
            LinearLayout llNotes = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llNotes);
            if (llNotes == null) break bind;
            missingId = R.id.llProjectName;
            LinearLayout llProjectName = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llProjectName);
            if (llProjectName == null) break bind;
            missingId = R.id.llRefNo;
            LinearLayout llRefNo = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llRefNo);
            if (llRefNo == null) break bind;
            missingId = R.id.llRoot;
            LinearLayout llRoot = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llRoot);
            if (llRoot == null) break bind;
            missingId = R.id.llRoot1;
            LinearLayout llRoot1 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llRoot1);
            if (llRoot1 == null) break bind;
            missingId = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, R.id.progressBar);
            if (progressBar == null) break bind;
            missingId = R.id.tvAccuracy;
            TextView tvAccuracy = (TextView) ViewFinder.findChildViewById(view, R.id.tvAccuracy);
            if (tvAccuracy == null) break bind;
            missingId = R.id.tvAddress;
            TextView tvAddress = (TextView) ViewFinder.findChildViewById(view, R.id.tvAddress);
            if (tvAddress == null) break bind;
            missingId = R.id.tvAltitude;
            TextView tvAltitude = (TextView) ViewFinder.findChildViewById(view, R.id.tvAltitude);
            if (tvAltitude == null) break bind;
            missingId = R.id.tvCompanyName;
            TextView tvCompanyName = (TextView) ViewFinder.findChildViewById(view, R.id.tvCompanyName);
            if (tvCompanyName == null) break bind;
            missingId = R.id.tvDateTime;
            TextView tvDateTime = (TextView) ViewFinder.findChildViewById(view, R.id.tvDateTime);
            if (tvDateTime == null) break bind;
            missingId = R.id.tvLat;
            TextView tvLat = (TextView) ViewFinder.findChildViewById(view, R.id.tvLat);
            if (tvLat == null) break bind;
            missingId = R.id.tvLat1;
            TextView tvLat1 = (TextView) ViewFinder.findChildViewById(view, R.id.tvLat1);
            if (tvLat1 == null) break bind;
            missingId = R.id.tvLong;
            TextView tvLong = (TextView) ViewFinder.findChildViewById(view, R.id.tvLong);
            if (tvLong == null) break bind;
            missingId = R.id.tvNote;
            TextView tvNote = (TextView) ViewFinder.findChildViewById(view, R.id.tvNote);
            if (tvNote == null) break bind;
            missingId = R.id.tvProjectName;
            TextView tvProjectName = (TextView) ViewFinder.findChildViewById(view, R.id.tvProjectName);
            if (tvProjectName == null) break bind;
            missingId = R.id.tvRefNo;
            TextView tvRefNo = (TextView) ViewFinder.findChildViewById(view, R.id.tvRefNo);
            if (tvRefNo == null) break bind;
            missingId = R.id.tvRefNo1;
            TextView tvRefNo1 = (TextView) ViewFinder.findChildViewById(view, R.id.tvRefNo1);
            if (tvRefNo1 == null) break bind;

            // The cast assumes the layout's root element is a RelativeLayout; any other root type
            // throws ClassCastException here.
            RelativeLayout root = (RelativeLayout) view;
            binding = new OverlayBinding(root, ivLogo, llCompanyName, llLong, llNotes, llProjectName, llRefNo,
                    llRoot, llRoot1, progressBar, tvAccuracy, tvAddress, tvAltitude, tvCompanyName, tvDateTime,
                    tvLat, tvLat1, tvLong, tvNote, tvProjectName, tvRefNo, tvRefNo1, 4);
            return root;
        }
        // Reached only through a break. getResourceName() gives the full package:type/name form of
        // the id that was stored last.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // This needs the receiver registered in onResume(); unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        requireContext().unregisterReceiver(photoInfoReceiver);
        // Removes any run of the task that is still queued, so it cannot run after the fragment is
        // destroyed.
        handler.removeCallbacks(locationUpdateTask);
        mCalled = true;
    }
}
