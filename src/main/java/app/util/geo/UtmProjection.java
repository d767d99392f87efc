/*
 * Projects latitude and longitude to UTM: a zone number, a latitude band index, and easting and
 * northing in metres. computeUtm writes its results into the mutable fields zoneNumber,
 * latBandIndex, easting and northing, and toUtm here or toMgrs in MgrsConverter reads them
 * straight after. One instance must therefore not serve concurrent callers. The band index picks
 * its letter from LETTERS.
 */
package app.util.geo;

public class UtmProjection {
    public final double SECOND_ECCENTRICITY_SQ;
    public final double ECCENTRICITY;
    public final double ECCENTRICITY_SQ;
    public final char[] LETTERS;
    /**
     * zoneNumber through northing hold the last computeUtm result and are overwritten by each
     * call.
     */
    public int zoneNumber;
    public int latBandIndex;
    public double easting;
    public double northing;

    public UtmProjection() {
        // First eccentricity from the semi-major axis 6378137 m and the semi-minor axis
        // 6356752.314... m.
        ECCENTRICITY = Math.sqrt(1.0 - Math.pow(6.356752314247833E06, 2.0) / Math.pow(6378137.0, 2.0));
        ECCENTRICITY_SQ = 0.006694379989312105;
        // Second eccentricity squared, e² / (1 − e²), used in cosTerm and the series terms below.
        SECOND_ECCENTRICITY_SQ = ECCENTRICITY * ECCENTRICITY / (1.0 - Math.pow(ECCENTRICITY, 2.0));
        LETTERS = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
    }

    public static void checkLatLon(double latitude, double longitude) {
        // 180 is excluded so the zone formula stays within 1 to 60: longitude 179.9 gives zone 60,
        // while 180 would give 61.
        if (!(latitude < -90.0) && !(latitude > 90.0) && !(longitude < -180.0) && !(longitude >= 180.0)) {
            return;
        }
        throw new IllegalArgumentException("Legal ranges: latitude [-90,90], longitude [-180,180).");
    }

