package locationimpl;

/**
 * Stand-in for the client identity a location request may carry; nothing in the app sets or reads
 * one.
 */
public final class ClientConfig {
}
