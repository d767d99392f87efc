package androidx.fragment.app;

/**
 * Stand-in for the AndroidX Fragment under its public name: the same class as {@link r_2}.
 */
public class Fragment extends r_2 {
}
