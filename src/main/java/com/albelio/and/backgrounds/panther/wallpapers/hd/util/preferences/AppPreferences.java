package com.albelio.and.backgrounds.panther.wallpapers.hd.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: whether the consent dialog was shown, the user's rating and how many
 * wallpapers were set.
 */
public class AppPreferences
{
	/**
	 * Key of the rating; RatePrefs stores it and getRating reads it.
	 */
	public static final String RATING = "rating";

	private static final String CONSENT_DIALOG_SHOWN = "consentDialogShown";
	private static final String WALLPAPERS_SET = "wallpapersSet";

	public static SharedPreferences getPreferences(Context context)
	{
		// All settings share this one private file; RatePrefs writes into it through here.
		return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
	}

	public static boolean shouldShowConsentDialog(Context context)
	{
		// True until setConsentDialogShown runs, including on a fresh install.
		return !getPreferences(context).getBoolean(CONSENT_DIALOG_SHOWN, false);
	}

	public static void setConsentDialogShown(Context context)
	{
		getPreferences(context).edit().putBoolean(CONSENT_DIALOG_SHOWN, true).apply();
	}

	/**
	 * 0 while the user has not rated.
	 */
	public static float getRating(Context context)
	{
		return getPreferences(context).getFloat(RATING, 0f);
	}

	public static void onWallpaperChanged(Context context)
	{
		SharedPreferences preferences = getPreferences(context);
		// The count starts at 0 when no wallpaper was set; each call adds 1.
		preferences.edit().putInt(WALLPAPERS_SET, preferences.getInt(WALLPAPERS_SET, 0) + 1).apply();
	}
}
