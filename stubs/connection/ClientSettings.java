package connection;

import java.util.Map;
import java.util.Set;

import defaults.ApiOptions;

/**
 * Stand-in for Play services' client settings: the account, scopes, per-API settings, the caller's
 * names and the options a client is built with.
 */
public final class ClientSettings {
    public final Object account;
    public final Set requiredScopes;
    /** Settings per API; an API with an entry here is required. */
    public final Map apiSettings;
    public final String packageName;
    public final String className;
    public final ApiOptions options;

    public ClientSettings(Object account, Set requiredScopes, Map apiSettings, String packageName,
            String className, ApiOptions options) {
        this.account = account;
        this.requiredScopes = requiredScopes;
        this.apiSettings = apiSettings;
        this.packageName = packageName;
        this.className = className;
        this.options = options;
    }
}
