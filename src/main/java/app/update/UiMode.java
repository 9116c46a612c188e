package app.update;

import java.util.Locale;

/**
 * The two faces of the app, by the value stored in lift_ui_mode_prefs / ui_mode_override.
 */
public enum UiMode {
    TV("tv"),
    MOBILE("mobile");

    public final String value;

    UiMode(String value) {
        this.value = value;
    }

    /** The mode named by value ("tv" or "mobile", any case), or null. */
    public static UiMode fromValue(String value) {
        if (value == null) {
            return null;
        }
        // Trimming and Locale.ROOT let " TV " match, and keep a Turkish locale from lowercasing
        // "MOBILE" to a dotless form.
        String key = value.trim().toLowerCase(Locale.ROOT);
        for (UiMode mode : values()) {
            if (mode.value.equals(key)) {
                return mode;
            }
        }
        // Unknown text also gives null, which LauncherActivity treats as no override.
        return null;
    }
}
