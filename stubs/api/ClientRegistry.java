package api;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for Play services' registry of the API clients built in this process. Clients are held
 * weakly, so a finished screen's client can be collected.
 */
public final class ClientRegistry {
    public static final Set<Object> CLIENTS = Collections.newSetFromMap(new WeakHashMap<>());
}
