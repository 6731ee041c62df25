// Stand-in for the AppBrain ad service, which no registry here serves: only the members the game
// calls. It shows no ad and reaches no network.
package com.appbrain;

import android.content.Context;

public class AppBrain
{
	/**
	 * Empty here; the real call initializes the SDK.
	 */
	public static void init(Context context)
	{
	}
}
