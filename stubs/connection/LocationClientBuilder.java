package connection;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import api.ConnectionCallbacks;
import api.ConnectionFailedListener;

/**
 * Stand-in for the client builder of the Play services location API: buildClient builds its connector.
 */
public final class LocationClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public ClientConnector buildClient(Context context, Looper looper, ClientSettings settings, Object options,
            ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        return new ClientConnector(looper, callbacks, failedListener);
    }
}
