package com.google.android.gms.location;

/**
 * Stand-in for Play services' location request. By default the fastest interval is a sixth of
 * the interval and the maximum wait equals the interval.
 */
public final class LocationRequest {
    /** Priority: 100 high accuracy, 102 balanced, 104 low power, 105 passive. */
    public int priority = 102;
    /** Interval in ms. */
    public long interval = 3600000L;
    /** Fastest interval in ms. */
    public long fastestInterval = 600000L;
    /** Maximum wait in ms. */
    public long maxWaitTime = 3600000L;
}
