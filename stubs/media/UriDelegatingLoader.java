package media;

import android.content.Context;

import loading.Loader;

/**
 * Stand-in for Glide's media store uri loader: holds the loader for a uri read as a file, the one
 * for a uri read through the content resolver, and the class of data they give.
 */
public final class UriDelegatingLoader implements Loader {
    public final Context context;
    public final Loader fileLoader;
    public final Loader uriLoader;
    public final Class<?> dataClass;

    public UriDelegatingLoader(Context context, Loader fileLoader, Loader uriLoader, Class<?> dataClass) {
        this.context = context;
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }
}
