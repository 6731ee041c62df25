// Stand-in for the AppBrain ad service, which no registry here serves: only the members the game
// calls. It shows no interstitial and reaches no network.
package com.appbrain;

import android.app.Activity;

public class InterstitialBuilder
{
	public static InterstitialBuilder create()
	{
		return new InterstitialBuilder();
	}

	/** Returns whether an interstitial was shown: never, here. */
	public boolean maybeShow(Activity activity)
	{
		return false;
	}
}
