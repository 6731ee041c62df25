/*
 * Drives the menus through TestBackend, tapping each button at the spot its menu draws it and
 * checking which menu is current and what Globals saved. @Before wipes the saved data, so every
 * test begins as a first launch. imageButton finds buttons that show no text. launchAfter rewrites
 * the saved launch count and starts the game again, so the tests can reach launch-dependent menus
 * such as the rating prompt and the promotion.
 */
package com.tordano.BricksDemolitionSpaceKing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

/** The menu jobs, through Game on the test backend, touching the buttons where the menus draw them. */
public class MenuTest
{
	@Before
	public void start()
	{
		// Deletes the data folder and renders one frame, leaving the main menu current.
		TestBackend.start();
	}

	/** The index-th button that shows an image instead of a text. */
	static CMenuButton imageButton(int index)
	{
		// index counts down on each button with no text; because the decrement comes after the
		// test, 0 returns the first such button and 1 the second.
		for (IMenuComponent component : MenuManager.currentMenu.components)
			if (component instanceof CMenuButton && ((CMenuButton)component).text == null && index-- == 0)
				return (CMenuButton)component;
		throw new AssertionError("no image button on " + MenuManager.currentMenu);
	}

	/** Starts Game again with the given launch count saved. */
	static void launchAfter(int launches)
	{
		// The count must be saved before restart, because restart reloads options and counts one
		// more launch, so launchAfter(4) gives the fifth launch.
		Globals.options.applicationLaunches = launches;
		Globals.saveOptions();
		TestBackend.restart();
	}

	@Test
	public void highScoresShowTheSavedTable()
	{
		Globals.highScores = new ArrayList<CHighScore>();
		Globals.highScores.add(new CHighScore(900, "Bea", true));
		Globals.saveHighScores();
		// Clearing the list in memory shows the high-score menu fills it again from the file.
		Globals.highScores = null;

		TestBackend.tap(Texts.mainMenu_HighScores);
		assertTrue(MenuManager.currentMenu instanceof Menu_HighScores);
		assertEquals("Bea", Globals.highScores.get(0).name);
		TestBackend.tap(Texts.back);
		assertTrue(MenuManager.currentMenu instanceof Menu_Main);
	}

	@Test
	public void optionsStayWithinTheirRangesAndAreSavedOnBack()
	{
		// Starting sound at 0 checks that "-" cannot take it below 0.
		Globals.options.soundVolume = 0;
		TestBackend.tap(Texts.mainMenu_Options);
		// On the options menu, the first "-" and "+" belong to sound and the second pair to music.
		TestBackend.tap(TestBackend.button("-", 0));
		assertEquals(0, Globals.options.soundVolume);
		TestBackend.tap(TestBackend.button("+", 0));
		TestBackend.tap(TestBackend.button("+", 1));
		TestBackend.tap(TestBackend.button("-", 1));
		// Tapping the "Disabled" button turns the pause button option on.
		TestBackend.tap(Texts.optionsMenu_Disabled);
		assertTrue(Globals.options.pauseButton);
		TestBackend.tap(Texts.back);
		assertTrue(MenuManager.currentMenu instanceof Menu_Main);

		// Restart reloads options from disk, which shows that Back saved them.
		TestBackend.restart();
		assertEquals(1, Globals.options.soundVolume);
		assertEquals(9, Globals.options.musicVolume);
		assertTrue(Globals.options.pauseButton);
	}

	@Test
	public void helpWalksItsThreePages()
	{
		// Help has three pages: two Next taps reach the last one, which offers the main menu.
		TestBackend.tap(Texts.mainMenu_Help);
		TestBackend.tap(Texts.nextPage);
		TestBackend.tap(Texts.nextPage);
		TestBackend.tap(Texts.mainMenu);
		assertTrue(MenuManager.currentMenu instanceof Menu_Main);

		TestBackend.tap(Texts.mainMenu_Help);
		assertTrue(MenuManager.currentMenu instanceof Menu_Help);
		// key() holds BACK for one frame and releases it on the next.
		TestBackend.key(Input.Keys.BACK);
		assertTrue(MenuManager.currentMenu instanceof Menu_Main);
	}

