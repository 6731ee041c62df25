/*
 * Desktop entry point: packs texture atlases from the texturepacks source folders into the assets
 * folder, then opens a vsynced 480x800 window running Game. Packing runs on every start, before
 * the application is created, so the atlases are rebuilt from the source images on each launch.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.tools.imagepacker.TexturePacker2;

import java.io.File;

public class DesktopGame
{
	public static void main (String[] args)
	{
		// Must be set before packing, which writes its atlases into this folder.
		Globals.assetsFolder = "assets" + File.separator;

		PackageImages();

		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();

		config.vSyncEnabled = true;
		config.width = Constants.modelScreenWidth;
		config.height = Constants.modelScreenHeight;

		new LwjglApplication(new Game(), config);
	}

	private static void PackageImages ()
	{
		TexturePacker2.Settings mainSettings = new TexturePacker2.Settings();
		// flattenPaths drops subfolder names from region names; duplicatePadding copies edge
		// pixels into the padding so linear filtering doesn't bleed neighbouring regions in.
		mainSettings.flattenPaths = true;

		mainSettings.duplicatePadding = true;
		// Main atlas pages are capped at 512 by 512.
		mainSettings.maxWidth = 512;
		mainSettings.maxHeight = 512;
		mainSettings.filterMin = Texture.TextureFilter.Linear;
		mainSettings.filterMag = Texture.TextureFilter.Linear;

		// More Games
		TexturePacker2.Settings moreGamesDescriptionSettings = new TexturePacker2.Settings();
		moreGamesDescriptionSettings.flattenPaths = true;
		moreGamesDescriptionSettings.duplicatePadding = true;
		moreGamesDescriptionSettings.filterMin = Texture.TextureFilter.Linear;
		moreGamesDescriptionSettings.filterMag = Texture.TextureFilter.Linear;

		// Screenshots are packed as jpg
		TexturePacker2.Settings moreGamesScreenshotsSettings = new TexturePacker2.Settings();
		moreGamesScreenshotsSettings.flattenPaths = true;
		moreGamesScreenshotsSettings.duplicatePadding = true;
		// JPEG has no alpha channel, so these pages use RGB888.
		moreGamesScreenshotsSettings.format = Pixmap.Format.RGB888;
		moreGamesScreenshotsSettings.outputFormat = "jpg";
		moreGamesScreenshotsSettings.jpegQuality = 0.92f;
		moreGamesScreenshotsSettings.filterMin = Texture.TextureFilter.Linear;
		moreGamesScreenshotsSettings.filterMag = Texture.TextureFilter.Linear;

		// From directory, output directory, atlas name
		TexturePacker2.process(mainSettings, "texturepacks/Game", Globals.assetsFolder, "Game.atlas");

		// Each promoted game gets a description atlas and a screenshots atlas, read from folders
		// named after it and written under the names its getters return.
		for (CPromotedGame promotedGame : CPromotedGame.getAll())
		{
			TexturePacker2.process(moreGamesDescriptionSettings,
					"texturepacks/MoreGames/" + promotedGame.name + "_Description",
					Globals.assetsFolder,
					promotedGame.getDescriptionAtlasFileName());

			TexturePacker2.process(moreGamesScreenshotsSettings,
					"texturepacks/MoreGames/" + promotedGame.name + "_Screenshots",
					Globals.assetsFolder,
					promotedGame.getScreenshotsAtlasFileName());
		}
	}
}
