/*
 * Keeps a fragment's date and time label current by rescheduling itself every 1000 ms on that
 * fragment's own handler. run() casts the stored fragment to the concrete type chosen by index and
 * posts itself again. It then formats the current time with the entry of AppConstants.DATE_FORMATS
 * picked by that fragment's DATETIME_PHOTO_SELECT setting and writes the result to
 * binding.tvDateTime.
 */
package app.overlay;

import androidx.fragment.app.Fragment;

import app.util.geo.AppConstants;

import java.util.Date;

// Refreshes the date/time label of the template fragment chosen by index once a second.
public final class DateTimeTicker implements Runnable {

    /**
     * Values 0 to 5 pick one of six fragment types; every other value, negative ones included,
     * falls to the LocationInfoFragment branch.
     */
    public final int index;
    /**
     * Must be an instance of the type that index selects, or run() throws ClassCastException at
     * the cast.
     */
    public final Fragment fragment;

    public DateTimeTicker(int index, Fragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Every branch posts the next run before it sets the text, so an exception later in the
        // branch still leaves the next tick queued. The chain stops only when this runnable is
        // removed from that handler.
        switch (index) {
            case 0: {
                PhotoInfoFragment photoInfoFragment = (PhotoInfoFragment) fragment;
                photoInfoFragment.handler.postDelayed(this, 1000);
                // The stored int is used directly as an array index, so a value outside
                // DATE_FORMATS throws ArrayIndexOutOfBoundsException. For example, a setting of 2
                // formats the time with DATE_FORMATS[2].
                photoInfoFragment.binding.tvDateTime.setText(AppConstants.DATE_FORMATS[photoInfoFragment.pref.getInt("DATETIME_PHOTO_SELECT")].format(new Date(System.currentTimeMillis())));
                break;
            }
            case 1: {
                PhotoOverlayFragment photoOverlayFragment = (PhotoOverlayFragment) fragment;
                photoOverlayFragment.handler.postDelayed(this, 1000);
                photoOverlayFragment.binding.tvDateTime.setText(AppConstants.DATE_FORMATS[photoOverlayFragment.prefs.getInt("DATETIME_PHOTO_SELECT")].format(new Date(System.currentTimeMillis())));
                break;
            }
            case 2: {
                TemplateFragment2 templateFragment2 = (TemplateFragment2) fragment;
                templateFragment2.handler.postDelayed(this, 1000);
                templateFragment2.binding.tvDateTime.setText(AppConstants.DATE_FORMATS[templateFragment2.settings.getInt("DATETIME_PHOTO_SELECT")].format(new Date(System.currentTimeMillis())));
                break;
            }
            case 3: {
                OverlayInfoFragment overlayInfoFragment = (OverlayInfoFragment) fragment;
                overlayInfoFragment.handler.postDelayed(this, 1000);
                overlayInfoFragment.binding.tvDateTime.setText(AppConstants.DATE_FORMATS[overlayInfoFragment.prefs.getInt("DATETIME_PHOTO_SELECT")].format(new Date(System.currentTimeMillis())));
                break;
            }
            case 4: {
                OverlayTemplateSevenFragment overlayTemplateSevenFragment = (OverlayTemplateSevenFragment) fragment;
                overlayTemplateSevenFragment.handler.postDelayed(this, 1000);
                overlayTemplateSevenFragment.binding.tvDateTime.setText(AppConstants.DATE_FORMATS[overlayTemplateSevenFragment.settings.getInt("DATETIME_PHOTO_SELECT")].format(new Date(System.currentTimeMillis())));
                break;
            }
            case 5: {
                TemplateFragment3 templateFragment3 = (TemplateFragment3) fragment;
                templateFragment3.handler.postDelayed(this, 1000);
                templateFragment3.binding.tvDateTime.setText(AppConstants.DATE_FORMATS[templateFragment3.prefs.getInt("DATETIME_PHOTO_SELECT")].format(new Date(System.currentTimeMillis())));
                break;
            }
            default: {
                LocationInfoFragment locationInfoFragment = (LocationInfoFragment) fragment;
                locationInfoFragment.handler.postDelayed(this, 1000);
                locationInfoFragment.binding.tvDateTime.setText(AppConstants.DATE_FORMATS[locationInfoFragment.preferences.getInt("DATETIME_PHOTO_SELECT")].format(new Date(System.currentTimeMillis())));
                break;
            }
        }
    }

}
