/*
 * Holds the views of a 22-view overlay template, shared by layouts that differ only in their rows.
 * The constructor takes six unnamed rows, ll1 to ll6, and assigns them by kind, which always
 * leaves exactly one of llLat and llRoot1 null. It also exposes the address progress bar and text
 * under second names.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View binding of fragment_template_10 (TemplateFragment, kind 0), and the base of the other
 * 22-view template bindings. The layouts of kinds 2 and 4
 * (fragment_template_6 and _9) have no llLat; their fourth to ninth views are llLong, llNotes,
 * llProjectName, llRefNo, llRoot and llRoot1. The other kinds pass llLat, llLong, llNotes,
 * llProjectName, llRefNo and llRoot.
 */
public class OverlayBinding {
    public final RelativeLayout rootView;
    public final ImageView ivLogo;
    public final LinearLayout llCompanyName;
    /**
     * Null for kinds 2 and 4, so code shared across templates must check it before use.
     */
    public final LinearLayout llLat;
    public final LinearLayout llLong;
    public final LinearLayout llNotes;
    public final LinearLayout llProjectName;
    public final LinearLayout llRefNo;
    public final LinearLayout llRoot;
    /**
     * Null for every kind except 2 and 4.
     */
    public final LinearLayout llRoot1;
    public final ProgressBar progressBar;
    public final TextView tvAccuracy;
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
    /** The address progress bar, hidden once a lookup ends. */
    public final ProgressBar addressLabel;
    /** The address text. */
    public final TextView addressText;

    public OverlayBinding(RelativeLayout rootView, ImageView ivLogo, LinearLayout llCompanyName, LinearLayout ll1,
            LinearLayout ll2, LinearLayout ll3, LinearLayout ll4, LinearLayout ll5, LinearLayout ll6,
            ProgressBar progressBar, TextView tvAccuracy, TextView tvAddress, TextView tvAltitude,
            TextView tvCompanyName, TextView tvDateTime, TextView tvLat, TextView tvLat1, TextView tvLong,
            TextView tvNote, TextView tvProjectName, TextView tvRefNo, TextView tvRefNo1, int kind) {
        // Kinds 2 and 4 shift the rows. With kind 4, ll1 becomes llLong and ll6 becomes llRoot1.
        // With kind 0, ll1 is llLat and llRoot1 is null. Any other kind is treated as having
        // llLat.
        boolean noLat = kind == 2 || kind == 4;
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.llCompanyName = llCompanyName;
        this.llLat = noLat ? null : ll1;
        this.llLong = noLat ? ll1 : ll2;
        this.llNotes = noLat ? ll2 : ll3;
        this.llProjectName = noLat ? ll3 : ll4;
        this.llRefNo = noLat ? ll4 : ll5;
        this.llRoot = noLat ? ll5 : ll6;
        this.llRoot1 = noLat ? ll6 : null;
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
        // addressLabel and progressBar name one view, as do addressText and tvAddress, so changing
        // one changes the other.
        this.addressLabel = progressBar;
        this.addressText = tvAddress;
    }
}
