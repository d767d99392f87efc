package validation;

/**
 * Stand-in for Play services' check of a location request priority: 100 high accuracy,
 * 102 balanced, 104 low power, 105 passive.
 */
public final class PriorityChecks {
    public static void validatePriority(int priority) {
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException(String.format("priority %d must be a Priority.PRIORITY_* constant", priority));
        }
    }
}
