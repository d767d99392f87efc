/*
 * Routes each received broadcast to one object chosen when the receiver is built, using a fixed
 * kind number to decide how to treat that untyped target. Kind 0 forwards to a ReceiverBinding's
 * dispatch. Kind 1 hands a ConnectivityMonitor check to an executor. Kinds 2 through 10 and every
 * other value each cast the target to one overlay or template fragment class, then refresh the
 * views named by the intent action. The kind and the target's runtime type are never checked
 * against each other, so a wrong pairing only shows up as a ClassCastException inside onReceive.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.manager.ConnectivityCheck;
import com.bumptech.glide.manager.ConnectivityMonitor;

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

/**
 * ReceiverBinding.register creates one of these with kind 0 and the binding itself as target, and
 * registers it against the binding's own IntentFilter. Other kinds pair the receiver with a single
 * fragment or monitor in the same way: one instance per target, and nothing here is shared between
 * instances.
 */
public final class ActionReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive. Only 0 through 10 have their own case. Any other value,
     * including negatives or 11 and above, falls to the default branch, which treats the target as
     * a LocationInfoFragment.
     */
    public final int kind;
    /**
     * Must match kind. For example, kind 0 needs a ReceiverBinding, kind 1 a ConnectivityMonitor,
     * kind 2 a TemplateFragment, kind 7 a TemplateFragment2, and the default a
     * LocationInfoFragment. It is cast afresh on every broadcast, so a mismatch fails on each
     * delivery, not at construction.
     */
    public final Object target;

    /**
     * Stores both values without validation. The pairing rules described on the fields are the
     * caller's responsibility.
     */
    public ActionReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The context argument is never used. Kinds 0 and 1 ignore the intent as well, and the
     * fragment kinds read only its action string, never its extras. Any new value a fragment shows
     * therefore comes from the fragment's own update methods and stored location, not from the
     * broadcast.
     */
    @Override
    public void onReceive(Context ctx, Intent intent) {
        switch (kind) {
            // The action is not passed on, so the binding's dispatch reacts the same way to every
            // action its filter accepted.
            case 0:
                ((ReceiverBinding) target).dispatch();
                break;
            // Kind 1 does no work inline. It wraps the target in a new ConnectivityCheck and passes
            // that to execute on ConnectivityMonitor.EXECUTOR.
            case 1:
                ConnectivityMonitor monitor = (ConnectivityMonitor) target;
                ConnectivityMonitor.EXECUTOR.execute(new ConnectivityCheck(monitor, 2));
                break;
            // Same six-action pattern as the kinds below. Unlike kinds 3 to 6, 9 and 10, this kind
            // also recomputes header visibility after the name and notes updates.
            case 2:
                // A switch on a String throws NullPointerException if getAction returns null. An
                // action not listed here matches no case and the broadcast has no effect.
                switch (intent.getAction()) {
                    case "ALTITUDE_PHOTO":
                        TemplateFragment f = (TemplateFragment) target;
                        // The three location-based actions (altitude, accuracy, coordinates) need
                        // a stored fix. Until the fragment holds one, the broadcast is dropped,
                        // not queued, so a later broadcast or another path must refresh the value.
                        if (f.location != null) {
                            TemplateFragment.updateAltitude(f, f.location);
                        }
                        break;

                    // Company and project names refresh together on one action. Header visibility
                    // is updated only after both texts have changed, and stays last in this group.
                    case "PROJECT_NAME_PHOTO":
                        TemplateFragment.updateCompanyName((TemplateFragment) target);
                        TemplateFragment.updateProjectName((TemplateFragment) target);
                        TemplateFragment.updateHeaderVisibility((TemplateFragment) target);
                        break;

                    // Reference and notes share one action in every branch, so a sender cannot
                    // refresh just one of them.
                    case "NOTES_PHOTO":
                        TemplateFragment.updateReference((TemplateFragment) target);
                        TemplateFragment.updateNotes((TemplateFragment) target);
                        TemplateFragment.updateHeaderVisibility((TemplateFragment) target);
                        break;

                    // This action is matched with a space, not an underscore like the others, so
                    // senders must use exactly this string or the logo never refreshes.
                    case "LOGO PATH":
                        TemplateFragment.updateLogo((TemplateFragment) target);
                        break;

                    case "ACCURACY_PHOTO":
                        TemplateFragment f2 = (TemplateFragment) target;
                        if (f2.location != null) {
                            TemplateFragment.updateAccuracy(f2, f2.location);
                        }
                        break;

                    case "COORDINATE_PHOTO":
                        TemplateFragment f3 = (TemplateFragment) target;
                        if (f3.location != null) {
                            TemplateFragment.updateCoordinates(f3, f3.location);
                        }
                        break;
                }
                break;
            // Mirrors kind 2 for OverlayFragment, with no visibility update after the name or
            // notes changes.
            case 3:
                switch (intent.getAction()) {
                    case "ALTITUDE_PHOTO":
                        OverlayFragment f = (OverlayFragment) target;
                        if (f.location != null) {
                            OverlayFragment.updateAltitude(f, f.location);
                        }
                        break;

                    case "PROJECT_NAME_PHOTO":
                        OverlayFragment.updateCompanyName((OverlayFragment) target);
                        OverlayFragment.updateProjectName((OverlayFragment) target);
                        break;

                    case "NOTES_PHOTO":
                        OverlayFragment.updateReference((OverlayFragment) target);
                        OverlayFragment.updateNotes((OverlayFragment) target);
                        break;

                    case "LOGO PATH":
                        OverlayFragment.updateLogo((OverlayFragment) target);
                        break;

                    case "ACCURACY_PHOTO":
                        OverlayFragment f2 = (OverlayFragment) target;
                        if (f2.location != null) {
                            OverlayFragment.updateAccuracy(f2, f2.location);
                        }
                        break;

                    case "COORDINATE_PHOTO":
                        OverlayFragment f3 = (OverlayFragment) target;
                        if (f3.location != null) {
                            OverlayFragment.updateCoordinates(f3, f3.location);
                        }
                        break;
                }
                break;
            // Kind 4, like kind 5 and the default branch, reads the fragment's lastLocation field.
            // The other fragment kinds read a field named location, so the null guard must follow
            // the target's field name.
            case 4:
                switch (intent.getAction()) {
                    case "ALTITUDE_PHOTO":
                        OverlayFragment2 f = (OverlayFragment2) target;
                        // As in every branch, the location passed to the update is the fragment's
                        // own field, read just after the null check.
                        if (f.lastLocation != null) {
                            OverlayFragment2.updateAltitude(f, f.lastLocation);
                        }
                        break;

                    case "PROJECT_NAME_PHOTO":
                        OverlayFragment2.updateCompanyName((OverlayFragment2) target);
                        OverlayFragment2.updateProjectName((OverlayFragment2) target);
                        break;

                    case "NOTES_PHOTO":
                        OverlayFragment2.updateReference((OverlayFragment2) target);
                        OverlayFragment2.updateNotes((OverlayFragment2) target);
                        break;

                    case "LOGO PATH":
                        OverlayFragment2.updateLogo((OverlayFragment2) target);
                        break;

                    case "ACCURACY_PHOTO":
                        OverlayFragment2 f2 = (OverlayFragment2) target;
                        if (f2.lastLocation != null) {
                            OverlayFragment2.updateAccuracy(f2, f2.lastLocation);
                        }
                        break;

                    case "COORDINATE_PHOTO":
                        OverlayFragment2 f3 = (OverlayFragment2) target;
                        if (f3.lastLocation != null) {
                            OverlayFragment2.updateCoordinates(f3, f3.lastLocation);
                        }
                        break;
                }
                break;
            // PhotoInfoFragment branch. Same actions and null guards as kind 4, with no visibility
            // step.
            case 5:
                switch (intent.getAction()) {
                    case "ALTITUDE_PHOTO":
                        PhotoInfoFragment f = (PhotoInfoFragment) target;
                        if (f.lastLocation != null) {
                            PhotoInfoFragment.updateAltitude(f, f.lastLocation);
                        }
                        break;

                    case "PROJECT_NAME_PHOTO":
                        PhotoInfoFragment.updateCompanyName((PhotoInfoFragment) target);
                        PhotoInfoFragment.updateProjectName((PhotoInfoFragment) target);
                        break;

                    case "NOTES_PHOTO":
                        PhotoInfoFragment.updateReference((PhotoInfoFragment) target);
                        PhotoInfoFragment.updateNotes((PhotoInfoFragment) target);
                        break;

                    case "LOGO PATH":
                        PhotoInfoFragment.updateLogo((PhotoInfoFragment) target);
                        break;

                    case "ACCURACY_PHOTO":
                        PhotoInfoFragment f2 = (PhotoInfoFragment) target;
                        if (f2.lastLocation != null) {
                            PhotoInfoFragment.updateAccuracy(f2, f2.lastLocation);
                        }
                        break;

                    case "COORDINATE_PHOTO":
                        PhotoInfoFragment f3 = (PhotoInfoFragment) target;
                        if (f3.lastLocation != null) {
                            PhotoInfoFragment.updateCoordinates(f3, f3.lastLocation);
                        }
                        break;
                }
                break;
            // PhotoOverlayFragment branch, reading location rather than lastLocation, with no
            // visibility step.
            case 6:
                switch (intent.getAction()) {
                    case "ALTITUDE_PHOTO":
                        PhotoOverlayFragment f = (PhotoOverlayFragment) target;
                        if (f.location != null) {
                            PhotoOverlayFragment.updateAltitude(f, f.location);
                        }
                        break;

                    case "PROJECT_NAME_PHOTO":
                        PhotoOverlayFragment.updateCompanyName((PhotoOverlayFragment) target);
                        PhotoOverlayFragment.updateProjectName((PhotoOverlayFragment) target);
                        break;

                    case "NOTES_PHOTO":
                        PhotoOverlayFragment.updateReference((PhotoOverlayFragment) target);
                        PhotoOverlayFragment.updateNotes((PhotoOverlayFragment) target);
                        break;

                    case "LOGO PATH":
                        PhotoOverlayFragment.updateLogo((PhotoOverlayFragment) target);
                        break;

                    case "ACCURACY_PHOTO":
                        PhotoOverlayFragment f2 = (PhotoOverlayFragment) target;
                        if (f2.location != null) {
                            PhotoOverlayFragment.updateAccuracy(f2, f2.location);
                        }
                        break;

                    case "COORDINATE_PHOTO":
                        PhotoOverlayFragment f3 = (PhotoOverlayFragment) target;
                        if (f3.location != null) {
                            PhotoOverlayFragment.updateCoordinates(f3, f3.location);
                        }
                        break;
                }
                break;
            // TemplateFragment2 uses show-prefixed methods where other kinds use update-prefixed
            // ones. Like kind 2, it refreshes section visibility after the name and notes actions.
            case 7:
                switch (intent.getAction()) {
                    case "ALTITUDE_PHOTO":
                        TemplateFragment2 f = (TemplateFragment2) target;
                        if (f.location != null) {
                            TemplateFragment2.showAltitude(f, f.location);
                        }
                        break;

                    case "PROJECT_NAME_PHOTO":
                        TemplateFragment2.showCompany((TemplateFragment2) target);
                        TemplateFragment2.showProject((TemplateFragment2) target);
                        // Runs after both show calls, so visibility is set once the company and
                        // project texts are in place.
                        TemplateFragment2.updateSectionVisibility((TemplateFragment2) target);
                        break;

                    case "NOTES_PHOTO":
                        TemplateFragment2.showReference((TemplateFragment2) target);
                        TemplateFragment2.showNotes((TemplateFragment2) target);
                        TemplateFragment2.updateSectionVisibility((TemplateFragment2) target);
                        break;

                    case "LOGO PATH":
                        TemplateFragment2.showLogo((TemplateFragment2) target);
                        break;

                    case "ACCURACY_PHOTO":
                        TemplateFragment2 f2 = (TemplateFragment2) target;
                        if (f2.location != null) {
                            TemplateFragment2.showAccuracy(f2, f2.location);
                        }
                        break;

                    case "COORDINATE_PHOTO":
                        TemplateFragment2 f3 = (TemplateFragment2) target;
                        if (f3.location != null) {
                            TemplateFragment2.showCoordinates(f3, f3.location);
                        }
                        break;
                }
                break;
            // OverlayInfoFragment branch. After name or notes changes it calls
            // updateContainerVisibility, the third visibility variant besides kinds 2, 7 and the
            // default.
            case 8:
                switch (intent.getAction()) {
                    case "ALTITUDE_PHOTO":
                        OverlayInfoFragment f = (OverlayInfoFragment) target;
                        if (f.location != null) {
                            OverlayInfoFragment.updateAltitude(f, f.location);
                        }
                        break;

                    case "PROJECT_NAME_PHOTO":
                        OverlayInfoFragment.updateCompanyName((OverlayInfoFragment) target);
                        OverlayInfoFragment.updateProjectName((OverlayInfoFragment) target);
                        OverlayInfoFragment.updateContainerVisibility((OverlayInfoFragment) target);
                        break;

                    case "NOTES_PHOTO":
                        OverlayInfoFragment.updateReference((OverlayInfoFragment) target);
                        OverlayInfoFragment.updateNotes((OverlayInfoFragment) target);
                        OverlayInfoFragment.updateContainerVisibility((OverlayInfoFragment) target);
                        break;

                    case "LOGO PATH":
                        OverlayInfoFragment.updateLogo((OverlayInfoFragment) target);
                        break;

                    case "ACCURACY_PHOTO":
                        OverlayInfoFragment f2 = (OverlayInfoFragment) target;
                        if (f2.location != null) {
                            OverlayInfoFragment.updateAccuracy(f2, f2.location);
                        }
                        break;

                    case "COORDINATE_PHOTO":
                        OverlayInfoFragment f3 = (OverlayInfoFragment) target;
                        if (f3.location != null) {
                            OverlayInfoFragment.updateCoordinates(f3, f3.location);
                        }
                        break;
                }
                break;
            // OverlayTemplateSevenFragment branch. Plain six-action pattern with location guards
            // and no visibility step.
            case 9:
                switch (intent.getAction()) {
                    case "ALTITUDE_PHOTO":
                        OverlayTemplateSevenFragment f = (OverlayTemplateSevenFragment) target;
                        if (f.location != null) {
                            OverlayTemplateSevenFragment.updateAltitude(f, f.location);
                        }
                        break;

                    case "PROJECT_NAME_PHOTO":
                        OverlayTemplateSevenFragment.updateCompanyName((OverlayTemplateSevenFragment) target);
                        OverlayTemplateSevenFragment.updateProjectName((OverlayTemplateSevenFragment) target);
                        break;

                    case "NOTES_PHOTO":
                        OverlayTemplateSevenFragment.updateReference((OverlayTemplateSevenFragment) target);
                        OverlayTemplateSevenFragment.updateNotes((OverlayTemplateSevenFragment) target);
                        break;

                    case "LOGO PATH":
                        OverlayTemplateSevenFragment.updateLogo((OverlayTemplateSevenFragment) target);
                        break;

                    case "ACCURACY_PHOTO":
                        OverlayTemplateSevenFragment f2 = (OverlayTemplateSevenFragment) target;
                        if (f2.location != null) {
                            OverlayTemplateSevenFragment.updateAccuracy(f2, f2.location);
                        }
                        break;

                    case "COORDINATE_PHOTO":
                        OverlayTemplateSevenFragment f3 = (OverlayTemplateSevenFragment) target;
                        if (f3.location != null) {
                            OverlayTemplateSevenFragment.updateCoordinates(f3, f3.location);
                        }
                        break;
                }
                break;
            // TemplateFragment3 branch, matching kind 9's shape. Only altitude, accuracy and
            // coordinates depend on a stored location.
            case 10:
                switch (intent.getAction()) {
                    case "ALTITUDE_PHOTO":
                        TemplateFragment3 f = (TemplateFragment3) target;
                        if (f.location != null) {
                            TemplateFragment3.updateAltitude(f, f.location);
                        }
                        break;

                    case "PROJECT_NAME_PHOTO":
                        TemplateFragment3.updateCompanyName((TemplateFragment3) target);
                        TemplateFragment3.updateProjectName((TemplateFragment3) target);
                        break;

                    case "NOTES_PHOTO":
                        TemplateFragment3.updateReference((TemplateFragment3) target);
                        TemplateFragment3.updateNotes((TemplateFragment3) target);
                        break;

                    case "LOGO PATH":
                        TemplateFragment3.updateLogo((TemplateFragment3) target);
                        break;

                    case "ACCURACY_PHOTO":
                        TemplateFragment3 f2 = (TemplateFragment3) target;
                        if (f2.location != null) {
                            TemplateFragment3.updateAccuracy(f2, f2.location);
                        }
                        break;

                    case "COORDINATE_PHOTO":
                        TemplateFragment3 f3 = (TemplateFragment3) target;
                        if (f3.location != null) {
                            TemplateFragment3.updateCoordinates(f3, f3.location);
                        }
                        break;
                }
                break;
            // Catches every kind not handled above, so an unexpected kind is not ignored: it is
            // treated as a LocationInfoFragment. Any other target type throws ClassCastException
            // on the first listed action received.
            default:
                switch (intent.getAction()) {
                    case "ALTITUDE_PHOTO":
                        LocationInfoFragment f = (LocationInfoFragment) target;
                        if (f.lastLocation != null) {
                            LocationInfoFragment.updateAltitude(f, f.lastLocation);
                        }
                        break;

                    // Like kinds 2, 7 and 8, this branch follows the two text updates with a
                    // visibility refresh, here updateSectionVisibility.
                    case "PROJECT_NAME_PHOTO":
                        LocationInfoFragment.updateCompanyName((LocationInfoFragment) target);
                        LocationInfoFragment.updateProjectName((LocationInfoFragment) target);
                        LocationInfoFragment.updateSectionVisibility((LocationInfoFragment) target);
                        break;

                    case "NOTES_PHOTO":
                        LocationInfoFragment.updateReference((LocationInfoFragment) target);
                        LocationInfoFragment.updateNotes((LocationInfoFragment) target);
                        LocationInfoFragment.updateSectionVisibility((LocationInfoFragment) target);
                        break;

                    case "LOGO PATH":
                        LocationInfoFragment.updateLogo((LocationInfoFragment) target);
                        break;

                    case "ACCURACY_PHOTO":
                        LocationInfoFragment f2 = (LocationInfoFragment) target;
                        // Reads lastLocation, as kinds 4 and 5 do. With no fix yet stored,
                        // accuracy is left as it was.
                        if (f2.lastLocation != null) {
                            LocationInfoFragment.updateAccuracy(f2, f2.lastLocation);
                        }
                        break;

                    case "COORDINATE_PHOTO":
                        LocationInfoFragment f3 = (LocationInfoFragment) target;
                        if (f3.lastLocation != null) {
                            LocationInfoFragment.updateCoordinates(f3, f3.lastLocation);
                        }
                        break;
                }
                break;
        }
    }
}
