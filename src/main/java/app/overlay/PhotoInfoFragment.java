/*
 * Fills an overlay layout with settings-driven text, a logo and formatted location values.
 * onCreateView() inflates the layout, checks that each required child view exists, and builds the
 * OverlayBinding2 that every static update method writes into. onResume() loads a SettingsStore,
 * posts refreshRunnable on the handler, subscribes a LocationCallback to the EventBus and
 * registers photoInfoReceiver for a set of broadcast actions; onDestroy() undoes the receiver
 * registration and the posted runnable. Each update method reads pref and sets text or visibility
 * on one group of views, and the coordinate, altitude and accuracy methods also format a Location.
 */
package app.overlay;

import android.content.IntentFilter;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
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

import velvomex.dasgpsatmic.dasgpsnot.R;

import app.ui.ActionReceiver;

import app.util.geo.AppConstants;
import app.util.geo.FileUtils;
import app.util.geo.MgrsConverter;
import app.util.geo.UtmProjection;

import intents.ActionRegistry;
import checks.ViewFinder;
import events.EventBus;
import bindings.OverlayBinding2;
import callbacks.LocationCallback;
import storage.SettingsStore;

import java.util.ArrayList;

public class PhotoInfoFragment extends Fragment {
    /**
     * Set only by onCreateView(); every static update method reads its views, so calling one
     * before the view is inflated fails with a NullPointerException.
     */
    public OverlayBinding2 binding;
    public Location lastLocation;
    public String addressText;
    public Geocoder geocoder;
    public ArrayList addressList;
    /**
     * Created anew on each onResume(), so the update methods read settings through whichever
     * instance the latest resume made.
     */
    public SettingsStore pref;

    /**
     * The same instance must reach both registerReceiver() and unregisterReceiver(), because
     * unregistering matches by receiver object.
     */
    public final ActionReceiver photoInfoReceiver = new ActionReceiver(5, this);

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * refreshRunnable runs on that thread.
     */
    public final Handler handler = new Handler();

    public final DateTimeTicker refreshRunnable = new DateTimeTicker(0, this);

