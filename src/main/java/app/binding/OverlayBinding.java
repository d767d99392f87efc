/*
 * Extends the 22-view template binding with the same views again under descriptive names, so
 * either name reaches one view. The constructor hands every argument, kind included, to the base,
 * which slots the linear layouts by kind; the aliases here are copied straight from the
 * parameters.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View binding of fragment_template_5 (TemplateFragment2, kind 1) and fragment_template_7
 * (OverlayTemplateSevenFragment, kind 3); TemplateFragment2 reads the views under the names below.
 */
public class OverlayBinding extends bindings.OverlayBinding {
    public final ImageView logoView;
    public final LinearLayout companyLayout;
    public final LinearLayout latLayout;
    public final LinearLayout longLayout;
    public final LinearLayout notesLayout;
    public final LinearLayout projectLayout;
    public final LinearLayout refLayout;
    public final LinearLayout rootLayout;
    public final TextView accuracyView;
    public final TextView altitudeView;
    public final TextView companyView;
    public final TextView latView;
    public final TextView latLabelView;
    public final TextView longView;
    public final TextView notesView;
    public final TextView projectView;
    public final TextView refView;
    public final TextView refLabelView;

    public OverlayBinding(RelativeLayout rootView, ImageView ivLogo, LinearLayout llCompanyName, LinearLayout llLat,
            LinearLayout llLong, LinearLayout llNotes, LinearLayout llProjectName, LinearLayout llRefNo,
            LinearLayout llRoot, ProgressBar progressBar, TextView tvAccuracy, TextView tvAddress,
            TextView tvAltitude, TextView tvCompanyName, TextView tvDateTime, TextView tvLat, TextView tvLat1,
            TextView tvLong, TextView tvNote, TextView tvProjectName, TextView tvRefNo, TextView tvRefNo1, int kind) {
        super(rootView, ivLogo, llCompanyName, llLat, llLong, llNotes, llProjectName, llRefNo, llRoot, progressBar,
                tvAccuracy, tvAddress, tvAltitude, tvCompanyName, tvDateTime, tvLat, tvLat1, tvLong, tvNote,
                tvProjectName, tvRefNo, tvRefNo1, kind);
        // The aliases copy parameters, not base fields. They therefore match the base's llLat to
        // llRoot only for kinds other than 2 and 4; for those two the base shifts every row by one
        // and leaves llLat null.
        this.logoView = ivLogo;
        this.companyLayout = llCompanyName;
        this.latLayout = llLat;
        this.longLayout = llLong;
        this.notesLayout = llNotes;
        this.projectLayout = llProjectName;
        this.refLayout = llRefNo;
        this.rootLayout = llRoot;
        this.accuracyView = tvAccuracy;
        this.altitudeView = tvAltitude;
        this.companyView = tvCompanyName;
        // latView and latLabelView are the base's tvLat and tvLat1, and refView and refLabelView
        // are its tvRefNo and tvRefNo1, so setting text through either name changes the same view.
        this.latView = tvLat;
        this.latLabelView = tvLat1;
        this.longView = tvLong;
        this.notesView = tvNote;
        this.projectView = tvProjectName;
        this.refView = tvRefNo;
        this.refLabelView = tvRefNo1;
    }
}
