/*
 * Renders a photo overlay template that shows location readings (coordinates, altitude, accuracy)
 * and user-entered labels (company, project, reference, notes, logo) read from a SettingsStore.
 * onCreateView inflates the layout and collects every required child view into an OverlayBinding2,
 * throwing if any is absent. onResume then creates the settings store, posts a ticker on the
 * fragment's handler, subscribes to the EventBus and registers a broadcast receiver for a set of
 * setting-change actions. The static update methods take the fragment as an argument and write
 * into its binding using its prefs, so they must only run after both onCreateView and onResume
 * have set those fields. onDestroy undoes the receiver registration and the ticker.
 */
package app.overlay;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;

import velvomex.dasgpsatmic.dasgpsnot.R;

import app.ui.ActionReceiver;

import intents.ActionRegistry;

import checks.ViewFinder;

import app.util.geo.AppConstants;
import geo.LocationFormatter;
import app.util.geo.MgrsConverter;
import app.util.geo.UtmProjection;

import observers.LiveDataObserver;

import events.EventBus;

import bindings.OverlayBinding2;

import storage.SettingsStore;

import java.util.ArrayList;

public class TemplateFragment3 extends Fragment
{
    /**
     * Set only in onCreateView, after every view lookup succeeds; it is null before that, and
     * every update method dereferences it without a check.
     */
    public OverlayBinding2 binding;
    /**
     * Recreated on each onResume and null until the first resume; each update method reads it
     * without a null check.
     */
    public SettingsStore prefs;
    public Location location;
    public String address;
    public ArrayList items;
    public Geocoder geocoder;

    /**
     * Registered in onResume and unregistered in onDestroy; both calls must use this same
     * instance, which is why it is kept as a final field.
     */
    public final ActionReceiver receiver = new ActionReceiver(10, this);
    /**
     * Created with no looper argument, so it uses the looper of the thread that constructs the
     * fragment; posting and removing updateRunnable both go through it.
     */
    public final Handler handler = new Handler();
    /**
     * Kept as one final instance so that removeCallbacks in onDestroy matches the exact runnable
     * posted in onResume.
     */
    public final DateTimeTicker updateRunnable = new DateTimeTicker(5, this);

    // Shows the location in the coordinate format chosen in the settings.
    public static void updateCoordinates(TemplateFragment3 templateFragment3, Location location)
    {
        // Codes 0 to 2 give separate latitude and longitude rows, while 3 and 4 put a single grid
        // reference in tvLat and hide the longitude row; any other value matches no case and
        // leaves the previous text and visibility in place.
        int coordinateFormatType = templateFragment3.prefs.getInt("COORDINATE_SELECT");

        switch (coordinateFormatType)
        {
            case 0:
                // The three lat/long cases reset the label to "Latitude: " and make llLong visible
                // again, because cases 3 and 4 overwrite the label and hide that row.
                templateFragment3.binding.tvLat1.setText("Latitude: ");
                templateFragment3.binding.tvLat.setText(LocationFormatter.formatLatitude(location));

                templateFragment3.binding.tvLong.setText(LocationFormatter.formatLongitude(location));
                templateFragment3.binding.llLong.setVisibility(View.VISIBLE);
                break;
            case 1:
                templateFragment3.binding.tvLat1.setText("Latitude: ");
                templateFragment3.binding.tvLat.setText(LocationFormatter.formatLatitudeNorth(location));

                templateFragment3.binding.tvLong.setText(LocationFormatter.formatLongitudeEast(location));
                templateFragment3.binding.llLong.setVisibility(View.VISIBLE);
                break;
            case 2:
                templateFragment3.binding.tvLat1.setText("Latitude: ");
                templateFragment3.binding.tvLat.setText(LocationFormatter.formatLatitudeDms(location));

                templateFragment3.binding.tvLong.setText(LocationFormatter.formatLongitudeDms(location));
                templateFragment3.binding.llLong.setVisibility(View.VISIBLE);
                break;
            case 3:
                templateFragment3.binding.tvLat1.setText("UTM: ");
                // A new projection object is built on each call, and its formatted result covers
                // both coordinates in one string, so no longitude row is needed.
                UtmProjection utmProjection = new UtmProjection();
                templateFragment3.binding.tvLat.setText(
                        utmProjection.toUtm(location.getLatitude(), location.getLongitude()).format());
                templateFragment3.binding.llLong.setVisibility(View.GONE);
                break;
            case 4:
                templateFragment3.binding.tvLat1.setText("MGRS: ");
                // As with UTM, a new converter is built per call and its single formatted string
                // replaces the latitude text.
                MgrsConverter mgrsConverter = new MgrsConverter();
                templateFragment3.binding.tvLat.setText(
                        mgrsConverter.toMgrs(location.getLatitude(), location.getLongitude()).format());

                templateFragment3.binding.llLong.setVisibility(View.GONE);
        }
    }

