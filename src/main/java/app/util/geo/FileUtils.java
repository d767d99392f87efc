/*
 * Formats file sizes, location accuracy, altitude and coordinates as display strings, and maps
 * content and document URIs to file-system paths. The coordinate formatters use AppConstants'
 * DecimalFormat instances, so their digit patterns are set there. getPathFromUri picks a branch by
 * URI kind and authority and, for several of them, hands the final lookup to getDataColumn, which
 * reads the "_data" column of the first matching row. Every Location formatter reads the Location
 * directly, so a null argument throws NullPointerException.
 */
package app.util.geo;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.PrintStream;
import java.text.DecimalFormat;

public abstract class FileUtils {
    public static final String[] UNIT_SUFFIXES = new String[]{"bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};
    public static final DecimalFormat DISTANCE_FORMAT = new DecimalFormat("#.##");

    /**
     * Divides by 1024 while the value is at least 1024, moving one suffix up each time, then
     * rounds to two decimals: 1536 gives "1.5 KB" and 1023 stays "1023.0 bytes". Values under
     * 1024, negatives included, keep the bytes suffix.
     */
    public static String formatSize(double size) {
        int unitIndex = 0;
        while (unitIndex < 9 && !(size < 1024.0)) {
            size /= 1024.0;
            ++unitIndex;
        }
        // Also prints the unrounded value to standard output as a side effect, before building the
        // returned string.
        PrintStream printStream = System.out;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("File size in proper format: ");
        stringBuilder.append(size);
        stringBuilder.append(" ");
        stringBuilder.append(UNIT_SUFFIXES[unitIndex]);
        printStream.println(stringBuilder.toString());
        stringBuilder = new StringBuilder();
        stringBuilder.append(Math.round(size * 100.0) / 100.0);
        stringBuilder.append(" ");
        stringBuilder.append(UNIT_SUFFIXES[unitIndex]);
        return stringBuilder.toString();
    }

    /**
     * Converts metres to feet by 3.28084 and truncates: an accuracy of 10 m gives 32.8084, printed
     * "±32ft".
     */
    public static String formatAccuracyFeet(Location location) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("±");
        stringBuilder.append((int)(location.getAccuracy() * 3.28084));
        stringBuilder.append("ft");
        return stringBuilder.toString();
    }

