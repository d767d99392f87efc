package app.location.service;

import android.os.IInterface;

/**
 * Stand-in for Play services' location service binder interface; none of its calls are used.
 */
public interface LocationService extends IInterface {
}
