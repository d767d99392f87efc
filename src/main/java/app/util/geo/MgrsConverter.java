package app.util.geo;

import java.util.Locale;

public final class MgrsConverter extends UtmProjection {
    public final char[] COLUMN_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y', 'Z'};

    // Metres within the 100 km square, as five digits
    public static String formatHundredKm(double value) {
        // Remainder below 100 km, rounded: 512345.6 gives 12346, and 400042 gives 42, padded to
        // "00042".
        String digits = String.format(Locale.getDefault(), "%d",
                Integer.valueOf((int) Math.round(value - Math.floor(value / 100000.0) * 100000.0)));
        if (digits.length() < 5) {
            digits = String.format("00000%s", digits);
        }
        // A remainder that rounds to 100000 keeps its last five digits, "00000", and toMgrs moves
        // to the next square.
        return digits.substring(digits.length() - 5);
    }

    public final MgrsCoordinate toMgrs(double latitude, double longitude) {
        UtmProjection.checkLatLon(latitude, longitude);
        this.computeUtm(latitude, longitude);
        double zoneOffset = (this.zoneNumber - 1) * 8;
        // The square is taken from the whole metres that formatHundredKm rounds to, so 399999.6
        // falls in the next square with digits "00000".
        double eastingHundredKm = Math.round(this.easting) / 100000.0;
        // One less than the 100 km count, wrapped to 0..23. Zone 33 with easting 500000 gives 261
        // % 24 = 21, then 20, 'W'.
        int columnIndex = ((int) Math.floor(zoneOffset + eastingHundredKm) % 24 + 23) % 24;
        char columnLetter = this.COLUMN_LETTERS[columnIndex];
        int rowIndex = (int) Math.floor(Math.round(this.northing) / 100000.0);
        double zone = this.zoneNumber;
        // row letters are shifted by five in even zones
        if (zone / 2.0 == Math.floor(zone / 2.0)) {
            rowIndex += 5;
        }
        double row = rowIndex;
        // Wraps modulo 20, so only LETTERS A to V are used.
        rowIndex = rowIndex - (int) (Math.floor(row / 20.0) * 20.0);
        String square = String.format("%c%c", columnLetter, this.LETTERS[rowIndex]);
        String eastingText = MgrsConverter.formatHundredKm(this.easting);
        String northingText = MgrsConverter.formatHundredKm(this.northing);
        MgrsCoordinate coordinate = new MgrsCoordinate();
        coordinate.zone = String.format("%02d", Integer.valueOf(this.zoneNumber));
        coordinate.latBand = this.LETTERS[this.latBandIndex];
        coordinate.square100k = square;
        coordinate.easting = eastingText;
        coordinate.northing = northingText;
        return coordinate;
    }
}
