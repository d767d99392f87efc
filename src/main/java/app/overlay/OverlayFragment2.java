/*
 * Shows a photo overlay built from fragment_template_2 whose rows are filled from a SettingsStore
 * and from location fixes. onCreateView inflates the layout and requires all of its child views
 * into an OverlayBinding. onResume then creates the settings store, posts a ticker task, observes
 * location events and registers a broadcast receiver for setting-change actions. onDestroy undoes
 * the receiver and the ticker. The static update methods read settings and write into the binding,
 * so they need both onCreateView and onResume to have run first, because binding and settings are
 * null until then.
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

import androidx.activity.ActionRunnable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;

import binding.OverlayBinding;
import callbacks.LocationCallback;
import velvomex.dasgpsatmic.dasgpsnot.R;
import events.EventBus;
import intents.ActionRegistry;
import storage.SettingsStore;
import app.ui.ActionReceiver;
import app.util.geo.AppConstants;
import app.util.geo.FileUtils;
import app.util.geo.MgrsConverter;
import app.util.geo.UtmProjection;
import checks.ViewFinder;

import java.util.ArrayList;

public class OverlayFragment2 extends Fragment {

    /**
     * Null until onCreateView() returns; the static update methods dereference it without checks, so they
     * must not run before onCreateView().
     */
    public OverlayBinding binding;
    /**
     * Null until onResume() runs, and replaced by a fresh SettingsStore on each onResume(); every
     * static update method reads it without a null check.
     */
    public SettingsStore settings;
    public ArrayList pendingItems;

    public Location lastLocation;

    public String currentText;


    public Geocoder geocoder;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onResume() {
        // Created here rather than in onCreate(), so any update call that happens before the first
        // onResume() meets a null settings field.
        settings = new SettingsStore(requireContext());
        // Balanced by removeCallbacks in onDestroy(); without that removal the task would keep running
        // against this fragment.
        handler.post(tickerTask);
        // getViewLifecycleOwner() throws IllegalStateException when the fragment has no view, so
        // this line relies on onCreateView() having returned a view. The callback is handed this
        // fragment so that it can call back into it.
        EventBus.getInstance().observe(getViewLifecycleOwner(), new LocationCallback(24, this));
        // The filter ends up with eleven action names passed to it, some containing spaces such as
        // "LOGO PATH" and "CUSTOM LAYOUT SELECT"; intents must match these strings exactly to
        // reach photoInfoReceiver.
        IntentFilter filters = new IntentFilter();
        filters.addAction("PROJECT_NAME_PHOTO");
        ActionRegistry.addActions(filters, "COMPANY_NAME_PHOTO", "NOTES_PHOTO", "ACCURACY_PHOTO", "COORDINATE_PHOTO");
        ActionRegistry.addActions(filters, "DATETIME_PHOTO", "ADDRESS_PHOTO", "ALTITUDE_PHOTO", "LOGO PATH");
        filters.addAction("COORDINATE_SELECT");
        filters.addAction("CUSTOM LAYOUT SELECT");
        // Registered with requireContext() here and unregistered with requireContext() in onDestroy(). Both must use the same
        // receiver instance.
        ContextCompat.registerReceiver(requireContext(), photoInfoReceiver, filters, ContextCompat.RECEIVER_NOT_EXPORTED);
        mCalled = true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false because the fragment machinery adds the returned view to its
        // container itself; the inflated root is cast to RelativeLayout further down.
        View view = layoutInflater.inflate(R.layout.fragment_template_2, viewGroup, false);
        // id of the view being looked up, reported if it is missing
        int id;
        // Each step stores the id before its lookup, so a break leaves id naming the first view
        // that is missing. The block ends in a return, so the throw after it is reached only
        // through a break. For example, if llNotes is absent, the message ends with the resource
        // name of R.id.llNotes.
        missingId:
        {
            id = R.id.ivLogo;
            ImageView ivLogo = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivLogo == null) {
                break missingId;
            }
            id = R.id.llCompanyName;
            LinearLayout llCompanyName = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llCompanyName == null) {
                break missingId;
            }
            id = R.id.llLat;
            LinearLayout llLat = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llLat == null) {
                break missingId;
            }
            id = R.id.llLong;
            LinearLayout llLong = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llLong == null) {
                break missingId;
            }
            id = R.id.llNotes;
            LinearLayout llNotes = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llNotes == null) {
                break missingId;
            }
            id = R.id.llProjectName;
            LinearLayout llProjectName = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llProjectName == null) {
                break missingId;
            }
            id = R.id.llRefNo;
            LinearLayout llRefNo = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llRefNo == null) {
                break missingId;
            }
            id = R.id.llRoot;
            LinearLayout llRoot = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llRoot == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.tvAccuracy;
            TextView tvAccuracy = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvAccuracy == null) {
                break missingId;
            }
            id = R.id.tvAddress;
            TextView tvAddress = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvAddress == null) {
                break missingId;
            }
            id = R.id.tvAltitude;
            TextView tvAltitude = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvAltitude == null) {
                break missingId;
            }
            id = R.id.tvCompanyName;
            TextView tvCompanyName = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvCompanyName == null) {
                break missingId;
            }
            id = R.id.tvDateTime;
            TextView tvDateTime = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvDateTime == null) {
                break missingId;
            }
            id = R.id.tvLat;
            TextView tvLat = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvLat == null) {
                break missingId;
            }
            id = R.id.tvLat1;
            TextView tvLat1 = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvLat1 == null) {
                break missingId;
            }
            id = R.id.tvLong;
            TextView tvLong = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvLong == null) {
                break missingId;
            }
            id = R.id.tvNote;
            TextView tvNote = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvNote == null) {
                break missingId;
            }
            id = R.id.tvProjectName;
            TextView tvProjectName = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvProjectName == null) {
                break missingId;
            }
            id = R.id.tvRefNo;
            TextView tvRefNo = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvRefNo == null) {
                break missingId;
            }
            id = R.id.tvRefNo1;
            TextView tvRefNo1 = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvRefNo1 == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout's root element is not a RelativeLayout.
            RelativeLayout root = (RelativeLayout) view;
            // The binding keeps the root and every child found above; the static update methods
            // reach the views only through it.
            binding = new OverlayBinding(root, ivLogo, llCompanyName, llLat, llLong, llNotes, llProjectName,
                    llRefNo, llRoot, progressBar, tvAccuracy, tvAddress, tvAltitude, tvCompanyName, tvDateTime,
                    tvLat, tvLat1, tvLong, tvNote, tvProjectName, tvRefNo, tvRefNo1, 1);
            return root;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        // Throws IllegalArgumentException if the receiver is not registered, so this must only
        // follow onResume().
        requireContext().unregisterReceiver(this.photoInfoReceiver);
        // removeCallbacks matches by Runnable identity, which is why tickerTask is a single final
        // field that both onResume() and onDestroy() use.
        this.handler.removeCallbacks(this.tickerTask);
        mCalled = true;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the tasks posted to it run on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Built once per fragment instance with a reference to this fragment, so the same object is
     * posted in onResume() and removed in onDestroy().
     */
    public final ActionRunnable tickerTask = new ActionRunnable(29, this);

    /**
     * One receiver instance for the fragment's lifetime; unregisterReceiver needs the same object
     * that was registered.
     */
    public final ActionReceiver photoInfoReceiver = new ActionReceiver(4, this);

    /**
     * The COORDINATE_SELECT setting picks the layout. Values 0 to 2 show latitude and longitude on
     * two rows, with llLat weighted 1.1 and the text in decimal, north/east or DMS form. Values 3
     * and 4 show a single UTM or MGRS string, hide the longitude row and weight llLat 2.2, double
     * the two-row value. Any other value returns and leaves the previous text and layout
     * untouched. For example, 3 sets the label "UTM: " and hides llLong.
     */
    public static void updateCoordinates(OverlayFragment2 fragment, Location location) {

        switch (fragment.settings.getInt("COORDINATE_SELECT")) {
            case 0:
                fragment.binding.tvLat1.setText("Latitude: ");
                fragment.binding.tvLat.setText(FileUtils.formatLatitude(location));
                fragment.binding.tvLong.setText(FileUtils.formatLongitude(location));
                fragment.binding.llLong.setVisibility(View.VISIBLE);
                // The cast requires llLat's parent to be a LinearLayout. Changing weight on the
                // params object alone does not re-layout the view; setLayoutParams applies the
                // change.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.binding.llLat.getLayoutParams();
                layoutParams.weight = 1.1f;
                fragment.binding.llLat.setLayoutParams(layoutParams);
                break;

            case 1:

                fragment.binding.tvLat1.setText("Latitude: ");
                fragment.binding.tvLat.setText(FileUtils.formatLatitudeNorth(location));
                fragment.binding.tvLong.setText(FileUtils.formatLongitudeEast(location));
                fragment.binding.llLong.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams1= (LinearLayout.LayoutParams) fragment.binding.llLat.getLayoutParams();
                layoutParams1.weight = 1.1f;
                fragment.binding.llLat.setLayoutParams(layoutParams1);
                break;
            case 2:

                fragment.binding.tvLat1.setText("Latitude: ");
                fragment.binding.tvLat.setText(FileUtils.formatLatitudeDms(location));
                fragment.binding.tvLong.setText(FileUtils.formatLongitudeDms(location));
                fragment.binding.llLong.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) fragment.binding.llLat.getLayoutParams();
                layoutParams2.weight = 1.1f;
                fragment.binding.llLat.setLayoutParams(layoutParams2);
                break;
            case 3:
                fragment.binding.tvLat1.setText("UTM: ");
                fragment.binding.tvLat.setText(new UtmProjection().toUtm(location.getLatitude(), location.getLongitude()).format());
                // GONE, unlike INVISIBLE, frees the row's space, and the larger weight lets llLat
                // take it up.
                fragment.binding.llLong.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) fragment.binding.llLat.getLayoutParams();
                layoutParams3.weight = 2.2f;
                fragment.binding.llLat.setLayoutParams(layoutParams3);
                break;
            case 4:
                fragment.binding.tvLat1.setText("MGRS: ");
                fragment.binding.tvLat.setText(new MgrsConverter().toMgrs(location.getLatitude(), location.getLongitude()).format());
                fragment.binding.llLong.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) fragment.binding.llLat.getLayoutParams();
                layoutParams4.weight = 2.2f;
                fragment.binding.llLat.setLayoutParams(layoutParams4);
                break;
            default:
                return;
        }
    }

    /**
     * A setting of 0 gives metres and any other value gives feet; for example, 1 or 7 both give
     * feet.
     */
    public static void updateAltitude(OverlayFragment2 fragment, Location location) {
        fragment.binding.tvAltitude.setText(fragment.settings.getInt("ALTITUDE_PHOTO_SELECT") == 0 ? FileUtils.formatAltitudeMeters(location) : FileUtils.formatAltitudeFeet(location));
    }

    /**
     * Same rule as altitude: 0 gives metres and any other value of ACCURACY_PHOTO_SELECT gives
     * feet.
     */
    public static void updateAccuracy(OverlayFragment2 fragment, Location location) {
        fragment.binding.tvAccuracy.setText(fragment.settings.getInt("ACCURACY_PHOTO_SELECT") == 0 ? FileUtils.formatAccuracyMeters(location) : FileUtils.formatAccuracyFeet(location));
    }


    /**
     * The row shows only when COMPANY_NAME_PHOTO is true (false when unset) and the stored name is
     * non-empty; otherwise it is GONE.
     */
    public static void updateCompanyName(OverlayFragment2 fragment) {
        String companyName = fragment.settings.getString("COMPANY NAME");
        if (fragment.settings.getBoolean("COMPANY_NAME_PHOTO", Boolean.FALSE)) {
            fragment.binding.llCompanyName.setVisibility(View.VISIBLE);
            // This line decides the final visibility, overriding the VISIBLE just set. An empty
            // name hides the row, and the empty text is still written to the view.
            fragment.binding.llCompanyName.setVisibility(companyName.length() > 0 ?  View.VISIBLE:  View.GONE);
            fragment.binding.tvCompanyName.setText(companyName);
            return;
        }
        fragment.binding.llCompanyName.setVisibility(View.GONE);
    }

    /**
     * Same rule as the company name: the PROJECT_NAME_PHOTO flag must be true and the stored name
     * non-empty for the row to show.
     */
    public static void updateProjectName(OverlayFragment2 fragment) {
        String projectName = fragment.settings.getString("PROJECT NAME");
        if (fragment.settings.getBoolean("PROJECT_NAME_PHOTO", Boolean.FALSE)) {
            fragment.binding.llProjectName.setVisibility(View.VISIBLE);
            fragment.binding.llProjectName.setVisibility(projectName.length() > 0 ?  View.VISIBLE:  View.GONE);
            fragment.binding.tvProjectName.setText(projectName);
            return;
        }
        fragment.binding.llProjectName.setVisibility(View.GONE);
    }

    /**
     * Unlike the other text rows, no photo flag is checked here. Visibility is first set from
     * whether REFERENCE_MAIN is empty, then REF_CHAIN_SELECT decides. A value of 0 always hides
     * the row. A value of 1 or 2 keeps the length rule and sets the label to "Ref No. " or
     * "chainage:  ". Any other value keeps the length-based visibility and leaves the label as it
     * was. For example, a setting of 2 with a non-empty reference shows the row labelled
     * "chainage:  ".
     */
    public static void updateReference(OverlayFragment2 fragment) {
        String reference = fragment.settings.getString("REFERENCE_MAIN");
        fragment.binding.llRefNo.setVisibility(reference.length() > 0 ?  View.VISIBLE:  View.GONE);
        fragment.binding.tvRefNo.setText(reference);
        switch (fragment.settings.getInt("REF_CHAIN_SELECT")) {
            case 0:
                fragment.binding.llRefNo.setVisibility(View.GONE);
                return;
            case 1:
                if (reference.length() > 0) {
                    fragment.binding.llRefNo.setVisibility(View.VISIBLE);
                } else {
                    fragment.binding.llRefNo.setVisibility(View.GONE);
                }
                fragment.binding.tvRefNo1.setText("Ref No. ");
                return;
            case 2:
                if (reference.length() > 0) {
                    fragment.binding.llRefNo.setVisibility(View.VISIBLE);
                } else {
                    fragment.binding.llRefNo.setVisibility(View.GONE);
                }
                fragment.binding.tvRefNo1.setText("chainage:  ");
                return;
            default:
                return;
        }
    }

    /**
     * Shown only when NOTES_PHOTO is true (false when unset) and NOTES_MAIN is non-empty; the text
     * is written even when the row ends up hidden.
     */
    public static void updateNotes(OverlayFragment2 fragment) {
        String notes = fragment.settings.getString("NOTES_MAIN");
        if (fragment.settings.getBoolean("NOTES_PHOTO", Boolean.FALSE)) {
            fragment.binding.llNotes.setVisibility(View.VISIBLE);
            fragment.binding.llNotes.setVisibility(notes.length() > 0 ?  View.VISIBLE:  View.GONE);
            fragment.binding.tvNote.setText(notes);
            return;
        }
        fragment.binding.llNotes.setVisibility(View.GONE);
    }

    /**
     * LOGO_PHOTO falls back to AppConstants.LOGO_PHOTO_DEFAULT when unset. When it is false, the
     * image is hidden without reading the path.
     */
    public static void updateLogo(OverlayFragment2 fragment) {
        if (!fragment.settings.getBoolean("LOGO_PHOTO", AppConstants.LOGO_PHOTO_DEFAULT)) {
            fragment.binding.ivLogo.setVisibility(View.GONE);
            return;
        }
        // The same key string, "LOGO PATH", is one of the receiver's actions in onResume().
        String logoPath = fragment.settings.getString("LOGO PATH");
        // An empty stored path hides the logo rather than starting a Glide load.
        if (logoPath.length() > 0) {
            fragment.binding.ivLogo.setVisibility(View.VISIBLE);
            // Glide loads into ivLogo for this fragment's requireContext() context. An empty path never reaches
            // it.
            Glide.with(fragment.requireContext()).load(logoPath).into(fragment.binding.ivLogo);
            return;
        }
        fragment.binding.ivLogo.setVisibility(View.GONE);
    }
}
