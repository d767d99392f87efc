/*
 * Checks the coordinate texts built by FileUtils, UtmProjection and MgrsConverter at the edges of
 * their rules: hemisphere signs, latitude band limits and the rounding that picks an MGRS square.
 */
package app.util.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coordinate texts that the overlays and file names show, at the edges of their rules. */
@RunWith(RobolectricTestRunner.class)
public class CoordinateFormatsTest {

    @Test
    public void southernAndWesternPlacesAreLabelledSouthAndWest() {
        // Negative latitude and longitude print as positive values marked S and W; for DMS,
        // 0.9068° × 60 = 54.408', and 0.408 × 60 = 24.48''.
        Location rio = new Location(LocationManager.GPS_PROVIDER);
        rio.setLatitude(-22.9068);
        rio.setLongitude(-43.1729);
        assertEquals("22.90680°S", FileUtils.formatLatitudeNorth(rio));
        assertEquals("43.17290°W", FileUtils.formatLongitudeEast(rio));
        assertEquals("22°54'24.48''S", FileUtils.formatLatitudeDms(rio));
        assertEquals("43°10'22.44''W", FileUtils.formatLongitudeDms(rio));
    }

    @Test
    public void utmBandsHoldAtTheirEdgesAndBelowMinus80() {
        // Longitude 10 lies in zone 32; latitudes below -80 give band A, -80 itself gives C, and
        // both 72 and 84 give X, so the top band includes 84.
        assertTrue(new UtmProjection().toUtm(-85.0, 10.0).format().startsWith("32A "));
        assertTrue(new UtmProjection().toUtm(-80.0, 10.0).format().startsWith("32C "));
        assertTrue(new UtmProjection().toUtm(72.0, 10.0).format().startsWith("32X "));
        assertTrue(new UtmProjection().toUtm(84.0, 10.0).format().startsWith("32X "));
    }

    @Test
    public void mgrsSquareFollowsTheRoundedDigits() {
        // Easting 399999.8 m rounds to the start of square D, not of square C.
        assertEquals("31U DQ 00000 12608", new MgrsConverter().toMgrs(48.85837, 1.6366478).format());
    }
}
