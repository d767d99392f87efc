/*
 * Holds the 20 views of overlay templates that have no llLat, llRoot or llRoot1 rows. Unlike the
 * 22-view binding it takes each row by name, so the kind argument has no effect on the mapping.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View binding of the 20-view overlay templates: fragment_template_3 (PhotoInfoFragment, kind 0)
 * and fragment_template_8 (TemplateFragment3, kind 2), and the base of binding.OverlayBinding2.
 */
public class OverlayBinding2 {
    public final RelativeLayout rootView;
    public final ImageView ivLogo;
    public final LinearLayout llCompanyName;
    public final LinearLayout llLong;
    public final LinearLayout llNotes;
    public final LinearLayout llProjectName;
    public final LinearLayout llRefNo;
    /** The address progress bar, hidden once a lookup ends. */
    public final ProgressBar progressBar;
    public final TextView tvAccuracy;
    /**
     * Also exposed as addressLabel.
     */
    public final TextView tvAddress;
    public final TextView tvAltitude;
    public final TextView tvCompanyName;
    public final TextView tvDateTime;
    public final TextView tvLat;
    public final TextView tvLat1;
    public final TextView tvLong;
    public final TextView tvNote;
    public final TextView tvProjectName;
    public final TextView tvRefNo;
    public final TextView tvRefNo1;
    /** The address text. */
    public final TextView addressLabel;

    /**
     * kind is neither stored nor read.
     */
    public OverlayBinding2(RelativeLayout rootView, ImageView ivLogo, LinearLayout llCompanyName, LinearLayout llLong,
            LinearLayout llNotes, LinearLayout llProjectName, LinearLayout llRefNo, ProgressBar progressBar,
            TextView tvAccuracy, TextView tvAddress, TextView tvAltitude, TextView tvCompanyName, TextView tvDateTime,
            TextView tvLat, TextView tvLat1, TextView tvLong, TextView tvNote, TextView tvProjectName,
            TextView tvRefNo, TextView tvRefNo1, int kind) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.llCompanyName = llCompanyName;
        this.llLong = llLong;
        this.llNotes = llNotes;
        this.llProjectName = llProjectName;
        this.llRefNo = llRefNo;
        this.progressBar = progressBar;
        this.tvAccuracy = tvAccuracy;
        this.tvAddress = tvAddress;
        this.tvAltitude = tvAltitude;
        this.tvCompanyName = tvCompanyName;
        this.tvDateTime = tvDateTime;
        this.tvLat = tvLat;
        this.tvLat1 = tvLat1;
        this.tvLong = tvLong;
        this.tvNote = tvNote;
        this.tvProjectName = tvProjectName;
        this.tvRefNo = tvRefNo;
        this.tvRefNo1 = tvRefNo1;
        // Here addressLabel is the address TextView. In the 22-view binding addressLabel is the
        // ProgressBar, so code moved between the two bindings must not assume the same type behind
        // that name.
        this.addressLabel = tvAddress;
    }
}
