package signals;

/**
 * Stand-in for the AndroidX cancellation signal that a running special effect holds; signals are
 * told apart by identity.
 */
public class CancelSignal {
}
