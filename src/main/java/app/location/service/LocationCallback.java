/*
 * Binder interface for a location callback whose one declared call is stop.
 */
package app.location.service;

import android.os.IInterface;

public interface LocationCallback
extends IInterface {
    public void stop();
}
