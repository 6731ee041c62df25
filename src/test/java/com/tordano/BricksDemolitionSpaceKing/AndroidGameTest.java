/*
 * Checks the Android activity with Robolectric standing in for the device. Setup should install
 * the Android platform object and the Google Play links, and lay the GL view and the ad banner in
 * a RelativeLayout. The store link should open the market app, or a browser when no store app
 * resolves, and the AppBrain interstitial should be skipped when the store flag is off. Globals is
 * static, so each test reads what that test's own setup just wrote. The first test starts a
 * GLThreadStandIn before driving the lifecycle, because pause and destroy wait on the GL thread.
 */
package com.tordano.BricksDemolitionSpaceKing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.GLThreadStandIn;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** AndroidGame with Robolectric as its host, as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class AndroidGameTest
{
	/**
	 * Runs once before every test in the class, before any activity is built.
	 */
	@BeforeClass
	public static void noNatives()
	{
		// Robolectric runs Android code on a desktop JVM, which has no Android build of libGDX's
		// library; nothing before the GL thread draws needs it.
		GdxNativesLoader.disableNativesLoading = true;
	}

	@Test
	public void startsWithTheGameViewAndTheBannerBelowIt()
	{
		// setup() takes the activity through create, start and resume, as Android does on launch.
		ActivityController<AndroidGame> controller = Robolectric.buildActivity(AndroidGame.class).setup();
		AndroidGame activity = controller.get();

		assertTrue(Globals.platformSpecific instanceof CAndroidPlatformSpecific);
		// The platform object keeps the very activity that created it, not a copy.
		assertSame(activity, Globals.platformSpecific.activity);
		assertEquals(Constants.StoreAppLink_GooglePlay, Globals.storeSpecific_StoreAppLink);
		assertEquals(Constants.StoreWebLink_GooglePlay, Globals.storeSpecific_StoreWebLink);

		// The first child of the content frame is the layout the activity set as its content.
		ViewGroup content = activity.findViewById(android.R.id.content);
		RelativeLayout layout = (RelativeLayout)content.getChildAt(0);
		// Two children are expected: the GL view at index 0, and the banner at index 1, which is
		// added last and so is drawn on top.
		assertEquals(2, layout.getChildCount());
		assertSame(((AndroidGraphics)activity.getGraphics()).getView(), layout.getChildAt(0));
		assertSame(activity.adView, layout.getChildAt(1));
		// getRules() is indexed by rule verb; TRUE marks a rule that is set with no anchor view.
		int[] rules = ((RelativeLayout.LayoutParams)activity.adView.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);

		new GLThreadStandIn((AndroidGraphics)activity.getGraphics()).start();
		// Walks the whole lifecycle, pausing twice so that a resumed activity is seen to pause
		// again.
		controller.pause().resume().pause().stop().destroy();
	}

	@Test
	public void storeLinkOpensTheStoreAppOrElseTheWebPage()
	{
		AndroidGame activity = Robolectric.buildActivity(AndroidGame.class).setup().get();

		// Activity checking is still off here, so Robolectric records the market intent without
		// resolving it.
		Globals.platformSpecific.launchStoreOrBrowser("some.game");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=some.game", intent.getDataString());

		// With no store app, starting the store link throws; a browser takes the web link
		shadowOf(activity.getApplication()).checkActivities(true);
		// Only this exact web intent gets a handler, so the market start throws and
		// launchStoreOrBrowser falls back to it.
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=some.game"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);

		Globals.platformSpecific.launchStoreOrBrowser("some.game");
		// The next recorded start must carry the web link, not the market one.
		assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void noInterstitialWhenTheStoreTurnsThemOff()
	{
		// The interstitial needs the activity: a platform holding none fails once it is asked
		CPlatformSpecific platform = new CAndroidPlatformSpecific("no activity");
		// With the flag off, the call returns without ever reaching the activity.
		Globals.storeSpecific_ShowAppBrainInterstitial = false;
		platform.appBrainInterstitial();

		Globals.storeSpecific_ShowAppBrainInterstitial = true;
		// The same call with the flag on tries to use the String as an activity and fails the
		// cast, which shows the flag is what stops it.
		assertThrows(ClassCastException.class, platform::appBrainInterstitial);
	}
}
