package com.tordano.BricksDemolitionSpaceKing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.appbrain.InterstitialBuilder;

class CAndroidPlatformSpecific extends CPlatformSpecific {
	
	public CAndroidPlatformSpecific(Object activity) {
		super(activity);
	}
	
	/**
	 * Does nothing when the store settings turn interstitials off; maybeShow may also choose not
	 * to show one.
	 */
	public void appBrainInterstitial() {
		if (Globals.storeSpecific_ShowAppBrainInterstitial)
			InterstitialBuilder.create().maybeShow((Activity)this.activity);  // maybeShow es para que no lo muestre siempre
	}

	/**
	 * Starting an activity is posted to the UI thread, so this can be called from the game thread.
	 */
	public void launchStoreOrBrowser(final String packageName) {
		final Activity app = (Activity)this.activity;
		app.runOnUiThread(new Runnable() {
			public void run() {  // The contained code is run on the UI thread
				try {
					// The store link is tried first; if that start throws, the web link is tried,
					// and a second failure is dropped with no message.
					app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.storeSpecific_StoreAppLink + packageName))); // Intent para la tienda de aplicaciones
				}
				catch (Exception anfe) {
					try {
						app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.storeSpecific_StoreWebLink + packageName))); // Intent para el navegador	
					} catch (Exception e) {
						// Intent could not be initialized
					}
				}
			}
		});		
	}
}
