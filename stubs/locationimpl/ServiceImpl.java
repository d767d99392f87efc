package locationimpl;

import app.location.service.LocationCallbackStub;
import tasks.RequestLocationUpdatesTask;

/**
 * Stand-in for Play services' listener transport: the binder that fixes for one request arrive
 * through (LocationCallbackStub's code 1); code 2 stops the request.
 */
public final class ServiceImpl extends LocationCallbackStub {
    public static final String DESCRIPTOR = "app.location.service.LocationCallback";
    /** The request whose holder gets the fixes. */
    public final RequestLocationUpdatesTask provider;

    public ServiceImpl(RequestLocationUpdatesTask provider) {
        super(DESCRIPTOR, 0);
        this.provider = provider;
    }

    @Override
    public void stop() {
        provider.cancel();
    }
}
