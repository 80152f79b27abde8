package com.albelio.and.backgrounds.panther.wallpapers.hd.util;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps the interstitial ad: a loaded ad is shown only while ads are enabled, and after one is
 * shown the next waits for enable().
 */
public class AdManager
{
	/**
	 * Static, so one ad serves every screen; it stays null until init.
	 */
	private static InterstitialAd interstitialAd;
	private static boolean enabled;

	public static void init(Context context)
	{
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
		// A fresh init needs enable() before anything can show.
		enabled = false;
	}

	/**
	 * Requests an ad unless one is loaded; does nothing before init.
	 */
	public static void load()
	{
		// Skips while a loaded ad waits to be shown.
		if (interstitialAd != null && !interstitialAd.isLoaded())
		{
			interstitialAd.loadAd(new AdRequest.Builder().a());
		}
	}

	/**
	 * @return whether an ad was shown
	 */
	public static boolean show()
	{
		if (!enabled || interstitialAd == null || !interstitialAd.isLoaded())
		{
			return false;
		}
		interstitialAd.show();
		// One show for each enable().
		enabled = false;
		return true;
	}

	public static void enable()
	{
		enabled = true;
	}
}
