package loading;

/**
 * Stand-in for Glide's model loader factory: builds a loader from the loaders a registry holds.
 */
public interface LoaderFactory {
    Loader buildLoader(LoaderRegistry registry);
}
