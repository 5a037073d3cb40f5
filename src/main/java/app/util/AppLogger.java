/*
 * One eagerly built shared instance; log turns any object, null included, into text with
 * String.valueOf before handing it to DebugLog.
 */
package app.util;

/**
 * The app's logger; messages go to DebugLog.
 */
public class AppLogger {
    private static final AppLogger instance = new AppLogger();

    public static AppLogger getInstance() {
        return instance;
    }

    public void log(Object msg) {
        DebugLog.log(String.valueOf(msg));
    }
}
