/*
 * Shows an overlay whose rows for coordinates, altitude, accuracy, company, project, reference,
 * notes and logo are filled from values in a SettingsStore. onCreateView() inflates the layout and
 * gathers each required child into an OverlayBinding, throwing a NullPointerException that names
 * the first view it cannot find. onResume() creates prefs, posts refreshTask on the handler,
 * observes the EventBus with a LocationCallback and registers receiver for setting-change actions.
 * onDestroy() unregisters that receiver and removes pending refreshTask posts. Each static updater
 * reads one group of settings and writes it into the binding, and updateHeaderVisibility() reads
 * the visibility the company, project, reference and notes updaters leave behind, so it belongs
 * after them.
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

import velvomex.dasgpsatmic.dasgpsnot.R;
import app.ui.ActionReceiver;
import app.util.geo.AppConstants;
import app.util.geo.MgrsConverter;
import app.util.geo.UtmProjection;
import app.util.geo.FileUtils;
import bindings.OverlayBinding;
import callbacks.LocationCallback;
import events.EventBus;
import intents.ActionRegistry;
import checks.ViewFinder;
import storage.SettingsStore;

import java.util.ArrayList;

/**
 * Overlay that fills its info rows from stored preferences. The static updaters read prefs and
 * binding, so onResume() must have set prefs and onCreateView() must have set binding before any of them runs.
 */
public class TemplateFragment extends Fragment {
    /**
     * Recreated on every onResume() call, so each resume reads settings through a new store
     * instance.
     */
    public SettingsStore prefs;
    /**
     * Registered in onResume() and unregistered in onDestroy(); being final, both calls use the
     * same instance, which unregisterReceiver needs in order to find the registration.
     */
    public final ActionReceiver receiver = new ActionReceiver(2, this);
    /**
     * Assigned only at the end of onCreateView(), after every child lookup succeeded, so a
     * non-null binding holds all of its views.
     */
    public OverlayBinding binding;
    public Location location;
    public String locationText;
    /**
     * A Handler built with no Looper argument binds to the looper of the thread that creates the
     * fragment, and posted tasks run on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Posted on each onResume() and removed in onDestroy(); removeCallbacks matches by instance,
     * so this must remain the same final object.
     */
    public final androidx.activity.ActionRunnable refreshTask = new androidx.activity.ActionRunnable(27, this);
    public ArrayList addresses;
    public Geocoder geocoder;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them, for example
     * after a configuration change.
     */
    public TemplateFragment() {
    }

    /**
     * Fills the coordinate row by COORDINATE_SELECT. Values 0, 1 and 2 write latitude and
     * longitude into separate columns in three FileUtils formats. Values 3 and 4 write one UTM or
     * MGRS string into the latitude column and hide the longitude column. Any other value returns
     * before the weight is touched, so labels, texts and layout keep whatever they held. Example:
     * value 4 sets weight 2.2, giving llLat twice the 1.1 share used by values 0 to 2.
     */
    public static void updateCoordinates(TemplateFragment fragment, Location location) {
        // UTM and MGRS show a single value, so the latitude column takes more room
        float weight = 1.1f;
        switch (fragment.prefs.getInt("COORDINATE_SELECT")) {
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
            case 3:
                weight = 2.2f;
                fragment.binding.tvLat1.setText("UTM: ");
                // A new UtmProjection is built on each call; toUtm receives latitude, then
                // longitude, both in degrees as Location reports them.
                fragment.binding.tvLat.setText(new UtmProjection().toUtm(location.getLatitude(), location.getLongitude()).format());
                // GONE rather than INVISIBLE, so the longitude column gives up its space and the
                // wider latitude column can use it.
                fragment.binding.llLong.setVisibility(View.GONE);
                break;
            case 4:
                weight = 2.2f;
                fragment.binding.tvLat1.setText("MGRS: ");
                fragment.binding.tvLat.setText(new MgrsConverter().toMgrs(location.getLatitude(), location.getLongitude()).format());
                fragment.binding.llLong.setVisibility(View.GONE);
                break;
            default:
                return;
        }

        // The cast assumes llLat sits directly inside a LinearLayout. Setting the same params
        // object back makes the view apply the new weight on the next layout pass.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.binding.llLat.getLayoutParams();
        params.weight = weight;
        fragment.binding.llLat.setLayoutParams(params);
    }

