package api;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for a Play services API descriptor: its name, the builder of its connector and the key
 * under which a client keeps that connector.
 */
public final class ApiKey {
    public final String name;
    /** Builds the API's connector (buildClient). */
    public final Api.AbstractClientBuilder clientBuilder;
    /** Key of the API's connector in a client's connector map. */
    public final Object clientKey = new Object();

    public ApiKey(String name, Api.AbstractClientBuilder clientBuilder) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }
}
