/*
 * Checks that a first launch ends on the main menu, with the options menu reachable, and that each
 * launch adds one to the saved launch count.
 */
package com.tordano.BricksDemolitionSpaceKing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startsToTheMainMenuAndCountsTheLaunch()
	{
		TestBackend.start();

		assertTrue(MenuManager.currentMenu instanceof Menu_Main);
		// Read straight from the file, so the count is known to have been saved on the first
		// launch.
		assertEquals(1, Globals.deserializeFromFile("options.dat", COptions.class).applicationLaunches);

		TestBackend.tap(Texts.mainMenu_Options);
		assertTrue(MenuManager.currentMenu instanceof Menu_Options);

		TestBackend.restart();
		// Restart reloads options and counts this second launch.
		assertEquals(2, Globals.options.applicationLaunches);
		assertTrue(Gdx.files.local("data/options.dat").exists());
	}
}
