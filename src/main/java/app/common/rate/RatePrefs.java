/*
 * Writes the rating into the app preferences under AppPreferences.RATING, where getRating reads
 * it; apply() saves asynchronously.
 */
package app.common.rate;

import android.content.Context;

import com.albelio.and.backgrounds.panther.wallpapers.hd.util.preferences.AppPreferences;

/**
 * Stores the user's rating where AppPreferences.getRating reads it.
 */
public final class RatePrefs {

    private RatePrefs() {
    }

    public static void setRating(Context context, float rating) {
        AppPreferences.getPreferences(context).edit().putFloat(AppPreferences.RATING, rating).apply();
    }
}
