/*
 * Builds the game's texture regions and bitmap fonts into static fields. Most come from one packed
 * atlas, and the fonts come from their own font files. load() must run before other code reads
 * these fields, and it also derives the vertical text offsets for menu buttons from the fonts' cap
 * heights. loadPromotedGame and unloadPromotedGame manage a second pair of atlases and must be
 * called alternately. createLevelBackgroundTexture rebuilds a tiled background texture for the
 * current level, disposing the previous one first.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class Textures
{
	static TextureRegion title;
	static TextureRegion titleGameOverlay;
	
	static BitmapFont levelFont;
	static BitmapFont menuFont;
	static BitmapFont menuButtonFont;
	static BitmapFont scoreboardNumbersFont;
	
	private static TextureAtlas promotedGame_DescriptionAtlas;
	private static TextureAtlas promotedGame_ScreenshotsAtlas;
	
	public static Array< TextureAtlas.AtlasRegion > promotedGame_Thumbnails;
	public static Array< TextureAtlas.AtlasRegion > promotedGame_Screenshots;
	public static TextureRegion promotedGame_Title;
	
	static TextureRegion[] menuButton;
	static TextureRegion[] menuButtonPressed;
	static TextureRegion menuPanel;
	static TextureRegion menuBackgroundSelector;
	static TextureRegion menuHighScoreMarker;
	static TextureRegion congratulations;
	static TextureRegion gameOver;
	
	static TextureRegion trophy;
	static TextureRegion trophySmall;
	static TextureRegion warning;
	static TextureRegion rating;
	
	static TextureRegion background;
	static TextureRegion gameplayBlack;
	static TextureRegion corner;
	static TextureRegion borderHorizontal;
	static TextureRegion borderVertical;
	static int menuButtonHeight;
	static int menuButtonAndMenuButtonFontOffset;
	static int menuButtonAndMenuFontOffset;
	static HashMap< EBonusCode, TextureRegion > bonuses;
	static TextureRegion ScoreboardBackground;
	static TextureRegion ScoreboardLives;
	static TextureRegion LaserShot;
	static TextureRegion Ball;
	static TextureRegion RedBall;
	static TextureRegion PaddleMiddle;
	static TextureRegion PaddleLeft;
	static TextureRegion PaddleRight;
	static TextureRegion PaddleMiddle_Laser;
	static TextureRegion PaddleLeft_Laser;
	static TextureRegion PaddleRight_Laser;
	static TextureRegion PaddleSticky;
	static TextureRegion Brick_Unbreakable;
	static TextureRegion Brick_Black;
	static TextureRegion Brick_LightBlue;
	static TextureRegion Brick_LightPurple;
	static TextureRegion Brick_DarkBlue;
	static TextureRegion Brick_DarkPurple;
	static TextureRegion Brick_Red;
	static TextureRegion Brick_Orange;
	static TextureRegion Brick_Yellow;
	static TextureRegion Brick_Green;
	static TextureRegion Brick_White;
	static Texture levelBackground;
	static TextureRegion pauseButton;
	static TextureRegion pauseButtonPressed;
	static TextureRegion progressBar;
	static TextureRegion progressBarBackground;
	static Array< TextureAtlas.AtlasRegion > LEDNumbersGreen;
	/**
	 * Opens the file relative to the assets folder and sets linear filtering for both minification
	 * and magnification, so scaled drawing is smoothed.
	 */
	private static Texture myLoadTexture( final String fileName )
	{
		final Texture texture = new Texture( Gdx.files.internal( Globals.assetsFolder + fileName ) );
		texture.setFilter( TextureFilter.Linear, TextureFilter.Linear );
		return texture;
	}
	
	static BitmapFont tempFont;
	
	public static void load()
	{		
		// The atlas lives on only through the regions taken from it, since each region assigned
		// below points into its textures.
		final TextureAtlas atlas = new TextureAtlas( Globals.assetsFolder + "Game.atlas" );
		
		levelFont = new BitmapFont( Gdx.files.internal( Globals.assetsFolder + "LevelFont.fnt" ), false );
		// Linear filtering on the font page keeps glyphs smooth when text is drawn scaled.
		levelFont.getRegion().getTexture().setFilter( TextureFilter.Linear, TextureFilter.Linear );
		
		menuFont = new BitmapFont( Gdx.files.internal( Globals.assetsFolder + "MenuFont.fnt" ), false );
		menuFont.getRegion().getTexture().setFilter( TextureFilter.Linear, TextureFilter.Linear );
		// Giving every digit the same advance keeps numbers from shifting sideways as their values
		// change.
		menuFont.setFixedWidthGlyphs("0123456789");
		
		menuButtonFont = new BitmapFont( Gdx.files.internal( Globals.assetsFolder + "MenuButtonFont.fnt" ), false );
		menuButtonFont.getRegion().getTexture().setFilter( TextureFilter.Linear, TextureFilter.Linear );
		menuButtonFont.setFixedWidthGlyphs("0123456789");
		
		menuButton = new TextureRegion[ 5 ];
		menuButtonPressed = new TextureRegion[ 5 ];
		
		// Atlas names run MenuButtonSize1 to MenuButtonSize5, stored at indices 0 to 4.
		for( int c = 0; c < 5; c++ )
		{
			menuButton[ c ] = atlas.findRegion( "MenuButtonSize" + ( c + 1 ) );
			menuButtonPressed[ c ] = atlas.findRegion( "MenuButtonPressedSize" + ( c + 1 ) );
		}
		// The height of the size-1 button is used as the height of every button size.
		menuButtonHeight = menuButton[ 0 ].getRegionHeight();
		// Centres the button font's capitals in the button with a 3-pixel nudge; for a 60-pixel
		// button and a cap height of 20 this gives 3 + 20 + 40 / 2 = 43, and the float result is
		// truncated.
		menuButtonAndMenuButtonFontOffset = (int)( 3 + menuButtonFont.getCapHeight() + ( menuButtonHeight - menuButtonFont.getCapHeight() ) / 2 );
		// Shifts the same offset by the difference in cap heights, so text in the menu font lands
		// on the same centre line; with a menu cap height of 30 this gives 43 + 10 = 53.
		menuButtonAndMenuFontOffset = menuButtonAndMenuButtonFontOffset + (int)( menuFont.getCapHeight() - menuButtonFont.getCapHeight() );
		menuPanel = atlas.findRegion( "MenuPanel" );
		menuBackgroundSelector = atlas.findRegion( "MenuBackgroundSelector" );
		menuHighScoreMarker = atlas.findRegion( "MenuHighScoreMarker" );
		// Texts.loadedLanguage must already be set, because the region is picked once here by
		// language.
		congratulations = atlas.findRegion( Texts.loadedLanguage == ELoadedLanguage.Spanish ? "Felicidades" : "Congratulations" );
		gameOver = atlas.findRegion( "GameOver" );
		trophy = atlas.findRegion( "Trophy" );
		trophySmall = atlas.findRegion( "TrophySmall" );
		warning = atlas.findRegion( "Warning" );
		rating = atlas.findRegion( "Rating" );
		background = atlas.findRegion( "Background" );
		title = atlas.findRegion( "Title" );
		titleGameOverlay = atlas.findRegion( "TitleGameOverlay" );
		gameplayBlack = atlas.findRegion( "Black" );
		corner = atlas.findRegion( "Corner" );
		borderHorizontal = atlas.findRegion( "BorderHorizontal" );
		borderVertical = atlas.findRegion( "BorderVertical" );
		Ball = atlas.findRegion( "Ball" );
		RedBall = atlas.findRegion( "RedBall" );
		LaserShot = atlas.findRegion( "LaserShot" );
		PaddleMiddle = atlas.findRegion( "PaddleMiddle" );
		PaddleLeft = atlas.findRegion( "PaddleLeft" );
		PaddleRight = atlas.findRegion( "PaddleRight" );
		PaddleMiddle_Laser = atlas.findRegion( "PaddleMiddleLaser" );
		PaddleLeft_Laser = atlas.findRegion( "PaddleLeftLaser" );
		PaddleRight_Laser = atlas.findRegion( "PaddleRightLaser" );
		PaddleSticky = atlas.findRegion( "PaddleSticky" );
		Brick_Unbreakable = atlas.findRegion( "BrickUnbreakable" );
		Brick_Black = atlas.findRegion( "BrickBlack" );
		Brick_DarkBlue = atlas.findRegion( "BrickDarkBlue" );
		Brick_DarkPurple = atlas.findRegion( "BrickDarkPurple" );
		Brick_Green = atlas.findRegion( "BrickGreen" );
		Brick_LightBlue = atlas.findRegion( "BrickLightBlue" );
		Brick_LightPurple = atlas.findRegion( "BrickLightPurple" );
		Brick_Orange = atlas.findRegion( "BrickOrange" );
		Brick_Red = atlas.findRegion( "BrickRed" );
		Brick_White = atlas.findRegion( "BrickWhite" );
		Brick_Yellow = atlas.findRegion( "BrickYellow" );
		
		bonuses = new HashMap< EBonusCode, TextureRegion >();
		// Each bonus region is looked up as "Bonus" plus the constant's toString, so a constant
		// with no matching region maps to null.
		for( EBonusCode bonusCode : EBonusCode.values() )
			bonuses.put( bonusCode, atlas.findRegion( "Bonus" + bonusCode.toString() ) );
		
		ScoreboardBackground = atlas.findRegion( "ScoreboardBackground" );
		ScoreboardLives = atlas.findRegion( "ScoreboardLives" );
		// findRegions returns every region with this name, ordered by atlas index.
		LEDNumbersGreen = atlas.findRegions( "LEDNumbersGreen" );
		pauseButton = atlas.findRegion( "PauseButton" );
		pauseButtonPressed = atlas.findRegion( "PauseButtonPressed" );
		progressBar = atlas.findRegion( "ProgressBar" );
		progressBarBackground = atlas.findRegion( "ProgressBarBackground" );
		
		// The glyph image comes from an atlas region instead of a separate page file, so this font
		// shares the game atlas texture.
		scoreboardNumbersFont = new BitmapFont( Gdx.files.internal( Globals.assetsFolder + "ScoreboardNumbersFont.fnt" ), atlas.findRegion( "ScoreboardNumbersFont" ), false );
		// Fractional positions let the scoreboard numbers move and scale without snapping to whole
		// pixels.
		scoreboardNumbersFont.setUseIntegerPositions( false );
		scoreboardNumbersFont.setFixedWidthGlyphs("0123456789");
	}
	
	/**
	 * Loads both atlases for the promoted game. This must be paired with unloadPromotedGame,
	 * because calling it again replaces the atlases without disposing the previous ones.
	 */
	public static void loadPromotedGame( final CPromotedGame promotedGame )
	{
		// Both atlas file names come from the promoted game, and both are resolved under the
		// assets folder.
		promotedGame_DescriptionAtlas = new TextureAtlas( Globals.assetsFolder + promotedGame.getDescriptionAtlasFileName() );
		promotedGame_ScreenshotsAtlas = new TextureAtlas( Globals.assetsFolder + promotedGame.getScreenshotsAtlasFileName() );
		promotedGame_Title = promotedGame_DescriptionAtlas.findRegion( "Title" );
		// Thumbnails and screenshots are indexed regions sharing one name each, so their order
		// follows the atlas indices.
		promotedGame_Thumbnails = promotedGame_ScreenshotsAtlas.findRegions( "Thumbnail" );
		promotedGame_Screenshots = promotedGame_ScreenshotsAtlas.findRegions( "Screenshot" );
	}
	
	/**
	 * Requires a prior loadPromotedGame; otherwise the atlas fields are still null. Clearing the
	 * arrays drops regions whose textures were just disposed.
	 */
	public static void unloadPromotedGame()
	{
		promotedGame_DescriptionAtlas.dispose();
		promotedGame_ScreenshotsAtlas.dispose();
		promotedGame_Title = null;
		promotedGame_Thumbnails.clear();
		promotedGame_Screenshots.clear();
	}
	
	static void createLevelBackgroundTexture()
	{
		// Releases the previous level's GPU texture before it is replaced.
		if( levelBackground != null )
			levelBackground.dispose();
		
		Pixmap pixmapBackground;
		Pixmap levelBackgroundPixmap;
		// If the level's own background image cannot be read, the default background from the
		// assets folder is used instead.
		try
		{
			pixmapBackground = new Pixmap( Gdx.files.internal( Gameplay.GetLevelBackgroundFileName( Gameplay.CurrentLevel ) ) );
		}
		catch( final Exception e )
		{
			pixmapBackground = new Pixmap( Gdx.files.internal( Globals.assetsFolder + "DefaultLevelBackground" + Constants.LevelBackgroundsExtension ) );
		}
		
		// The target pixmap is exactly the size of the gameplay area and has no alpha channel.
		levelBackgroundPixmap = new Pixmap( Constants.gameplayAreaWidth, Constants.gameplayAreaHeight, Pixmap.Format.RGB888 );
		// The loops run to the quotient inclusive so one extra tile covers any remainder; for a
		// 300-pixel width and a 64-pixel tile, 300 / 64 = 4, so x runs 0 to 4 and the last tile is
		// clipped at 300.
		for( int y = 0; y <= levelBackgroundPixmap.getHeight() / pixmapBackground.getHeight(); y++ )
			for( int x = 0; x <= levelBackgroundPixmap.getWidth() / pixmapBackground.getWidth(); x++ )
				levelBackgroundPixmap.drawPixmap( pixmapBackground, x * pixmapBackground.getWidth(), y * pixmapBackground.getHeight(), 0, 0, pixmapBackground.getWidth(), pixmapBackground.getHeight() );
		
		// The texture is rounded up to power-of-two sizes; for example, a 320x480 area gives a
		// 512x512 texture with the background in its corner at the origin.
		levelBackground = new Texture( MathUtils.nextPowerOfTwo( levelBackgroundPixmap.getWidth() ), MathUtils.nextPowerOfTwo( levelBackgroundPixmap.getHeight() ), Format.RGB888 );
		levelBackground.draw( levelBackgroundPixmap, 0, 0 );
		levelBackground.setFilter( TextureFilter.Linear, TextureFilter.Linear );
		
		// Both pixmaps are freed once their pixels have been drawn into the texture.
		levelBackgroundPixmap.dispose();
		pixmapBackground.dispose();
	}
}
