/*
 * Draws a photo overlay of location and project details into the views of an inflated layout, each
 * shown or hidden according to stored settings. onCreateView() inflates the layout and wraps its
 * views in binding. onResume() opens the settings store, posts locationTask, observes location
 * events and registers changeReceiver for setting-change broadcasts. The static update methods
 * then read prefs and write text and visibility into binding, so they work only after both of
 * those lifecycle calls. onDestroy() cancels the posted task and unregisters the receiver.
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

import app.ui.ActionReceiver;
import app.util.geo.AppConstants;
import app.util.geo.FileUtils;
import app.util.geo.MgrsConverter;
import app.util.geo.UtmProjection;

import com.bumptech.glide.Glide;

import velvomex.dasgpsatmic.dasgpsnot.R;

import binding.OverlayBinding2;
import callbacks.LocationCallback;
import storage.SettingsStore;
import intents.ActionRegistry;
import checks.ViewFinder;
import events.EventBus;

import java.util.ArrayList;

/**
 * Each static update method reads prefs and writes into binding. prefs is assigned only in onResume() and
 * binding only in onCreateView(), so both fields are null until those have run.
 */
public class PhotoOverlayFragment extends Fragment {

     public ArrayList entries;
     public final ActionReceiver changeReceiver = new ActionReceiver(6, this);
    public Geocoder geocoder;
    public final Handler handler = new Handler();
    public OverlayBinding2 binding;
    public final DateTimeTicker locationTask = new DateTimeTicker(1, this);
    public Location location;
    public String address;
     public SettingsStore prefs;

    // 0-2: latitude/longitude formats, 3: UTM, 4: MGRS
    public static void updateCoordinates(PhotoOverlayFragment _this, Location location) {
        // Values outside 0 to 4 change no view, so whatever coordinate text was shown before stays
        // on screen.
        int i = _this.prefs.getInt("COORDINATE_SELECT");
        // Modes 0 to 2 split the position over two text views, latitude in valueView and longitude
        // in secondValueView, and show coordinatesRow. UTM and MGRS fit the whole position into
        // valueView, so modes 3 and 4 hide that row. A new converter is built on every call.
        if (i == 0) {
            _this.binding.labelView.setText("Latitude: ");
            _this.binding.valueView.setText(FileUtils.formatLatitude(location));
            _this.binding.secondValueView.setText(FileUtils.formatLongitude(location));
            _this.binding.coordinatesRow.setVisibility(View.VISIBLE);
        } else if (i == 1) {
            _this.binding.labelView.setText("Latitude: ");
            _this.binding.valueView.setText(FileUtils.formatLatitudeNorth(location));
            _this.binding.secondValueView.setText(FileUtils.formatLongitudeEast(location));
            _this.binding.coordinatesRow.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            _this.binding.labelView.setText("Latitude: ");
            _this.binding.valueView.setText(FileUtils.formatLatitudeDms(location));
            _this.binding.secondValueView.setText(FileUtils.formatLongitudeDms(location));
            _this.binding.coordinatesRow.setVisibility(View.VISIBLE);
        } else if (i == 3) {
            _this.binding.labelView.setText("UTM: ");
            // The projection is built from the raw latitude and longitude in degrees, and format()
            // turns its result into the single string shown.
            _this.binding.valueView.setText(new UtmProjection().toUtm(location.getLatitude(), location.getLongitude()).format());
            _this.binding.coordinatesRow.setVisibility(View.GONE);
        } else if (i != 4) {
        } else {
            _this.binding.labelView.setText("MGRS: ");
            _this.binding.valueView.setText(new MgrsConverter().toMgrs(location.getLatitude(), location.getLongitude()).format());
            _this.binding.coordinatesRow.setVisibility(View.GONE);
        }
    }

    public static void updateAltitude(PhotoOverlayFragment _this, Location location) {
        // Only 0 selects metres. Any other stored value, such as 1, gives feet.
        if (_this.prefs.getInt("ALTITUDE_PHOTO_SELECT") == 0) {
            _this.binding.altitudeView.setText(FileUtils.formatAltitudeMeters(location));
        } else {
            _this.binding.altitudeView.setText(FileUtils.formatAltitudeFeet(location));
        }
    }

