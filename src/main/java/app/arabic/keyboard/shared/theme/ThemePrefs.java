package app.arabic.keyboard.shared.theme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The keyboard theme the theme screen stores: "drawable" (the theme colour resource id),
 * "backImgPath" (a background image) and "backColor".
 */
public class ThemePrefs {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public ThemePrefs(Context context) {
        preferences = context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /** The stored theme colour resource id, 0 when none is stored. */
    public int getBackgroundResId() {
        return preferences.getInt("drawable", 0);
    }
}
