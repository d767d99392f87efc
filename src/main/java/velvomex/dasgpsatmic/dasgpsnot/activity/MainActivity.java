/*
 * Runs the camera screen: onCreate binds the layout views, builds and registers a location API
 * client, wires click handlers and the overlay template pager, then starts loading media. The
 * client connects in onStart and disconnects in onStop. onConnected builds a LocationRequest and
 * queues a location-updates task that delivers to locationListener on the calling looper. Click
 * handlers are debounced to one per second and open dialogs that edit the project, company, notes
 * and reference values in prefs. buildFileName reads those same prefs keys together with
 * currentLocation to compose a capture file name, so binding, prefs and apiClient must all be set
 * up by onCreate first.
 */
package velvomex.dasgpsatmic.dasgpsnot.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ActionRunnable;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.BackPressCallback;

import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.LocationRequest;
import com.otaliastudios.cameraview.CameraView;
import com.rd.PageIndicatorView;

import velvomex.dasgpsatmic.dasgpsnot.R;
import velvomex.dasgpsatmic.dasgpsnot.view.CustomViewPager;

import app.ui.AlertDialogBuilder;
import app.ui.AlertDialogParams;
import app.ui.ActivityHost;
import app.ui.CaptureClickListener;

import app.capture.ActivityHolder;
import app.capture.ActivityWrapper;
import app.capture.CloseDialogAction;
import app.capture.DismissClickListener;
import app.capture.LoadPreviewTask;
import app.capture.MediaLoadTask;
import app.capture.PageSelectionListener;
import app.capture.SaveDetailsClickListener;

import app.overlay.LocationInfoFragment;
import app.overlay.OverlayFragment;
import app.overlay.OverlayFragment2;
import app.overlay.OverlayInfoFragment;
import app.overlay.OverlayTemplateSevenFragment;
import app.overlay.PhotoInfoFragment;
import app.overlay.PhotoOverlayFragment;
import app.overlay.TemplateFragment;
import app.overlay.TemplateFragment2;
import app.overlay.TemplateFragment3;

import app.location.service.LocationDefaults;

import app.util.geo.AppConstants;
import app.util.geo.FileUtils;
import app.util.geo.MgrsConverter;
import app.util.geo.UtmProjection;

import availability.AvailabilityChecker;
import availability.ConnectionResult;
import availability.PlayServicesVersion;

import api.ApiKey;
import api.ClientRegistry;
import api.ConnectionCallbacks;
import api.ConnectionFailedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import client.ApiCallbackHolder;
import client.ListenerHolder;
import client.LocationApiClient;

import connection.ClientConnector;
import connection.ClientSettings;

import permissions.PermissionCallbacks;
import permissions.SettingsDialog;

import androidx.collection.ArrayMap;

import camera.CameraFacing;

import time.Clock;

import defaults.ApiDefaults;
import defaults.ApiOptions;

import tasks.RequestLocationUpdatesTask;

import databinding.MainBinding;

import checks.ViewFinder;

import helper.PermissionHelper;

import storage.SettingsStore;

import validation.PriorityChecks;

/**
 * The activity is itself the click listener for most views, and onCreate registers it as the
 * client's connection callback and connection-failure listener.
 */
public class MainActivity extends ActivityHost implements View.OnClickListener, PermissionCallbacks, ConnectionCallbacks, ConnectionFailedListener {

    /**
     * Assigned only when every required view is found in onCreate; every other method reads its
     * views without null checks.
     */
    public MainBinding binding;
    /**
     * Always the same object as this once onCreate has run; used as the Context for dialogs,
     * preferences, intents and system services.
     */
    public MainActivity activityContext;
    /**
     * String, boolean and int settings keyed by names such as "PROJECT NAME" and "NOTES_MAIN"; the
     * dialogs write them and buildFileName reads them.
     */
    public SettingsStore prefs;
    /**
     * Elapsed-realtime milliseconds of the last click onClick accepted; it starts at 0, so the
     * first click passes the one-second check.
     */
    public long lastClickTime;
    public final ArrayList items = new ArrayList();
    public boolean started = false;
    /**
     * Created in onCreate, connected in onStart and disconnected in onStop; the null checks there
     * cover an onCreate that threw before assigning it.
     */
    public LocationApiClient apiClient;
    /**
     * Replaced with a fresh request on every onConnected, so its values never carry over between
     * connections.
     */
    public LocationRequest locationRequest;
    /**
     * Applied first in onConnected; it also moves the derived fastest interval and max wait time
     * before fastestIntervalMillis overrides the fastest interval.
     */
    public final long intervalMillis = 3000L;
    public final long fastestIntervalMillis = 3000L;
    /**
     * Read by buildFileName; while it is null, the coordinate, accuracy, altitude and date/time
     * segments are all left out of the file name.
     */
    public Location currentLocation;
    /**
     * Wraps this activity; the same instance goes to the page-change listener in onCreate and to
     * the ListenerHolder that receives location updates.
     */
    public final ActivityWrapper locationListener = new ActivityWrapper(this);

