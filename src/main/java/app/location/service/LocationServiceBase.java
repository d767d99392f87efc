/*
 * Stub base for LocationService, always created with a null descriptor and kind 0.
 */
package app.location.service;

import binder.StubBase;

public abstract class LocationServiceBase
extends StubBase
implements LocationService {
    public static final int DEFAULT_FLAGS;

    protected LocationServiceBase() {
        super(null, 0);
    }

    static {
        DEFAULT_FLAGS = 0;
    }
}
