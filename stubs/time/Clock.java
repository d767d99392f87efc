package time;

/**
 * Stand-in for the clock that Play services hands to an API client. The client here reads no time
 * from it.
 */
public final class Clock {
}
