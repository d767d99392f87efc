package callback;

/**
 * Stand-in for a Play services location callback; LocationDefaults keeps one as its default and
 * nothing calls it.
 */
public class Callback {
}
