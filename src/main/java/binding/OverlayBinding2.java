/*
 * Wraps the 20-view base binding and repeats its views under the names PhotoOverlayFragment reads.
 * Each alias holds the very view passed to the base, so writing through either name changes the
 * same widget. The base has no latitude row and no llRoot, so neither has an alias here.
 */
package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View binding of fragment_template_4 (PhotoOverlayFragment, kind 1), which reads the views under
 * the names below.
 */
public class OverlayBinding2 extends bindings.OverlayBinding2 {
    public final ImageView logoView;
    public final LinearLayout companyNameRow;
    /** The longitude row. */
    public final LinearLayout coordinatesRow;
    public final LinearLayout notesRow;
    public final LinearLayout projectNameRow;
    public final LinearLayout refNoRow;
    public final TextView accuracyView;
    public final TextView altitudeView;
    public final TextView companyNameView;
    /** Latitude, or the single UTM/MGRS value. */
    public final TextView valueView;
    /** The coordinate label. */
    public final TextView labelView;
    /** Longitude. */
    public final TextView secondValueView;
    public final TextView notesView;
    public final TextView projectNameView;
    public final TextView refNoView;
    public final TextView refLabelView;

    public OverlayBinding2(RelativeLayout rootView, ImageView ivLogo, LinearLayout llCompanyName, LinearLayout llLong,
            LinearLayout llNotes, LinearLayout llProjectName, LinearLayout llRefNo, ProgressBar progressBar,
            TextView tvAccuracy, TextView tvAddress, TextView tvAltitude, TextView tvCompanyName, TextView tvDateTime,
            TextView tvLat, TextView tvLat1, TextView tvLong, TextView tvNote, TextView tvProjectName,
            TextView tvRefNo, TextView tvRefNo1, int kind) {
        // The base copies every argument unchanged, so each alias equals the base field at the
        // same position; for example, valueView is tvLat and labelView is tvLat1.
        super(rootView, ivLogo, llCompanyName, llLong, llNotes, llProjectName, llRefNo, progressBar, tvAccuracy,
                tvAddress, tvAltitude, tvCompanyName, tvDateTime, tvLat, tvLat1, tvLong, tvNote, tvProjectName,
                tvRefNo, tvRefNo1, kind);
        this.logoView = ivLogo;
        this.companyNameRow = llCompanyName;
        // The base knows this row as llLong; hiding it affects the one row that holds the
        // coordinates.
        this.coordinatesRow = llLong;
        this.notesRow = llNotes;
        this.projectNameRow = llProjectName;
        this.refNoRow = llRefNo;
        this.accuracyView = tvAccuracy;
        this.altitudeView = tvAltitude;
        this.companyNameView = tvCompanyName;
        this.valueView = tvLat;
        this.labelView = tvLat1;
        // secondValueView is the base's tvLong.
        this.secondValueView = tvLong;
        this.notesView = tvNote;
        this.projectNameView = tvProjectName;
        this.refNoView = tvRefNo;
        // refNoView and refLabelView are the base's tvRefNo and tvRefNo1, in that order.
        this.refLabelView = tvRefNo1;
    }
}