    /**
     * The cast truncates toward zero, so 4.9 m gives "±4m".
     */
    public static String formatAccuracyMeters(Location location) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("±");
        stringBuilder.append((int)location.getAccuracy());
        stringBuilder.append("m");
        return stringBuilder.toString();
    }

    /**
     * Up to two decimals with no trailing zeros: 100 m is 328.084 ft, printed "328.08ft".
     */
    public static String formatAltitudeFeet(Location location) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DISTANCE_FORMAT.format(location.getAltitude() * 3.28084));
        stringBuilder.append("ft");
        return stringBuilder.toString();
    }

    /**
     * 12.5 m prints "12.5m" and 12 m prints "12m".
     */
    public static String formatAltitudeMeters(Location location) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DISTANCE_FORMAT.format(location.getAltitude()));
        stringBuilder.append("m");
        return stringBuilder.toString();
    }

    /**
     * Returns the "_data" value of the first row, or null when the provider gives no cursor or no
     * rows. The cursor is closed on every path; a failure such as a missing column from
     * getColumnIndexOrThrow still closes it and is then rethrown.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String value = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    cursor.close();
                    return value;
                }
            }
            catch (Throwable throwable) {
                if (cursor != null) {
                    cursor.close();
                }
                throw throwable;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Signed decimal degrees at five places, so -33.86 gives "-33.86000".
     */
    public static String formatLatitude(Location location) {
        return AppConstants.DEGREES_FORMAT.format(location.getLatitude());
    }

    /**
     * Magnitude plus hemisphere: -33.86 gives "33.86000°S", and zero counts as north.
     */
    public static String formatLatitudeNorth(Location location) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AppConstants.DEGREES_FORMAT.format(Math.abs(location.getLatitude())));
        stringBuilder.append(location.getLatitude() < 0.0 ? "°S" : "°N");
        return stringBuilder.toString();
    }

    public static String formatLatitudeDms(Location location) {
        double d = Math.abs(location.getLatitude());
        // Degrees and minutes are truncated and the rest carried on: 12.5125 gives
        // "12°30'45.00''N", and -12.5125 gives "12°30'45.00''S".
        int degrees = (int)d;
        d = (d - (double)degrees) * 60.0;
        int minutes = (int)d;
        d = (d - (double)minutes) * 60.0;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(degrees);
        stringBuilder.append("°");
        stringBuilder.append(minutes);
        stringBuilder.append("'");
        // Seconds keep two decimals without padding, so 5 seconds prints "5.00" and half a second
        // ".50".
        stringBuilder.append(AppConstants.DECIMAL_FORMAT_2DP.format(d));
        stringBuilder.append(location.getLatitude() < 0.0 ? "''S" : "''N");
        return stringBuilder.toString();
    }

    public static String formatLongitude(Location location) {
        return AppConstants.DEGREES_FORMAT.format(location.getLongitude());
    }

    /**
     * Zero and positive longitudes count as east; -0.5 gives ".50000°W".
     */
    public static String formatLongitudeEast(Location location) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AppConstants.DEGREES_FORMAT.format(Math.abs(location.getLongitude())));
        stringBuilder.append(location.getLongitude() < 0.0 ? "°W" : "°E");
        return stringBuilder.toString();
    }

    public static String formatLongitudeDms(Location location) {
        double d = Math.abs(location.getLongitude());
        // Same split as formatLatitudeDms, with an "E" or "W" suffix.
        int degrees = (int)d;
        d = (d - (double)degrees) * 60.0;
        int minutes = (int)d;
        d = (d - (double)minutes) * 60.0;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(degrees);
        stringBuilder.append("°");
        stringBuilder.append(minutes);
        stringBuilder.append("'");
        stringBuilder.append(AppConstants.DECIMAL_FORMAT_2DP.format(d));
        stringBuilder.append(location.getLongitude() < 0.0 ? "''W" : "''E");
        return stringBuilder.toString();
    }

    /**
     * Resolves a URI to a file-system path, or null when no branch applies. Document URIs are
     * handled per provider authority, other content URIs go through getDataColumn, and file URIs
     * return their own path.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        Uri contentUri = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Document ids look like "primary:DCIM/a.jpg", which gives the external storage
                // directory plus "/DCIM/a.jpg"; any other volume name falls through to null.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(parts[0])) {
                    StringBuilder path = new StringBuilder();
                    path.append(Environment.getExternalStorageDirectory());
                    path.append("/");
                    path.append(parts[1]);
                    return path.toString();
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The display name of the first row is joined onto the Download folder of external
                // storage and returned, and the cursor is closed on every path.
                Cursor cursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            String fileName = cursor.getString(0);
                            String path = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                            if (!TextUtils.isEmpty(path)) {
                                cursor.close();
                                return path;
                            }
                        }
                    }
                    catch (Throwable throwable) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        throw throwable;
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                // With no row, the document id decides: a "raw:" prefix holds a path, so
                // "raw:/storage/x" gives "/storage/x", and an empty id falls through to null.
                String documentId = DocumentsContract.getDocumentId(uri);
                if (!TextUtils.isEmpty(documentId)) {
                    if (documentId.startsWith("raw:")) {
                        return documentId.replaceFirst("raw:", "");
                    }
                    String[] contentUriPrefixes = new String[]{"content://downloads/public_downloads", "content://downloads/my_downloads"};
                    String prefix = contentUriPrefixes[0];
                    try {
                        // A numeric id is appended to the public downloads URI and looked up
                        // there; for a non-numeric id, Long.valueOf throws NumberFormatException,
                        // which is caught below.
                        return FileUtils.getDataColumn(context, ContentUris.withAppendedId(Uri.parse(prefix), Long.valueOf(documentId)), null, null);
                    }
                    catch (NumberFormatException e) {
                        // The URI path is used instead, after a leading "/document/raw:" or "raw:"
                        // is removed.
                        return uri.getPath().replaceFirst("^/document/raw:", "").replaceFirst("^raw:", "");
                    }
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Ids look like "image:42": the type picks the MediaStore table and the part after
                // the colon is matched against _id; any other type returns null.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                String type = parts[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return contentUri == null ? null : FileUtils.getDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
            }
        } else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                // For this authority, the last path segment is returned as the path.
                if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                    return uri.getLastPathSegment();
                }
                return FileUtils.getDataColumn(context, uri, null, null);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }
}
