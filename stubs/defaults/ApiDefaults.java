package defaults;

import com.google.android.gms.common.api.Api;

import api.ApiKey;
import time.Clock;

/**
 * Stand-in for Play services' client defaults: the clock and the API whose options, when it is
 * added to a client, replace the default options. Its builder builds no connector.
 */
public final class ApiDefaults {
    public static final Clock CLOCK = new Clock();
    public static final ApiKey DEFAULT_API = new ApiKey("options", new Api.AbstractClientBuilder());
}