    // Transverse Mercator projection on the WGS84 ellipsoid (scale factor 0.9996)
    public final void computeUtm(double latitude, double longitude) {
        double latRad = latitude * Math.PI / 180.0;
        // Six-degree zones counted from -180: longitude 13.4 gives floor(193.4 / 6) + 1 = 33, with
        // central meridian 32 * 6 + 3 - 180 = 15.
        double zone = Math.floor((longitude + 180.0) / 6.0) + 1.0;
        double centralMeridian = (zone - 1.0) * 6.0 + 3.0 - 180.0;
        double eccentricity = this.ECCENTRICITY;
        double secondEccSq = this.SECOND_ECCENTRICITY_SQ;
        double eccSq = this.ECCENTRICITY_SQ;
        double band;
        // Eight-degree bands from -80 start at index 2, 'C': latitude 52.5 gives floor(132.5 / 8)
        // + 2 = 18, 'U'.
        if (latitude >= -80.0 && latitude < 72.0) {
            band = Math.floor((latitude + 80.0) / 8.0) + 2.0;
        } else if (latitude >= 72.0 && latitude <= 84.0) {
            // Index 21 is 'X', the 12° band up to 84.
            band = 21.0;
        } else if (latitude > 84.0) {
            // Above 84, the band index is 23, 'Z'.
            band = 23.0;
        } else {
            // Latitudes below -80 keep band index 0, 'A'; the zone and central meridian stay
            double radius = 6.378137E06 / Math.sqrt(1.0 - Math.pow(Math.sin(latRad) * eccentricity, 2.0));
            double tanSquared = Math.pow(Math.tan(latRad), 2.0);
            double cosTerm = Math.pow(Math.cos(latRad), 2.0) * secondEccSq;
            double lonTerm = Math.cos(latRad) * ((longitude - centralMeridian) * Math.PI / 180.0);
            double arcTerm = (1.0 - ((eccSq * 5.0 / 256.0 + 0.046875) * eccSq + 0.25) * eccSq) * latRad
                    - ((eccSq * 45.0 / 1024.0 + 0.09375) * eccSq + 0.375) * eccSq * Math.sin(latRad * 2.0);
            double meridianArc = ((eccSq * 45.0 / 1024.0 + 0.05859375) * (eccSq * eccSq) * Math.sin(latRad * 4.0) + arcTerm
                    - eccSq * eccSq * eccSq * 0.011393229166666666 * Math.sin(latRad * 6.0)) * 6.378137E06;
            double lonTermSquared = lonTerm * lonTerm;
            // band briefly holds tan to the fourth for the formulas here and is set to 0 below, so
            // the shared code that follows stores band index 0.
            band = tanSquared * tanSquared;
            double eastingValue = (((cosTerm * 72.0 + (5.0 - 18.0 * tanSquared + band) - secondEccSq * 58.0) * lonTermSquared / 120.0
                    + (1.0 - tanSquared + cosTerm) / 6.0) * lonTermSquared + 1.0) * (radius * 0.9996 * lonTerm) + 500000.0;
            double northingValue = ((((cosTerm * 600.0 + (61.0 - tanSquared * 58.0 + band) - 330.0 * secondEccSq) * lonTermSquared / 720.0
                    + (cosTerm * 4.0 * cosTerm + (9.0 * cosTerm + (5.0 - tanSquared))) / 24.0) * lonTermSquared + 0.5) * lonTermSquared
                    * (Math.tan(latRad) * radius) + meridianArc) * 0.9996;
            if (northingValue < 0.0) {
                northingValue += 1E07;
            }
            this.zoneNumber = (int) zone;
            this.latBandIndex = 0;
            this.easting = eastingValue;
            this.northing = northingValue;
            band = 0.0;
        }
        // Radius of curvature in the prime vertical at this latitude.
        double radius = 6.378137E06 / Math.sqrt(1.0 - Math.pow(Math.sin(latRad) * eccentricity, 2.0));
        double tanSquared = Math.pow(Math.tan(latRad), 2.0);
        double cosTerm = Math.pow(Math.cos(latRad), 2.0) * secondEccSq;
        // Longitude offset from the central meridian in radians, scaled by cos(latitude); it is 0
        // on the central meridian.
        double lonTerm = Math.cos(latRad) * ((longitude - centralMeridian) * Math.PI / 180.0);
        double arcTerm = (1.0 - ((eccSq * 5.0 / 256.0 + 0.046875) * eccSq + 0.25) * eccSq) * latRad
                - ((eccSq * 45.0 / 1024.0 + 0.09375) * eccSq + 0.375) * eccSq * Math.sin(2.0 * latRad);
        // Meridian arc length from the equator, as a series in e² times the semi-major axis.
        double meridianArc = ((45.0 * eccSq / 1024.0 + 0.05859375) * (eccSq * eccSq) * Math.sin(latRad * 4.0) + arcTerm
                - eccSq * eccSq * eccSq * 0.011393229166666666 * Math.sin(latRad * 6.0)) * 6.378137E06;
        double lonTermSquared = lonTerm * lonTerm;
        double tanFourth = tanSquared * tanSquared;
        double northingValue = ((((cosTerm * 600.0 + (61.0 - tanSquared * 58.0 + tanFourth) - secondEccSq * 330.0) * lonTermSquared / 720.0
                + (4.0 * cosTerm * cosTerm + (9.0 * cosTerm + (5.0 - tanSquared))) / 24.0) * lonTermSquared + 0.5) * lonTermSquared
                * (Math.tan(latRad) * radius) + meridianArc) * 0.9996;
        // false northing for the southern hemisphere
        if (northingValue < 0.0) {
            northingValue += 1E07;
        }
        // Easting is scaled by 0.9996 and offset by 500000 m, so a point on the central meridian
        // gets exactly 500000.
        this.zoneNumber = (int) zone;
        this.latBandIndex = (int) band;
        this.easting = (((72.0 * cosTerm + (5.0 - 18.0 * tanSquared + tanFourth) - secondEccSq * 58.0) * lonTermSquared / 120.0
                + (1.0 - tanSquared + cosTerm) / 6.0) * lonTermSquared + 1.0) * (radius * 0.9996 * lonTerm) + 500000.0;
        this.northing = northingValue;
    }

    /**
     * Validates, projects and copies the result out: the zone padded to two digits (7 gives "07"),
     * the band letter from LETTERS, and easting and northing rounded to whole metres.
     */
    public final UtmCoordinate toUtm(double latitude, double longitude) {
        UtmProjection.checkLatLon(latitude, longitude);
        this.computeUtm(latitude, longitude);
        UtmCoordinate utmCoordinate = new UtmCoordinate();
        utmCoordinate.zone = String.format("%02d", this.zoneNumber);
        utmCoordinate.latBand = this.LETTERS[this.latBandIndex];
        utmCoordinate.easting = (int)Math.round(this.easting);
        utmCoordinate.northing = (int)Math.round(this.northing);
        return utmCoordinate;
    }
}
