/*
 * Keeps the application context passed to init and lazily creates one shared PreferenceStore named
 * "manage_settings". getContext returns null until init has run, and getInstance is synchronized,
 * so concurrent first calls create only one store.
 */
package app.util;

import android.content.Context;

/**
 * The application's settings file and context, set up once by the Application.
 */
public class PreferenceHelper {
    private static Context context;
    private static PreferenceStore instance;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) instance = new PreferenceStore("manage_settings");
        return instance;
    }
}
