package defaults;

/**
 * Stand-in for Play services' API options; the client's default options carry no values.
 */
public final class ApiOptions {
    public static final ApiOptions DEFAULT = new ApiOptions();
}
