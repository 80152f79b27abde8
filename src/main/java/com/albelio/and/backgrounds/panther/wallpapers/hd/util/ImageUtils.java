package com.albelio.and.backgrounds.panther.wallpapers.hd.util;

import android.content.Context;

/**
 * Image codes and screen size: code 2i is the portrait wallpaper of row i, 2i+1 its landscape one.
 */
public class ImageUtils
{
	/**
	 * The drawable wallpaper_CODE, for codes 0 to 37.
	 */
	public static int getImageResId(Context context, int imageCode)
	{
		// Looked up by name at run time, so code 7 is wallpaper_7; an unknown name gives 0 rather
		// than an exception.
		return context.getResources().getIdentifier("wallpaper_" + imageCode, "drawable", context.getPackageName());
	}

	public static int getScreenHeight(Context context)
	{
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
