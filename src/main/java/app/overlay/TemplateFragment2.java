/*
 * Builds a geotagged photo overlay from a fixed set of views and fills those views from stored
 * settings and location fixes. onCreateView() looks up every required child view and wraps them in
 * an OverlayBinding, failing fast if any is absent. onResume() creates the SettingsStore, starts
 * the updater on the handler, observes location events and registers the broadcast receiver for
 * the settings actions. The static show* helpers write the text and visibility of each section
 * from the settings. They dereference binding and settings, so they need onCreateView() and
 * onResume() to have run first. onDestroy() removes the updater and unregisters the receiver.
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
import android.widget.RelativeLayout;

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
import callbacks.LocationCallback;
import storage.SettingsStore;
import app.binding.OverlayBinding;

import java.util.ArrayList;

public class TemplateFragment2 extends Fragment {

    /**
     * Null until onCreateView() returns; every static helper below dereferences it without a null
     * check.
     */
    public OverlayBinding binding ;
    /**
     * Recreated on each onResume(); the helpers read every display choice from it, so none of them
     * can run before the first resume.
     */
    public SettingsStore settings;

    public String address;
    public Location location;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the updater posted in onResume() runs on that thread.
     */
    public final Handler handler = new Handler();
    public Geocoder geocoder;
    public ArrayList items;

    // Binds the template views; throws if a required view is missing from the layout
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to container; the fragment framework attaches the returned
        // root later.
        View view = inflater.inflate(R.layout.fragment_template_5, container, false);
        // Holds the ID of the view currently being looked up, so that when a lookup returns null
        // the exception at the end names that view. For example, if tvAccuracy is absent, i is
        // left at R.id.tvAccuracy and its resource name goes into the message.
        int i= R.id.ivLogo;
        ImageView logoView = (ImageView) ViewFinder.find(view, R.id.ivLogo);
        if (logoView != null) {
            i= R.id.llCompanyName;
            LinearLayout companyLayout = (LinearLayout) ViewFinder.find(view, R.id.llCompanyName);
            if (companyLayout != null) {
                i= R.id.llLat;
                LinearLayout latLayout = (LinearLayout) ViewFinder.find(view, R.id.llLat);
                if (latLayout != null) {
                    i= R.id.llLong;
                    LinearLayout longLayout = (LinearLayout) ViewFinder.find(view, R.id.llLong);
                    if (longLayout != null) {
                        i= R.id.llNotes;
                        LinearLayout notesLayout = (LinearLayout) ViewFinder.find(view, R.id.llNotes);
                        if (notesLayout != null) {
                            i= R.id.llProjectName;
                            LinearLayout projectLayout = (LinearLayout) ViewFinder.find(view, R.id.llProjectName);
                            if (projectLayout != null) {
                                i= R.id.llRefNo;
                                LinearLayout refLayout = (LinearLayout) ViewFinder.find(view, R.id.llRefNo);
                                if (refLayout != null) {
                                    i= R.id.llRoot;
                                    LinearLayout rootLayout = (LinearLayout) ViewFinder.find(view, R.id.llRoot);
                                    if (rootLayout != null) {
                                        i= R.id.llRoot1;
                                        LinearLayout llRoot1 = (LinearLayout) ViewFinder.find(view, R.id.llRoot1);
                                        if (llRoot1 != null) {
                                            i= R.id.progressBar;
                                            android.widget.ProgressBar progressBar = (android.widget.ProgressBar) ViewFinder.find(view, R.id.progressBar);
                                            if (progressBar != null) {
                                                i= R.id.tvAccuracy;
                                                android.widget.TextView accuracyView = (android.widget.TextView) ViewFinder.find(view, R.id.tvAccuracy);
                                                if (accuracyView != null) {
                                                    i= R.id.tvAddress;
                                                    android.widget.TextView addressView = (android.widget.TextView) ViewFinder.find(view, R.id.tvAddress);
                                                    if (addressView != null) {
                                                        i= R.id.tvAltitude;
                                                        android.widget.TextView altitudeView = (android.widget.TextView) ViewFinder.find(view, R.id.tvAltitude);
                                                        if (altitudeView != null) {
                                                            i= R.id.tvCompanyName;
                                                            android.widget.TextView companyView = (android.widget.TextView) ViewFinder.find(view, R.id.tvCompanyName);
                                                            if (companyView != null) {
                                                                i= R.id.tvDateTime;
                                                                android.widget.TextView dateTimeView = (android.widget.TextView) ViewFinder.find(view, R.id.tvDateTime);
                                                                if (dateTimeView != null) {
                                                                    i= R.id.tvLat;
                                                                    android.widget.TextView latView = (android.widget.TextView) ViewFinder.find(view, R.id.tvLat);
                                                                    if (latView != null) {
                                                                        i= R.id.tvLat1;
                                                                        android.widget.TextView tvLat1 = (android.widget.TextView) ViewFinder.find(view, R.id.tvLat1);
                                                                        if (tvLat1 != null) {
                                                                            i= R.id.tvLong;
                                                                            android.widget.TextView longView = (android.widget.TextView) ViewFinder.find(view, R.id.tvLong);
                                                                            if (longView != null) {
                                                                                i= R.id.tvNote;
                                                                                android.widget.TextView notesView = (android.widget.TextView) ViewFinder.find(view, R.id.tvNote);
                                                                                if (notesView != null) {
                                                                                    i= R.id.tvProjectName;
                                                                                    android.widget.TextView projectView = (android.widget.TextView) ViewFinder.find(view, R.id.tvProjectName);
                                                                                    if (projectView != null) {
                                                                                        i= R.id.tvRefNo;
                                                                                        android.widget.TextView refView = (android.widget.TextView) ViewFinder.find(view, R.id.tvRefNo);
                                                                                        if (refView != null) {
                                                                                            i= R.id.tvRefNo1;
                                                                                            android.widget.TextView tvRefNo1 = (android.widget.TextView) ViewFinder.find(view, R.id.tvRefNo1);
                                                                                            if (tvRefNo1 != null) {
                                                                                                // The layout's root must be a RelativeLayout; any
                                                                                                // other root type makes this cast throw
                                                                                                // ClassCastException instead of the missing-view
                                                                                                // exception.
                                                                                                RelativeLayout root = (RelativeLayout) view;
                                                                                                binding = new OverlayBinding(root, logoView, companyLayout, latLayout, longLayout, notesLayout, projectLayout, refLayout, rootLayout, progressBar, accuracyView, addressView, altitudeView, companyView, dateTimeView, latView, tvLat1, longView, notesView, projectView, refView, tvRefNo1, 1);
                                                                                                return root;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns the
        // recorded ID into a readable name such as package:id/entry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        // A fresh store on every resume means later reads through settings use this instance and
        // not one from an earlier resume.
        settings = new SettingsStore(requireContext());
        // Starts the updater on this handler; onDestroy() removes it, so every start must be matched
        // there.
        handler.post(updater);

        // Bound to the view lifecycle owner, so the observer stops when the view is destroyed and
        // not when the fragment is. getViewLifecycleOwner() throws if there is no view yet.
        EventBus.getInstance().observe(getViewLifecycleOwner(), new LocationCallback(27, this));

        // The filter covers only the settings actions listed here; a broadcast for any other
        // action does not reach receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("PROJECT_NAME_PHOTO");
        ActionRegistry.addActions(filter, "COMPANY_NAME_PHOTO", "NOTES_PHOTO", "ACCURACY_PHOTO", "COORDINATE_PHOTO");
        ActionRegistry.addActions(filter, "DATETIME_PHOTO", "ADDRESS_PHOTO", "ALTITUDE_PHOTO", "LOGO PATH");
        filter.addAction("COORDINATE_SELECT");
        filter.addAction("CUSTOM LAYOUT SELECT");
        // RECEIVER_NOT_EXPORTED keeps the receiver from being exported to other apps, as Android
        // 14 requires for runtime-registered receivers when a flag is given.
        ContextCompat.registerReceiver(requireContext(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        mCalled = true;
    }

    @Override
    public final void onDestroy() {
        // Pairs with the filter built in onResume(); calling this for a receiver that is not registered
        // makes unregisterReceiver throw IllegalArgumentException.
        requireContext().unregisterReceiver(receiver);
        // Removing the updater stops any future run that is still queued on the handler; a run
        // already executing finishes.
        handler.removeCallbacks(updater);
        // marks the lifecycle callback as handled
        mCalled = true;
    }


    /**
     * Built during construction with a reference to this fragment; the receiver must not use
     * binding or settings before onCreateView() and onResume() have run.
     */
    public final ActionReceiver receiver = new ActionReceiver(7,this);


    /**
     * Initialized at construction with this fragment, like receiver, and first posted in
     * onResume(); it must not touch binding before onCreateView() has run.
     */
    public final DateTimeTicker updater = new DateTimeTicker(2,this);


    /**
     * Reads the visibility the section helpers have already set, so call it after showCompany,
     * showProject, showReference and showNotes. Only GONE counts as hidden: a section left
     * INVISIBLE keeps rootLayout visible.
     */
    public static void updateSectionVisibility(final TemplateFragment2 fragment) {
        if (fragment.binding.companyLayout.getVisibility() == View.GONE &&
                fragment.binding.projectLayout.getVisibility() == View.GONE &&
                fragment.binding.refLayout.getVisibility() == View.GONE &&
                fragment.binding.notesLayout.getVisibility() == View.GONE) {
            fragment.binding.rootLayout.setVisibility(View.GONE);
        } else {
            fragment.binding.rootLayout.setVisibility(View.VISIBLE);
        }
    }

    public static void showCoordinates(final TemplateFragment2 fragment, Location location) {
        // Default weight for the two-row latitude and longitude layout; the single-line UTM and
        // MGRS formats double it to 2.2 so the latitude row takes up the width the hidden
        // longitude row leaves.
        float weight = 1.1f;
        // Selects the coordinate format: 0, 1 and 2 use the FileUtils latitude/longitude
        // formatters, 3 uses UTM and 4 uses MGRS.
        int type = fragment.settings.getInt("COORDINATE_SELECT");
        switch (type){
            case 0:
                fragment.binding.latLabelView.setText("Latitude: ");
                fragment.binding.latView.setText(FileUtils.formatLatitude(location));
                fragment.binding.longView.setText(FileUtils.formatLongitude(location));
                fragment.binding.longLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                fragment.binding.latLabelView.setText("Latitude: ");
                fragment.binding.latView.setText(FileUtils.formatLatitudeNorth(location));
                fragment.binding.longView.setText(FileUtils.formatLongitudeEast(location));
                fragment.binding.longLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                fragment.binding.latLabelView.setText("Latitude: ");
                fragment.binding.latView.setText(FileUtils.formatLatitudeDms(location));
                fragment.binding.longView.setText(FileUtils.formatLongitudeDms(location));
                fragment.binding.longLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                fragment.binding.latLabelView.setText("UTM: ");
                // UTM is one combined string in latView, so longLayout is hidden below. For
                // example, type 3 gives the label "UTM: ", hides longitude, and sets weight to
                // 2.2.
                fragment.binding.latView.setText(new UtmProjection().toUtm(location.getLatitude(),location.getLongitude()).format());
                fragment.binding.longLayout.setVisibility(View.GONE);
                weight =2.2f;
                break;
            case 4:
                fragment.binding.latLabelView.setText("MGRS: ");
                fragment.binding.latView.setText(new MgrsConverter().toMgrs(location.getLatitude(),location.getLongitude()).format());
                fragment.binding.longLayout.setVisibility(View.GONE);
                weight =2.2f;
                break;
            // Any other value returns before the layout params change, leaving the earlier text,
            // visibility and weight in place.
            default:
                return;
        }
        // Assumes latLayout sits inside a LinearLayout; otherwise this cast throws
        // ClassCastException. Setting the params again is what makes the new weight take effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.binding.latLayout.getLayoutParams();
        params.weight = weight;
        fragment.binding.latLayout.setLayoutParams(params);

    }

    public static void showCompany(final TemplateFragment2 fragment) {
        // Calls length() on the returned string, so this relies on getString never returning null
        // for this key.
        String company = fragment.settings.getString("COMPANY NAME");
        boolean showIt = fragment.settings.getBoolean("COMPANY_NAME_PHOTO", false);
        if (showIt) {
            fragment.binding.companyLayout.setVisibility(View.VISIBLE);
            // Overrides the VISIBLE set on the line above, so in effect the company row is shown
            // only when the flag is true and the name is non-empty. The text is still set when the
            // name is empty.
            fragment.binding.companyLayout.setVisibility(company.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.binding.companyView.setText(company);
        } else {
            fragment.binding.companyLayout.setVisibility(View.GONE);
        }
    }

    public static void showProject(final TemplateFragment2 fragment) {
        // As in showCompany, the project row is shown only when PROJECT_NAME_PHOTO is true and the
        // stored name is non-empty.
        String project = fragment.settings.getString("PROJECT NAME");
        boolean showIt = fragment.settings.getBoolean("PROJECT_NAME_PHOTO", false);
        if (showIt) {
            fragment.binding.projectLayout.setVisibility(View.VISIBLE);
            fragment.binding.projectLayout.setVisibility(project.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.binding.projectView.setText(project);
        } else {
            fragment.binding.projectLayout.setVisibility(View.GONE);
        }
    }

    public static void showAltitude(final TemplateFragment2 fragment, Location location) {
        int unit = fragment.settings.getInt("ALTITUDE_PHOTO_SELECT");
        // Only 0 selects meters; every other stored value, including unexpected ones, selects
        // feet.
        String altitude = unit == 0 ? FileUtils.formatAltitudeMeters(location) : FileUtils.formatAltitudeFeet(location);
        fragment.binding.altitudeView.setText(altitude);
    }

    public static void showAccuracy(final TemplateFragment2 fragment, Location location) {
        int unit = fragment.settings.getInt("ACCURACY_PHOTO_SELECT");
        // Same unit rule as altitude: 0 means meters and any other value means feet.
        String accuracy = unit == 0 ? FileUtils.formatAccuracyMeters(location) : FileUtils.formatAccuracyFeet(location);
        fragment.binding.accuracyView.setText(accuracy);
    }

    public static void showReference(final TemplateFragment2 fragment) {
        String ref = fragment.settings.getString("REFERENCE_MAIN");
        // Provisional visibility based only on whether the text is empty; the REF_CHAIN_SELECT
        // switch below may replace it.
        fragment.binding.refLayout.setVisibility(ref.length() > 0 ? View.VISIBLE : View.GONE);
        fragment.binding.refView.setText(ref);

        int refChainIndex = fragment.settings.getInt("REF_CHAIN_SELECT");
        // Case 0 hides the row even when a reference is stored. Cases 1 and 2 show it only for a
        // non-empty reference and set the label. Any other value keeps the visibility from the
        // line above and leaves the label unchanged.
        switch (refChainIndex) {
            case 0:
                fragment.binding.refLayout.setVisibility(View.GONE);
                break;
            case 1:
                fragment.binding.refLayout.setVisibility(ref.length() > 0 ? View.VISIBLE : View.GONE);
                fragment.binding.refLabelView.setText("Ref No. ");
                break;
            case 2:
                fragment.binding.refLayout.setVisibility(ref.length() > 0 ? View.VISIBLE : View.GONE);
                fragment.binding.refLabelView.setText("chainage:  ");
                break;
        }
    }

    public static void showNotes(final TemplateFragment2 fragment) {
        // Same rule as company and project: the notes row is shown only when NOTES_PHOTO is true
        // and the stored notes are non-empty.
        String notes = fragment.settings.getString("NOTES_MAIN");
        boolean showIt = fragment.settings.getBoolean("NOTES_PHOTO", false);
        if (showIt) {
            fragment.binding.notesLayout.setVisibility(View.VISIBLE);
            fragment.binding.notesLayout.setVisibility(notes.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.binding.notesView.setText(notes);
        } else {
            fragment.binding.notesLayout.setVisibility(View.GONE);
        }
    }

    public static void showLogo(final TemplateFragment2 fragment) {
        // Unlike the other flags, this one falls back to AppConstants.LOGO_PHOTO_DEFAULT rather
        // than false when the key has never been stored.
        boolean isLogo = fragment.settings.getBoolean("LOGO_PHOTO", AppConstants.LOGO_PHOTO_DEFAULT);
        if (isLogo) {
            String path = fragment.settings.getString("LOGO PATH");
            if (path.length() > 0) {
                fragment.binding.logoView.setVisibility(View.VISIBLE);
                // Glide loads the image from the stored path into logoView; requireContext()
                // throws if the fragment is not attached when this runs.
                com.bumptech.glide.Glide.with(fragment.requireContext()).load(path).into(fragment.binding.logoView);
            } else {
                // With an empty path the logo view is hidden.
                fragment.binding.logoView.setVisibility(View.GONE);
            }
        } else {
            fragment.binding.logoView.setVisibility(View.GONE);
        }
    }
}
