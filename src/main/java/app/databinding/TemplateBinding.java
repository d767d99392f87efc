/*
 * Adds nothing to the 22-view template binding; it passes every view and the kind straight
 * through. With kind 2 the base reads ll1 to ll6 as llLong, llNotes, llProjectName, llRefNo,
 * llRoot and llRoot1, and leaves llLat null.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View binding of fragment_template_6 (OverlayInfoFragment, kind 2).
 */
public class TemplateBinding extends bindings.OverlayBinding {
    public TemplateBinding(RelativeLayout rootView, ImageView ivLogo, LinearLayout llCompanyName, LinearLayout ll1,
            LinearLayout ll2, LinearLayout ll3, LinearLayout ll4, LinearLayout ll5, LinearLayout ll6,
            ProgressBar progressBar, TextView tvAccuracy, TextView tvAddress, TextView tvAltitude,
            TextView tvCompanyName, TextView tvDateTime, TextView tvLat, TextView tvLat1, TextView tvLong,
            TextView tvNote, TextView tvProjectName, TextView tvRefNo, TextView tvRefNo1, int kind) {
        // Kind alone decides that mapping; any value other than 2 or 4 would make ll1 the latitude
        // row.
        super(rootView, ivLogo, llCompanyName, ll1, ll2, ll3, ll4, ll5, ll6, progressBar, tvAccuracy, tvAddress,
                tvAltitude, tvCompanyName, tvDateTime, tvLat, tvLat1, tvLong, tvNote, tvProjectName, tvRefNo, tvRefNo1,
                kind);
    }
}
