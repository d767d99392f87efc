package com.google.android.gms.location;

/**
 * Stand-in for Play services' location request, with its obfuscated fields. By default the
 * fastest interval is a sixth of the interval and the maximum wait equals the interval.
 */
public final class LocationRequest {
    /** Priority: 100 high accuracy, 102 balanced, 104 low power, 105 passive. */
    public int c = 102;
    /** Interval in ms. */
    public long d = 3600000L;
    /** Fastest interval in ms. */
    public long e = 600000L;
    /** Maximum wait in ms. */
    public long k = 3600000L;
}
