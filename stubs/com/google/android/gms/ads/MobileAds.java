// Stand-in for Google Mobile Ads, which no registry here serves: only the members the game calls.
// It reaches no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
	/**
	 * Empty: initializes nothing.
	 */
	public static void initialize(Context context)
	{
	}
}
