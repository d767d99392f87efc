package geo;

import app.util.geo.FileUtils;

/**
 * The location formatters under the name TemplateFragment3 imports; they are FileUtils'.
 */
public abstract class LocationFormatter extends FileUtils {
}
