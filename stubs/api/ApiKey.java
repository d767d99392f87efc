package api;

import com.bumptech.glide.d_2;

/**
 * Stand-in for a Play services API descriptor: its name, the builder of its connector and the key
 * under which a client keeps that connector.
 */
public final class ApiKey {
    public final String name;
    /** Builds the API's connector (d_2.g). */
    public final d_2 clientBuilder;
    /** Key of the API's connector in a client's connector map. */
    public final Object clientKey = new Object();

    public ApiKey(String name, d_2 clientBuilder) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }
}
