package location;

/**
 * Stand-in for Material's font-apply target of a cancelable font callback: target is the text
 * helper (text.TextHelper) that takes the fonts.
 */
public final class LocationCallback {
    public final Object target;

    public LocationCallback(Object target) {
        this.target = target;
    }
}
