package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.Locale;

public class Game implements ApplicationListener
{
	OrthographicCamera camera;
	SpriteBatch spriteBatch;

	Vector3 inputVector = new Vector3();		// Used to unproject input coordinates

	boolean firstUpdate = true;		// To indicate it's the first update

	/**
	 * Counts consecutive level files from FirstLevel: jumps of 5, then steps of 1. Jumps only
	 * check every fifth file, e.g. with levels 1 to 12 it stops at 11 then steps to 12; a gap
	 * makes it stop early.
	 */
	public void findLastLevel()
	{
		Globals.LastLevel = Constants.FirstLevel;

		// Larger advances
		while (Gdx.files.internal(Gameplay.GetLevelFileName(Globals.LastLevel + 5)).exists())
			Globals.LastLevel += 5;

		// Smaller advances
		while (Gdx.files.internal(Gameplay.GetLevelFileName(Globals.LastLevel + 1)).exists())
			Globals.LastLevel++;
	}

	@Override
	public void create ()
	{
		Gdx.input.setCatchBackKey(true);

		camera = new OrthographicCamera();
		spriteBatch = new SpriteBatch();

		// English is always loaded first so any text missing from the Spanish set keeps its
		// English value.
		Texts.LoadEnglish();
		if (Locale.getDefault().getLanguage().equals("es") ||
				Constants.forceSpanish == true)
			Texts.LoadSpanish();

		// Manually find the last level
		findLastLevel();

		// Load game saved data
		Globals.loadOptions();
		// Options are loaded before the launch counter increments, so the first launch stores 1.
		Globals.loadSaveSlots();
		Globals.loadHighScores();

		Sounds.load();
		Textures.load();

		// The incremented count is saved at once, so the rate menu in rateShown appears on exactly
		// the fifth launch.
		Globals.options.applicationLaunches++;
		Globals.saveOptions();
	}

	public boolean rateShown ()
	{
		boolean rateShown = false;

		// Show rate menu on the given launch
		if (Globals.storeSpecific_ShowRateMenuWhenStarting &&
			Globals.options.applicationLaunches == Constants.applicationLaunchesBeforeRateMenu)
		{
			rateShown = true;
			MenuManager.show(new Menu_Rate());
		}

		return rateShown;
	}

	public boolean promotionShown ()
	{
		boolean promotionShown = false;

		CPromotedGame promotedGame = CPromotedGame.getByPackage(Globals.storeSpecific_PromotedGameWhenStarting);

		if (promotedGame != null)
		{
			// The promotion is shown from the second launch on, until it has been shown once
			if (Globals.fileExistsOnSavedDataDirectory(promotedGame.getFirstLaunchFileName()))
			{
				if (!Globals.fileExistsOnSavedDataDirectory(promotedGame.getAlreadyShownFileName()))
				{
					promotionShown = true;
					MenuManager.show(new Menu_MoreGames_Description(
							promotedGame,
							Menu_MoreGames_Description.EMoreGamesDescriptionOrigin.ApplicationStart));
				}
			}
			else
				Globals.createEmptyFileOnSavedDataDirectory(promotedGame.getFirstLaunchFileName());
		}

		return promotionShown;
	}

	public void update ()
	{
		// Startup menus and music wait for the first update, after resize has already set up the
		// camera and coordinates.
		if (firstUpdate)
		{
			firstUpdate = false;

			Gameplay.initialize();

			if (Sounds.music != null)
			{
				Sounds.music.setVolume(Globals.options.getMusicVolumeFloat());
				Sounds.music.play();
			}

			// At most one startup menu: rate takes priority, and promotion is only checked when
			// rate was not shown.
			if (!rateShown() && !promotionShown())
				MenuManager.show(new Menu_Main());
		}

		// Update globals for this frame
		Globals.backPreviouslyPressed = Globals.backPressed;
		// The previous-frame key values are copied before being overwritten, so edge detection
		// compares with the last frame.
		Globals.backPressed = false;
		if (Gdx.input.isKeyPressed(Input.Keys.BACK))
			Globals.backPressed = true;

		Globals.menuPreviouslyPressed = Globals.menuPressed;
		Globals.menuPressed = false;
		if (Gdx.input.isKeyPressed(Input.Keys.MENU))
			Globals.menuPressed = true;

		// Convert input coordinates to camera coordinates
		inputVector.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		// Unprojecting flips touch y so input coordinates share the drawing's bottom-left origin
		// in model units.
		camera.unproject(inputVector);

		Globals.inputX = (int)inputVector.x;
		Globals.inputY = (int)inputVector.y;

		Sounds.update();

		// Update game logic
		Gameplay.update();

		// If there's an active menu, update it
		MenuManager.update();

		// Update previously touched input status for this frame's update
		Globals.inputPreviouslyTouched = Gdx.input.isTouched();
	}

	public void draw ()
	{
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		spriteBatch.begin();

		Gameplay.draw(spriteBatch);

		// If there's an active menu, draw it
		MenuManager.draw(spriteBatch);

		spriteBatch.end();
	}

	private void drawDebug ()
	{
	}

	@Override
	public void render ()
	{
		update();
		draw();
	}

	@Override
	public void resize (int width, int height)
	{
		// Width stays at 480 model units; only the visible height varies with the window aspect
		// ratio.
		Globals.setScreenHeight(width, height);

		camera.setToOrtho(false, Constants.modelScreenWidth, Globals.screenHeight);
		spriteBatch.setProjectionMatrix(camera.combined);

		// Gameplay positions depend on screen height, so they are recomputed after each resize.
		Gameplay.calcCoordinates();
	}

	@Override
	public void resume ()
	{
		// Called when the application is resumed from a paused state.

		if (Gameplay.getGameplayState() != EGameplayState.noGame)
			Textures.createLevelBackgroundTexture();
	}

	@Override
	public void pause ()
	{
		// Free the level background; it is recreated on resume

		if (Textures.levelBackground != null)
		{
			Textures.levelBackground.dispose();
			Textures.levelBackground = null;
		}
	}

	@Override
	public void dispose ()
	{
		// The backends dispose the audio and the GL context after this; the batch's native
		// buffers are freed only here.
		spriteBatch.dispose();
	}
}