    public static void updateAltitude(TemplateFragment3 templateFragment3, Location location)
    {
        String altitudeStr;
        int altitudeUnitType;
        altitudeUnitType = templateFragment3.prefs.getInt("ALTITUDE_PHOTO_SELECT");

        // Only 0 selects meters; every other stored value, not just 1, gives feet.
        altitudeStr = altitudeUnitType == 0 ? LocationFormatter.formatAltitudeMeters(location) : LocationFormatter.formatAltitudeFeet(location);
        templateFragment3.binding.tvAltitude.setText(altitudeStr);
    }

    public static void updateAccuracy(TemplateFragment3 templateFragment3, Location location)
    {
        String accuracyStr;
        int accuracyUnitType;
        accuracyUnitType = templateFragment3.prefs.getInt("ACCURACY_PHOTO_SELECT");
        // Same rule as altitude: 0 gives meters, any other value gives feet.
        accuracyStr = accuracyUnitType == 0 ? LocationFormatter.formatAccuracyMeters(location) : LocationFormatter.formatAccuracyFeet(location);
        templateFragment3.binding.tvAccuracy.setText(accuracyStr);
    }

    public static void updateCompanyName(TemplateFragment3 templateFragment3)
    {
        String companyNameStr = templateFragment3.prefs.getString("COMPANY NAME");
        // The flag defaults to false, so with no stored value the company row stays hidden.
        boolean navability = templateFragment3.prefs.getBoolean("COMPANY_NAME_PHOTO", Boolean.FALSE);

        // The row ends up visible only when the flag is on and the name is non-empty, because the
        // first setVisibility(VISIBLE) is immediately overridden by the length check. For example,
        // flag true with name "" leaves the row GONE. The text is written even when the row is
        // hidden.
        if (navability)
        {
            templateFragment3.binding.llCompanyName.setVisibility(View.VISIBLE);
            templateFragment3.binding.llCompanyName.setVisibility(
                    companyNameStr.length() > 0 ? View.VISIBLE : View.GONE);
            templateFragment3.binding.tvCompanyName.setText(companyNameStr);
        }
        else
        {
            templateFragment3.binding.llCompanyName.setVisibility(View.GONE);
        }
    }

    public static void updateProjectName(TemplateFragment3 templateFragment3)
    {
        String projectNameStr = templateFragment3.prefs.getString("PROJECT NAME");
        boolean navability = templateFragment3.prefs.getBoolean("PROJECT_NAME_PHOTO", Boolean.FALSE);
        // Same rule as for the company name: with the flag on, "Site B" shows the row while ""
        // hides it.
        if (navability)
        {
            templateFragment3.binding.llProjectName.setVisibility(View.VISIBLE);
            templateFragment3.binding.llProjectName.setVisibility(
                    projectNameStr.length() > 0 ? View.VISIBLE : View.GONE);
            templateFragment3.binding.tvProjectName.setText(projectNameStr);
        }
        else
        {
            templateFragment3.binding.llProjectName.setVisibility(View.GONE);
        }
    }

