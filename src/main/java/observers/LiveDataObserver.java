/*
 * A LocationCallback subclass that hands kind and owner to its parent unchanged and overrides only
 * taskId, mapping kind 0 to 8 and kind 1 to 9.
 */
package observers;

import callbacks.LocationCallback;

/**
 * Location observer of the templates behind GeocodeTask ids 8 and 9: kind 0 is TemplateFragment3,
 * kind 1 LocationInfoFragment. Each fix is looked up and shown on owner, as LocationCallback does.
 */
public class LiveDataObserver extends LocationCallback {

    public LiveDataObserver(int kind, Object owner) {
        super(kind, owner);
    }

    @Override
    public int taskId() {
        return kind + 8;
    }
}