    public static void updateAccuracy(PhotoOverlayFragment _this, Location location) {
        // As with altitude, 0 selects metres and every other value selects feet.
        if (_this.prefs.getInt("ACCURACY_PHOTO_SELECT") == 0) {
            _this.binding.accuracyView.setText(FileUtils.formatAccuracyMeters(location));
        } else {
            _this.binding.accuracyView.setText(FileUtils.formatAccuracyFeet(location));
        }
    }

    public static void updateCompanyName(PhotoOverlayFragment _this) {
        // getString() is used as a non-null String here, because length() is called on it when the
        // row is switched on.
        String string = _this.prefs.getString("COMPANY NAME");
        // The row is shown only when the flag is set and the stored name is not empty. When the
        // flag is off the row is hidden and the old text is left in the view. The default of false
        // keeps the row hidden until the setting has been written.
        if (_this.prefs.getBoolean("COMPANY_NAME_PHOTO", false)) {
            _this.binding.companyNameRow.setVisibility(View.VISIBLE);
            _this.binding.companyNameRow.setVisibility(string.length() > 0 ? View.VISIBLE : View.GONE);
            _this.binding.companyNameView.setText(string);
            return;
        }
        _this.binding.companyNameRow.setVisibility(View.GONE);
    }

    public static void updateProjectName(PhotoOverlayFragment _this) {
        // Follows the same rule as updateCompanyName(), using the project-name keys and views.
        String string = _this.prefs.getString("PROJECT NAME");
        if (_this.prefs.getBoolean("PROJECT_NAME_PHOTO", false)) {
            _this.binding.projectNameRow.setVisibility(View.VISIBLE);
            _this.binding.projectNameRow.setVisibility(string.length() > 0 ? View.VISIBLE : View.GONE);
            _this.binding.projectNameView.setText(string);
            return;
        }
        _this.binding.projectNameRow.setVisibility(View.GONE);
    }

    public static void updateReference(PhotoOverlayFragment _this) {
        // Unlike the company and notes rows, this row has no boolean switch. Its visibility is set
        // from the text first and then overridden by REF_CHAIN_SELECT below.
        String string = _this.prefs.getString("REFERENCE_MAIN");
        _this.binding.refNoRow.setVisibility(string.length() > 0 ? View.VISIBLE : View.GONE);
        _this.binding.refNoView.setText(string);
        // 0 always hides the row. 1 and 2 show it only for non-empty text and set the label: "Ref
        // No. " for 1, "chainage:  " for 2. For example, mode 2 with stored text "KM 12" shows
        // "chainage:  KM 12". Any other value keeps the visibility set just above and whatever
        // label was there before.
        int i = _this.prefs.getInt("REF_CHAIN_SELECT");
        if (i == 0) {
            _this.binding.refNoRow.setVisibility(View.GONE);
        } else if (i == 1) {
            if (string.length() > 0) {
                _this.binding.refNoRow.setVisibility(View.VISIBLE);
            } else {
                _this.binding.refNoRow.setVisibility(View.GONE);
            }
            _this.binding.refLabelView.setText("Ref No. ");
        } else if (i != 2) {
        } else {
            if (string.length() > 0) {
                _this.binding.refNoRow.setVisibility(View.VISIBLE);
            } else {
                _this.binding.refNoRow.setVisibility(View.GONE);
            }
            _this.binding.refLabelView.setText("chainage:  ");
        }
    }

    public static void updateNotes(PhotoOverlayFragment _this) {
        // Same rule as the company row: the notes row is visible only when NOTES_PHOTO is true and
        // the stored text is not empty.
        String string = _this.prefs.getString("NOTES_MAIN");
        if (_this.prefs.getBoolean("NOTES_PHOTO", false)) {
            _this.binding.notesRow.setVisibility(View.VISIBLE);
            _this.binding.notesRow.setVisibility(string.length() > 0 ? View.VISIBLE : View.GONE);
            _this.binding.notesView.setText(string);
            return;
        }
        _this.binding.notesRow.setVisibility(View.GONE);
    }