    /**
     * Passes every result to PermissionHelper first, then resumes the action that needed the
     * permission: request 1 repeats the capture click and request 2 loads the preview.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to the permission helper
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        // Only the first grant result is inspected; an empty array, as from a cancelled request,
        // falls through and nothing is resumed.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // performClick goes through onClick, so it is still subject to the one-second debounce
            // and is ignored if the user clicked within the last second.
            binding.ivCapture.performClick();
        } else if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new LoadPreviewTask(MainActivity.this).execute();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set on the window before any content view is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Inflated with no parent; the root is cast to RelativeLayout when the binding is built.
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Set to each view's id just before that view is looked up, so after a break it names the
        // view that was missing.
        int missingId;
        // Every required view must be present; the first missing one is reported after this block
        bindViews:
        {
            missingId = R.id.cameraView;
            CameraView cameraView = (CameraView) ViewFinder.findChildViewById(root, R.id.cameraView);
            if (cameraView == null) {
                break bindViews;
            }
            missingId = R.id.ivCapture;
            ImageView ivCapture = (ImageView) ViewFinder.findChildViewById(root, R.id.ivCapture);
            if (ivCapture == null) {
                break bindViews;
            }
            missingId = R.id.ivChangeCamera;
            ImageView ivChangeCamera = (ImageView) ViewFinder.findChildViewById(root, R.id.ivChangeCamera);
            if (ivChangeCamera == null) {
                break bindViews;
            }
            missingId = R.id.ivFlash;
            ImageView ivFlash = (ImageView) ViewFinder.findChildViewById(root, R.id.ivFlash);
            if (ivFlash == null) {
                break bindViews;
            }
            missingId = R.id.ivLastCapturedPreview;
            ImageView ivLastCapturedPreview = (ImageView) ViewFinder.findChildViewById(root, R.id.ivLastCapturedPreview);
            if (ivLastCapturedPreview == null) {
                break bindViews;
            }
            missingId = R.id.ivSettings;
            ImageView ivSettings = (ImageView) ViewFinder.findChildViewById(root, R.id.ivSettings);
            if (ivSettings == null) {
                break bindViews;
            }
            missingId = R.id.llLoader;
            LinearLayout llLoader = (LinearLayout) ViewFinder.findChildViewById(root, R.id.llLoader);
            if (llLoader == null) {
                break bindViews;
            }
            missingId = R.id.llLocationLoader;
            LinearLayout llLocationLoader = (LinearLayout) ViewFinder.findChildViewById(root, R.id.llLocationLoader);
            if (llLocationLoader == null) {
                break bindViews;
            }
            missingId = R.id.pageIndicatorView;
            PageIndicatorView pageIndicatorView = (PageIndicatorView) ViewFinder.findChildViewById(root, R.id.pageIndicatorView);
            if (pageIndicatorView == null) {
                break bindViews;
            }
            // rlBottom and tvRetry must exist, but their references are not kept in the binding.
            missingId = R.id.rlBottom;
            if ((RelativeLayout) ViewFinder.findChildViewById(root, R.id.rlBottom) == null) {
                break bindViews;
            }
            missingId = R.id.tvNotes;
            TextView tvNotes = (TextView) ViewFinder.findChildViewById(root, R.id.tvNotes);
            if (tvNotes == null) {
                break bindViews;
            }
            missingId = R.id.tvProjectName;
            TextView tvProjectName = (TextView) ViewFinder.findChildViewById(root, R.id.tvProjectName);
            if (tvProjectName == null) {
                break bindViews;
            }
            missingId = R.id.tvRetry;
            if ((TextView) ViewFinder.findChildViewById(root, R.id.tvRetry) == null) {
                break bindViews;
            }
            missingId = R.id.viewPager;
            CustomViewPager viewPager = (CustomViewPager) ViewFinder.findChildViewById(root, R.id.viewPager);
            if (viewPager == null) {
                break bindViews;
            }

            // The binding is built only once every lookup has succeeded; a break skips this whole
            // block and ends at the throw below.
            binding = new MainBinding((RelativeLayout) root, cameraView, ivCapture, ivChangeCamera, ivFlash,
                    ivLastCapturedPreview, ivSettings, llLoader, llLocationLoader, pageIndicatorView, tvNotes,
                    tvProjectName, viewPager);
            // The content view is set after the binding exists, so later code can rely on both.
            setContentView(root);

            activityContext = MainActivity.this;
            prefs = new SettingsStore(activityContext);

            final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // Build the client for the location API
            Set requiredScopes = new HashSet<>();
            ArrayMap optionalApiSettings = new ArrayMap();
            ArrayMap<ApiKey, Object> apis = new ArrayMap<>();
            AvailabilityChecker availability = AvailabilityChecker.INSTANCE;
            Clock clock = ApiDefaults.CLOCK;
            ArrayList connectionCallbacks = new ArrayList<>();
            ArrayList failedListeners = new ArrayList<>();
            Looper mainLooper = getMainLooper();
            String packageName = getPackageName();
            String className = getClass().getName();
            // The location API is the only key added, with null options; the isEmpty check below
            // therefore always passes.
            ApiKey locationApi = LocationDefaults.LOCATION_API;
            ViewFinder.checkNotNull(locationApi, "Api must not be null");
            apis.put(locationApi, null);
            ViewFinder.checkNotNull(locationApi.clientBuilder, "Base client builder must not be null");
            List emptyScopes = Collections.emptyList();
            requiredScopes.addAll(emptyScopes);
            connectionCallbacks.add(this);
            failedListeners.add(this);
            ViewFinder.checkArgument("must call addApi() to add at least one API", !apis.isEmpty());
            ApiOptions defaultOptions = ApiOptions.DEFAULT;
            ApiKey optionsApi = ApiDefaults.DEFAULT_API;
            // Options come from the apis map when it holds the default API key, and fall back to
            // ApiOptions.DEFAULT otherwise.
            ApiOptions options = apis.containsKey(optionsApi)
                    ? (ApiOptions) apis.getOrDefault(optionsApi, null) : defaultOptions;
            // Collects the empty scope set, the package and class names and the chosen options;
            // the connectors built below all share it.
            ClientSettings clientSettings = new ClientSettings(null, requiredScopes, optionalApiSettings, packageName,
                    className, options);
            Map settingsApis = clientSettings.apiSettings;
            ArrayMap requiredApis = new ArrayMap();
            ArrayMap connectors = new ArrayMap();
            ArrayList callbackHolders = new ArrayList<>();
            // For each API, marks it required when clientSettings has an entry for it, builds a
            // callback holder that serves as both the connection callback and the failure
            // listener, and stores the resulting connector under the API's client key.
            for (ApiKey api : apis.keySet()) {
                Object apiOptions = apis.getOrDefault(api, null);
                boolean required = settingsApis.get(api) != null;
                requiredApis.put(api, required);
                ApiCallbackHolder callbackHolder = new ApiCallbackHolder(api, required);
                callbackHolders.add(callbackHolder);
                Api.AbstractClientBuilder clientBuilder = api.clientBuilder;
                ViewFinder.requireNonNull(clientBuilder);
                ClientConnector connector = clientBuilder.buildClient(this, mainLooper, clientSettings, apiOptions,
                        callbackHolder, callbackHolder);
                connectors.put(api.clientKey, connector);
            }
            // The connection mode is computed from the full set of connectors, so it must run
            // after the loop has built all of them.
            int connectionMode = LocationApiClient.resolveConnectionMode(connectors.values(), true);
            ReentrantLock lock = new ReentrantLock();
            // Receives the same lock, looper, callbacks and connectors built above; this activity
            // is among the connection callbacks and failure listeners added earlier.
            LocationApiClient client = new LocationApiClient(this, lock, mainLooper, clientSettings, availability,
                    clock, requiredApis, connectionCallbacks, failedListeners, connectors, -1, connectionMode,
                    callbackHolders);
            // The registry is a shared static set, so the add holds its monitor.
            Set registeredClients = ClientRegistry.CLIENTS;
            synchronized (registeredClients) {
                registeredClients.add(client);
            }
            apiClient = client;

            OnBackPressedDispatcher backDispatcher = getOnBackPressedDispatcher();
            BackPressCallback backCallback = new BackPressCallback(this, true, 1);
            // The callback is registered enabled, so back presses go to it rather than straight to
            // the default handling.
            backDispatcher.addCallback(backCallback);

            // Binding the camera to this lifecycle lets it open and close along with the activity.
            binding.cameraView.setLifecycleOwner(this);
            // The stored project name is shown when it is non-empty; otherwise a prompt text is
            // shown.
            binding.tvProjectName.setText(prefs.getString("PROJECT NAME").length() > 0 ? prefs.getString("PROJECT NAME") : "Add Project Name");

            binding.ivCapture.setOnClickListener(this);
            binding.ivChangeCamera.setOnClickListener(this);
            // The flash button has its own listener; the other buttons below all go through
            // onClick.
            binding.ivFlash.setOnClickListener(new CaptureClickListener(3, this));
            binding.ivSettings.setOnClickListener(this);
            binding.tvProjectName.setOnClickListener(this);
            binding.galleryThumbnail.setOnClickListener(this);
            binding.tvProjectName.setOnClickListener(this);
            binding.tvNotes.setOnClickListener(this);

            // Registers an extra camera listener that holds this activity.
            binding.cameraView.listeners.add(new ActivityHolder(this));

            // The overlay templates in layout order; the indicator follows the one shown.
            binding.viewPager.setPages(this, new OverlayFragment(), new OverlayFragment2(), new PhotoInfoFragment(),
                    new PhotoOverlayFragment(), new TemplateFragment2(), new OverlayInfoFragment(),
                    new OverlayTemplateSevenFragment(), new TemplateFragment3(), new LocationInfoFragment(),
                    new TemplateFragment());
            // The indicator gets one dot per pager page, ten for the pages set above.
            binding.navigationBar.setCount(binding.viewPager.getCount());
            // Page changes are reported through locationListener's wrapper around this activity.
            binding.viewPager.addOnPageChangeListener(new PageSelectionListener(locationListener));

            // Media loading starts in the background once the screen is fully wired.
            new MediaLoadTask(this).execute();
            // Returning here skips the throw, which is reached only through a break from the
            // block.
            return;
        }
        // Reports the resource name of the first missing view instead of a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public void onClick(View view) {
        // Clicks less than 1000 ms after the last accepted one are dropped and do not move
        // lastClickTime; with an accepted click at 5000 ms, a click at 5600 is ignored and one at
        // 6100 is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.ivChangeCamera:
                CameraView cameraView = binding.cameraView;
                // Ordinal 0 switches to the front camera and ordinal 1 to the back; any other
                // facing is left unchanged.
                int facingOrdinal = cameraView.getFacing().ordinal();
                if (facingOrdinal == 0) {
                    cameraView.setFacing(CameraFacing.FRONT);
                } else if (facingOrdinal == 1) {
                    cameraView.setFacing(CameraFacing.BACK);
                }
                // The flash button is hidden for the front camera, and its icon is always reset to
                // the off image after a switch.
                if (binding.cameraView.getFacing() == CameraFacing.FRONT) {
                    binding.ivFlash.setVisibility(View.INVISIBLE);
                } else {
                    binding.ivFlash.setVisibility(View.VISIBLE);
                }
                binding.ivFlash.setImageResource(R.drawable.ic_flash_off);
                break;
            //region Capture Image Clicked
            case R.id.ivCapture:
                // Capture runs on a new background thread so the click handler returns at once.
                new Thread(new ActionRunnable(26, this)).start();
                break;
            //endregion
            case R.id.ivSettings:
                Intent settingIntent = new Intent(activityContext, SettingsActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.ivLastCapturedPreview:
                new LoadPreviewTask(this).execute();
                break;
            case R.id.tvProjectName:
                // Opens a dialog for editing the company and project names; it uses the same
                // layout as the notes dialog below.
                final Dialog dialog = new Dialog(activityContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_reference_no);
                // Clearing these flags lets the dialog's text fields take focus and the soft
                // keyboard, and the next line asks for the keyboard to be visible when the dialog
                // opens.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                final Window windowDialog = dialog.getWindow();
                windowDialog.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                windowDialog.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                // The width is the display width divided by 1.2; a 1080 px wide display gives 900
                // px.
                lp.width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels / 1.2);
                lp.dimAmount = 0.7f;
                // The flags are replaced rather than added to, leaving only dim-behind set so the
                // 0.7 dim amount takes effect.
                lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                dialog.getWindow().setAttributes(lp);
                dialog.show();

                EditText etCompanyName = dialog.findViewById(R.id.etCompanyName);
                EditText etProjectName = dialog.findViewById(R.id.etProjectName);

                // Both fields are capped at 50 characters each.
                InputFilter[] filterArray_company = new InputFilter[1];
                filterArray_company[0] = new InputFilter.LengthFilter(50);
                etCompanyName.setFilters(filterArray_company);

                InputFilter[] filterArray_project = new InputFilter[1];
                filterArray_project[0] = new InputFilter.LengthFilter(50);
                etProjectName.setFilters(filterArray_project);

                // The fields are pre-filled with the stored values so saving without edits keeps
                // them.
                etProjectName.setText(prefs.getString("PROJECT NAME"));
                etCompanyName.setText(prefs.getString("COMPANY NAME"));

                TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                TextView tvSave = dialog.findViewById(R.id.tvSave);

                tvCancel.setOnClickListener(new DismissClickListener(dialog, 0));
                // The save listener gets both fields and the dialog; the notes dialog passes 0 as
                // the last argument where this one passes 1.
                tvSave.setOnClickListener(new SaveDetailsClickListener(this, etCompanyName, etProjectName, dialog, 1));
                break;
            case R.id.tvNotes:
                // Reuses the project dialog layout: the project field holds the notes and the
                // company field holds the reference, with new hints and a new title.
                final Dialog dialog_notes = new Dialog(activityContext);
                dialog_notes.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_notes.setContentView(R.layout.dialog_reference_no);
                dialog_notes.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog_notes.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog_notes.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                final Window windowDialog_notes = dialog_notes.getWindow();
                windowDialog_notes.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                windowDialog_notes.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp_notes = new WindowManager.LayoutParams();
                lp_notes.copyFrom(dialog_notes.getWindow().getAttributes());
                lp_notes.width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels / 1.2);
                lp_notes.dimAmount = 0.7f;
                lp_notes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                dialog_notes.getWindow().setAttributes(lp_notes);
                dialog_notes.show();

                EditText etCompanyName_notes = dialog_notes.findViewById(R.id.etCompanyName);
                EditText etProjectName_notes = dialog_notes.findViewById(R.id.etProjectName);

                etProjectName_notes.setHint("Enter notes");
                etCompanyName_notes.setHint("Enter reference/chainage");
                // The reference field accepts digits only, at most 10 of them, while the notes
                // field allows up to 80 characters.
                etCompanyName_notes.setInputType(InputType.TYPE_CLASS_NUMBER);

                InputFilter[] filterArray_project_notes = new InputFilter[1];
                filterArray_project_notes[0] = new InputFilter.LengthFilter(80);
                etProjectName_notes.setFilters(filterArray_project_notes);

                InputFilter[] filterArray_company_notes = new InputFilter[1];
                filterArray_company_notes[0] = new InputFilter.LengthFilter(10);
                etCompanyName_notes.setFilters(filterArray_company_notes);

                // Pre-filled from the NOTES_MAIN and REFERENCE_MAIN keys, which buildFileName also
                // reads.
                etProjectName_notes.setText(prefs.getString("NOTES_MAIN"));
                etCompanyName_notes.setText(prefs.getString("REFERENCE_MAIN"));

                TextView tvCancel_notes = dialog_notes.findViewById(R.id.tvCancel);
                TextView tvSave_notes = dialog_notes.findViewById(R.id.tvSave);
                TextView tvTitle_notes = dialog_notes.findViewById(R.id.tvTitle);

                tvTitle_notes.setText("Notes");

                tvCancel_notes.setOnClickListener(new DismissClickListener(dialog_notes, 1));
                tvSave_notes.setOnClickListener(new SaveDetailsClickListener(this, etCompanyName_notes, etProjectName_notes, dialog_notes, 0));
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Media is reloaded only when request 789 returns RESULT_OK; other results and request
        // codes are ignored.
        if (requestCode == 789 && resultCode == RESULT_OK) {
            new MediaLoadTask(MainActivity.this).execute();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checks that the required services are at least the minimum version each time the
        // activity resumes.
        AvailabilityChecker instance = AvailabilityChecker.INSTANCE;
        final int result = instance.isGooglePlayServicesAvailable(this, PlayServicesVersion.MIN_VERSION);
        if (result != 0) {
            // Only these results can be resolved by the user through the error dialog
            if (result == 1 || result == 2 || result == 3 || result == 9) {
                // The dialog is created with request code 0x64 and no cancel listener.
                final Dialog errorDialog = instance.showErrorDialog(this, result, 0x64, null);
                errorDialog.show();
            } else {
                finish();
            }
            Toast.makeText(activityContext, "Location not found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onStart() {
        // Connection results come back through onConnected, onConnectionSuspended and
        // onConnectionFailed.
        super.onStart();
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Ends the location updates; onStart connects again and onConnected asks for them anew.
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }

    /**
     * Shows the app-settings dialog when at least one of the denied permissions was permanently
     * denied.
     */
    @Override
    public final void onPermissionsPermanentlyDenied(List permissions) {
        // Check if the user has checked the do-not-ask-again check box.
        if (PermissionHelper.hasPermanentlyDeniedPermission(this, permissions)) {
            int themeResId = R.style.AppSettingsTheme;
            // These four texts start as null, so each one always takes its fallback from the
            // string resources below.
            String rationale = null;
            String title = null;
            String positiveText = null;
            String negativeText = null;

            if (TextUtils.isEmpty(rationale)) {
                rationale = getString(R.string.rationale_ask_again);
            }
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.title_settings_dialog);
            }
            if (TextUtils.isEmpty(positiveText)) {
                positiveText = getString(android.R.string.ok);
            }
            if (TextUtils.isEmpty(negativeText)) {
                negativeText = getString(android.R.string.cancel);
            }
            // The settings dialog is shown with request code 16061.
            int requestCode = 16061;