	@Test
	public void moreGamesShowsThePromotedGameAndItsScreenshots()
	{
		// The main menu shows the More Games label in capitals.
		TestBackend.tap(Texts.mainMenu_MoreGames.toUpperCase());
		Menu_MoreGames_Description page = (Menu_MoreGames_Description)MenuManager.currentMenu;

		// The second image button opens the screenshots, which keep a link back to the page that
		// opened them.
		TestBackend.tap(imageButton(1));
		assertSame(page, ((Menu_MoreGames_Screenshots)MenuManager.currentMenu).descriptionMenu);
		// One step right, then two steps left, tries to step back past the first screenshot.
		TestBackend.tap(">");
		TestBackend.tap("<");
		TestBackend.tap("<");
		TestBackend.tap(Texts.back);
		assertSame(page, MenuManager.currentMenu);
		TestBackend.tap(Texts.moreGamesDescriptionMenu_Zoom);
		assertTrue(MenuManager.currentMenu instanceof Menu_MoreGames_Screenshots);
		TestBackend.tap("<");
		TestBackend.tap(Texts.back);

		TestBackend.tap(Texts.moreGamesDescriptionMenu_FreeDownload);
		// With the plain CPlatformSpecific, the download goes through Gdx.net, whose fake records
		// the URI.
		assertEquals(Globals.storeSpecific_StoreWebLink + page.promotedGame.packageName, TestBackend.openedURI);
		assertTrue(MenuManager.currentMenu instanceof Menu_Main);
		// Cleared so that the check after No Thanks proves nothing was opened.
		TestBackend.openedURI = null;
		TestBackend.tap(Texts.mainMenu_MoreGames.toUpperCase());
		TestBackend.tap(Texts.noThanks);
		assertTrue(MenuManager.currentMenu instanceof Menu_Main);
		assertNull(TestBackend.openedURI);
	}

	@Test
	public void theFifthLaunchAsksForARating()
	{
		// Three saved launches make this the fourth launch, which shows no rating prompt; four
		// saved make it the fifth, which does.
		launchAfter(3);
		assertFalse(MenuManager.currentMenu instanceof Menu_Rate);
		launchAfter(4);
		assertTrue(MenuManager.currentMenu instanceof Menu_Rate);
		TestBackend.tap(Texts.yes);
		assertEquals(Globals.storeSpecific_StoreWebLink + Constants.gamePackage, TestBackend.openedURI);
		assertTrue(MenuManager.currentMenu instanceof Menu_Main);
	}

	@Test
	public void thePromotionShowsOnceFromTheSecondLaunch()
	{
		// The first launch shows the main menu, the second shows the promotion, and after No
		// Thanks the third shows the main menu again.
		assertTrue(MenuManager.currentMenu instanceof Menu_Main);
		TestBackend.restart();
		assertTrue(MenuManager.currentMenu instanceof Menu_MoreGames_Description);
		TestBackend.tap(Texts.noThanks);
		assertTrue(MenuManager.currentMenu instanceof Menu_Main);
		TestBackend.restart();
		assertTrue(MenuManager.currentMenu instanceof Menu_Main);
	}

	@Test
	public void exitWithNoGameLeavesTheApplication()
	{
		TestBackend.tap(Texts.mainMenu_Exit);
		// The fake Application records its exit call instead of ending the JVM.
		assertTrue(TestBackend.exited);
	}

	@Test
	public void pauseFreesTheLevelBackgroundAndResumeMakesItAgain()
	{
		// With no level loaded, there is no background to free or to make again.
		TestBackend.game.pause();
		TestBackend.game.resume();
		assertNull(Textures.levelBackground);

		// Starting a level creates the background, which pause then drops and resume rebuilds.
		PlayTest.play(0);
		assertNotNull(Textures.levelBackground);
		TestBackend.game.pause();
		assertNull(Textures.levelBackground);
		TestBackend.game.resume();
		assertNotNull(Textures.levelBackground);
	}
}
