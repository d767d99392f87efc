package loading;

/**
 * Stand-in for Glide's model loader: turns a model (a file, a uri...) into data.
 */
public interface Loader {
}