    public static void updateReference(TemplateFragment3 templateFragment3)
    {
        String reference = templateFragment3.prefs.getString("REFERENCE_MAIN");
        // This length-based visibility is only a starting value. The switch below overrides it for
        // codes 0, 1 and 2, so it survives only when REF_CHAIN_SELECT holds some other value, in
        // which case the label in tvRefNo1 is also left unchanged.
        templateFragment3.binding.llRefNo.setVisibility(
                reference.length() > 0 ? View.VISIBLE : View.GONE);
        templateFragment3.binding.tvRefNo.setText(reference);
        int refChainSelectType = templateFragment3.prefs.getInt("REF_CHAIN_SELECT");
        switch (refChainSelectType) {
            // Code 0 hides the row even when a reference exists; for example, "KM 12" with code 0
            // is not shown.
            case 0:
                templateFragment3.binding.llRefNo.setVisibility(View.GONE);
                break;
            case 1:
                if (reference.length() > 0) {
                    templateFragment3.binding.llRefNo.setVisibility(View.VISIBLE);
                } else {
                    templateFragment3.binding.llRefNo.setVisibility(View.GONE);
                }
                // Codes 1 and 2 apply the same visibility rule and display the same reference
                // text; only the prefix written to tvRefNo1 differs.
                templateFragment3.binding.tvRefNo1.setText("Ref No. ");
                break;
            case 2:
                if (reference.length() > 0) {
                    templateFragment3.binding.llRefNo.setVisibility(View.VISIBLE);
                } else {
                    templateFragment3.binding.llRefNo.setVisibility(View.GONE);
                }
                templateFragment3.binding.tvRefNo1.setText("chainage:  ");
                break;
        }
    }

    public static void updateNotes(TemplateFragment3 templateFragment3)
    {
        String notesStr = templateFragment3.prefs.getString("NOTES_MAIN");
        // Defaults to false, so notes appear only once the flag is stored as true and the note
        // text is non-empty.
        boolean navability = templateFragment3.prefs.getBoolean("NOTES_PHOTO", Boolean.FALSE);

        if (navability)
        {
            templateFragment3.binding.llNotes.setVisibility(View.VISIBLE);
            // The length decides the final visibility, overriding the VISIBLE set just above; for
            // example, a five-character note keeps the row shown, while an empty one hides it.
            int length = notesStr.length();
            int visibility = length > 0 ? View.VISIBLE : View.GONE;
            templateFragment3.binding.llNotes.setVisibility(visibility);
            templateFragment3.binding.tvNote.setText(notesStr);
        }
        else
        {
            templateFragment3.binding.llNotes.setVisibility(View.GONE);
        }
    }

