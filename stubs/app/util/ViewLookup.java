package app.util;

/**
 * Stand-in: the view-binding lookup under the name two templates import; it is checks.ViewFinder.
 */
public final class ViewLookup extends checks.ViewFinder {
}
