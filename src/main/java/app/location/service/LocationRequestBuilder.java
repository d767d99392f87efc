/*
 * Collects a location request's settings as public fields. Only granularity is guarded, through
 * setGranularity; every other field is written directly with no checks.
 */
package app.location.service;

import android.os.WorkSource;

import locationimpl.ClientConfig;

public final class LocationRequestBuilder {
    /**
     * Accepts only 0, 1 or 2. Any other value throws IllegalArgumentException and leaves
     * granularity unchanged.
     */
    public final void setGranularity(int n) {
        boolean valid;
        int shownValue;
        shownValue = n;
        // shownValue ends as n on every path; case 2 only re-assigns the same value.
        switch (n) {
            default: {
                valid = false;
                shownValue = n;
                break;
            }
            // Has no break, so 2 falls through and is marked valid like 0 and 1.
            case 2: {
                shownValue = 2;
            }
            case 1: 
            case 0: {
                valid = true;
            }
        }
        // Example: 5 reaches default, valid stays false, and the exception reads "granularity 5
        // must be a Granularity.GRANULARITY_* constant".
        Object[] args = new Object[]{shownValue};
        if (!valid) throw new IllegalArgumentException(String.format("granularity %d must be a Granularity.GRANULARITY_* constant", args));
        this.granularity = n;
    }

    public int priority;
    public long intervalMillis;
    public long fastestIntervalMillis;
    public long maxWaitMillis;
    public long expirationMillis;
    public int maxUpdates;
    public float smallestDisplacementMeters;
    public boolean waitForAccurateLocation;
    public long maxUpdateAgeMillis;
    /**
     * Stays 0, the int default, until setGranularity accepts a value.
     */
    public int granularity;
    public int numUpdates;
    public boolean hideFromAppOps;
    public WorkSource workSource;
    public ClientConfig clientConfig;
}
