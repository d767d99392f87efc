/*
 * Holds the text parts of an MGRS reference that toMgrs fills in; format joins them with spaces.
 */
package app.util.geo;

public final class MgrsCoordinate {
    public String square100k;
    public String easting;
    public String zone;
    public char latBand;
    public String northing;

    /**
     * Zone and band are joined, then square and digits follow: "33", 'U', "UU", "12345", "67890"
     * gives "33U UU 12345 67890".
     */
    public final String format() {
        StringBuilder value = new StringBuilder();
        value.append(this.zone);
        value.append(this.latBand);
        value.append(" ");
        value.append(this.square100k);
        value.append(" ");
        value.append(this.easting);
        value.append(" ");
        value.append(this.northing);
        return value.toString();
    }
}
