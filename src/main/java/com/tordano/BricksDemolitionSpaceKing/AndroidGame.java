/*
 * Android entry activity that shows the libGDX game full screen with a banner ad laid over its
 * bottom edge, and fills the store-dependent settings in Globals. In onCreate the order matters:
 * the platform hook and store settings go into Globals before the game view and ad are built,
 * because the ad unit id is read from Globals. The game view and the banner share one
 * RelativeLayout. The pause, resume and destroy lifecycle calls are passed on to the banner.
 */
package com.tordano.BricksDemolitionSpaceKing;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.appbrain.AppBrain;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class AndroidGame extends AndroidApplication {
	
	AdView adView;
	
	@Override 
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		// Set before the Game is created, so game code can reach this activity through Globals
		// from its first frame.
		Globals.platformSpecific = new CAndroidPlatformSpecific(this);
		
		initializeAppBrain();
		// Must run before the AdView is configured below, which reads
		// Globals.storeSpecific_adMobPublisherID.
		setStoreSpecifics();
		
	    RelativeLayout layout = new RelativeLayout(this);
        // requestWindowFeature throws once content has been set; the catch logs it so startup
        // still continues.
        try {
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (Exception ex) {
			log("AndroidApplication", "Content already displayed, cannot request FEATURE_NO_TITLE", ex);
		}         
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);         
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);    
            
        View gameView = initializeForView(new Game(), false);
        // The game view is added first so the banner, added later to the same RelativeLayout, is
        // drawn on top of it.
        layout.addView(gameView);
        setContentView(layout); 
        	        
        // Crear el anuncio de admob y ponerlo donde queremos
        MobileAds.initialize(getApplicationContext());  // Inicializar admob

		adView = new AdView(this);
	    adView.setAdSize(AdSize.SMART_BANNER);
	    adView.setAdUnitId(Globals.storeSpecific_adMobPublisherID);
	    // Transparent so the game stays visible behind the banner area while no ad is shown.
	    adView.setBackgroundColor(Color.TRANSPARENT);
	    
	    // Banner abajo y centrado horizontalmente
	    RelativeLayout.LayoutParams layoutParamsAd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    layoutParamsAd.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    layoutParamsAd.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    
		layout.addView(adView, layoutParamsAd);
		adView.loadAd(new AdRequest.Builder().build());  // Admob
	}      
	
	public void setStoreSpecifics() {	
		// These are the Google Play defaults; the switch below overrides only some fields per
		// store.
		Globals.storeSpecific_adMobPublisherID = Constants.adMobPublisherID_Android; 
		Globals.storeSpecific_StoreAppLink = Constants.StoreAppLink_GooglePlay;
		Globals.storeSpecific_StoreWebLink = Constants.StoreWebLink_GooglePlay;
		Globals.storeSpecific_PromotedGameWhenStarting = "com.candycraft.bubbleblast";
		Globals.storeSpecific_ShowAppBrainInterstitial = true;  // Mostrar anuncios Interstitial
		Globals.storeSpecific_ShowMoreGamesButton = true;
		Globals.storeSpecific_ShowRateMenuWhenStarting = true;
		
		// There is no default branch, so any other store value keeps the defaults above.
		// RestrictiveStore keeps the default ad id and links and only switches off promotion, the
		// interstitial, more-games and the rate menu.
		switch (Constants.appStore) {
		case AmazonAppstore:  // Amazon Appstore
			Globals.storeSpecific_adMobPublisherID = Constants.adMobPublisherID_Amazon;   // Id de admob para Amazon
			Globals.storeSpecific_StoreAppLink = Constants.StoreAppLink_AmazonAppstore;  // Enlace para abrir la aplicacion en la appstore de Amazon
			Globals.storeSpecific_StoreWebLink = Constants.StoreWebLink_AmazonAppstore;  // Para enviar un weblink si la amazonapp no funciona
			Globals.storeSpecific_ShowAppBrainInterstitial = false;  // Sin interstitial de appbrain en Amazon
			break;
		case RestrictiveStore:  
			Globals.storeSpecific_PromotedGameWhenStarting = null;  // Sin promocion de otros juegos
			Globals.storeSpecific_ShowAppBrainInterstitial = false;
			Globals.storeSpecific_ShowMoreGamesButton = false;
			Globals.storeSpecific_ShowRateMenuWhenStarting = false;
			break;
		case NonRestrictiveStore:
			Globals.storeSpecific_ShowRateMenuWhenStarting = false; 
			break;
		}

	}
	
	public void initializeAppBrain()
	{
		AppBrain.init(this);
	}
	
	
	@Override
	public void onResume() {
	    super.onResume();
	    // adView stays null if onCreate did not reach the ad setup, so every lifecycle hook checks
	    // it.
	    if (adView != null) {
	    	adView.resume();
	    }
	}

	@Override
	public void onPause() {
	    // The ad is paused before super.onPause and destroyed before super.onDestroy, the reverse
	    // of resume, where super runs first.
	    if (adView != null) {
	    	adView.pause();
	    }
	    super.onPause();
	}

	@Override
	protected void onDestroy() {
	    if (adView != null) {
	    	adView.destroy();
	    }    
	    super.onDestroy();
	}	
}
