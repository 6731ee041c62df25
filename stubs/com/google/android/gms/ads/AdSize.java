// Stand-in for Google Mobile Ads, which no registry here serves: only the members the game calls.
package com.google.android.gms.ads;

public class AdSize
{
	/**
	 * Holds no width or height, unlike the library.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