    @Override
    public final void onResume() {

        // set preferences
        pref = new SettingsStore(requireContext());
        // The runnable posted here is removed again in onDestroy(); keep the two paired so nothing stays
        // queued on this handler after teardown.
        handler.post(refreshRunnable);
        // getViewLifecycleOwner() throws IllegalStateException unless onCreateView() has produced
        // a view, so this subscription depends on the view existing at resume time.
        EventBus.getInstance().observe(getViewLifecycleOwner(), new LocationCallback(25, this));
        // These action strings must match the senders' action names exactly, including the spaces
        // in "LOGO PATH" and "CUSTOM LAYOUT SELECT".
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("PROJECT_NAME_PHOTO");
        ActionRegistry.addActions(actionFilter, "COMPANY_NAME_PHOTO", "NOTES_PHOTO", "ACCURACY_PHOTO", "COORDINATE_PHOTO");
        ActionRegistry.addActions(actionFilter, "DATETIME_PHOTO", "ADDRESS_PHOTO", "ALTITUDE_PHOTO", "LOGO PATH");
        actionFilter.addAction("COORDINATE_SELECT");
        actionFilter.addAction("CUSTOM LAYOUT SELECT");
        // register the receiver for the actions above
        ContextCompat.registerReceiver(requireContext(), photoInfoReceiver, actionFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // mCalled is the flag Fragment checks after a lifecycle callback to confirm the base
        // method ran; it is set directly here in place of calling super.onResume().
        this.mCalled = true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        // attachToRoot is false so the container only supplies layout parameters; the fragment
        // machinery attaches the returned view itself.
        View rootView = layoutInflater.inflate(R.layout.fragment_template_3, container, false);
        // id of the view being looked up, reported when it is missing
        int viewId = R.id.ivLogo;
        // Any missing view breaks out of this labeled block to the throw below; the block returns
        // only when all lookups succeed.
        lookup:
        {
            ImageView ivLogo = (ImageView) ViewFinder.findChildViewById(rootView, R.id.ivLogo);
            if (ivLogo == null) {
                break lookup;
            }
            viewId = R.id.llCompanyName;
            LinearLayout llCompanyName = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.llCompanyName);
            if (llCompanyName == null) {
                break lookup;
            }
            viewId = R.id.llLong;
            LinearLayout llLong = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.llLong);
            if (llLong == null) {
                break lookup;
            }
            viewId = R.id.llNotes;
            LinearLayout llNotes = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.llNotes);
            if (llNotes == null) {
                break lookup;
            }
            viewId = R.id.llProjectName;
            LinearLayout llProjectName = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.llProjectName);
            if (llProjectName == null) {
                break lookup;
            }
            viewId = R.id.llRefNo;
            LinearLayout llRefNo = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.llRefNo);
            if (llRefNo == null) {
                break lookup;
            }
            viewId = R.id.llRoot;
            // llRoot must exist but is neither kept nor passed into the binding.
            if ((LinearLayout) ViewFinder.findChildViewById(rootView, R.id.llRoot) == null) {
                break lookup;
            }
            viewId = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, R.id.progressBar);
            if (progressBar == null) {
                break lookup;
            }
            viewId = R.id.tvAccuracy;
            TextView tvAccuracy = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvAccuracy);
            if (tvAccuracy == null) {
                break lookup;
            }
            viewId = R.id.tvAddress;
            TextView tvAddress = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvAddress);
            if (tvAddress == null) {
                break lookup;
            }
            viewId = R.id.tvAltitude;
            TextView tvAltitude = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvAltitude);
            if (tvAltitude == null) {
                break lookup;
            }
            viewId = R.id.tvCompanyName;
            TextView tvCompanyName = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvCompanyName);
            if (tvCompanyName == null) {
                break lookup;
            }
            viewId = R.id.tvDateTime;
            TextView tvDateTime = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvDateTime);
            if (tvDateTime == null) {
                break lookup;
            }
            viewId = R.id.tvLat;
            TextView tvLat = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvLat);
            if (tvLat == null) {
                break lookup;
            }
            viewId = R.id.tvLat1;
            TextView tvLat1 = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvLat1);
            if (tvLat1 == null) {
                break lookup;
            }
            viewId = R.id.tvLong;
            TextView tvLong = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvLong);
            if (tvLong == null) {
                break lookup;
            }
            viewId = R.id.tvNote;
            TextView tvNote = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvNote);
            if (tvNote == null) {
                break lookup;
            }
            viewId = R.id.tvProjectName;
            TextView tvProjectName = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvProjectName);
            if (tvProjectName == null) {
                break lookup;
            }
            viewId = R.id.tvRefNo;
            TextView tvRefNo = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvRefNo);
            if (tvRefNo == null) {
                break lookup;
            }
            viewId = R.id.tvRefNo1;
            TextView tvRefNo1 = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvRefNo1);
            if (tvRefNo1 == null) {
                break lookup;
            }
            // Assumes the inflated layout's root is a RelativeLayout; any other root type throws
            // ClassCastException here.
            RelativeLayout root = (RelativeLayout) rootView;
            // Argument order must match the OverlayBinding2 constructor, since many parameters
            // share a type and a swap would still compile.
            binding = new OverlayBinding2(root, ivLogo, llCompanyName, llLong, llNotes, llProjectName, llRefNo,
                    progressBar, tvAccuracy, tvAddress, tvAltitude, tvCompanyName, tvDateTime, tvLat, tvLat1,
                    tvLong, tvNote, tvProjectName, tvRefNo, tvRefNo1, 0);
            return root;
        }
        // Reached only through a break; getResourceName() turns the numeric id into its
        // package:type/name string for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(viewId)));
    }

    @Override
    public final void onDestroy() {
        // Undoes the registration made in onResume() with the same receiver instance; onResume() must have run
        // first.
        requireContext().unregisterReceiver(photoInfoReceiver);
        // Drops any still-pending post of refreshRunnable, so it cannot run after the fragment is
        // destroyed.
        handler.removeCallbacks(refreshRunnable);
        this.mCalled = true;
    }

    /**
     * Requires onResume() to have set pref and onCreateView() to have set binding; the same holds for every static
     * update method below. Visibility is first set from whether the text is empty, then the mode
     * switch may override it. Modes outside 0 to 2 keep the text-based visibility and leave the
     * label unchanged.
     */
    public static void updateReference(PhotoInfoFragment fragment) {
        // Setting reference chainage text
        String referenceMain = fragment.pref.getString("REFERENCE_MAIN");
        if (referenceMain.length() > 0) {
            fragment.binding.llRefNo.setVisibility(View.VISIBLE);
        } else {
            fragment.binding.llRefNo.setVisibility(View.GONE);
        }
        // tvRefNo receives the text before the mode switch, whatever visibility the switch then
        // picks.
        fragment.binding.tvRefNo.setText(referenceMain);
        // Setting visibility of reference/chainage
        switch (fragment.pref.getInt("REF_CHAIN_SELECT")) {
            case 0:
                fragment.binding.llRefNo.setVisibility(View.GONE);
                break;
            case 1:
                if (referenceMain.length() > 0) {
                    fragment.binding.llRefNo.setVisibility(View.VISIBLE);
                } else {
                    fragment.binding.llRefNo.setVisibility(View.GONE);
                }
                fragment.binding.tvRefNo1.setText("Ref No. ");
                break;
            case 2:
                if (referenceMain.length() > 0) {
                    fragment.binding.llRefNo.setVisibility(View.VISIBLE);
                } else {
                    fragment.binding.llRefNo.setVisibility(View.GONE);
                }
                fragment.binding.tvRefNo1.setText("chainage:  ");
                break;
        }
    }

    public static void updateNotes(PhotoInfoFragment fragment) {
        // Setting notes text
        String notesText = fragment.pref.getString("NOTES_MAIN");
        // The flag defaults to false, so the notes row stays hidden until NOTES_PHOTO is saved as
        // true.
        if (fragment.pref.getBoolean("NOTES_PHOTO", false)) {
            fragment.binding.llNotes.setVisibility(View.VISIBLE);
            // This overrides the line above. The row shows only
            // when the flag is set and the note is non-empty.
            fragment.binding.llNotes.setVisibility(notesText.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.binding.tvNote.setText(notesText);
        } else {
            fragment.binding.llNotes.setVisibility(View.GONE);
        }
    }

    public static void updateCompanyName(PhotoInfoFragment fragment) {
        // Setting company name text
        String companyName = fragment.pref.getString("COMPANY NAME");
        // Same rule as for notes: the row shows only when COMPANY_NAME_PHOTO is true and the
        // stored name is non-empty, with the second setVisibility call overriding the first.
        if (fragment.pref.getBoolean("COMPANY_NAME_PHOTO", false)) {
            fragment.binding.llCompanyName.setVisibility(View.VISIBLE);
            fragment.binding.llCompanyName.setVisibility(companyName.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.binding.tvCompanyName.setText(companyName);
        } else {
            fragment.binding.llCompanyName.setVisibility(View.GONE);
        }
    }

    public static void updateProjectName(PhotoInfoFragment fragment) {
        // Setting project name text
        String projectName = fragment.pref.getString("PROJECT NAME");
        // Same rule for the project row, keyed by PROJECT_NAME_PHOTO and the text under "PROJECT
        // NAME".
        if (fragment.pref.getBoolean("PROJECT_NAME_PHOTO", false)) {
            fragment.binding.llProjectName.setVisibility(View.VISIBLE);
            fragment.binding.llProjectName.setVisibility(projectName.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.binding.tvProjectName.setText(projectName);
        } else {
            fragment.binding.llProjectName.setVisibility(View.GONE);
        }
    }

    public static void updateLogo(PhotoInfoFragment fragment) {
        // Selecting the image of logo
        if (fragment.pref.getBoolean("LOGO_PHOTO", AppConstants.LOGO_PHOTO_DEFAULT)) {
            String logoPath = fragment.pref.getString("LOGO PATH");
            if (logoPath.length() > 0) {
                fragment.binding.ivLogo.setVisibility(View.VISIBLE);
                // Glide loads the stored path into ivLogo asynchronously; the early return skips
                // the hide below.
                com.bumptech.glide.Glide.with(fragment.requireContext()).load(logoPath).into(fragment.binding.ivLogo);
                return;
            }
        }
        // Reached when the logo flag is off or the path is empty, and in both cases it hides the
        // image.
        fragment.binding.ivLogo.setVisibility(View.GONE);
    }

    public static void updateCoordinates(PhotoInfoFragment fragment, Location location) {

        // Setting coordinates text
        switch (fragment.pref.getInt("COORDINATE_SELECT")) {

            case 0:
                fragment.binding.tvLat1.setText("Latitude: ");
                fragment.binding.tvLat.setText(FileUtils.formatLatitude(location));
                fragment.binding.tvLong.setText(FileUtils.formatLongitude(location));
                fragment.binding.llLong.setVisibility(View.VISIBLE);
                break;
            case 1:
                fragment.binding.tvLat1.setText("Latitude: ");
                fragment.binding.tvLat.setText(FileUtils.formatLatitudeNorth(location));
                fragment.binding.tvLong.setText(FileUtils.formatLongitudeEast(location));
                fragment.binding.llLong.setVisibility(View.VISIBLE);
                break;
            case 2:
                fragment.binding.tvLat1.setText("Latitude: ");
                fragment.binding.tvLat.setText(FileUtils.formatLatitudeDms(location));
                fragment.binding.tvLong.setText(FileUtils.formatLongitudeDms(location));
                fragment.binding.llLong.setVisibility(View.VISIBLE);
                break;
            case 3:   // Setting UTM Coordinates
                fragment.binding.tvLat1.setText("UTM: ");
                // The single UTM string built from latitude and longitude fills only the latitude
                // field, so tvLong keeps its previous text while its row is hidden.
                fragment.binding.tvLat.setText(new UtmProjection().toUtm(location
                        .getLatitude(),
                        location
                                .getLongitude()).format());
                fragment.binding.llLong.setVisibility(View.GONE);
                break;
            case 4: //Setting MGRS Coordinates
                fragment.binding.tvLat1.setText("MGRS: ");
                // As with UTM, the MGRS string goes into tvLat alone and tvLong keeps its previous
                // text.
                fragment.binding.tvLat.setText(new MgrsConverter().toMgrs(location.getLatitude(),
                        location.getLongitude()).format());
                fragment.binding.llLong.setVisibility(View.GONE);
                break;
        }
    }

    public static void updateAltitude(PhotoInfoFragment fragment, Location location){

        // Setting altitude text
        switch (fragment.pref.getInt("ALTITUDE_PHOTO_SELECT")) {
            case 0:
                fragment.binding.tvAltitude.setText(FileUtils
                        .formatAltitudeMeters(location));
                break;
            default:
                fragment.binding.tvAltitude.setText(FileUtils
                        .formatAltitudeFeet(location));
                break;
        }
    }

    public static void updateAccuracy(PhotoInfoFragment fragment, Location location){

        // Setting accuracy text
        switch (fragment.pref.getInt("ACCURACY_PHOTO_SELECT")) {
            case 0:
                fragment.binding.tvAccuracy.setText(FileUtils
                        .formatAccuracyMeters(location));
                break;
            default:
                fragment.binding.tvAccuracy.setText(FileUtils
                        .formatAccuracyFeet(location));
                break;
        }
    }

}
