package log;

/**
 * Stand-in for CameraView's logger: a tag for a class's log lines.
 */
public final class Logger {
    public final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }
}
