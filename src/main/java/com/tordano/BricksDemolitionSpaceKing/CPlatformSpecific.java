package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.Gdx;

/**
 * Default platform hooks; the activity is held only so platform code can reach it.
 */
class CPlatformSpecific
{
	// Platform object (e.g. the Android activity) for platform-specific things
	public Object activity;

	public CPlatformSpecific(Object activity)
	{
		this.activity = activity;
	}

	public void appBrainInterstitial()
	{
		// Nothing to do on this platform
	}

	public void launchStoreOrBrowser (String packageName)
	{
		// The package name is appended directly to the store web link prefix to form the URI.
		Gdx.net.openURI(Globals.storeSpecific_StoreWebLink + packageName);
	}
}