            new SettingsDialog(this, themeResId, rationale, title,
                    positiveText, negativeText, requestCode).show();
        }
    }

    @Override
    public final void onRationaleAccepted() {

    }

    /**
     * Called once the client connects; it builds the location request and queues the update
     * subscription, and it checks connectivity only to warn the user.
     */
    @Override
    public final void onConnected(Bundle bundle) {
        Log.d("CHECK_LOC", "onConnected");
        // Without fine or coarse location permission, the method returns early and no updates are
        // requested.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Log.d("CHECK_LOC", "mLocation " + (currentLocation != null ? currentLocation.toString() : null));
        ConnectivityManager connectivityManager = (ConnectivityManager) activityContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean internetAvailable = false;
        try {
            // Only a validated network counts as internet; a null capabilities result or any
            // exception leaves the flag false.
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            internetAvailable = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The alert is only informational; the method goes on to request updates either way.
        if (!internetAvailable) {
            // Internet not connected
            String alertMsg = "Internet connection require for address if not showing.";
            AlertDialogBuilder alertDialog = new AlertDialogBuilder(MainActivity.this);
            AlertDialogParams dialogParams = alertDialog.params;
            dialogParams.message = alertMsg;
            dialogParams.positiveButtonText = "Close";
            dialogParams.positiveButtonListener = new CloseDialogAction();
            Dialog dialog = alertDialog.create();
            dialog.show();
        }
        locationRequest = new LocationRequest();
        // The priority is validated before it is stored on the request.
        PriorityChecks.validatePriority(100);
        locationRequest.priority = 100;

        // Interval: derived fastest interval and max wait time follow the new interval
        ViewFinder.checkArgument("intervalMillis must be greater than or equal to 0", intervalMillis >= 0L);
        long previousInterval = locationRequest.interval;
        // The fastest interval follows the new interval only while it still equals one sixth of
        // the old one; with an old interval of 60000 and a fastest interval of 10000, it becomes
        // 3000 / 6 = 500 here.
        if (locationRequest.fastestInterval == previousInterval / 6L) {
            locationRequest.fastestInterval = intervalMillis / 6L;
        }
        // The max wait time follows only while it still equals the old interval.
        if (locationRequest.maxWaitTime == previousInterval) {
            locationRequest.maxWaitTime = intervalMillis;
        }
        locationRequest.interval = intervalMillis;

        // Fastest interval
        if (fastestIntervalMillis < 0L) {
            throw new IllegalArgumentException(String.format("illegal fastest interval: %d", fastestIntervalMillis));
        }
        // Overrides the derived fastest interval, so after both steps interval and fastest
        // interval are each 3000 ms.
        locationRequest.fastestInterval = fastestIntervalMillis;

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Enable Permissions", Toast.LENGTH_LONG).show();
        }

        LocationApiClient client = apiClient;
        LocationRequest request = locationRequest;
        // Updates are delivered on the looper of the thread running this callback, which must have
        // one or the check throws.
        Looper looper = Looper.myLooper();
        ViewFinder.checkNotNull(looper, "invalid null looper");
        String listenerName = ActivityWrapper.class.getSimpleName();
        ViewFinder.checkNotNull(locationListener, "Listener must not be null");
        // Binds the listener to that looper, tagged with the wrapper class's simple name.
        ListenerHolder listenerHolder = new ListenerHolder(looper, locationListener, listenerName);
        // The subscription runs as a task queued on the client rather than as a direct call.
        client.enqueue(new RequestLocationUpdatesTask(client, listenerHolder, request));
    }

    @Override
    public final void onConnectionSuspended(int i) {

    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Builds the file name from segments in a fixed order: company, project, notes, reference,
     * coordinates, accuracy, altitude, date and time. Each segment appears only when its setting
     * and data allow it, and every segment except the date and time is followed by "_". With
     * project "Site1", only the project option on and no location, the result is "Site1_".
     */
    public static String buildFileName(MainActivity activity) {
        StringBuilder stringBuilder = new StringBuilder();

        // Each boolean option falls back to its AppConstants default when no value is stored; the
        // value is appended only when it is non-empty.
        if (activity.prefs.getBoolean("COMPANY_NAME_FILE_NAME", AppConstants.DEFAULT_SHOW_ADDRESS)) {
            if (activity.prefs.getString("COMPANY NAME").length() > 0) {
                stringBuilder.append(activity.prefs.getString("COMPANY NAME"));
                stringBuilder.append("_");
            }
        }

        if (activity.prefs.getBoolean("PROJECT_NAME_FILE_NAME", AppConstants.FLAG_TRUE)) {
            if (activity.prefs.getString("PROJECT NAME").length() > 0) {
                stringBuilder.append(activity.prefs.getString("PROJECT NAME"));
                stringBuilder.append("_");
            }
        }

        if (activity.prefs.getBoolean("NOTES_FILE_NAME", AppConstants.DEFAULT_SHOW_MAP)) {
            if (activity.prefs.getString("NOTES_MAIN").length() > 0) {
                stringBuilder.append(activity.prefs.getString("NOTES_MAIN"));
                stringBuilder.append("_");
            }
        }
        String ref_selected = "";
        // Settings 1 and 2 both append the stored reference; any other value leaves it out.
        int refSelect = activity.prefs.getInt("REF_CHAIN_FILE_NAME_SELECT");
        if (refSelect == 1) {
            if (activity.prefs.getString("REFERENCE_MAIN").length() > 0) {
                ref_selected = activity.prefs.getString("REFERENCE_MAIN");
                stringBuilder.append(ref_selected);
                stringBuilder.append("_");
            }
        } else if (refSelect == 2) {
            if (activity.prefs.getString("REFERENCE_MAIN").length() > 0) {
                ref_selected = activity.prefs.getString("REFERENCE_MAIN");
                stringBuilder.append(ref_selected);
                stringBuilder.append("_");
            }
        }

        // Every remaining segment, including the date and time, needs a non-null location.
        if (activity.currentLocation != null) {
            if (activity.prefs.getBoolean("COORDINATE_FILE_NAME", AppConstants.DEFAULT_SHOW_COORDINATES)) {
                // 0 gives the plain latitude and longitude, 1 the north/east form, 2
                // degrees-minutes-seconds, 3 UTM and 4 MGRS; any other value appends nothing but
                // still appends the trailing "_".
                switch (activity.prefs.getInt("COORDINATE_SELECT")) {
                    case 0:
                        stringBuilder.append(FileUtils.formatLatitude(activity.currentLocation) + "," + FileUtils.formatLongitude(activity.currentLocation));
                        break;
                    case 1:
                        stringBuilder.append(FileUtils.formatLatitudeNorth(activity.currentLocation) + "," + FileUtils.formatLongitudeEast(activity.currentLocation));
                        break;
                    case 2:
                        stringBuilder.append(FileUtils.formatLatitudeDms(activity.currentLocation) + "," + FileUtils.formatLongitudeDms(activity.currentLocation));
                        break;
                    case 3:
                        UtmProjection utmProjection = new UtmProjection();
                        stringBuilder.append(utmProjection.toUtm(activity.currentLocation.getLatitude(), activity.currentLocation.getLongitude()).format());
                        break;
                    case 4:
                        MgrsConverter converter = new MgrsConverter();
                        stringBuilder.append(converter.toMgrs(activity.currentLocation.getLatitude(), activity.currentLocation.getLongitude()).format());
                }
                stringBuilder.append("_");
            }
            if (activity.prefs.getBoolean("ACCURACY_FILE_NAME", AppConstants.DEFAULT_SHOW_ACCURACY)) {
                // Setting 1 gives whole metres and setting 2 whole feet, both truncated; 12.7 m
                // becomes "12", or 41 from 41.67 ft.
                if (activity.prefs.getInt("ACCURACY_SELECT") == 1) {
                    stringBuilder.append((int) activity.currentLocation.getAccuracy() + "");
                    stringBuilder.append("_");
                } else if (activity.prefs.getInt("ACCURACY_SELECT") == 2) {
                    stringBuilder.append((int) (activity.currentLocation.getAccuracy() * 3.28084) + "");
                    stringBuilder.append("_");
                }
            }
            if (activity.prefs.getBoolean("ALTITUDE_FILE_NAME", AppConstants.DEFAULT_SHOW_ALTITUDE)) {
                if (activity.prefs.getInt("ALTITUDE_SELECT") == 1) {
                    // Altitude is not truncated; 100.0 m gives "100.0", and in feet it gives the
                    // full double 328.084.
                    stringBuilder.append(activity.currentLocation.getAltitude() + "");
                    stringBuilder.append("_");
                } else if (activity.prefs.getInt("ALTITUDE_SELECT") == 2) {
                    stringBuilder.append((activity.currentLocation.getAltitude() * 3.28084) + "");
                    stringBuilder.append("_");
                }
            }
            if (activity.prefs.getBoolean("DATETIME_FILE_NAME", AppConstants.DEFAULT_SHOW_DATE)) {
                // Settings 0 to 2 use a 24-hour time and settings 3 to 5 a 12-hour time with an
                // AM/PM marker; 14:05:09 becomes "140509" or "020509_PM". The date and the time
                // each read the clock separately.
                switch (activity.prefs.getInt("DATETIME_SELECT")) {
                    case 0:
                        stringBuilder.append(new SimpleDateFormat("ddMMyyyy").format(new Date(System.currentTimeMillis())));
                        stringBuilder.append("_");
                        stringBuilder.append(new SimpleDateFormat("HHmmss").format(new Date(System.currentTimeMillis())));
                        break;
                    case 1:
                        stringBuilder.append(new SimpleDateFormat("MMddyyyy").format(new Date(System.currentTimeMillis())));
                        stringBuilder.append("_");
                        stringBuilder.append(new SimpleDateFormat("HHmmss").format(new Date(System.currentTimeMillis())));
                        break;
                    case 2:
                        stringBuilder.append(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())));
                        stringBuilder.append("_");
                        stringBuilder.append(new SimpleDateFormat("HHmmss").format(new Date(System.currentTimeMillis())));
                        break;
                    case 3:
                        stringBuilder.append(new SimpleDateFormat("ddMMyyyy").format(new Date(System.currentTimeMillis())));
                        stringBuilder.append("_");
                        stringBuilder.append(new SimpleDateFormat("hhmmss_a").format(new Date(System.currentTimeMillis())));
                        break;
                    case 4:
                        stringBuilder.append(new SimpleDateFormat("MMddyyyy").format(new Date(System.currentTimeMillis())));
                        stringBuilder.append("_");
                        stringBuilder.append(new SimpleDateFormat("hhmmss_a").format(new Date(System.currentTimeMillis())));
                        break;
                    case 5:
                        stringBuilder.append(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())));
                        stringBuilder.append("_");
                        stringBuilder.append(new SimpleDateFormat("hhmmss_a").format(new Date(System.currentTimeMillis())));
                        break;
                }
            }
        }

        // The result can end in "_" or be empty when the date/time part is skipped.
        return stringBuilder.toString();
    }

}
