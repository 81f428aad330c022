package app.filesafe;

/** Paths stored in the safe's database are absolute, so they are used as they are. */
public class FileSafePathUtil {
    public static String toRealPath(String path) {
        return path;
    }
}
