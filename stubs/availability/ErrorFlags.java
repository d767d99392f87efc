package availability;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for Play services' flag that an availability error has been shown.
 */
public final class ErrorFlags {
    public static final AtomicBoolean SHOWN = new AtomicBoolean();
}
