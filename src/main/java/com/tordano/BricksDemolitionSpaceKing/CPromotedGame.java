/*
 * Catalog of promoted games with per-game file names. getAll() builds a fresh one-entry array on
 * each call. getByPackage() scans that array, compares package names case-insensitively, and
 * returns null when nothing matches, including for a null argument. The file-name getters all
 * derive from name; for example, name X gives X_FirstLaunch.pro and MoreGames_X_Screenshots.atlas.
 */
package com.tordano.BricksDemolitionSpaceKing;

public class CPromotedGame
{
	public String name, packageName, descriptionText;

	public static CPromotedGame[] getAll()
	{
		CPromotedGame[] array = new CPromotedGame[1];
		array[0] = new CPromotedGame(
				"CoolLines",
				"com.candycraft.bubbleblast",
				Texts.promotedGameDescription_CoolLines);

		return array;
	}

	public static CPromotedGame getByPackage (String packageName)
	{
		for (CPromotedGame promotedGame: getAll())
		{
			if (promotedGame.packageName.equalsIgnoreCase(packageName))
				return promotedGame;
		}

		return null;
	}

	public CPromotedGame(String name, String packageName, String descriptionText)
	{
		this.name = name;
		this.packageName = packageName;
		this.descriptionText = descriptionText;
	}

	public String getFirstLaunchFileName ()
	{
		return name + "_FirstLaunch.pro";
	}

	public String getAlreadyShownFileName ()
	{
		return name + "_AlreadyShown.pro";
	}

	public String getDescriptionAtlasFileName ()
	{
		return "MoreGames_" + name + "_Description.atlas";
	}

	public String getScreenshotsAtlasFileName ()
	{
		return "MoreGames_" + name + "_Screenshots.atlas";
	}
}
