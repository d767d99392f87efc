/*
 * Holds a UTM reference that toUtm fills in.
 */
package app.util.geo;

public final class UtmCoordinate {
    public int easting;
    public String zone;
    public int northing;
    public char latBand;

    /**
     * Zone "33", band 'U', easting 500000 and northing 5800000 give "33U 500000 5800000".
     */
    public final String format() {
        StringBuilder value = new StringBuilder();
        value.append(this.zone);
        value.append(this.latBand);
        value.append(" ");
        value.append(this.easting);
        value.append(" ");
        value.append(this.northing);
        return value.toString();
    }
}
