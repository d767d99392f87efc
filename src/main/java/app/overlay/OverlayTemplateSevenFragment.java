/*
 * Renders a photo overlay template from stored settings and the current location. onCreateView
 * inflates the layout and gathers its views into an OverlayBinding, throwing if any view is
 * absent. onResume creates the SettingsStore, posts refreshTask to the handler, observes EventBus
 * through a LocationCallback and registers overlayReceiver for a list of action strings named
 * after settings keys; onDestroy unregisters the receiver and drops the posted task. The static
 * update methods read settings and write the bound views, so binding and settings must both be set
 * first, which means onCreateView and onResume must already have run.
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

import app.binding.OverlayBinding;
import callbacks.LocationCallback;
import intents.ActionRegistry;
import storage.SettingsStore;
import events.EventBus;
import app.ui.ActionReceiver;
import app.util.ViewLookup;

import app.util.geo.AppConstants;
import app.util.geo.FileUtils;
import app.util.geo.MgrsConverter;
import app.util.geo.UtmProjection;

import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;

import velvomex.dasgpsatmic.dasgpsnot.R;

import java.util.ArrayList;

public class OverlayTemplateSevenFragment extends Fragment {
    /**
     * Assigned only at the end of onCreateView after every view lookup succeeds; the static update
     * methods use it without a null check.
     */
    public OverlayBinding binding;
    public Geocoder geocoder;
    /**
     * Replaced with a new store on each onResume(), so any update method called before the first
     * onResume() dereferences a null field.
     */
    public SettingsStore settings;
    public Location location;
    public ArrayList results;
    public String lastAddress;

    /**
     * Registered in onResume() with the filter built there and unregistered in onDestroy().
     */
    public final ActionReceiver overlayReceiver = new ActionReceiver(9, this);

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * constructs the fragment, and refreshTask runs on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Posted in onResume() and removed in onDestroy(). Keep the two calls paired so the task does not keep running
     * after onDestroy().
     */
    public final DateTimeTicker refreshTask = new DateTimeTicker(4, this);

    /**
     * COORDINATE_SELECT 0-2 shows decimal, N/E or deg-min-sec on two lines. 3 shows UTM and 4
     * shows MGRS, each on one line with the longitude row hidden.
     */
    public static void updateCoordinates(OverlayTemplateSevenFragment fragment, Location location) {
        // The selection picks both the text format and the layout weight; the cases below cover
        // the values 0 to 4.
        int selection = fragment.settings.getInt("COORDINATE_SELECT");
        // UTM and MGRS use a single line, so the latitude block gets the larger weight
        float weight = 1.1f;

        // Any selection outside 0 to 4 returns here, leaving the labels, the longitude row and the
        // weight exactly as the previous call set them; for example a stored 5 changes nothing on
        // screen.
        switch (selection) {
            case 0:
                fragment.binding.tvLat1.setText("Latitude: ");
                fragment.binding.tvLat.setText(FileUtils.formatLatitude(location));
                fragment.binding.tvLong.setText(FileUtils.formatLongitude(location));
                fragment.binding.llLong.setVisibility(View.VISIBLE);
                weight = 1.1f;
                break;
            case 1:
                fragment.binding.tvLat1.setText("Latitude: ");
                fragment.binding.tvLat.setText(FileUtils.formatLatitudeNorth(location));
                fragment.binding.tvLong.setText(FileUtils.formatLongitudeEast(location));
                fragment.binding.llLong.setVisibility(View.VISIBLE);
                weight = 1.1f;
                break;
            case 2:
                fragment.binding.tvLat1.setText("Latitude: ");
                fragment.binding.tvLat.setText(FileUtils.formatLatitudeDms(location));
                fragment.binding.tvLong.setText(FileUtils.formatLongitudeDms(location));
                fragment.binding.llLong.setVisibility(View.VISIBLE);
                weight = 1.1f;
                break;
            case 3: // UTM
                fragment.binding.tvLat1.setText("UTM: ");
                // A new projection object is built per call and only its formatted result is kept,
                // so nothing carries over between updates.
                fragment.binding.tvLat.setText(new UtmProjection().toUtm(location.getLatitude(), location.getLongitude()).format());
                // Hiding the longitude row with GONE also removes its space, which is why the
                // latitude block's weight is raised below.
                fragment.binding.llLong.setVisibility(View.GONE);
                // 2.2 is twice the 1.1 used for the two-line formats, so the latitude block takes
                // the doubled share while longitude is gone.
                weight = 2.2f;
                break;
            case 4: // MGRS
                fragment.binding.tvLat1.setText("MGRS: ");
                fragment.binding.tvLat.setText(new MgrsConverter().toMgrs(location.getLatitude(), location.getLongitude()).format());
                fragment.binding.llLong.setVisibility(View.GONE);
                weight = 2.2f;
                break;
            default:
                return;
        }

        // Apply the weight to the latitude block
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.binding.llLat.getLayoutParams();
        // The params are cast to LinearLayout.LayoutParams, so llLat must sit directly inside a
        // LinearLayout or this cast throws ClassCastException.
        params.weight = weight;
        // Reassigning the params is what requests a new layout; changing the weight field alone
        // would not be applied to the screen.
        fragment.binding.llLat.setLayoutParams(params);
    }

    public static void updateAccuracy(OverlayTemplateSevenFragment fragment, Location location) {
        // Only 0 selects meters; every other stored value, including 1 or 2, falls to the feet
        // format.
        int selection = fragment.settings.getInt("ACCURACY_PHOTO_SELECT");
        fragment.binding.tvAccuracy.setText(selection == 0 ? FileUtils.formatAccuracyMeters(location) : FileUtils.formatAccuracyFeet(location));
    }

    public static void updateAltitude(OverlayTemplateSevenFragment fragment, Location location) {
        // As with accuracy, 0 selects meters and any other value selects feet.
        int selection = fragment.settings.getInt("ALTITUDE_PHOTO_SELECT");
        fragment.binding.tvAltitude.setText(selection == 0 ? FileUtils.formatAltitudeMeters(location) : FileUtils.formatAltitudeFeet(location));
    }

    public static void updateCompanyName(OverlayTemplateSevenFragment fragment) {
        String company = fragment.settings.getString("COMPANY NAME");
        // The flag defaults to false, so the block stays hidden until the setting is stored as
        // true.
        boolean visible = fragment.settings.getBoolean("COMPANY_NAME_PHOTO", Boolean.FALSE);
        fragment.binding.llCompanyName.setVisibility(visible ? View.VISIBLE : View.GONE);
        // This later call sets the final state: the block shows only when the flag is true and the
        // name has at least one character, so a true flag with an empty name ends as GONE.
        fragment.binding.llCompanyName.setVisibility(visible && company.length() > 0 ? View.VISIBLE : View.GONE);
        if (visible) {
            // The text is written whenever the flag is true, even when the name is empty and the
            // block stays hidden.
            fragment.binding.tvCompanyName.setText(company);
        }
    }

    public static void updateProjectName(OverlayTemplateSevenFragment fragment) {
        String projectName = fragment.settings.getString("PROJECT NAME");
        boolean visible = fragment.settings.getBoolean("PROJECT_NAME_PHOTO", Boolean.FALSE);
        fragment.binding.llProjectName.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The final visibility needs both the flag and a non-empty name; false with any name, or
        // true with an empty name, leaves the block GONE.
        fragment.binding.llProjectName.setVisibility(visible && projectName.length() > 0 ? View.VISIBLE : View.GONE);
        if (visible) {
            fragment.binding.tvProjectName.setText(projectName);
        }
    }

    public static void updateReference(OverlayTemplateSevenFragment fragment) {
        String referenceText = fragment.settings.getString(String.format("REFERENCE_%s", "MAIN"));
        int selection = fragment.settings.getInt("REF_CHAIN_SELECT");

        // This first pass shows the row for any non-empty text; the branches below then override
        // it, and a selection outside 0 to 2 keeps this result with the label left unchanged.
        fragment.binding.llRefNo.setVisibility(referenceText.length() > 0 ? View.VISIBLE : View.GONE);
        // The text is always written, even when selection 0 hides the row, so switching the
        // selection later shows the current reference at once.
        fragment.binding.tvRefNo.setText(referenceText);

        if (selection == 0) { // none
            // Selection 0 hides the row regardless of the reference text.
            fragment.binding.llRefNo.setVisibility(View.GONE);
        } else if (selection == 1) { // REF NO
            fragment.binding.llRefNo.setVisibility(referenceText.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.binding.tvRefNo1.setText("Ref No. ");
        } else if (selection == 2) { // Chainage
            fragment.binding.llRefNo.setVisibility(referenceText.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.binding.tvRefNo1.setText("chainage:  ");
        }
    }

    public static void updateNotes(OverlayTemplateSevenFragment fragment) {
        // The keys format to "NOTES_MAIN" and "NOTES_PHOTO". The latter is also one of the
        // broadcast actions registered in onResume().
        String notesText = fragment.settings.getString(String.format("NOTES_%s", "MAIN"));
        boolean visible = fragment.settings.getBoolean(String.format("NOTES_%s", "PHOTO"), Boolean.FALSE);
        fragment.binding.llNotes.setVisibility(visible ? View.VISIBLE : View.GONE);
        // As with company and project name, the notes block shows only for a true flag plus
        // non-empty text.
        fragment.binding.llNotes.setVisibility(visible && notesText.length() > 0 ? View.VISIBLE : View.GONE);
        if (visible) {
            fragment.binding.tvNote.setText(notesText);
        }
    }

    public static void updateLogo(OverlayTemplateSevenFragment fragment) {
        // The default comes from AppConstants.LOGO_PHOTO_DEFAULT rather than false, so an unset
        // flag follows that constant.
        boolean visible = fragment.settings.getBoolean("LOGO_PHOTO", AppConstants.LOGO_PHOTO_DEFAULT);
        if (visible) {
            String logo = fragment.settings.getString("LOGO PATH");
            // An empty path falls through to the GONE below, the same as a false flag.
            if (logo.length() > 0) {
                fragment.binding.ivLogo.setVisibility(View.VISIBLE);
                // Glide loads the path asynchronously into ivLogo, so the image can appear after
                // this method has returned.
                Glide.with(fragment.requireContext()).load(logo).into(fragment.binding.ivLogo);
                // Returning here keeps the logo visible; every other path reaches the hide below.
                return;
            }
        }
        fragment.binding.ivLogo.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle inState) {
        super.onCreate(inState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the returned view is not added to container here and is handed
        // back for attachment instead.
        View inflate = inflater.inflate(R.layout.fragment_template_7, container, false);
        // i always holds the ID of the lookup in progress, so when a lookup returns null the
        // exception below names that exact view.
        int i = R.id.ivLogo;
        ImageView ivLogo = (ImageView) ViewLookup.findChildViewById(inflate, R.id.ivLogo);
        if (ivLogo != null) {
            i = R.id.llCompanyName;
            LinearLayout llCompanyName = (LinearLayout) ViewLookup.findChildViewById(inflate, R.id.llCompanyName);
            if (llCompanyName != null) {
                i = R.id.llLat;
                LinearLayout llLat = (LinearLayout) ViewLookup.findChildViewById(inflate, R.id.llLat);
                if (llLat != null) {
                    i = R.id.llLong;
                    LinearLayout llLong = (LinearLayout) ViewLookup.findChildViewById(inflate, R.id.llLong);
                    if (llLong != null) {
                        i = R.id.llNotes;
                        LinearLayout llNotes = (LinearLayout) ViewLookup.findChildViewById(inflate, R.id.llNotes);
                        if (llNotes != null) {
                            i = R.id.llProjectName;
                            LinearLayout llProjectName = (LinearLayout) ViewLookup.findChildViewById(inflate, R.id.llProjectName);
                            if (llProjectName != null) {
                                i = R.id.llRefNo;
                                LinearLayout llRefNo = (LinearLayout) ViewLookup.findChildViewById(inflate, R.id.llRefNo);
                                if (llRefNo != null) {
                                    i = R.id.llRoot;
                                    LinearLayout llroot = (LinearLayout) ViewLookup.findChildViewById(inflate, R.id.llRoot);
                                    if (llroot != null) {
                                        i = R.id.progressBar;
                                        ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(inflate, R.id.progressBar);
                                        if (progressBar != null) {
                                            i = R.id.tvAccuracy;
                                            TextView tvAccuracy = (TextView) ViewLookup.findChildViewById(inflate, R.id.tvAccuracy);
                                            if (tvAccuracy != null) {
                                                i = R.id.tvAddress;
                                                TextView tvAddress = (TextView) ViewLookup.findChildViewById(inflate, R.id.tvAddress);
                                                if (tvAddress != null) {
                                                    i = R.id.tvAltitude;
                                                    TextView tvAltitude = (TextView) ViewLookup.findChildViewById(inflate, R.id.tvAltitude);
                                                    if (tvAltitude != null) {
                                                        i = R.id.tvCompanyName;
                                                        TextView tvCompanyName = (TextView) ViewLookup.findChildViewById(inflate, R.id.tvCompanyName);
                                                        if (tvCompanyName != null) {
                                                            i = R.id.tvDateTime;
                                                            TextView tvDateTime = (TextView) ViewLookup.findChildViewById(inflate, R.id.tvDateTime);
                                                            if (tvDateTime != null) {
                                                                i = R.id.tvLat;
                                                                TextView tvLat = (TextView) ViewLookup.findChildViewById(inflate, R.id.tvLat);
                                                                if (tvLat != null) {
                                                                    i = R.id.tvLat1;
                                                                    TextView tvLat1 = (TextView) ViewLookup.findChildViewById(inflate, R.id.tvLat1);
                                                                    if (tvLat1 != null) {
                                                                        i = R.id.tvLong;
                                                                        TextView tvLong = (TextView) ViewLookup.findChildViewById(inflate, R.id.tvLong);
                                                                        if (tvLong != null) {
                                                                            i = R.id.tvNote;
                                                                            TextView tvNote = (TextView) ViewLookup.findChildViewById(inflate, R.id.tvNote);
                                                                            if (tvNote != null) {
                                                                                i = R.id.tvProjectName;
                                                                                TextView tvProjectName = (TextView) ViewLookup.findChildViewById(inflate, R.id.tvProjectName);
                                                                                if (tvProjectName != null) {
                                                                                    i = R.id.tvRefNo;
                                                                                    TextView tvRefNo = (TextView) ViewLookup.findChildViewById(inflate, R.id.tvRefNo);
                                                                                    if (tvRefNo != null) {
                                                                                        i = R.id.tvRefNo1;
                                                                                        TextView tvRefNo1 = (TextView) ViewLookup.findChildViewById(inflate, R.id.tvRefNo1);
                                                                                        if (tvRefNo1 != null) {
                                                                                            // The root is cast to RelativeLayout, so the
                                                                                            // layout's top-level element must be one; the
                                                                                            // binding is only created once all lookups have
                                                                                            // found their views.
                                                                                            binding = new OverlayBinding((RelativeLayout) inflate, ivLogo, llCompanyName, llLat, llLong, llNotes, llProjectName, llRefNo, llroot, progressBar, tvAccuracy, tvAddress, tvAltitude, tvCompanyName, tvDateTime, tvLat, tvLat1, tvLong, tvNote, tvProjectName, tvRefNo, tvRefNo1, 3);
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
        // getResourceName gives the full resource name, e.g. a missing llNotes is reported as the
        // package name followed by ":id/llNotes".
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        // Each resume builds a fresh store from the current context before anything that could
        // call the update methods is started.
        settings = new SettingsStore(requireContext());

        // refreshTask runs on the handler's thread; the matching removeCallbacks is in
        // onDestroy().
        handler.post(refreshTask);
        // Bound to the view lifecycle owner, so the observation ends when the fragment's view is
        // destroyed; getViewLifecycleOwner() throws IllegalStateException if no view exists.
        EventBus.getInstance().observe(getViewLifecycleOwner(), new LocationCallback(29, this));

        // The action strings match settings keys read by the update methods, such as
        // PROJECT_NAME_PHOTO, NOTES_PHOTO, LOGO PATH and COORDINATE_SELECT.
        IntentFilter filter = new IntentFilter();
        filter.addAction("PROJECT_NAME_PHOTO");
        ActionRegistry.addActions(filter, "COMPANY_NAME_PHOTO", "NOTES_PHOTO", "ACCURACY_PHOTO", "COORDINATE_PHOTO");
        ActionRegistry.addActions(filter, "DATETIME_PHOTO", "ADDRESS_PHOTO", "ALTITUDE_PHOTO", "LOGO PATH");
        filter.addAction("COORDINATE_SELECT");
        filter.addAction("CUSTOM LAYOUT SELECT");

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; recent Android
        // versions require an explicit export flag for receivers registered at runtime with
        // non-system actions.
        ContextCompat.registerReceiver(requireContext(), overlayReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // super.onResume() is not called, so setting mCalled directly satisfies the Fragment check
        // that would otherwise throw SuperNotCalledException.
        this.mCalled = true;
    }

    @Override
    public final void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on onResume() having run first.
        requireContext().unregisterReceiver(overlayReceiver);
        // Drops any pending run of the task queued by the post in onResume().
        handler.removeCallbacks(refreshTask);
        // As in onResume(), this stands in for the super call that the Fragment lifecycle check
        // expects.
        this.mCalled = true;
    }
}