    public static void updateLogo(TemplateFragment3 templateFragment3) {
        // Unlike the other label flags, this default comes from AppConstants rather than being
        // false.
        boolean navability = templateFragment3.prefs.getBoolean("LOGO_PHOTO", AppConstants.LOGO_PHOTO_DEFAULT);
        if (navability) {
            String logoPath = templateFragment3.prefs.getString("LOGO PATH");
            // An empty path hides the image instead of handing Glide nothing to load.
            if (logoPath.length() > 0) {
                templateFragment3.binding.ivLogo.setVisibility(View.VISIBLE);
                // Glide loads asynchronously into ivLogo. requireContext throws
                // IllegalStateException if the fragment is not attached when this runs.
                Glide.with(templateFragment3.requireContext()).load(logoPath).into(templateFragment3.binding.ivLogo);
            } else {
                templateFragment3.binding.ivLogo.setVisibility(View.GONE);
            }
        } else {
            templateFragment3.binding.ivLogo.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // Binds the template views; a missing view is reported by its resource name.
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated without attaching to the container (false), since the fragment's view is
        // attached by the fragment machinery.
        View inflate = layoutInflater.inflate(R.layout.fragment_template_8, viewGroup, false);
        // i always holds the ID of the view about to be looked up, so when a lookup returns null,
        // the exception at the end names that view. Each lookup only happens after all earlier
        // ones have succeeded.
        int i = R.id.ivLogo;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivLogo);
        if (imageView != null) {
            i = R.id.llCompanyName;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.llCompanyName);
            if (linearLayout != null) {
                i = R.id.llLong;
                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.llLong);
                if (linearLayout2 != null) {
                    i = R.id.llNotes;
                    LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.llNotes);
                    if (linearLayout3 != null) {
                        i = R.id.llProjectName;
                        LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.llProjectName);
                        if (linearLayout4 != null) {
                            i = R.id.llRefNo;
                            LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.llRefNo);
                            if (linearLayout5 != null) {
                                i = R.id.llRoot;
                                LinearLayout linearLayout6 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.llRoot);
                                if (linearLayout6 != null) {
                                    i = R.id.progressBar;
                                    ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(inflate, R.id.progressBar);
                                    if (progressBar != null) {
                                        i = R.id.tvAccuracy;
                                        TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvAccuracy);
                                        if (textView != null) {
                                            i = R.id.tvAddress;
                                            TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvAddress);
                                            if (textView2 != null) {
                                                i = R.id.tvAltitude;
                                                TextView textView3 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvAltitude);
                                                if (textView3 != null) {
                                                    i = R.id.tvCompanyName;
                                                    TextView textView4 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvCompanyName);
                                                    if (textView4 != null) {
                                                        i = R.id.tvDateTime;
                                                        TextView textView5 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvDateTime);
                                                        if (textView5 != null) {
                                                            i = R.id.tvLat;
                                                            TextView textView6 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvLat);
                                                            if (textView6 != null) {
                                                                i = R.id.tvLat1;
                                                                TextView textView7 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvLat1);
                                                                if (textView7 != null) {
                                                                    i = R.id.tvLong;
                                                                    TextView textView8 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvLong);
                                                                    if (textView8 != null) {
                                                                        i = R.id.tvNote;
                                                                        TextView textView9 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvNote);
                                                                        if (textView9 != null) {
                                                                            i = R.id.tvProjectName;
                                                                            TextView textView10 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvProjectName);
                                                                            if (textView10 != null) {
                                                                                i = R.id.tvRefNo;
                                                                                TextView textView11 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvRefNo);
                                                                                if (textView11 != null) {
                                                                                    i = R.id.tvRefNo1;
                                                                                    TextView textView12 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvRefNo1);
                                                                                    if (textView12 != null) {
                                                                                        // The cast requires the layout's root element to be
                                                                                        // a RelativeLayout; any other root type throws
                                                                                        // ClassCastException here.
                                                                                        RelativeLayout root = (RelativeLayout) inflate;
                                                                                        this.binding = new OverlayBinding2(root, imageView, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5,  progressBar, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, 2);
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
        // Reached only when some lookup returned null. getResourceName turns i into the resource's
        // full name, so a missing tvNote, for example, is reported by name rather than by its
        // integer ID.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        // A fresh store is made on each resume, bound to the context the fragment is currently
        // attached to.
        prefs = new SettingsStore(requireContext());
        // post queues the ticker to run once on the handler's thread after this method returns;
        // any repetition is up to the ticker itself.
        handler.post(updateRunnable);
        // The subscription is tied to the view lifecycle owner, which getViewLifecycleOwner only
        // provides while the view exists; calling it when there is no view throws
        // IllegalStateException.
        EventBus.getInstance().observe(getViewLifecycleOwner(), new LiveDataObserver(0, this));

        // Several action strings share names with settings keys such as COORDINATE_SELECT and LOGO
        // PATH. A broadcast must use one of these exact strings, spaces included, to reach
        // receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("PROJECT_NAME_PHOTO");
        ActionRegistry.addActions(filter, "COMPANY_NAME_PHOTO", "NOTES_PHOTO", "ACCURACY_PHOTO", "COORDINATE_PHOTO");
        ActionRegistry.addActions(filter, "DATETIME_PHOTO", "ADDRESS_PHOTO", "ALTITUDE_PHOTO", "LOGO PATH");
        filter.addAction("COORDINATE_SELECT");
        filter.addAction("CUSTOM LAYOUT SELECT");

        // RECEIVER_NOT_EXPORTED stops other apps from delivering broadcasts to this receiver. The
        // ticker and this registration stay active until onDestroy in this class removes them.
        ContextCompat.registerReceiver(requireContext(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        this.mCalled = true;
    }

    @Override
    public final void onDestroy() {
        // requireContext throws IllegalStateException if the fragment is already detached, in
        // which case neither cleanup step below runs.
        Context context = requireContext();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this must only run after the registration done at the end of onResume().
        context.unregisterReceiver(receiver);
        // Stops the ticker posted in onResume(); without this the runnable would keep running against
        // views that no longer exist.
        handler.removeCallbacks(updateRunnable);
        this.mCalled = true;
    }
}
