/*
 * Holds the camera screen's views as final references handed in at construction. It looks nothing
 * up itself, so the caller decides which view fills each slot.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;
import com.rd.PageIndicatorView;

import velvomex.dasgpsatmic.dasgpsnot.view.CustomViewPager;

/**
 * View binding of activity_main, the camera screen. galleryThumbnail is the view with id
 * ivLastCapturedPreview, progressView is llLoader and navigationBar is pageIndicatorView.
 */
public final class MainBinding {
    public final RelativeLayout root;
    /**
     * Flash mode changes and takePicture() go through this view.
     */
    public final CameraView cameraView;
    public final ImageView ivCapture;
    public final ImageView ivChangeCamera;
    /**
     * Its icon follows the flash mode set by CaptureClickListener: ic_flash_on or ic_flash_off.
     */
    public final ImageView ivFlash;
    public final ImageView galleryThumbnail;
    public final ImageView ivSettings;
    /**
     * ActionRunnable kind 26 makes this loader visible just before takePicture(); it stays shown
     * until the save finishes.
     */
    public final LinearLayout progressView;
    public final LinearLayout llLocationLoader;
    public final PageIndicatorView navigationBar;
    public final TextView tvNotes;
    public final TextView tvProjectName;
    public final CustomViewPager viewPager;

    public MainBinding(RelativeLayout root, CameraView cameraView, ImageView ivCapture, ImageView ivChangeCamera,
                       ImageView ivFlash, ImageView galleryThumbnail, ImageView ivSettings, LinearLayout progressView,
                       LinearLayout llLocationLoader, PageIndicatorView navigationBar, TextView tvNotes,
                       TextView tvProjectName, CustomViewPager viewPager) {
        this.root = root;
        this.cameraView = cameraView;
        this.ivCapture = ivCapture;
        this.ivChangeCamera = ivChangeCamera;
        this.ivFlash = ivFlash;
        this.galleryThumbnail = galleryThumbnail;
        this.ivSettings = ivSettings;
        this.progressView = progressView;
        this.llLocationLoader = llLocationLoader;
        this.navigationBar = navigationBar;
        this.tvNotes = tvNotes;
        this.tvProjectName = tvProjectName;
        this.viewPager = viewPager;
    }
}