    /**
     * Only 0 selects meters; every other ALTITUDE_PHOTO_SELECT value, not just 1, shows feet.
     */
    public static void updateAltitude(TemplateFragment fragment, Location location) {
        int id = fragment.prefs.getInt("ALTITUDE_PHOTO_SELECT");
        if (id == 0) {
            fragment.binding.tvAltitude.setText(FileUtils.formatAltitudeMeters(location));
        } else {
            fragment.binding.tvAltitude.setText(FileUtils.formatAltitudeFeet(location));
        }
    }

    /**
     * As with altitude, 0 selects meters and every other ACCURACY_PHOTO_SELECT value shows feet.
     */
    public static void updateAccuracy(TemplateFragment fragment, Location location) {
        int id = fragment.prefs.getInt("ACCURACY_PHOTO_SELECT");
        if (id == 0) {
            fragment.binding.tvAccuracy.setText(FileUtils.formatAccuracyMeters(location));
        } else {
            fragment.binding.tvAccuracy.setText(FileUtils.formatAccuracyFeet(location));
        }
    }

    /**
     * The company row shows only when COMPANY_NAME_PHOTO is true and the stored name is non-empty.
     * The second setVisibility call decides the outcome, so an empty name keeps the row hidden
     * even with the flag on. The text is written whether or not the name is empty.
     */
    public static void updateCompanyName(TemplateFragment fragment) {
        String stringPrefs = fragment.prefs.getString("COMPANY NAME");
        boolean isBoolean = fragment.prefs.getBoolean("COMPANY_NAME_PHOTO", Boolean.FALSE);
        if (isBoolean) {
            fragment.binding.llCompanyName.setVisibility(View.VISIBLE);
            fragment.binding.llCompanyName.setVisibility(stringPrefs.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.binding.tvCompanyName.setText(stringPrefs);
        } else {
            fragment.binding.llCompanyName.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as the company row, keyed on PROJECT NAME for the text and PROJECT_NAME_PHOTO for
     * the flag.
     */
    public static void updateProjectName(TemplateFragment fragment) {
        String stringPrefs = fragment.prefs.getString("PROJECT NAME");
        boolean isBoolean = fragment.prefs.getBoolean("PROJECT_NAME_PHOTO", Boolean.FALSE);
        if (isBoolean) {
            fragment.binding.llProjectName.setVisibility(View.VISIBLE);
            fragment.binding.llProjectName.setVisibility(stringPrefs.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.binding.tvProjectName.setText(stringPrefs);
        } else {
            fragment.binding.llProjectName.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility is first set from whether REFERENCE_MAIN is empty, then REF_CHAIN_SELECT decides.
     * Value 0 hides the row, 1 and 2 repeat the empty check and choose the label, and any other
     * value keeps the first result and the existing label. Example: value 2 with text "12+300"
     * shows the row labelled "chainage:  ".
     */
    public static void updateReference(TemplateFragment fragment) {
        String string = fragment.prefs.getString("REFERENCE_MAIN");
        fragment.binding.llRefNo.setVisibility(string.length() > 0 ? View.VISIBLE : View.GONE);
        fragment.binding.tvRefNo.setText(string);
        int id = fragment.prefs.getInt("REF_CHAIN_SELECT");

        if (id == 0) {
            fragment.binding.llRefNo.setVisibility(View.GONE);
        } else if (id == 1) {
            fragment.binding.llRefNo.setVisibility(string.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.binding.tvRefNo1.setText("Ref No. ");
        } else if (id == 2) {
            fragment.binding.llRefNo.setVisibility(string.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.binding.tvRefNo1.setText("chainage:  ");
        }
    }

    /**
     * Same show-only-when-flagged-and-non-empty rule as the company row, using NOTES_PHOTO for the
     * flag and NOTES_MAIN for the text.
     */
    public static void updateNotes(TemplateFragment fragment) {
        String notesMain = fragment.prefs.getString("NOTES_MAIN");
        boolean notesPhoto = fragment.prefs.getBoolean("NOTES_PHOTO", Boolean.FALSE);
        if (notesPhoto) {
            fragment.binding.llNotes.setVisibility(View.VISIBLE);
            fragment.binding.llNotes.setVisibility(notesMain.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.binding.tvNote.setText(notesMain);
        } else {
            fragment.binding.llNotes.setVisibility(View.GONE);
        }
    }

    /**
     * The logo shows only when LOGO_PHOTO, which defaults to AppConstants.LOGO_PHOTO_DEFAULT, is
     * true and LOGO PATH is non-empty. requireContext() throws IllegalStateException when the
     * fragment is not attached, so this method must run while it is attached.
     */
    public static void updateLogo(TemplateFragment fragment) {
        boolean isLogo = fragment.prefs.getBoolean("LOGO_PHOTO", AppConstants.LOGO_PHOTO_DEFAULT);
        if (isLogo) {
            String image = fragment.prefs.getString("LOGO PATH");
            if (image.length() > 0) {
                fragment.binding.ivLogo.setVisibility(View.VISIBLE);
                // Glide loads asynchronously, so the image can appear after this method has
                // returned and the view is already visible.
                com.bumptech.glide.Glide.with(fragment.requireContext()).load(image).into(fragment.binding.ivLogo);
            } else {
                fragment.binding.ivLogo.setVisibility(View.GONE);
            }
        } else {
            fragment.binding.ivLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the llRoot block only when all four rows, company, project, reference and notes, are
     * GONE; an INVISIBLE row still counts as present. It reads the current visibilities, so it
     * reflects whatever the updaters that ran before it left behind.
     */
    public static void updateHeaderVisibility(TemplateFragment fragment) {
        if (fragment.binding.llCompanyName.getVisibility() == View.GONE && fragment.binding.llProjectName.getVisibility() == View.GONE && fragment.binding.llRefNo.getVisibility() == View.GONE && fragment.binding.llNotes.getVisibility() == View.GONE) {
            fragment.binding.llRoot.setVisibility(View.GONE);
        } else {
            fragment.binding.llRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        this.prefs = new SettingsStore(requireContext());
        handler.post(refreshTask);
        // getViewLifecycleOwner() throws IllegalStateException when the fragment has no view, so
        // onCreateView() must already have returned one.
        EventBus.getInstance().observe(this.getViewLifecycleOwner(), new LocationCallback(22, this));
        // The action names reuse the preference key strings, spaces included, so broadcasts must
        // use exactly these strings to reach receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PROJECT_NAME_PHOTO");
        ActionRegistry.addActions(intentFilter, "COMPANY_NAME_PHOTO", "NOTES_PHOTO", "ACCURACY_PHOTO", "COORDINATE_PHOTO");
        ActionRegistry.addActions(intentFilter, "DATETIME_PHOTO", "ADDRESS_PHOTO", "ALTITUDE_PHOTO", "LOGO PATH");
        intentFilter.addAction("COORDINATE_SELECT");
        intentFilter.addAction("CUSTOM LAYOUT SELECT");
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts from this app, and ContextCompat
        // applies the flag on platform versions that require it.
        ContextCompat.registerReceiver(this.requireContext(), receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Setting mCalled satisfies the Fragment check that otherwise throws
        // SuperNotCalledException when super.onResume() is not called.
        mCalled = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_template_10, viewGroup, false);
        int id = R.id.ivLogo;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.ivLogo);
        if (imageView != null) {
            id = R.id.llCompanyName;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llCompanyName);
            if (linearLayout != null) {
                id = R.id.llLat;
                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llLat);
                if (linearLayout2 != null) {
                    id = R.id.llLong;
                    LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llLong);
                    if (linearLayout3 != null) {
                        id = R.id.llNotes;
                        LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llNotes);
                        if (linearLayout4 != null) {
                            id = R.id.llProjectName;
                            LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llProjectName);
                            if (linearLayout5 != null) {
                                id = R.id.llRefNo;
                                LinearLayout linearLayout6 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llRefNo);
                                if (linearLayout6 != null) {
                                    id = R.id.llRoot;
                                    LinearLayout linearLayout7 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llRoot);
                                    if (linearLayout7 != null) {
                                        id = R.id.llRoot1;
                                        LinearLayout linearLayout8 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llRoot1);
                                        if (linearLayout8 != null) {
                                            id = R.id.progressBar;
                                            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, R.id.progressBar);
                                            if (progressBar != null) {
                                                id = R.id.tvAccuracy;
                                                TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.tvAccuracy);
                                                if (textView != null) {
                                                    id = R.id.tvAddress;
                                                    TextView textView2 = (TextView) ViewFinder.findChildViewById(view, R.id.tvAddress);
                                                    if (textView2 != null) {
                                                        id = R.id.tvAltitude;
                                                        TextView textView3 = (TextView) ViewFinder.findChildViewById(view, R.id.tvAltitude);
                                                        if (textView3 != null) {
                                                            id = R.id.tvCompanyName;
                                                            TextView textView4 = (TextView) ViewFinder.findChildViewById(view, R.id.tvCompanyName);
                                                            if (textView4 != null) {
                                                                id = R.id.tvDateTime;
                                                                TextView textView5 = (TextView) ViewFinder.findChildViewById(view, R.id.tvDateTime);
                                                                if (textView5 != null) {
                                                                    id = R.id.tvLat;
                                                                    TextView textView6 = (TextView) ViewFinder.findChildViewById(view, R.id.tvLat);
                                                                    if (textView6 != null) {
                                                                        id = R.id.tvLat1;
                                                                        TextView textView7 = (TextView) ViewFinder.findChildViewById(view, R.id.tvLat1);
                                                                        if (textView7 != null) {
                                                                            id = R.id.tvLong;
                                                                            TextView textView8 = (TextView) ViewFinder.findChildViewById(view, R.id.tvLong);
                                                                            if (textView8 != null) {
                                                                                id = R.id.tvNote;
                                                                                TextView textView9 = (TextView) ViewFinder.findChildViewById(view, R.id.tvNote);
                                                                                if (textView9 != null) {
                                                                                    id = R.id.tvProjectName;
                                                                                    TextView textView10 = (TextView) ViewFinder.findChildViewById(view, R.id.tvProjectName);
                                                                                    if (textView10 != null) {
                                                                                        id = R.id.tvRefNo;
                                                                                        TextView textView11 = (TextView) ViewFinder.findChildViewById(view, R.id.tvRefNo);
                                                                                        if (textView11 != null) {
                                                                                            id = R.id.tvRefNo1;
                                                                                            TextView textView12 = (TextView) ViewFinder.findChildViewById(view, R.id.tvRefNo1);
                                                                                            if (textView12 != null) {
                                                                                                // The layout's root must be a RelativeLayout, or
                                                                                                // this cast throws ClassCastException.
                                                                                                RelativeLayout relativeLayout = (RelativeLayout) view;
                                                                                                // Arguments are positional, and many share the
                                                                                                // TextView type, so reordering them would wire the
                                                                                                // wrong views without any compile error.
                                                                                                binding = new OverlayBinding(relativeLayout, imageView, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, progressBar, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12,0);
                                                                                                return relativeLayout;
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
        // Reached only when some lookup returned null; getResourceName turns the last assigned id
        // into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        // This pairs with the registration of the same receiver in onResume(). Unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        requireContext().unregisterReceiver(receiver);
        // Drops only pending posts of refreshTask; a run already in progress finishes.
        handler.removeCallbacks(refreshTask);
        // Same super-call bookkeeping as in onResume(), here for onDestroy().
        mCalled = true;
    }
}
