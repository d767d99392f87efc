package loading;

/**
 * Stand-in for Glide's loader registry (MultiModelLoaderFactory): the loader for a model class and
 * a data class.
 */
public interface LoaderRegistry {
    Loader build(Class<?> modelClass, Class<?> dataClass);
}
