/*
 * Renders an on-screen panel of location readings (coordinates, accuracy, altitude) and
 * user-entered text (project, company, notes, reference) plus an optional logo, each row shown,
 * hidden or formatted according to values in a SettingsStore. onCreateView() builds the binding
 * and onResume() creates the settings store, so both must have run before any static update method
 * is called, because every one of them reads the fragment's prefs and binding fields. onResume()
 * also posts updateRunnable to the handler, observes the EventBus with a LocationCallback tied to
 * the view lifecycle, and registers the receiver for a set of action strings. onDestroy()
 * unregisters that receiver and removes pending posts of updateRunnable.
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

import androidx.fragment.app.Fragment;

import callbacks.LocationCallback;
import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;
import velvomex.dasgpsatmic.dasgpsnot.R;
import databinding.OverlayBinding;
import events.EventBus;
import intents.ActionRegistry;
import app.ui.ActionReceiver;
import storage.SettingsStore;
import app.util.geo.AppConstants;
import app.util.geo.FileUtils;
import app.util.geo.MgrsConverter;
import app.util.geo.UtmProjection;
import checks.ViewFinder;

import java.util.ArrayList;

public class OverlayFragment extends Fragment {
    /**
     * Assigned only at the end of onCreateView() once every required view is found; null before
     * then, so the static update methods fail if called earlier.
     */
    public OverlayBinding binding;
    public String name;
    public Location location;
    /**
     * Recreated on every onResume(); the static update methods read all of their keys through this
     * field.
     */
    public SettingsStore prefs;
    public ArrayList list;
    public Geocoder geocoder;
    /**
     * Takes this fragment as an argument; registered in onResume() and unregistered in
     * onDestroy().
     */
    public final ActionReceiver receiver = new ActionReceiver(3, this);
    /**
     * The no-argument constructor binds this handler to the looper of the thread that constructs
     * the fragment, so posted work runs on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Takes this fragment as an argument; posted to handler in onResume() and removed from it in
     * onDestroy().
     */
    public final androidx.activity.ActionRunnable updateRunnable =
        new androidx.activity.ActionRunnable(28, this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // Inflates the template layout and binds its views; throws if a required view is missing.
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the fragment manager, not this call, adds the view to the
        // container.
        View inflate = layoutInflater.inflate(R.layout.fragment_template_1, viewGroup, false);
        // Holds the ID of the lookup in progress; when a lookup returns null the nested ifs fall
        // through and the exception reports this ID. Example: if ivLogo and llCompanyName exist
        // but llLat does not, missingId is R.id.llLat when the exception is thrown.
        int missingId = R.id.ivLogo;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivLogo);
        if (imageView != null) {
            missingId = R.id.llCompanyName;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.llCompanyName);
            if (linearLayout != null) {
                missingId = R.id.llLat;
                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.llLat);
                if (linearLayout2 != null) {
                    missingId = R.id.llLong;
                    LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.llLong);
                    if (linearLayout3 != null) {
                        missingId = R.id.llNotes;
                        LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.llNotes);
                        if (linearLayout4 != null) {
                            missingId = R.id.llProjectName;
                            LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.llProjectName);
                            if (linearLayout5 != null) {
                                missingId = R.id.llRefNo;
                                LinearLayout linearLayout6 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.llRefNo);
                                if (linearLayout6 != null) {
                                    missingId = R.id.llRoot;
                                    LinearLayout linearLayout7 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.llRoot);
                                    if (linearLayout7 != null) {
                                        missingId = R.id.progressBar;
                                        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(inflate, R.id.progressBar);
                                        if (progressBar != null) {
                                            missingId = R.id.tvAccuracy;
                                            TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvAccuracy);
                                            if (textView != null) {
                                                missingId = R.id.tvAddress;
                                                TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvAddress);
                                                if (textView2 != null) {
                                                    missingId = R.id.tvAltitude;
                                                    TextView textView3 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvAltitude);
                                                    if (textView3 != null) {
                                                        missingId = R.id.tvCompanyName;
                                                        TextView textView4 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvCompanyName);
                                                        if (textView4 != null) {
                                                            missingId = R.id.tvDateTime;
                                                            TextView textView5 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvDateTime);
                                                            if (textView5 != null) {
                                                                missingId = R.id.tvLat;
                                                                TextView textView6 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvLat);
                                                                if (textView6 != null) {
                                                                    missingId = R.id.tvLat1;
                                                                    TextView textView7 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvLat1);
                                                                    if (textView7 != null) {
                                                                        missingId = R.id.tvLong;
                                                                        TextView textView8 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvLong);
                                                                        if (textView8 != null) {
                                                                            missingId = R.id.tvNote;
                                                                            TextView textView9 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvNote);
                                                                            if (textView9 != null) {
                                                                                missingId = R.id.tvProjectName;
                                                                                TextView textView10 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvProjectName);
                                                                                if (textView10 != null) {
                                                                                    missingId = R.id.tvRefNo;
                                                                                    TextView textView11 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvRefNo);
                                                                                    if (textView11 != null) {
                                                                                        missingId = R.id.tvRefNo1;
                                                                                        TextView textView12 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvRefNo1);
                                                                                        if (textView12 != null) {
                                                                                            // The root is cast to RelativeLayout, so the
                                                                                            // layout's top-level element must be a
                                                                                            // RelativeLayout or this cast throws
                                                                                            // ClassCastException.
                                                                                            binding = new OverlayBinding((RelativeLayout) inflate, imageView, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, progressBar, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, 0);
                                                                                            return inflate;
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
        // Reached only if one of the lookups above returned null; getResourceName turns the int ID
        // into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // This undoes the receiver registration made in onResume(); the two must stay paired.
        requireContext().unregisterReceiver(receiver);
        // Drops any pending post of updateRunnable so it cannot run against this fragment after
        // destruction.
        handler.removeCallbacks(updateRunnable);
        // Sets the flag the Fragment framework checks after a lifecycle callback, without running
        // the superclass onDestroy() body.
        this.mCalled = true;
    }

    // Loads the settings, starts the periodic update and listens for setting changes.
    @Override
    public final void onResume() {
        // A new store is created on each resume, so values written while the fragment was paused
        // are read from here on.
        this.prefs = new SettingsStore(requireContext());
        // The no-argument Handler runs this on the current thread's looper after onResume() returns, not
        // inline.
        handler.post(updateRunnable);
        // getViewLifecycleOwner() requires the view to exist, which holds after onCreateView();
        // the observation ends when the view lifecycle is destroyed.
        EventBus.getInstance().observe(getViewLifecycleOwner(), new LocationCallback(23, this));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PROJECT_NAME_PHOTO");
        // Several of these action strings match settings keys read below, such as
        // COORDINATE_SELECT, LOGO PATH and PROJECT_NAME_PHOTO.
        ActionRegistry.addActions(intentFilter, "COMPANY_NAME_PHOTO", "NOTES_PHOTO", "ACCURACY_PHOTO", "COORDINATE_PHOTO");
        ActionRegistry.addActions(intentFilter, "DATETIME_PHOTO", "ADDRESS_PHOTO", "ALTITUDE_PHOTO", "LOGO PATH");
        intentFilter.addAction("COORDINATE_SELECT");
        intentFilter.addAction("CUSTOM LAYOUT SELECT");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these broadcasts; ContextCompat
        // applies the flag on platform versions that support it.
        ContextCompat.registerReceiver(requireContext(), this.receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        this.mCalled = true;
    }

    /**
     * Shows the logo only when the LOGO_PHOTO flag (default AppConstants.LOGO_PHOTO_DEFAULT) is
     * true and a non-empty path is stored; every other case hides it. Example: flag true, path ""
     * reaches the GONE branch.
     */
    public static void updateLogo(OverlayFragment overlayFragment) {
        if (overlayFragment.prefs.getBoolean("LOGO_PHOTO", AppConstants.LOGO_PHOTO_DEFAULT)) {
            String logoPath = overlayFragment.prefs.getString("LOGO PATH");
            if (logoPath.length() > 0) {
                overlayFragment.binding.ivLogo.setVisibility(View.VISIBLE);
                // Glide loads the image from the stored path asynchronously and sets it into
                // ivLogo when ready; the method returns before the image appears.
                Glide.with(overlayFragment.requireContext()).load(logoPath).into(overlayFragment.binding.ivLogo);
                return;
            }
        }
        // GONE, so a hidden logo takes no space in the layout.
        overlayFragment.binding.ivLogo.setVisibility(View.GONE);
    }

    /**
     * The row is visible only when NOTES_PHOTO (default false) is true and the NOTES_MAIN text is
     * non-empty. Example: flag true, notes "" leaves llNotes GONE.
     */
    public static void updateNotes(OverlayFragment overlayFragment) {
        String notes = overlayFragment.prefs.getString("NOTES_MAIN");
        if (overlayFragment.prefs.getBoolean("NOTES_PHOTO", Boolean.FALSE)) {
            overlayFragment.binding.llNotes.setVisibility(View.VISIBLE);
            // Overrides the VISIBLE set on the previous line, so the final state depends only on
            // whether the text is empty.
            overlayFragment.binding.llNotes.setVisibility(notes.length() > 0 ? View.VISIBLE : View.GONE);
            // The text is set even when the row ends up GONE.
            overlayFragment.binding.tvNote.setText(notes);
            return;
        }
        overlayFragment.binding.llNotes.setVisibility(View.GONE);
    }

    /**
     * Shows the reference row with a label chosen by REF_CHAIN_SELECT: 0 hides it, 1 labels it
     * "Ref No. ", 2 labels it "chainage:  ". Any other value returns after the first length check,
     * leaving the row visible for non-empty text and the label unchanged.
     */
    public static void updateReference(OverlayFragment overlayFragment) {
        TextView textView;
        String str;
        String reference = overlayFragment.prefs.getString("REFERENCE_MAIN");
        // Sets a provisional visibility and the value text before the type is read; type 0 then
        // overrides the visibility.
        overlayFragment.binding.llRefNo.setVisibility(reference.length() > 0 ? View.VISIBLE : View.GONE);
        overlayFragment.binding.tvRefNo.setText(reference);
        int referenceType = overlayFragment.prefs.getInt("REF_CHAIN_SELECT");
        // Type 0 hides the row even when a reference is stored; the tvRefNo text set above stays
        // in place.
        if (referenceType == 0) {
            overlayFragment.binding.llRefNo.setVisibility(View.GONE);
            return;
        }
        if (referenceType == 1) {
            if (reference.length() > 0) {
                overlayFragment.binding.llRefNo.setVisibility(View.VISIBLE);
            } else {
                overlayFragment.binding.llRefNo.setVisibility(View.GONE);
            }
            textView = overlayFragment.binding.tvRefNo1;
            str = "Ref No. ";
        } else {
            // For values other than 0, 1 and 2, tvRefNo1 keeps whatever label it had before.
            if (referenceType != 2) {
                return;
            }
            if (reference.length() > 0) {
                overlayFragment.binding.llRefNo.setVisibility(View.VISIBLE);
            } else {
                overlayFragment.binding.llRefNo.setVisibility(View.GONE);
            }
            textView = overlayFragment.binding.tvRefNo1;
            str = "chainage:  ";
        }
        // Both branches write to tvRefNo1; only the label string differs. Example: type 2 with a
        // non-empty reference shows the row labelled "chainage:  ".
        textView.setText(str);
    }

    /**
     * Same visibility rules as updateNotes(), keyed by PROJECT_NAME_PHOTO for the flag and
     * "PROJECT NAME" for the text.
     */
    public static void updateProjectName(OverlayFragment overlayFragment) {
        String projectName = overlayFragment.prefs.getString("PROJECT NAME");
        if (overlayFragment.prefs.getBoolean("PROJECT_NAME_PHOTO", Boolean.FALSE)) {
            overlayFragment.binding.llProjectName.setVisibility(View.VISIBLE);
            // The VISIBLE set above is overwritten here, so an empty name hides the row even with
            // the flag on.
            overlayFragment.binding.llProjectName.setVisibility(projectName.length() > 0 ? View.VISIBLE : View.GONE);
            overlayFragment.binding.tvProjectName.setText(projectName);
            return;
        }
        overlayFragment.binding.llProjectName.setVisibility(View.GONE);
    }

    /**
     * Same visibility rules as updateNotes(), keyed by COMPANY_NAME_PHOTO for the flag and
     * "COMPANY NAME" for the text.
     */
    public static void updateCompanyName(OverlayFragment overlayFragment) {
        String companyName = overlayFragment.prefs.getString("COMPANY NAME");
        if (overlayFragment.prefs.getBoolean("COMPANY_NAME_PHOTO", Boolean.FALSE)) {
            overlayFragment.binding.llCompanyName.setVisibility(View.VISIBLE);
            overlayFragment.binding.llCompanyName.setVisibility(companyName.length() > 0 ? View.VISIBLE : View.GONE);
            overlayFragment.binding.tvCompanyName.setText(companyName);
            return;
        }
        overlayFragment.binding.llCompanyName.setVisibility(View.GONE);
    }

    /**
     * Uses the location passed in, not the location field.
     */
    public static void updateAccuracy(OverlayFragment overlayFragment, Location location) {
        String accuracy;
        int accuracyUnit = overlayFragment.prefs.getInt("ACCURACY_PHOTO_SELECT");
        TextView textView = overlayFragment.binding.tvAccuracy;
        // 0 selects the metre formatter; any other stored value, not just 1, selects feet.
        if (accuracyUnit == 0) {
            accuracy = FileUtils.formatAccuracyMeters(location);
        } else {
            accuracy = FileUtils.formatAccuracyFeet(location);
        }
        textView.setText(accuracy);
    }

    /**
     * Same unit rule as updateAccuracy(): 0 gives metres, any other value gives feet.
     */
    public static void updateAltitude(OverlayFragment overlayFragment, Location location) {
        String altitude;
        int altitudeUnit = overlayFragment.prefs.getInt("ALTITUDE_PHOTO_SELECT");
        TextView textView = overlayFragment.binding.tvAltitude;
        if (altitudeUnit == 0) {
            altitude = FileUtils.formatAltitudeMeters(location);
        } else {
            altitude = FileUtils.formatAltitudeFeet(location);
        }
        textView.setText(altitude);
    }

    // Formats 0-2 show latitude and longitude in two rows; 3 (UTM) and 4 (MGRS) use a single, wider row.
    public static void updateCoordinates(OverlayFragment overlayFragment, Location location) {
        float weight;
        // Values outside 0 to 4 return early and leave every coordinate view and the row weight
        // unchanged.
        int coordinateFormat = overlayFragment.prefs.getInt("COORDINATE_SELECT");
        if (coordinateFormat != 0) {
            if (coordinateFormat != 1) {
                if (coordinateFormat != 2) {
                    if (coordinateFormat != 3) {
                        if (coordinateFormat != 4) {
                            return;
                        }
                        overlayFragment.binding.tvLat1.setText("MGRS: ");
                        // A new converter is built on each call; only tvLat is filled, and tvLong
                        // keeps its earlier text but is hidden below.
                        overlayFragment.binding.tvLat.setText(new MgrsConverter().toMgrs(location.getLatitude(), location.getLongitude()).format());
                    } else {
                        overlayFragment.binding.tvLat1.setText("UTM: ");
                        overlayFragment.binding.tvLat.setText(new UtmProjection().toUtm(location.getLatitude(), location.getLongitude()).format());
                    }
                    // Shared by the UTM and MGRS branches: their single-string result replaces the
                    // two-row layout.
                    overlayFragment.binding.llLong.setVisibility(View.GONE);
                    // 2.2 is twice the 1.1 used for the two-row formats, giving the single row the
                    // combined weight of both.
                    weight = 2.2f;
                } else {
                    overlayFragment.binding.tvLat1.setText("Latitude: ");
                    overlayFragment.binding.tvLat.setText(FileUtils.formatLatitudeDms(location));
                    overlayFragment.binding.tvLong.setText(FileUtils.formatLongitudeDms(location));
                    overlayFragment.binding.llLong.setVisibility(View.VISIBLE);
                    // Formats 0, 1 and 2 differ only in the FileUtils formatters used; all keep
                    // llLong visible with weight 1.1.
                    weight = 1.1f;
                }
            } else {
                overlayFragment.binding.tvLat1.setText("Latitude: ");
                overlayFragment.binding.tvLat.setText(FileUtils.formatLatitudeNorth(location));
                overlayFragment.binding.tvLong.setText(FileUtils.formatLongitudeEast(location));
                overlayFragment.binding.llLong.setVisibility(View.VISIBLE);
                weight = 1.1f;
            }
        } else {
            overlayFragment.binding.tvLat1.setText("Latitude: ");
            overlayFragment.binding.tvLat.setText(FileUtils.formatLatitude(location));
            overlayFragment.binding.tvLong.setText(FileUtils.formatLongitude(location));
            overlayFragment.binding.llLong.setVisibility(View.VISIBLE);
            weight = 1.1f;
        }
        // The weight is written back through setLayoutParams so the layout is requested again;
        // changing the field alone would not trigger a re-layout.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) overlayFragment.binding.llLat.getLayoutParams();
        layoutParams2.weight = weight;
        overlayFragment.binding.llLat.setLayoutParams(layoutParams2);
    }
}
