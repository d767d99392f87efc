package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View binding of fragment_template_1 (OverlayFragment); detailsView is its llRoot.
 */
public class OverlayBinding extends bindings.OverlayBinding {
    public final LinearLayout detailsView;

    public OverlayBinding(RelativeLayout rootView, ImageView ivLogo, LinearLayout llCompanyName, LinearLayout llLat,
            LinearLayout llLong, LinearLayout llNotes, LinearLayout llProjectName, LinearLayout llRefNo,
            LinearLayout llRoot, ProgressBar progressBar, TextView tvAccuracy, TextView tvAddress,
            TextView tvAltitude, TextView tvCompanyName, TextView tvDateTime, TextView tvLat, TextView tvLat1,
            TextView tvLong, TextView tvNote, TextView tvProjectName, TextView tvRefNo, TextView tvRefNo1, int kind) {
        super(rootView, ivLogo, llCompanyName, llLat, llLong, llNotes, llProjectName, llRefNo, llRoot, progressBar,
                tvAccuracy, tvAddress, tvAltitude, tvCompanyName, tvDateTime, tvLat, tvLat1, tvLong, tvNote,
                tvProjectName, tvRefNo, tvRefNo1, kind);
        // Read from the base field, not the parameter, so detailsView follows the base's kind
        // mapping. For kinds 2 and 4 it would be the view passed as llRefNo.
        this.detailsView = this.llRoot;
    }
}
