package locationimpl;

import android.os.BadParcelableException;
import android.os.Parcel;

/**
 * Stand-in for Play services' parcel helpers.
 */
public final class ParcelUtils {
    /** Written before a parcelable that is present; 0 marks a null one. */
    public static final int paramType = 1;

    /** Throws when data is left after the payload that was read. */
    public static void finish(Parcel parcel) {
        if (parcel.dataAvail() != 0) {
            throw new BadParcelableException("unread data at " + parcel.dataPosition());
        }
    }
}
