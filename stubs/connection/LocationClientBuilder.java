package connection;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.d_2;

import api.ConnectionCallbacks;
import api.ConnectionFailedListener;

/**
 * Stand-in for the client builder of the Play services location API: g builds its connector.
 */
public final class LocationClientBuilder extends d_2 {
    @Override
    public ClientConnector g(Context context, Looper looper, ClientSettings settings, Object options,
            ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        return new ClientConnector(looper, callbacks, failedListener);
    }
}