    public static void updateLogo(PhotoOverlayFragment _this) {
        // The logo is shown only when LOGO_PHOTO is set, falling back to
        // AppConstants.LOGO_PHOTO_DEFAULT when it is unset, and the stored path is not empty.
        // Every other case falls through to hiding logoView.
        if (_this.prefs.getBoolean("LOGO_PHOTO", AppConstants.LOGO_PHOTO_DEFAULT)) {
            String string = _this.prefs.getString("LOGO PATH");
            if (string.length() > 0) {
                _this.binding.logoView.setVisibility(View.VISIBLE);
                // Glide loads the image from the stored path into logoView in the background.
                // requireContext() throws IllegalStateException if the fragment is not attached
                // when this runs.
                Glide.with(_this.requireContext()).load(string).into(_this.binding.logoView);
                return;
            }
        }
        _this.binding.logoView.setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        // A new settings store is created on every resume, and the update methods read through
        // whichever instance was assigned last.
        this.prefs = new SettingsStore(requireContext());
        // The Handler was built without a Looper argument, so this task runs on the looper of the
        // thread that constructed the fragment. onDestroy() removes it with the same instance.
        this.handler.post(this.locationTask);
        // getViewLifecycleOwner() throws IllegalStateException if onCreateView() returned no view,
        // so this line depends on the view already existing. The LocationCallback is tied to this
        // fragment and its view lifecycle.
        EventBus.getInstance().observe(getViewLifecycleOwner(), new LocationCallback(26, this));
        // The action strings match keys the update methods read, such as PROJECT_NAME_PHOTO,
        // COORDINATE_SELECT and LOGO PATH. A broadcast naming a changed setting therefore reaches
        // changeReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PROJECT_NAME_PHOTO");
        ActionRegistry.addActions(intentFilter, "COMPANY_NAME_PHOTO", "NOTES_PHOTO", "ACCURACY_PHOTO", "COORDINATE_PHOTO");
        ActionRegistry.addActions(intentFilter, "DATETIME_PHOTO", "ADDRESS_PHOTO", "ALTITUDE_PHOTO", "LOGO PATH");
        intentFilter.addAction("COORDINATE_SELECT");
        intentFilter.addAction("CUSTOM LAYOUT SELECT");
        // The same changeReceiver instance is unregistered in onDestroy(), so this field must not be
        // replaced between the two calls.
        ContextCompat.registerReceiver(requireContext(), this.changeReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Fragment's lifecycle dispatch checks this flag after onResume() and throws if it is
        // false. It is set here in place of calling super.onResume().
        this.mCalled = true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The layout is inflated without attaching it to viewGroup, and the root is later cast to
        // RelativeLayout. The layout root must therefore be a RelativeLayout, or a
        // ClassCastException follows.
        View inflate = layoutInflater.inflate(R.layout.fragment_template_4, viewGroup, false);
        // Each view is looked up in a fixed order. When one is missing, the matching else branch
        // stores its id in i, so the exception at the end names the first missing view. For
        // example, if ivLogo and llCompanyName are found but llLong is not, i becomes R.id.llLong
        // and its resource name goes into the message.
        int i = R.id.ivLogo;
        ImageView imageView = (ImageView) ViewFinder.find(inflate, R.id.ivLogo);
        if (imageView != null) {
            LinearLayout linearLayout = (LinearLayout) ViewFinder.find(inflate, R.id.llCompanyName);
            if (linearLayout != null) {
                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.find(inflate, R.id.llLong);
                if (linearLayout2 != null) {
                    LinearLayout linearLayout3 = (LinearLayout) ViewFinder.find(inflate, R.id.llNotes);
                    if (linearLayout3 != null) {
                        LinearLayout linearLayout4 = (LinearLayout) ViewFinder.find(inflate, R.id.llProjectName);
                        if (linearLayout4 != null) {
                            LinearLayout linearLayout5 = (LinearLayout) ViewFinder.find(inflate, R.id.llRefNo);
                            if (linearLayout5 != null) {
                                LinearLayout linearLayout6 = (LinearLayout) ViewFinder.find(inflate, R.id.llRoot);
                                if (linearLayout6 != null) {
                                    ProgressBar progressBar = (ProgressBar) ViewFinder.find(inflate, R.id.progressBar);
                                    if (progressBar != null) {
                                        TextView textView = (TextView) ViewFinder.find(inflate, R.id.tvAccuracy);
                                        if (textView != null) {
                                            TextView textView2 = (TextView) ViewFinder.find(inflate, R.id.tvAddress);
                                            if (textView2 != null) {
                                                TextView textView3 = (TextView) ViewFinder.find(inflate, R.id.tvAltitude);
                                                if (textView3 != null) {
                                                    TextView textView4 = (TextView) ViewFinder.find(inflate, R.id.tvCompanyName);
                                                    if (textView4 != null) {
                                                        TextView textView5 = (TextView) ViewFinder.find(inflate, R.id.tvDateTime);
                                                        if (textView5 != null) {
                                                            TextView textView6 = (TextView) ViewFinder.find(inflate, R.id.tvLat);
                                                            if (textView6 != null) {
                                                                TextView textView7 = (TextView) ViewFinder.find(inflate, R.id.tvLat1);
                                                                if (textView7 != null) {
                                                                    TextView textView8 = (TextView) ViewFinder.find(inflate, R.id.tvLong);
                                                                    if (textView8 != null) {
                                                                        TextView textView9 = (TextView) ViewFinder.find(inflate, R.id.tvNote);
                                                                        if (textView9 != null) {
                                                                            TextView textView10 = (TextView) ViewFinder.find(inflate, R.id.tvProjectName);
                                                                            if (textView10 != null) {
                                                                                TextView textView11 = (TextView) ViewFinder.find(inflate, R.id.tvRefNo);
                                                                                if (textView11 != null) {
                                                                                    TextView textView12 = (TextView) ViewFinder.find(inflate, R.id.tvRefNo1);
                                                                                    if (textView12 != null) {
                                                                                        // binding is assigned only when all twenty lookups
                                                                                        // succeed, so a failed inflation leaves binding as
                                                                                        // it was and throws instead of returning a
                                                                                        // half-filled binding.
                                                                                        this.binding = new OverlayBinding2((RelativeLayout) inflate, imageView, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, progressBar, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, 1);
                                                                                        return inflate;
                                                                                    }
                                                                                    i = R.id.tvRefNo1;
                                                                                } else {
                                                                                    i = R.id.tvRefNo;
                                                                                }
                                                                            } else {
                                                                                i = R.id.tvProjectName;
                                                                            }
                                                                        } else {
                                                                            i = R.id.tvNote;
                                                                        }
                                                                    } else {
                                                                        i = R.id.tvLong;
                                                                    }
                                                                } else {
                                                                    i = R.id.tvLat1;
                                                                }
                                                            } else {
                                                                i = R.id.tvLat;
                                                            }
                                                        } else {
                                                            i = R.id.tvDateTime;
                                                        }
                                                    } else {
                                                        i = R.id.tvCompanyName;
                                                    }
                                                } else {
                                                    i = R.id.tvAltitude;
                                                }
                                            } else {
                                                i = R.id.tvAddress;
                                            }
                                        } else {
                                            i = R.id.tvAccuracy;
                                        }
                                    } else {
                                        i = R.id.progressBar;
                                    }
                                } else {
                                    i = R.id.llRoot;
                                }
                            } else {
                                i = R.id.llRefNo;
                            }
                        } else {
                            i = R.id.llProjectName;
                        }
                    } else {
                        i = R.id.llNotes;
                    }
                } else {
                    i = R.id.llLong;
                }
            } else {
                i = R.id.llCompanyName;
            }
        } else {
            i = R.id.ivLogo;
        }
        // getResourceName() turns the stored id into its full resource name for the message. It is
        // reached only through one of the else branches above.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Only delegates to Fragment, so the state from bundle is restored by the framework and
        // this class adds nothing.
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroy() {
        // This undoes onResume(): the receiver registered there is dropped and the posted task is
        // cancelled, so neither reaches binding afterwards.
        requireContext().unregisterReceiver(this.changeReceiver);
        this.handler.removeCallbacks(this.locationTask);
        // Set for the same reason as in onResume(), since super.onDestroy() is not called.
        this.mCalled = true;
    }
}
