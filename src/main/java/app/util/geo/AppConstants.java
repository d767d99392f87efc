/*
 * Holds display defaults and option lists for location output: show flags, unit and marker
 * choices, date and coordinate formats, and the two location permissions. Several arrays are
 * index-aligned with a partner array, so an index chosen in one picks the matching entry in the
 * other.
 */
package app.util.geo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public abstract class AppConstants {
    public static final DecimalFormat DECIMAL_FORMAT_2DP;
    public static final Boolean FLAG_TRUE;
    public static final Boolean DEFAULT_SHOW_DATE;
    public static final Boolean DEFAULT_SHOW_COORDINATES;
    public static final Boolean DEFAULT_SHOW_ADDRESS;
    public static final Boolean DEFAULT_SHOW_ALTITUDE;
    public static final Boolean DEFAULT_SHOW_ACCURACY;
    public static final Boolean DEFAULT_SHOW_MAP;
    public static final Boolean LOGO_PHOTO_DEFAULT;
    public static final String[] MARKER_MODES;
    public static final DecimalFormat DEGREES_FORMAT;
    public static final String[] ALTITUDE_UNITS;
    public static final String[] LENGTH_UNITS;
    public static final String[] DATE_FORMAT_NAMES;
    public static final String[] LOCATION_PERMISSIONS;
    public static final SimpleDateFormat[] DATE_FORMATS;
    public static final String[] COORDINATE_FORMATS;

    static {
        // Each DEFAULT_SHOW_ flag below copies the one before it, so all six are TRUE;
        // LOGO_PHOTO_DEFAULT is the one FALSE default.
        FLAG_TRUE = Boolean.TRUE;
        DEFAULT_SHOW_DATE = FLAG_TRUE;
        DEFAULT_SHOW_COORDINATES = DEFAULT_SHOW_DATE;
        DEFAULT_SHOW_ADDRESS = DEFAULT_SHOW_COORDINATES;
        DEFAULT_SHOW_ALTITUDE = DEFAULT_SHOW_ADDRESS;
        DEFAULT_SHOW_ACCURACY = DEFAULT_SHOW_ALTITUDE;
        DEFAULT_SHOW_MAP = DEFAULT_SHOW_ACCURACY;
        LOGO_PHOTO_DEFAULT = Boolean.FALSE;
        MARKER_MODES = new String[]{"Off", "Reference No.", "Chainage"};
        new SimpleDateFormat("dd.MM.yyyy HH:mm");
        // Five fixed decimals and no forced integer digit: 12.5 gives "12.50000" and 0.5 gives
        // ".50000".
        DEGREES_FORMAT = new DecimalFormat("#.00000");
        // Same pattern at two decimals: 45.0 gives "45.00" and 0.5 gives ".50".
        DECIMAL_FORMAT_2DP = new DecimalFormat("#.00");
        // Index 0 is "Off", so each index here is one above the matching LENGTH_UNITS entry.
        ALTITUDE_UNITS = new String[]{"Off", "Meter", "feet"};
        LENGTH_UNITS = new String[]{"Meter", "feet"};
        // Labels for the six date styles; "12:00 AM" marks a 12-hour clock, matching the hh:mm a
        // patterns in the last three DATE_FORMATS, so 13:05 prints as 01:05 PM.
        DATE_FORMAT_NAMES = new String[]{"DD.MM.YYYY 24:00", "MM.DD.YYYY 24:00", "YYYY.MM.DD 24:00", "DD.MM.YYYY 12:00 AM",
                "MM.DD.YYYY 12:00 AM", "YYYY.MM.DD 12:00 AM"};
        LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        // same order as DATE_FORMAT_NAMES
        DATE_FORMATS = new SimpleDateFormat[]{new SimpleDateFormat("dd.MM.yyyy HH:mm"), new SimpleDateFormat("MM.dd.yyyy HH:mm"),
                new SimpleDateFormat("yyyy.MM.dd HH:mm"), new SimpleDateFormat("dd.MM.yyyy hh:mm a"),
                new SimpleDateFormat("MM.dd.yyyy hh:mm a"), new SimpleDateFormat("yyyy.MM.dd hh:mm a")};
        COORDINATE_FORMATS = new String[]{"WGS84_1", "WGS84_2", "WGS84_3", "UTM", "MGRS"};
    }
}
