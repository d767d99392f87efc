package text;

/**
 * Stand-in for Material's font-apply target of a cancelable font callback: target is the text
 * helper (TextHelper) that takes the fonts.
 */
public final class ApplyFont {
    public final Object target;

    public ApplyFont(Object target) {
        this.target = target;
    }
}
