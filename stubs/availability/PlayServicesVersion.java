package availability;

/**
 * Stand-in for the Play services version the app was built against.
 */
public final class PlayServicesVersion {
    /** Lowest service version the app works with. */
    public static final int MIN_VERSION = 12451000;
}
