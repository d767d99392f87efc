package observers;

import android.location.Location;

import androidx.lifecycle.z_2;

import app.overlay.GeocodeTask;
import refs.LocationRef;

/**
 * Location observer of the templates behind GeocodeTask ids 8 and 9: kind 0 is TemplateFragment3,
 * kind 1 LocationInfoFragment. Each fix is looked up and shown on owner.
 */
public class LiveDataObserver implements z_2 {
    public final int kind;
    public final Object owner;

    public LiveDataObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object value) {
        LocationRef location = new LocationRef();
        location.value = (Location) value;
        new GeocodeTask(this, location, kind + 8).execute();
    }
}
