/*
 * Compile-time settings for the whole game: build switches, file names, store links, the 480x800
 * model screen, grid, brick, ball and paddle sizes, scoring, and timing. Several sizes derive from
 * others, so changing BrickWidth or BrickHeight also changes the paddle radii and PaddleGridY.
 */
package com.tordano.BricksDemolitionSpaceKing;

public class Constants
{
	static final int gameVersion = 2;

	static final boolean versionToPublish = true;
	static final boolean versionWithAds = true;

	static final EAppStore appStore = EAppStore.GooglePlay;

	static final boolean forceSpanish = false;
	static final boolean drawDebugMenuPanel = true;
	static final boolean drawDebugFPS = false;

	/**
	 * Game shows the rate menu only when the launch count equals this exactly, so only on the
	 * fifth launch.
	 */
	static final int applicationLaunchesBeforeRateMenu = 5;

	static final String optionsFileName = "options.dat";
	static final String savedDataDirectory = "data/";
	static final String saveSlotsFileName = "saveslots.dat";
	static final String highScoresFileName = "highscores.dat";
	static final int maxHighScoresCount = 10;
	static final int maxHighScoreNameLength = 60;
	static final float menuPanelAlpha = 0.6f;
	static final String gamePackage = "com.tordano.BricksDemolitionSpaceKing";
	static final String LevelBackgroundsExtension = ".jpg";
	static final String StoreWebLink_GooglePlay = "http://play.google.com/store/apps/details?id=";
	static final String StoreAppLink_GooglePlay = "market://details?id=";
	static final String StoreWebLink_AmazonAppstore = "http://www.amazon.com/gp/mas/dl/android?p=";
	static final String StoreAppLink_AmazonAppstore = "amzn://apps/android?p=";

	static final String adMobPublisherID_Android = "ca-app-pub-0000000000000000/0000000000";
	static final String adMobPublisherID_Amazon = "ca-app-pub-0000000000000000/1111111111";
	final static int scoreboardBonusesSeparation = 88;
	final static int scoreboardBonusesFrameSpeed = 2;
	static final int scoreboardSeparation = 20;

	/**
	 * Model width: menu buttons center against it (a 300-wide button sits at x 90), and the
	 * desktop window uses it with modelScreenHeight.
	 */
	static final int modelScreenWidth = 480;
	static final int modelScreenHeight = 800;
	static final int gameplayAreaWidth = 480;
	/**
	 * The gameplay area is full width and 104 units shorter than the model screen.
	 */
	static final int gameplayAreaHeight = 696;

	static final int GridStartY = 0;
	/**
	 * GridStartX is -24, so the grid starts one border width left of x = 0.
	 */
	static final int BorderSize = 24, GridStartX = -BorderSize;
	static final int GridBrickWidth = 11, GridBrickHeight = 29, RealLevelGridBrickWidth = 9, RealLevelGridBrickHeight = 20;
	static final int BallTextureSize = 17, BallCollisionRadius = 5;

	// Framerate
	static final int standardFramesPerSecond = 60;

	// Bricks
	static final int LEDNumberHeight = 40;
	static final int BrickWidth = 48;
	static final int BrickHeight = 24;

	// Balls speed and paddle
	static final float BallsLevelSpeedOnFirstLevel = 4.0f;
	static final float BallsLevelSpeedOnLastLevel = 7.0f;
	static final int BallSpeedChange = 1;
	/**
	 * Paddle radius starts at 48 and changes in steps of 12, with limits of 24 and 72, so two
	 * steps either way reach a limit.
	 */
	static final int PaddleStartingRadius = BrickWidth;
	static final int PaddleMinRadius = BrickHeight;
	static final int PaddleMaxRadius = BrickWidth + BrickHeight;
	static final int PaddleRadiusChange = Constants.BrickHeight / 2;
	static final int PaddleGridY = BrickHeight;

	// Balls
	static final int MaxAproxNumberOfBalls = 100;
	static final float MaxPaddleSpeed = 80.0f;

	// Effects
	static final int PointsPerBlock = 25;

	// Playing
	static final int ScoreLEDDigits = 8;
	/**
	 * findLastLevel probes level files from here, first by fives and then by ones: with levels 1
	 * to 13 present, it goes 1, 6, 11, 12, 13.
	 */
	static final int FirstLevel = 1;
	static final int StartingLives = 5;
	static final int NumberOfSaveSlots = 3;

	static final float ShadowAlphaFloat = 0.55f;
	static final int ShadowDistance = 10;
	static final int GeneralFadeFrames = 50;

	static final String LevelsDirectory = "Levels";
	static final String LevelsExtension = ".bla";

	// Bonuses
	static final int LaserShotSpeed = 15;
	/**
	 * 30 frames, which is half a second at 60 fps.
	 */
	static final int LaserShotsIntervalFrames = standardFramesPerSecond / 2;
	static final int BonusLengthSeconds = 16;
	static final int LaserShotImageOffset = 1;
	static final int BonusWallGridY = 25;

	// Menu
	static final int pauseButtonX = 19, pauseButtonY = 90;
	static final int GameplayAreaUpAndDownFrames = 100;
	static final int GameplayAreaX = 0;
}
