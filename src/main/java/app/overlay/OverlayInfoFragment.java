/*
 * Fills an overlay's text rows, logo and container visibility from values in SettingsStore and a
 * supplied Location, after onCreateView has bound every required view into a TemplateBinding. Each
 * static update method takes the fragment and reads its prefs and binding fields, so prefs (set in
 * onResume) and binding (set in onCreateView) must both be assigned before any of them runs.
 * onResume posts the refresh task on the handler, observes EventBus with a LocationCallback and
 * registers a receiver for a list of setting actions. onDestroy unregisters that receiver and
 * removes the task. updateContainerVisibility reads the row visibility left by the company,
 * project, reference and notes updaters, so it has to run after them.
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

import events.EventBus;
import callbacks.LocationCallback;
import app.databinding.TemplateBinding;
import storage.SettingsStore;
import app.ui.ActionReceiver;
import app.util.ViewLookup;
import app.util.geo.AppConstants;
import app.util.geo.FileUtils;
import app.util.geo.MgrsConverter;
import app.util.geo.UtmProjection;

import velvomex.dasgpsatmic.dasgpsnot.R;

import java.util.ArrayList;

public class OverlayInfoFragment extends Fragment {

    /**
     * Not read by any method here; the update methods take their Location as a parameter instead.
     */
    public Location location;
    /**
     * Recreated on every onResume; all update methods except updateContainerVisibility read it, so
     * calling them before the first onResume dereferences a null field.
     */
    public SettingsStore prefs;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * the posted refresh task runs on that thread.
     */
    public final Handler handler = new Handler();

    /**
     * Assigned only at the end of onCreateView, once every looked-up view has been found.
     */
    public TemplateBinding binding;

    public Geocoder geocoder;

    /**
     * Registered in onResume for the setting actions listed there and unregistered in onDestroy;
     * both calls must use this same instance.
     */
    public final ActionReceiver receiver = new ActionReceiver(8, this);

    public ArrayList entries;
    public String label;

    /**
     * Passed to Handler.post, so it is a Runnable; onResume posts it and onDestroy drops it from
     * the queue if it is still pending.
     */
    public final DateTimeTicker refreshTask = new DateTimeTicker(3, this);

    /**
     * Values 0 to 2 fill two rows, one for latitude and one for longitude, using three different
     * formatters; 3 and 4 put a single combined grid string in tvLat and hide the longitude row.
     * Any other value leaves all four views as they were. For example, value 4 sets the label to
     * "MGRS: " and hides llLong.
     */
    public static void updateCoordinates(OverlayInfoFragment fragment, Location location) {
        // 0-2: latitude/longitude styles, 3: UTM, 4: MGRS
        switch (fragment.prefs.getInt("COORDINATE_SELECT")) {
            case 0:
                // The label is reset here because cases 3 and 4 replace it; without this,
                // switching back from UTM would keep the "UTM: " prefix.
                fragment.binding.tvLat1.setText("Latitude: ");
                fragment.binding.tvLat.setText(FileUtils.formatLatitude(location));
                fragment.binding.tvLong.setText(FileUtils.formatLongitude(location));
                // Shows the row again after case 3 or 4 hid it.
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
            case 3:
                fragment.binding.tvLat1.setText("UTM: ");
                // A new projection object is built on each call and converts the raw latitude and
                // longitude in degrees; only its formatted text is kept.
                fragment.binding.tvLat.setText(new UtmProjection().toUtm(location.getLatitude(), location.getLongitude()).format());
                fragment.binding.llLong.setVisibility(View.GONE);
                break;
            case 4:
                fragment.binding.tvLat1.setText("MGRS: ");
                fragment.binding.tvLat.setText(new MgrsConverter().toMgrs(location.getLatitude(), location.getLongitude()).format());
                fragment.binding.llLong.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Setting 0 selects metres, and any other stored value falls through to feet.
     */
    public static void updateAltitude(OverlayInfoFragment fragment, Location location) {
        if (fragment.prefs.getInt("ALTITUDE_PHOTO_SELECT") == 0) {
            fragment.binding.tvAltitude.setText(FileUtils.formatAltitudeMeters(location));
        } else {
            fragment.binding.tvAltitude.setText(FileUtils.formatAltitudeFeet(location));
        }
    }

    /**
     * Uses the same rule as altitude: 0 gives metres and anything else gives feet.
     */
    public static void updateAccuracy(OverlayInfoFragment fragment, Location location) {
        if (fragment.prefs.getInt("ACCURACY_PHOTO_SELECT") == 0) {
            fragment.binding.tvAccuracy.setText(FileUtils.formatAccuracyMeters(location));
        } else {
            fragment.binding.tvAccuracy.setText(FileUtils.formatAccuracyFeet(location));
        }
    }

    /**
     * The row ends up visible only when the flag is true and the stored name is non-empty; with
     * the flag true and an empty name it is hidden, though the empty text is still written.
     */
    public static void updateCompanyName(OverlayInfoFragment fragment) {
        String companyName = fragment.prefs.getString("COMPANY NAME");
        boolean showCompanyName = fragment.prefs.getBoolean("COMPANY_NAME_PHOTO", false);
        if (showCompanyName) {
            fragment.binding.llCompanyName.setVisibility(View.VISIBLE);
            // This line's visibility is the one that stands, so an empty name hides the row.
            fragment.binding.llCompanyName.setVisibility(companyName.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.binding.tvCompanyName.setText(companyName);
        } else {
            fragment.binding.llCompanyName.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same rule as the company row: the flag must be on and the name non-empty for the
     * row to show.
     */
    public static void updateProjectName(OverlayInfoFragment fragment) {
        String projectName = fragment.prefs.getString("PROJECT NAME");
        boolean showProjectName = fragment.prefs.getBoolean("PROJECT_NAME_PHOTO", false);
        if (showProjectName) {
            fragment.binding.llProjectName.setVisibility(View.VISIBLE);
            fragment.binding.llProjectName.setVisibility(projectName.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.binding.tvProjectName.setText(projectName);
        } else {
            fragment.binding.llProjectName.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility is first set by whether the reference is empty, and then the chain setting may
     * change it. 0 hides the row even when a reference exists. 1 and 2 keep the emptiness rule and
     * change only the label. Any other value keeps the first result and leaves the label
     * untouched. For example, reference "" with setting 2 gives a hidden row labelled "chainage:
     * ".
     */
    public static void updateReference(OverlayInfoFragment fragment) {
        String reference = fragment.prefs.getString("REFERENCE_MAIN");
        fragment.binding.llRefNo.setVisibility(reference.length() > 0 ? View.VISIBLE : View.GONE);
        fragment.binding.tvRefNo.setText(reference);

        switch (fragment.prefs.getInt("REF_CHAIN_SELECT")) {
            case 0:
                fragment.binding.llRefNo.setVisibility(View.GONE);
                break;
            case 1:
                fragment.binding.llRefNo.setVisibility(reference.length() > 0 ? View.VISIBLE : View.GONE);
                fragment.binding.tvRefNo1.setText("Ref No. ");
                break;
            case 2:
                fragment.binding.llRefNo.setVisibility(reference.length() > 0 ? View.VISIBLE : View.GONE);
                fragment.binding.tvRefNo1.setText("chainage:  ");
                break;
            default:
                break;
        }
    }

    /**
     * Notes follow the same pattern: the NOTES_PHOTO flag must be true and the stored text
     * non-empty for the row to show.
     */
    public static void updateNotes(OverlayInfoFragment fragment) {
        String notes = fragment.prefs.getString("NOTES_MAIN");
        boolean showNotes = fragment.prefs.getBoolean("NOTES_PHOTO", false);
        if (showNotes) {
            fragment.binding.llNotes.setVisibility(View.VISIBLE);
            fragment.binding.llNotes.setVisibility(notes.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.binding.tvNote.setText(notes);
        } else {
            fragment.binding.llNotes.setVisibility(View.GONE);
        }
    }

    /**
     * When no LOGO_PHOTO value is stored, the default comes from AppConstants.
     */
    public static void updateLogo(OverlayInfoFragment fragment) {

        boolean showLogo = fragment.prefs.getBoolean("LOGO_PHOTO", AppConstants.LOGO_PHOTO_DEFAULT);

        if (showLogo) {
            String path = fragment.prefs.getString("LOGO PATH");
            // An empty path counts as having no logo, and execution falls through to the hiding
            // line below.
            if (path.length() > 0) {
                fragment.binding.ivLogo.setVisibility(View.VISIBLE);
                // Glide loads the image asynchronously into ivLogo; requireContext throws
                // IllegalStateException if the fragment is not attached at this point.
                com.bumptech.glide.Glide.with(fragment.requireContext()).load(path).into(fragment.binding.ivLogo);
                // Returning here skips the GONE assignment that ends the method.
                return;
            }
        }
        fragment.binding.ivLogo.setVisibility(View.GONE);
    }

    /**
     * Works only from the current visibility of the four rows, so it reflects whatever the
     * updaters last set. For example, with only the notes row visible, llRoot becomes VISIBLE;
     * once all four are GONE, llRoot is hidden too.
     */
    public static void updateContainerVisibility(OverlayInfoFragment fragment) {
        if (fragment.binding.llCompanyName.getVisibility() == View.GONE
                && fragment.binding.llProjectName.getVisibility() == View.GONE
                && fragment.binding.llRefNo.getVisibility() == View.GONE
                && fragment.binding.llNotes.getVisibility() == View.GONE) {
            fragment.binding.llRoot.setVisibility(View.GONE);
        } else {
            fragment.binding.llRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        // Building a fresh store on each resume gives the update methods settings changed while
        // the fragment was paused.
        prefs = new SettingsStore(requireContext());
        // Queues the refresh task to run once on the handler's thread; onDestroy removes it if it
        // is still waiting.
        handler.post(refreshTask);

        // The observer is tied to the view lifecycle owner, and getViewLifecycleOwner throws
        // IllegalStateException if no view has been created yet.
        EventBus.getInstance().observe(getViewLifecycleOwner(), new LocationCallback(28, this));

        // The actions reuse setting key strings, so the receiver gets a broadcast whenever another
        // part of the app announces a change to one of these settings.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PROJECT_NAME_PHOTO");
        intentFilter.addAction("COMPANY_NAME_PHOTO");
        intentFilter.addAction("NOTES_PHOTO");
        intentFilter.addAction("ACCURACY_PHOTO");
        intentFilter.addAction("COORDINATE_PHOTO");
        intentFilter.addAction("DATETIME_PHOTO");
        intentFilter.addAction("ADDRESS_PHOTO");
        intentFilter.addAction("ALTITUDE_PHOTO");
        intentFilter.addAction("LOGO PATH");
        intentFilter.addAction("COORDINATE_SELECT");
        intentFilter.addAction("CUSTOM LAYOUT SELECT");

        // RECEIVER_NOT_EXPORTED stops other apps from delivering broadcasts to this receiver.
        ContextCompat.registerReceiver(requireContext(), receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Fragment checks this flag after the callback returns; setting it directly lets that
        // check pass without calling the base onResume.
        this.mCalled = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout without attaching it to the container, which supplies only layout
     * parameters, and then looks up each required view in nested order so the first missing one
     * stops the chain.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_template_6, container, false);
        // Each required view is looked up in turn; i holds the ID reported if one is missing.
        int i = R.id.ivLogo;
        ImageView ivLogo = (ImageView) ViewLookup.findChildViewById(view, R.id.ivLogo);
        if (ivLogo != null) {
            i = R.id.llCompanyName;
            LinearLayout llCompanyName = (LinearLayout) ViewLookup.findChildViewById(view, R.id.llCompanyName);
            if (llCompanyName != null) {
                i = R.id.llLong;
                LinearLayout llLong = (LinearLayout) ViewLookup.findChildViewById(view, R.id.llLong);
                if (llLong != null) {
                    i = R.id.llNotes;
                    LinearLayout llNotes = (LinearLayout) ViewLookup.findChildViewById(view, R.id.llNotes);
                    if (llNotes != null) {
                        i = R.id.llProjectName;
                        LinearLayout llProjectName = (LinearLayout) ViewLookup.findChildViewById(view, R.id.llProjectName);
                        if (llProjectName != null) {
                            i = R.id.llRefNo;
                            LinearLayout llRefNo = (LinearLayout) ViewLookup.findChildViewById(view, R.id.llRefNo);
                            if (llRefNo != null) {
                                i = R.id.llRoot;
                                LinearLayout llRoot = (LinearLayout) ViewLookup.findChildViewById(view, R.id.llRoot);
                                if (llRoot != null) {
                                    i = R.id.llRoot1;
                                    LinearLayout llRoot1 = (LinearLayout) ViewLookup.findChildViewById(view, R.id.llRoot1);
                                    if (llRoot1 != null) {
                                        i = R.id.progressBar;
                                        ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(view, R.id.progressBar);
                                        if (progressBar != null) {
                                            i = R.id.tvAccuracy;
                                            TextView tvAccuracy = (TextView) ViewLookup.findChildViewById(view, R.id.tvAccuracy);
                                            if (tvAccuracy != null) {
                                                i = R.id.tvAddress;
                                                TextView tvAddress = (TextView) ViewLookup.findChildViewById(view, R.id.tvAddress);
                                                if (tvAddress != null) {
                                                    i = R.id.tvAltitude;
                                                    TextView tvAltitude = (TextView) ViewLookup.findChildViewById(view, R.id.tvAltitude);
                                                    if (tvAltitude != null) {
                                                        i = R.id.tvCompanyName;
                                                        TextView tvCompanyName = (TextView) ViewLookup.findChildViewById(view, R.id.tvCompanyName);
                                                        if (tvCompanyName != null) {
                                                            i = R.id.tvDateTime;
                                                            TextView tvDateTime = (TextView) ViewLookup.findChildViewById(view, R.id.tvDateTime);
                                                            if (tvDateTime != null) {
                                                                i = R.id.tvLat;
                                                                TextView tvLat = (TextView) ViewLookup.findChildViewById(view, R.id.tvLat);
                                                                if (tvLat != null) {
                                                                    i = R.id.tvLat1;
                                                                    TextView tvLat1 = (TextView) ViewLookup.findChildViewById(view, R.id.tvLat1);
                                                                    if (tvLat1 != null) {
                                                                        i = R.id.tvLong;
                                                                        TextView tvLong = (TextView) ViewLookup.findChildViewById(view, R.id.tvLong);
                                                                        if (tvLong != null) {
                                                                            i = R.id.tvNote;
                                                                            TextView tvNote = (TextView) ViewLookup.findChildViewById(view, R.id.tvNote);
                                                                            if (tvNote != null) {
                                                                                i = R.id.tvProjectName;
                                                                                TextView tvProjectName = (TextView) ViewLookup.findChildViewById(view, R.id.tvProjectName);
                                                                                if (tvProjectName != null) {
                                                                                    i = R.id.tvRefNo;
                                                                                    TextView tvRefNo = (TextView) ViewLookup.findChildViewById(view, R.id.tvRefNo);
                                                                                    if (tvRefNo != null) {
                                                                                        i = R.id.tvRefNo1;
                                                                                        TextView tvRefNo1 = (TextView) ViewLookup.findChildViewById(view, R.id.tvRefNo1);
                                                                                        if (tvRefNo1 != null) {
                                                                                            // Casting the inflated root to RelativeLayout
                                                                                            // requires the layout's top element to be a
                                                                                            // RelativeLayout, or a ClassCastException is thrown
                                                                                            // here.
                                                                                            binding = new TemplateBinding((RelativeLayout) view, ivLogo, llCompanyName, llLong, llNotes, llProjectName, llRefNo, llRoot, llRoot1, progressBar, tvAccuracy, tvAddress, tvAltitude, tvCompanyName, tvDateTime, tvLat, tvLat1, tvLong, tvNote, tvProjectName, tvRefNo, tvRefNo1, 2);
                                                                                            return view;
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
        // Reached only when some lookup returned null. For example, if tvAddress is absent, i
        // still holds R.id.tvAddress, and the message gives that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        // Undoes the registration made in onResume; unregisterReceiver throws
        // IllegalArgumentException if this receiver is not currently registered.
        requireContext().unregisterReceiver(receiver);
        // Drops the refresh task if it is still queued, so it does not run after the fragment is
        // destroyed.
        handler.removeCallbacks(refreshTask);
        this.mCalled = true;
    }
}
