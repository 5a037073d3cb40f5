/*
 * Static getters for the current user's fields; each call fetches the UserPrefs instance again
 * through PreferenceHelper's context, so nothing is cached here and newly stored values show up at
 * once.
 */
package app.session;

import app.util.PreferenceHelper;
import app.util.UserPrefs;

/**
 * The logged-in user, read from the user's stored preferences.
 */
public class UserSession {
    private static UserPrefs prefs() {
        return UserPrefs.getInstance(PreferenceHelper.getContext());
    }

    public static int getUserId() {
        return prefs().getUserId();
    }

    public static String getUserType() {
        return prefs().getUserType();
    }

    public static String getEid() {
        return prefs().getEid();
    }

    public static String getPositionId() {
        return prefs().getPositionId();
    }

    public static String getDepartId() {
        return prefs().getDepartId();
    }

    public static String getCompanyId() {
        return prefs().getCompanyId();
    }

    public static String getUserName() {
        return prefs().getUsername();
    }
}
