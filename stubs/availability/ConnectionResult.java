package availability;

/**
 * Stand-in for Play services' connection result: why a client could not connect.
 */
public final class ConnectionResult {
    /** The availability error (1 service missing, 2 update required). */
    public final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }
}
