/*
 * Provides logging entry points whose bodies are all empty, so messages are discarded. Every tag
 * lookup, including formatTag for any name, returns the same fixed tag string.
 */
package app.util2;

public final class Logger {
    private static String TAG = "WSPX";

    public static String getTag() {
        return TAG;
    }

    /**
     * The name is ignored, so every caller gets the one shared tag.
     */
    public static String formatTag(String name) {
        return TAG;
    }

    public static void info(String tag, String message) {
    }

    public static void infoWithDetail(String tag, String message, String detail) {
    }

    public static void errorWithCause(String tag, String message, Throwable cause) {
    }

    public static void logError(String tag, Throwable cause) {
    }

    public static void warn(String tag, String message) {
    }

    public static void warnWithCause(String tag, String message, Throwable cause) {
    }

    public static void debug(String tag, String message) {
    }

    public static void verbose(String tag, String message) {
    }
}
