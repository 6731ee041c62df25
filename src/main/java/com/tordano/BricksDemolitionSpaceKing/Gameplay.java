/*
 * Runs one brick-breaking game session as a static singleton, with all game state in static fields
 * shared by the load, update and draw methods. update drives a state machine. A new level loads
 * its grid from a text file, shows its level text, slides the play area up and fades the game
 * elements in. It then calls UpdatePlaying each frame until the balls are lost or no countable
 * brick remains, and afterwards fades out and either restarts a life or slides down, saves and
 * moves to the next level. Game positions use a y axis that grows downward inside the play area,
 * and the draw methods convert them to screen coordinates through invertedY. initialize and
 * calcCoordinates must run before a game starts, because the paddle limits and the level's
 * starting area position come from them.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class Gameplay {
	
	/**
	 * Read and written only through getGameplayState and setGameplayState, so every change also
	 * records the state it replaced.
	 */
	private static EGameplayState PGameplayState;
	/**
	 * Holds the state that was current before the latest setGameplayState call; after initialize
	 * it is null, because PGameplayState starts unset.
	 */
	public static EGameplayState PreviousGameplayState = EGameplayState.noGame;
	
	// GAMEPLAY
	private static long PScore;
	/**
	 * Like the score, kept in range only because every change goes through the clamping setters
	 * below.
	 */
	private static int PLives;
	
	// LEVEL
	public static int CurrentLevel;
	/**
	 * Indexed [gridX][gridY]; column 0, column 10 and row 0 hold Border bricks, playable cells
	 * start at index 1, and null marks an empty cell.
	 */
	public static CBrick[][] BricksGrid; // All bricks, borders included
	/**
	 * Built once per level and copied into grid row BonusWallGridY by PutWall; RemoveWall clears
	 * that row again, so these bricks are in the grid only while the Wall bonus is active.
	 */
	public static ArrayList<CBrick> WallBricks; // Bricks needed for the Wall bonus (different from the other bricks)
	public static boolean Bonus_StickyPaddle;
	public static boolean Bonus_Laser;
	public static boolean Bonus_Wall;
	public static boolean Bonus_Darkness; // Screen getting darker
	public static boolean Bonus_RedBall; // Red ball that can destroy bicks without bouncing
	/**
	 * Opacity of the darkness overlay, from 0 to 255, moved 3 per frame toward 255 while
	 * Bonus_Darkness is set and toward 0 otherwise.
	 */
	public static int Bonus_DarknessAlphaByteLevel;

	// COORDINATES
	public static float CurrentGameplayAreaY;
	/**
	 * Set once in initialize from grid columns 1 and 10, and compared with <= and >= against the
	 * left and right edges of the paddle rectangles.
	 */
	public static int PaddleLeftLimit;
	public static int PaddleRightLimit;
	public static float PaddlePositionX; // X Center coordinate of the paddle
	public static float PaddlePositionY; // Top coordinate of the paddle
	public static int PaddleRadius; // Half of the paddle width
	public static int PaddleNewRadius; // Used when PaddleRadius changes
	public static ArrayList<CBall> Balls;
	public static ArrayList<CRemovedBrick> RemovedBricks; // Used by animations
	public static ArrayList<CBonus> FallingBonuses;
	/**
	 * Length of every free ball's speed vector; ApplySpeedChangeToBalls divides by it to rescale
	 * the vectors, so it must always match them.
	 */
	public static float BallsCurrentSpeed;
	public static EBallsSpeedState BallsCurrentSpeedState;
	public static ArrayList<CBonus> ActiveBonuses; // Bonuses that are currently affecting gameplay
	public static int TotalNumberOfBonuses;
	public static ArrayList<CLaserShot> LaserShots;
	/**
	 * Frames left before the laser may fire again; UpdateLaserShots fires only when it reaches 0
	 * and then reloads it from LaserShotsIntervalFrames.
	 */
	public static int LaserShotsIntervalFramesCounter; // Back to 0 ready for a new one
	public static int FramesWithoutBreakingBricks; // Ball bouincing around for too long...
	/**
	 * Rises from 0 to 2 while the level text fades in, then falls back to 0 while it fades out.
	 */
	public static float LevelTextFadeStep;
	/**
	 * Rises from 0 to 1 while the play area slides up and falls back to 0 while it slides down; it
	 * is the blend factor passed to Globals.smoothStep.
	 */
	public static float GameplayAreaYStep;
	public static float GameElementsFadeStep; // Game elements fading (at the start of a level and when losing a live)
	/**
	 * pauseButtonIsCurrentlyPressed tracks a touch that began on the pause button;
	 * pauseButtonPressed turns true only on the update in which that touch ends.
	 */
	public static boolean pauseButtonIsCurrentlyPressed;
	public static boolean pauseButtonPressed; // Reset to false on every update
	/**
	 * Loaded when a game starts and written back after each completed level.
	 */
	public static CSaveSlot SaveSlot;
	/**
	 * Grows by one icon spacing each time an active bonus expires and is lowered every frame by
	 * UpdateScoreboardBonuses, so the remaining icons slide back into place.
	 */
	public static float scoreboardBonusesOffset; // slowly going back to 0
	
	// VARIOUS
	public static float GameElementsFadeAlpha;
	/**
	 * Set by calcCoordinates; a new level parks the play area here before sliding it up.
	 */
	public static float gameplayAreaYBeforeGoingUp; // While level text is on screen
	
	// SAVING
	public static final int savingProgressBarMaxWidth = 232;
	/**
	 * Keeps growing in the savingGame state past savingProgressBarMaxWidth; drawSaving clamps the
	 * drawn width to that maximum.
	 */
	public static int savingProgressBarWidth; // The progress bar is simulated
	
	
	// ----------------------------
	
	
	public static void setScore(long newValue) {
		// Clamps to the range from 0 to a fixed cap, so a negative bonus can never make the score
		// negative; for example, a score of 50 minus 100 gives 0.
		if (newValue < 0) {
			PScore = 0;
		} else if (newValue > 4611686018427387903L) {
			PScore = 4611686018427387903L;
		} else {
			PScore = newValue;
		}
	}
	
	public static long getScore() {
		return PScore;
	}
	
	public static void addScore(int PointsToAdd) {
		setScore(PScore + PointsToAdd);
	}
	
	public static void setLives(long newValue) {
		// Takes a long so that values beyond the int range can be clamped before the narrowing
		// cast; anything below 0 becomes 0.
		if (newValue < 0) {
			PLives = 0;
		} else if (newValue > Integer.MAX_VALUE) {
			PLives = Integer.MAX_VALUE;
		} else {
			PLives = (int) newValue;
		}
	}
	
	public static int getLives() {
		return PLives;
	}
	
	public static void addLive() {
		setLives(Gameplay.getLives() + 1);
	}
	
	public static void subtractLive() {
		setLives(Gameplay.getLives() - 1);
	}
	
	public static void setGameplayState(EGameplayState value) {
		// The old state must be saved before it is overwritten.
		PreviousGameplayState = PGameplayState;
		PGameplayState = value;
	}

	public static EGameplayState getGameplayState() {
		return PGameplayState;
	}
	
	
	// ----------------------------
	
	
	public static void initialize() {
		// The left limit is one pixel left of column 1's left edge, and the right limit is the
		// left edge of column 10, where the right border column begins.
		PaddleLeftLimit = GetBrickX(1) - 1;
		PaddleRightLimit = GetBrickX(10);
		
		setGameplayState(EGameplayState.noGame);
		// CreateBonus picks a random index below this count, so every EBonusCode value can drop.
		TotalNumberOfBonuses = EBonusCode.values().length;
	}
	
	// Level file: a header line, two numbers, then 20 rows of 9 brick codes (-1 = no brick)
	static void LoadLevelBricksFromFileHandle(FileHandle theLevelFileHandle) {
		// Each brick code is read with Integer.parseInt, one per line. A missing or non-numeric
		// line throws, the exception is printed and swallowed, and any bricks read before it stay
		// in the grid.
		BufferedReader br = new BufferedReader(new InputStreamReader(theLevelFileHandle.read()));
		
		try {
			String line;
			br.readLine(); //[header]
			// Both numbers are parsed, so they must be integers, but their values are not kept.
			Integer.parseInt(br.readLine());
			Integer.parseInt(br.readLine());
			int by, bx, code;
			// The outer loop runs over y and the inner one over x, so the file lists cells row by
			// row from grid row 1 downward, each row from column 1 rightward; index 0 holds
			// borders, so the file's first code lands in cell (1,1).
			for (by = 1; by <= Constants.RealLevelGridBrickHeight; by++) {
				for (bx = 1; bx <= Constants.RealLevelGridBrickWidth; bx++) {
					line = br.readLine();
					code = Integer.parseInt(line);
					if (code != -1) {
						// The code is used as an ordinal into EBrickCode.values(), so the file's
						// numbers follow the enum's declaration order; a code outside that range
						// throws and ends loading.
						BricksGrid[bx][by] = new CBrick(bx, by, EBrickCode.values()[code]);
					}
				}
			}
			br.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public static void LoadGameDataFromSaveSlot() {
		// SaveSlot must already be set; lives and score pass through the clamping setters.
		CurrentLevel = SaveSlot.Level;
		setLives(SaveSlot.Lives);
		setScore(SaveSlot.Score);
	}

	public static void SaveGameDataToSaveSlot() {
		// Mirror of LoadGameDataFromSaveSlot, writing the same three fields back into the slot.
		SaveSlot.Level = CurrentLevel;
		SaveSlot.Lives = getLives();
		SaveSlot.Score = getScore();
		// GameCompleted is changed somewhere else
	}
	
	
	// ----------------------------
	
	
	public static void StartNewGame(CSaveSlot theSaveSlot) {
		StartNewGame(theSaveSlot, null);
	}
	
	/**
	 * When customLevel is not null it overrides the saved level for this run only; SaveSlot.Level
	 * changes only when SaveGameDataToSaveSlot runs later.
	 */
	public static void StartNewGame(CSaveSlot theSaveSlot, Integer customLevel) {
		SaveSlot = theSaveSlot;
		LoadGameDataFromSaveSlot();
	
		if (customLevel != null) {
			CurrentLevel = customLevel;
		}
		
		StartNewLevel();
	}

	public static void StartNewLevel() {
		// A new grid for every level, so bricks left over from the previous level and any placed
		// wall bricks are dropped.
		BricksGrid = new CBrick[Constants.GridBrickWidth][Constants.GridBrickHeight];
		
		// Border bricks
		int i;
		// The top border covers columns 1 to 9; columns 0 and 10 get a Border brick in every row,
		// including row 0, from the loop below.
		for (i = 1; i < 10; i++) {
			BricksGrid[i][0] = new CBrick(i, 0, EBrickCode.Border);
		}
		for (i = 0; i < Constants.GridBrickHeight; i++) {
			BricksGrid[0][i] = new CBrick(0, i, EBrickCode.Border);
			BricksGrid[10][i] = new CBrick(10, i, EBrickCode.Border);
		}
		
		// Loaded after the borders, so file bricks fill only cells from index 1 upward and leave
		// the border cells as they are.
		LoadLevelBricksFromFileHandle(Gdx.files.internal(GetLevelFileName(CurrentLevel)));
		
		WallBricks = new ArrayList<CBrick>();
		
		// One Unbreakable brick per playable column, held outside the grid until the Wall bonus
		// calls PutWall.
		for (i = 1; i < 10; i++) {
			WallBricks.add(new CBrick(i, Constants.BonusWallGridY, EBrickCode.Unbreakable));
		}
		
		Textures.createLevelBackgroundTexture();
		
		// StartNewLive resets the paddle, ball and bonuses, and takes the ball speed from
		// GetBallsLevelSpeed, so CurrentLevel must already hold the new level.
		StartNewLive();
		
		// Level text
		CurrentGameplayAreaY = gameplayAreaYBeforeGoingUp;
		LevelTextFadeStep = 0;
		setGameplayState(EGameplayState.LevelTextFadeIn);
	}
	
	public static String GetLevelFileName(int theLevelNumber) {
		// The level number is zero-padded to three digits with Locale.US, so level 7 gives "007"
		// followed by LevelsExtension inside LevelsDirectory.
		return Globals.assetsFolder + Constants.LevelsDirectory + File.separator
				+ String.format(Locale.US, "%03d", theLevelNumber) + Constants.LevelsExtension;
	}

	public static String GetLevelBackgroundFileName(int theLevelNumber) {
		return Globals.assetsFolder + Constants.LevelsDirectory + File.separator
				+ String.format(Locale.US, "%03d", theLevelNumber) + Constants.LevelBackgroundsExtension;
	}
	
	public static float GetBallsLevelSpeed() {
		// Speed grows linearly with the level, from BallsLevelSpeedOnFirstLevel at level 1 to
		// BallsLevelSpeedOnLastLevel at Globals.LastLevel; for example, speeds 4 and 8 over 5
		// levels give a step of (8-4)/4 = 1, so level 3 gets 6.
		float levelSpeedIncrementBetweenLevels = (Constants.BallsLevelSpeedOnLastLevel - Constants.BallsLevelSpeedOnFirstLevel) / (Globals.LastLevel - 1);
		return Constants.BallsLevelSpeedOnFirstLevel + (CurrentLevel - 1) * levelSpeedIncrementBetweenLevels;
	}
	
	public static void StartNewLive() {
		// PaddleNewRadius is reset too, so a grow or shrink left unfinished from the previous life
		// does not continue.
		PaddleRadius = Constants.PaddleStartingRadius;
		PaddleNewRadius = PaddleRadius;
		// The same x that CreatePaddleExtraRectangle treats as the middle of the play area.
		PaddlePositionX = 240;
		PaddlePositionY = GetBrickY(Constants.PaddleGridY);
		RemovedBricks = new ArrayList<CRemovedBrick>();
		FallingBonuses = new ArrayList<CBonus>();
		ActiveBonuses = new ArrayList<CBonus>();
		LaserShots = new ArrayList<CLaserShot>();
		Bonus_StickyPaddle = false;
		Bonus_Laser = false;
		Bonus_Wall = false;
		Bonus_Darkness = false;
		Bonus_RedBall = false;
		Bonus_DarknessAlphaByteLevel = 0;
		LaserShotsIntervalFramesCounter = 0;
		FramesWithoutBreakingBricks = 0;
		BallsCurrentSpeed = GetBallsLevelSpeed();
		BallsCurrentSpeedState = EBallsSpeedState.Normal;
		
		Balls = new ArrayList<CBall>();
		CBall theBall = new CBall();
		theBall.PositionX = PaddlePositionX;
		// The ball's center starts BallCollisionRadius plus two pixels above the paddle top, so
		// its collision circle starts clear of the paddle.
		theBall.PositionY = PaddlePositionY - Constants.BallCollisionRadius - 1 - 1; // serve the ball a little above the paddle
		theBall.IsStuckToPaddle = true;
		theBall.StuckToPaddleDistance = 0;
		// A distance of 0 counts as a hit on the right half at the very center, which gives the
		// steepest allowed serve, tilted slightly right; the result arrives through the two _Last
		// fields.
		GetBottomCollisionWithPaddleSpeedVector(theBall.StuckToPaddleDistance);
		theBall.SpeedVectorX = GetBottomCollisionWithPaddleSpeedVector_LastX;
		theBall.SpeedVectorY = GetBottomCollisionWithPaddleSpeedVector_LastY;
		Balls.add(theBall);
		
		GameElementsFadeStep = 0;
		GameElementsFadeAlpha = 0;
		// Clears the wall row in the grid to match Bonus_Wall being reset above; WallBricks itself
		// is kept for reuse.
		RemoveWall();
	}
	
	
	// ----------------------------
	
	
	static int GetBrickX(int theGridX) {
		// Edge of a grid cell in game coordinates; for example, cell 2 starts at GridStartX + 2 *
		// BrickWidth.
		return Constants.GridStartX + theGridX * Constants.BrickWidth;
	}
	
	static int GetBrickY(int theGridY) {
		return Constants.GridStartY + theGridY * Constants.BrickHeight;
	}

	static int getGridX(float theX) {
		// Inverse of GetBrickX; the cast truncates toward zero, so positions up to one brick left
		// of GridStartX still map to column 0.
		return (int) ((theX - Constants.GridStartX) / Constants.BrickWidth);
	}
	
	static int getGridY(float theY) {
		return (int) ((theY - Constants.GridStartY) / Constants.BrickHeight);
	}

	static Rectangle CreateBrickRectangle(int theBrickGridX, int theBrickGridY) {
		return new Rectangle(GetBrickX(theBrickGridX), GetBrickY(theBrickGridY), Constants.BrickWidth, Constants.BrickHeight);
	}

	public static Rectangle CreatePaddleRectangle(float thePaddlePositionX, float thePaddlePositionY) {
		// The width is 2 * radius + 1, centered on the integer part of the position; for example,
		// x 240.7 with radius 24 gives x 216 and width 49, covering pixels 216 to 264. The height
		// comes from the middle paddle texture, so that texture's size also sets the paddle's
		// collision height.
		return new Rectangle((int) thePaddlePositionX - PaddleRadius, (int) thePaddlePositionY, PaddleRadius * 2 + 1, Textures.PaddleMiddle.getRegionHeight());
	}
	
	public static int getNormalGameplayAreaY() {
		// Places the area so that its top edge meets the top of the screen.
		return Globals.screenHeight - Constants.gameplayAreaHeight;
	}
	
	static void calcCoordinates() {
		CurrentGameplayAreaY = getNormalGameplayAreaY();
		
		// Puts the area's top edge BorderSize below the top of the scoreboard background, with the
		// rest of the area extending below it.
		gameplayAreaYBeforeGoingUp = Textures.ScoreboardBackground.getRegionHeight() - Constants.BorderSize - Constants.gameplayAreaHeight;
	}
	
	
	// ----------------------------
	

	static float invertedY(float theOriginalY) {
		// Flips downward game y into upward screen y; for example, with area Y 100 and height 600,
		// game y 0 maps to 700 and game y 600 maps to 100.
		return CurrentGameplayAreaY + Constants.gameplayAreaHeight - theOriginalY;
	}
	
	private static void drawInverted(SpriteBatch theSpriteBatch, TextureRegion theRegion,
			float theX, float theY) {
		// SpriteBatch places a region by its bottom-left corner, so the height is subtracted to
		// make theY the region's top edge in game coordinates.
		theSpriteBatch.draw(theRegion, theX, invertedY(theY) - theRegion.getRegionHeight());
	}
	
	private static void drawInverted(SpriteBatch theSpriteBatch, TextureRegion theRegion,
			float theX, float theY, float theWidth, float theHeight) {
		theSpriteBatch.draw(theRegion, theX, invertedY(theY) - theHeight, theWidth, theHeight);
	}

	
	// ----------------------------


	static void setDrawColor(SpriteBatch theSpriteBatch, boolean theShadow, boolean theUseGameElementsFadeAlpha) {
		float componentValue;
		float alphaComponentValue;
		if (theShadow) {
			// Shadows are drawn black at ShadowAlphaFloat, while normal draws use white so the
			// textures keep their own colors.
			componentValue = 0;
			alphaComponentValue = Constants.ShadowAlphaFloat;
		} else {
			componentValue = 1;
			alphaComponentValue = 1;
		}
		if (theUseGameElementsFadeAlpha) {
			// The fade applies only where the caller asks for it; borders and ordinary bricks stay
			// fully visible during fades.
			alphaComponentValue *= GameElementsFadeAlpha;
		}
		
		theSpriteBatch.setColor(componentValue, componentValue, componentValue, alphaComponentValue);
	}
	
	public static void DrawBricks(SpriteBatch theSpriteBatch, boolean theShadow) {
		float shadowOffset = 0;
		if (theShadow) {
			shadowOffset = Constants.ShadowDistance;
		}

		for (int bx = 0; bx < BricksGrid.length; bx++) {
			for (int by = 0; by < BricksGrid[bx].length; by++) {
				CBrick brick = BricksGrid[bx][by];
				
				boolean wallCheck;
				// Only bricks in row BonusWallGridY fade with GameElementsFadeAlpha, so that row
				// appears and disappears together with the paddle and balls.
				if (by == Constants.BonusWallGridY) {
					wallCheck = true;
				} else {
					wallCheck = false;
				}
				
				setDrawColor(theSpriteBatch, theShadow, wallCheck);
				
				// Empty cells are null, and a brick without a texture is skipped.
				if (brick != null && brick.Texture != null) {
					drawInverted(theSpriteBatch, brick.Texture,
							brick.Rectangle.x + shadowOffset,
							brick.Rectangle.y + shadowOffset);
				}
			}
		}
	}

	public static void DrawPaddle(SpriteBatch theSpriteBatch, boolean theShadow) {
		setDrawColor(theSpriteBatch, theShadow, true);

		float shadowOffset = 0;
		if (theShadow) {
			shadowOffset = Constants.ShadowDistance;
		}
		
		TextureRegion PaddleMiddleTexture;
		TextureRegion PaddleLeftTexture;
		TextureRegion PaddleRightTexture;
		
		// The laser bonus swaps all three paddle pieces at once.
		if (Bonus_Laser) {			
			PaddleMiddleTexture = Textures.PaddleMiddle_Laser;
			PaddleLeftTexture = Textures.PaddleLeft_Laser;
			PaddleRightTexture = Textures.PaddleRight_Laser;
		} else {
			PaddleMiddleTexture = Textures.PaddleMiddle;
			PaddleLeftTexture = Textures.PaddleLeft;
			PaddleRightTexture = Textures.PaddleRight;
		}
		
		Rectangle thePaddleMiddleRectangle = CreatePaddleRectangle(PaddlePositionX, PaddlePositionY);
		
		// The shadow is drawn as a single rectangle
		if (theShadow && Bonus_Laser) {
			// The laser end is taller than the middle rectangle by extraTop, so y is lowered by
			// that much to let the single shadow rectangle cover the taller ends.
			float extraTop = Textures.PaddleRight_Laser.getRegionHeight() - thePaddleMiddleRectangle.height;
			thePaddleMiddleRectangle.y -= extraTop; // extend upwards to cover the taller laser ends
			thePaddleMiddleRectangle.height += extraTop;
		}

		// The middle texture is stretched across the whole paddle width, and the two end pieces
		// are then drawn over its edges.
		drawInverted(theSpriteBatch, PaddleMiddleTexture,
				thePaddleMiddleRectangle.x + shadowOffset,
				thePaddleMiddleRectangle.y + shadowOffset,
				thePaddleMiddleRectangle.width,
				thePaddleMiddleRectangle.height);

		if (theShadow) {
			// No need to draw the rest
			return;
		}
		
		// The end pieces are aligned to the paddle rectangle's bottom, so taller laser ends rise
		// above it.
		drawInverted(theSpriteBatch, PaddleLeftTexture,
				thePaddleMiddleRectangle.x,
				getRectangleBottom(thePaddleMiddleRectangle) - PaddleLeftTexture.getRegionHeight());
		
		drawInverted(theSpriteBatch, PaddleRightTexture,
				getRectangleRight(thePaddleMiddleRectangle) - PaddleRightTexture.getRegionWidth(),
				getRectangleBottom(thePaddleMiddleRectangle) - PaddleRightTexture.getRegionHeight());
		
		// Sticky overlay on top of the paddle when the sticky bonus is active
		if (Bonus_StickyPaddle) {
			drawInverted(theSpriteBatch, Textures.PaddleSticky,
					thePaddleMiddleRectangle.x + 1,
					thePaddleMiddleRectangle.y,
					thePaddleMiddleRectangle.width - 2,
					Textures.PaddleSticky.getRegionHeight());
		}
	}

	public static void DrawBalls(SpriteBatch theSpriteBatch, boolean theShadow) {
		setDrawColor(theSpriteBatch, theShadow, true);
		
		float shadowOffset = 0;
		if (theShadow) {
			shadowOffset = Constants.ShadowDistance;
		}
		
		TextureRegion ballTexture;
		if (Bonus_RedBall) {
			ballTexture = Textures.RedBall;
		} else {
			ballTexture = Textures.Ball;
		}
		
		for (CBall ball : Balls) {
			// The position is the ball's center; the same 8-pixel offset appears in UpdateBalls
			// and CreatePaddleBoundaryRectangle.
			drawInverted(theSpriteBatch, ballTexture,
					(ball.PositionX - 8) + shadowOffset,
					(ball.PositionY - 8) + shadowOffset);
		}
	}
	
	public static void DrawBorders(SpriteBatch theSpriteBatch, boolean theShadow) {
		// Borders never fade, and are placed in screen coordinates directly from
		// CurrentGameplayAreaY rather than through invertedY.
		setDrawColor(theSpriteBatch, theShadow, false);
	
		if (theShadow) {
			// In the shadow pass the left border is shifted right by ShadowDistance, and the top
			// border's shadow starts after the left border and is moved down by ShadowDistance;
			// the right border casts no shadow.
			theSpriteBatch.draw(Textures.borderVertical,
					0 + Constants.ShadowDistance,
					CurrentGameplayAreaY,
					Constants.BorderSize,
					Constants.gameplayAreaHeight);
			theSpriteBatch.draw(Textures.borderHorizontal,
					0 + Constants.ShadowDistance + Constants.BorderSize,
					CurrentGameplayAreaY + Constants.gameplayAreaHeight - Constants.BorderSize - Constants.ShadowDistance,
					10 * Constants.BrickWidth - Constants.BorderSize - Constants.ShadowDistance,
					Constants.BorderSize);
		} else {
			// The top bar spans all ten brick widths, then the side bars cover the full height,
			// and the corner pieces are drawn over the two top corners.
			theSpriteBatch.draw(Textures.borderHorizontal,
					0,
					CurrentGameplayAreaY + Constants.gameplayAreaHeight - Constants.BorderSize,
					10 * Constants.BrickWidth,
					Constants.BorderSize);
			theSpriteBatch.draw(Textures.borderVertical,
					0,
					CurrentGameplayAreaY,
					Constants.BorderSize,
					Constants.gameplayAreaHeight);
			theSpriteBatch.draw(Textures.borderVertical,
					10 * Constants.BrickWidth - Constants.BorderSize,
					CurrentGameplayAreaY,
					Constants.BorderSize,
					Constants.gameplayAreaHeight);
			
			theSpriteBatch.draw(Textures.corner,
					0,
					CurrentGameplayAreaY + Constants.gameplayAreaHeight - Textures.corner.getRegionHeight());
			theSpriteBatch.draw(Textures.corner,
					10 * Constants.BrickWidth - Textures.corner.getRegionWidth(),
					CurrentGameplayAreaY + Constants.gameplayAreaHeight - Textures.corner.getRegionHeight());
		}
	}
	
	public static void DrawRemovedBricks(SpriteBatch theSpriteBatch) {
		for (CRemovedBrick removedBrick : RemovedBricks) {
			// Each flying piece uses its own AlphaByte, and the batch color is left as set for the
			// last piece.
			theSpriteBatch.setColor(1, 1, 1, (float) removedBrick.AlphaByte / 255);
			drawInverted(theSpriteBatch, removedBrick.Texture,
					removedBrick.PositionX,
					removedBrick.PositionY);
		}
	}
	
	public static void DrawFallingBonusesWithShadow(SpriteBatch theSpriteBatch) {
		// Shadows weaken as the darkness rises; for example, level 51 leaves 204/255 = 0.8 of the
		// shadow alpha, and level 255 removes them entirely.
		float ShadowAlphaFloatForDarkness = (float) (255 - Bonus_DarknessAlphaByteLevel) / 255;
		
		// All shadows are drawn in a first loop, so no shadow lands on top of another bonus.
		for (CBonus bonus : Gameplay.FallingBonuses) {
			theSpriteBatch.setColor(0, 0, 0, Constants.ShadowAlphaFloat * ShadowAlphaFloatForDarkness
					* ((float) bonus.AlphaByte / 255) * GameElementsFadeAlpha);
			drawInverted(theSpriteBatch, bonus.Texture,
					bonus.PositionX + Constants.ShadowDistance,
					bonus.PositionY + Constants.ShadowDistance);
		}
		
		for (CBonus bonus : Gameplay.FallingBonuses) {
			theSpriteBatch.setColor(1, 1, 1, ((float) bonus.AlphaByte / 255) * GameElementsFadeAlpha);
			drawInverted(theSpriteBatch, bonus.Texture,
					bonus.PositionX,
					bonus.PositionY);
		}
	}
	
	public static void DrawLaserShots(SpriteBatch theSpriteBatch) {
		setDrawColor(theSpriteBatch, false, true);
		for (CLaserShot las : LaserShots) {
			drawInverted(theSpriteBatch, Textures.LaserShot,
					(las.PositionX) - Constants.LaserShotImageOffset,
					(las.PositionY) - Constants.LaserShotImageOffset);
		}
	}
	
	public static void DrawDarkness(SpriteBatch theSpriteBatch) {
		// The overlay covers the area inside the side borders and below the top border; in draw it
		// comes after the bricks but before the lasers, paddle, balls and bonuses, so those stay
		// undimmed.
		if (Bonus_DarknessAlphaByteLevel > 0) {
			theSpriteBatch.setColor(1, 1, 1, Bonus_DarknessAlphaByteLevel / 255.0f);
			theSpriteBatch.draw(Textures.gameplayBlack, Constants.BorderSize, CurrentGameplayAreaY, 10 * Constants.BrickWidth - Constants.BorderSize * 2, Constants.gameplayAreaHeight - Constants.BorderSize);
		}
	}

	public static void DrawLevelText(SpriteBatch theSpriteBatch) {
		StringBuilder levelString = Globals.ToStringWithoutGarbage(Texts.gameplay_Level, CurrentLevel);
		BitmapFont font = Textures.levelFont;
		BitmapFont.TextBounds bounds = font.getBounds(levelString);
		
		int scoreboardBackgroundHeight = Textures.ScoreboardBackground.getRegionHeight();
		
		// The text's alpha follows LevelTextFadeStep through Globals.smoothStep.
		font.setColor(1, 1, 1, Globals.smoothStep(0, 1, LevelTextFadeStep));
		// Centered horizontally in modelScreenWidth and vertically in the screen space above the
		// scoreboard; bounds.height is added because BitmapFont draws downward from the text's
		// top.
		font.draw(theSpriteBatch, levelString,
				(int) ((Constants.modelScreenWidth - bounds.width) / 2),
				(int) (scoreboardBackgroundHeight + ((Globals.screenHeight - scoreboardBackgroundHeight)
						- bounds.height) / 2 + bounds.height));
		// The font is shared, so its color is restored for later users.
		font.setColor(Color.WHITE);
	}
	
	public static void drawSaving(SpriteBatch theSpriteBatch) {
		BitmapFont font = Textures.menuFont;
		BitmapFont.TextBounds textBounds = font.getBounds(Texts.gameplay_SavingGame);
		
		int scoreboardBackgroundHeight = Textures.ScoreboardBackground.getRegionHeight();
		int progressBarWidth = Textures.progressBarBackground.getRegionWidth();
		int progressBarHeight = Textures.progressBarBackground.getRegionHeight();
		// The block's height is the text height plus twice the bar height; the bar sits at the
		// block's bottom and the text's top at the block's top.
		float allHeight = textBounds.height + progressBarHeight * 2;
		
		int allY = (int) (scoreboardBackgroundHeight + ((Globals.screenHeight - scoreboardBackgroundHeight) - allHeight) / 2);
		
		int progressBarX = (Constants.modelScreenWidth - progressBarWidth) / 2;
		int progressBarY = allY;
		
		// savingProgressBarWidth keeps growing past the maximum in update, so this clamp keeps the
		// bar full for the remaining frames.
		int progressBarTrueWidth = Math.min(savingProgressBarWidth, savingProgressBarMaxWidth);

		font.setColor(CMenu.textColor);
		font.draw(theSpriteBatch, Texts.gameplay_SavingGame,
				(int) ((Constants.modelScreenWidth - textBounds.width) / 2),
				(int) (allY + allHeight));
		font.setColor(Color.WHITE);
		
		theSpriteBatch.setColor(Color.WHITE);
		theSpriteBatch.draw(Textures.progressBarBackground,
				progressBarX,
				progressBarY);
		theSpriteBatch.setColor(Color.GREEN);
		// The green fill is inset 4 pixels from each side of the background.
		theSpriteBatch.draw(Textures.progressBar,
				progressBarX + 4,
				progressBarY + 4,
				progressBarTrueWidth,
				progressBarHeight - 8);
		theSpriteBatch.setColor(Color.WHITE);
	}
	
	public static void DrawLEDNumber(SpriteBatch theSpriteBatch, float theX, float theY, long theNumber,
			boolean theDrawBackground) {
		StringBuilder numbersText = Globals.ToStringWithoutGarbage(theNumber);
		int numbersTextLength = numbersText.length();
		
		if (theDrawBackground) {
			theSpriteBatch.draw(Textures.gameplayBlack,
					theX,
					theY + 4,
					160,
					32);
		}
		
		int c;
		for (c = 0; c < Constants.ScoreLEDDigits; c++) {
			int drawDigitNumber;
			// Digits are right-aligned into ScoreLEDDigits slots 20 pixels wide, and empty leading
			// slots use glyph 10. With 8 slots and 1234, slots 0 to 3 get glyph 10 and slot 4 gets
			// the '1'. A number longer than the slots shows only its last ScoreLEDDigits digits.
			if (c + numbersTextLength >= Constants.ScoreLEDDigits) {
				int numbersTextcharIndex = c - (Constants.ScoreLEDDigits - numbersTextLength);
				// Subtracting '0' turns the character into its digit value, which is also its
				// index in LEDNumbersGreen.
				drawDigitNumber = numbersText.charAt(numbersTextcharIndex) - '0';
			} else {
				drawDigitNumber = 10;
			}
			theSpriteBatch.draw(Textures.LEDNumbersGreen.get(drawDigitNumber),
					c * 20 + theX,
					theY);
		}
	}
	
	static void drawScoreboard(SpriteBatch theSpriteBatch) {
		theSpriteBatch.setColor(Color.WHITE);
		
		int scoreboardScoreX;
		if (Globals.options.pauseButton) {
			// The score moves right of the pause button when the button is shown; the lives and
			// bonus positions follow from the score's x.
			scoreboardScoreX = Constants.pauseButtonX + Textures.pauseButton.getRegionWidth() + Constants.scoreboardSeparation - 2 - 1;
		} else {
			scoreboardScoreX = Constants.scoreboardSeparation - 2;
		}
		
		// 160 is the width of the LED background that DrawLEDNumber can draw behind the score.
		int scoreboardLivesX = scoreboardScoreX + 160 + Constants.scoreboardSeparation - 2;
		float scoreboardBonusesX = scoreboardLivesX + Textures.ScoreboardLives.getRegionWidth()
				+ Constants.scoreboardSeparation + scoreboardBonusesOffset;
		
		theSpriteBatch.draw(Textures.ScoreboardBackground,
				0,
				0,
				Constants.modelScreenWidth,
				Textures.ScoreboardBackground.getRegionHeight());
		
		if (Globals.options.pauseButton) {
			if (pauseButtonIsCurrentlyPressed) {
				// The pressed image uses fixed coordinates rather than pauseButtonX and
				// pauseButtonY.
				theSpriteBatch.draw(Textures.pauseButtonPressed,
						20 + 2,
						87);
			} else {
				theSpriteBatch.draw(Textures.pauseButton,
						Constants.pauseButtonX,
						Constants.pauseButtonY);
			}
		}
		
		DrawLEDNumber(theSpriteBatch, scoreboardScoreX, 88, Gameplay.getScore(), false);

		theSpriteBatch.draw(Textures.ScoreboardLives,
				scoreboardLivesX,
				90);
		setDrawColor(theSpriteBatch, false, true);
		if (Gameplay.ActiveBonuses != null) {
			for (int c = 0; c < Gameplay.ActiveBonuses.size(); c++) {
				float currentBonusX = scoreboardBonusesX + c * Constants.scoreboardBonusesSeparation;
				// Icons whose left edge lies past the screen width are skipped; icons that start
				// before it may still be cut off at the edge.
				if (currentBonusX <= Constants.modelScreenWidth) {
					theSpriteBatch.draw(Gameplay.ActiveBonuses.get(c).Texture,
							currentBonusX,
							96);
				}
			}
		}
		
		Textures.scoreboardNumbersFont.setColor(Color.WHITE);
		Textures.scoreboardNumbersFont.drawMultiLine(theSpriteBatch, Globals.ToStringWithoutGarbage(
				Texts.scoreboard_LivesX, Gameplay.getLives()),
				scoreboardLivesX,
				131,
				Textures.ScoreboardLives.getRegionWidth(),
				BitmapFont.HAlignment.CENTER);
		
		Textures.scoreboardNumbersFont.setColor(1, 1, 1, Gameplay.GameElementsFadeAlpha);
		if (Gameplay.ActiveBonuses != null && Gameplay.ActiveBonuses.size() > 0) {
			// Timers are shown for the first bonus only, or for the first two when the pause
			// button is off and more than one is active. Seconds come from integer division, so
			// 150 frames at 60 frames per second shows 2.
			for (int c = 0; c <= ((!Globals.options.pauseButton && Gameplay.ActiveBonuses.size() > 1) ? 1 : 0); c++) {
				Textures.scoreboardNumbersFont.drawMultiLine(theSpriteBatch, Globals.ToStringWithoutGarbage(
						Gameplay.ActiveBonuses.get(c).TimerFrames / Constants.standardFramesPerSecond),
						scoreboardBonusesX + 48 + c * Constants.scoreboardBonusesSeparation,
						121,
						38,
						BitmapFont.HAlignment.CENTER);
			}
		}
	}
	
	static void draw(SpriteBatch theSpriteBatch) {
		// These states paint the full-screen background, while the playing and fading states rely
		// on the level background drawn further down.
		switch (Gameplay.getGameplayState()) {
			case noGame:
			case LevelTextFadeIn:
			case LevelTextFadeOut:
			case GameplayAreaUp:
			case GameplayAreaDown:
			case savingGame:
				theSpriteBatch.draw(Textures.background,
						0,
						0,
						Constants.modelScreenWidth,
						Globals.screenHeight);
			break; // Everything below is drawn on top of this
		}
		
		if (Gameplay.getGameplayState() == EGameplayState.noGame) {
			// Nothing else to do!
			return;					
		}

		// Level text on top
		if (Gameplay.getGameplayState() == EGameplayState.LevelTextFadeIn ||
			Gameplay.getGameplayState() == EGameplayState.LevelTextFadeOut) {
			
			DrawLevelText(theSpriteBatch);
			drawScoreboard(theSpriteBatch);
			theSpriteBatch.setColor(Color.WHITE);
			return;
		}
		
		if (Gameplay.getGameplayState() == EGameplayState.savingGame) {
			drawSaving(theSpriteBatch);
			drawScoreboard(theSpriteBatch);
			theSpriteBatch.setColor(Color.WHITE);
			return;
		}
		
		// The level background's top edge is aligned with the top of the play area.
		if (Textures.levelBackground != null) {
			theSpriteBatch.draw(Textures.levelBackground,
					0,
					(CurrentGameplayAreaY + Constants.gameplayAreaHeight) - Textures.levelBackground.getHeight());
		}

		// Shadows
		Gameplay.DrawBricks(theSpriteBatch, true);
		Gameplay.DrawBorders(theSpriteBatch, true); // to cast shadow even from borders
		Gameplay.DrawPaddle(theSpriteBatch, true);
		Gameplay.DrawBalls(theSpriteBatch, true);
		
		// Draw items
		Gameplay.DrawBricks(theSpriteBatch, false);
		Gameplay.DrawDarkness(theSpriteBatch);
		Gameplay.DrawLaserShots(theSpriteBatch);
		Gameplay.DrawBorders(theSpriteBatch, false);
		Gameplay.DrawPaddle(theSpriteBatch, false);
		Gameplay.DrawBalls(theSpriteBatch, false);
		Gameplay.DrawFallingBonusesWithShadow(theSpriteBatch);
		Gameplay.DrawRemovedBricks(theSpriteBatch);
		
		// The scoreboard is drawn last, over the play area.
		drawScoreboard(theSpriteBatch);

		theSpriteBatch.setColor(Color.WHITE);
	}
	

	// ----------------------------


	public static float SetPositive(float toBeConverted) {
		// Returns the absolute value; SetNegative returns its negation. Both are used to point a
		// vector component in a chosen direction whatever its current sign.
		if (toBeConverted < 0) {
			toBeConverted = toBeConverted * -1;
		}
		return toBeConverted;
	}
	
	public static float SetNegative(float toBeConverted) {
		if (toBeConverted > 0) {
			toBeConverted = toBeConverted * -1;
		}
		return toBeConverted;
	}

	public static void UpdatePaddleGrowth() {
		// Gradually reduce the paddle accordingly to its PaddleNewRadius (e.g. 72 - 48 - 24)
		if (PaddleNewRadius < PaddleRadius) {
			UnstickBalls();
			PaddleRadius -= 1;
		}
		
		// Gradually increase the paddle accordingly to its PaddleNewRadius (e.g. 24 - 48 - 72)
		if (PaddleNewRadius > PaddleRadius) {
			UnstickBalls();
			
			// a. Move the paddle away from the side walls when a ball is close to it
			Rectangle paddleRectangle = CreatePaddleRectangle(PaddlePositionX, PaddlePositionY);
			Rectangle paddleExtraRectangle = CreatePaddleExtraRectangle(paddleRectangle);
			for (CBall ball : Balls) {
				if (paddleExtraRectangle.overlaps(ball.CreateCollisionRectangle())) {
					if (paddleExtraRectangle.x <= PaddleLeftLimit) {
						PaddlePositionX += 1;
						break;
					}
					if (getRectangleRight(paddleExtraRectangle) - 1 >= PaddleRightLimit) {
						PaddlePositionX -= 1;
						break;
					}
				}
			}
			
			// b. Push overlapping balls aside, grow by one pixel, then push again
			paddleRectangle = CreatePaddleRectangle(PaddlePositionX, PaddlePositionY);
			
			// Each overlapping ball is pushed 2 pixels away on the side that the collision result
			// names.
			for (CBall ball : Balls) {
				if (paddleRectangle.overlaps(ball.CreateCollisionRectangle())) {
					
					EBallCollisionResult theCollisionResult = ball.CheckBallCircularCollision(paddleRectangle);
					switch (theCollisionResult) {
						case Left: case TopLeft: case BottomLeft:
							ball.PositionX += 2;
						break;
						case Right: case TopRight: case BottomRight:
							ball.PositionX -= 2;
						break;
					}
					
				}
			}
			
			// The paddle widens by one pixel on each side, because the width is 2 * radius + 1.
			PaddleRadius += 1;
			
			paddleRectangle = CreatePaddleRectangle(PaddlePositionX, PaddlePositionY);
			paddleExtraRectangle = CreatePaddleExtraRectangle(paddleRectangle);
			
			for (CBall ball : Balls) {
				if (paddleRectangle.overlaps(ball.CreateCollisionRectangle())) {
					EBallCollisionResult theCollisionResult = ball.CheckBallCircularCollision(paddleRectangle);
					switch (theCollisionResult) {
						case Left: case TopLeft: case BottomLeft:
							ball.PositionX += 2;
						break;
						case Right: case TopRight: case BottomRight:
							ball.PositionX -= 2;
						break;
					}
				}
			}
			
			// c. Consider sticky bonus and prevent paddle going out of screen
			Rectangle paddleBoundaryRectangle = CreatePaddleBoundaryRectangle(paddleRectangle);
			// Step c checks the boundary rectangle, which includes stuck balls, unless a free ball
			// is inside the extra rectangle. The first ball that reaches a limit moves the paddle
			// one pixel and ends the loop.
			for (CBall ball : Balls) {
				Rectangle paddleRectangleToCheck = paddleBoundaryRectangle;
				if (!ball.IsStuckToPaddle && paddleExtraRectangle.overlaps(ball.CreateCollisionRectangle())) {
					paddleRectangleToCheck = paddleExtraRectangle;
				}
				
				if (paddleRectangleToCheck.x <= PaddleLeftLimit) {
					PaddlePositionX += 1;
					break;
				}
				if (getRectangleRight(paddleRectangleToCheck) - 1 >= PaddleRightLimit) {
					PaddlePositionX -= 1;
					break;
				}
			}
			
			// d. Push overlapping balls aside once more
			paddleRectangle = CreatePaddleRectangle(PaddlePositionX, PaddlePositionY);
			
			for (CBall ball : Balls) {
				if (paddleRectangle.overlaps(ball.CreateCollisionRectangle())) {
					EBallCollisionResult theCollisionResult = ball.CheckBallCircularCollision(paddleRectangle);
					switch (theCollisionResult) {
						case Left: case TopLeft: case BottomLeft:
							ball.PositionX += 2;
						break;
						case Right: case TopRight: case BottomRight:
							ball.PositionX -= 2;
						break;
					}
				}
			}
		}
	}
	
	public static void UpdatePaddleMovement() {
		// 1. Detect paddle moving speed
		
		if (!Gdx.input.isTouched()) {
			if (Globals.inputPreviouslyTouched) { // just released
				UnstickBalls();
			}
		}
		
		float newPaddleSpeedVector = 0;
		if (Gdx.input.isTouched()) {
			if (!pauseButtonIsCurrentlyPressed) {
				// The paddle chases the touch x, truncated to a whole pixel and clamped to plus or
				// minus MaxPaddleSpeed; while the pause button is held the paddle does not move.
				newPaddleSpeedVector = (int) (Globals.inputX - PaddlePositionX);
				if (newPaddleSpeedVector > Constants.MaxPaddleSpeed) {
					newPaddleSpeedVector = Constants.MaxPaddleSpeed;
				}
				if (newPaddleSpeedVector < -Constants.MaxPaddleSpeed) {
					newPaddleSpeedVector = -Constants.MaxPaddleSpeed;
				}
			}
		}
		
		// 2. Calculate how many iterations to process
		
		int totalPaddleIterations = 0;
		if (newPaddleSpeedVector != 0) {
			// Splits the move into steps shorter than one pixel; for example, a distance of 10
			// gives 11 steps of 10/11 pixel, so the wall and ball checks see every position.
			totalPaddleIterations = (int) (Math.abs(newPaddleSpeedVector)) + 1;
		}
		
		// 3. Do the movement
		
		float paddleSpeedPerIteration = newPaddleSpeedVector / totalPaddleIterations;
		int iteration = 1;
		while (iteration <= totalPaddleIterations && paddleSpeedPerIteration != 0) {
			float previousPaddlePositionX = PaddlePositionX;
			
			// 3A. Apply movement
			
			PaddlePositionX += paddleSpeedPerIteration;
			Rectangle paddleRectangle = CreatePaddleRectangle(PaddlePositionX, PaddlePositionY);
			Rectangle paddleExtraRectangle = CreatePaddleExtraRectangle(paddleRectangle);
			Rectangle paddleBoundaryRectangle = CreatePaddleBoundaryRectangle(paddleRectangle);
			
			// 3B. Prevent paddle from sinking into the wall
			
			if (paddleSpeedPerIteration < 0 && paddleBoundaryRectangle.x <= PaddleLeftLimit) { // going left
				// Going back to the previous position and stopping keeps the paddle, including any
				// balls stuck to it, inside the limits.
				PaddlePositionX = previousPaddlePositionX;
				break;
			}
			if (paddleSpeedPerIteration > 0 && getRectangleRight(paddleBoundaryRectangle) - 1 >= PaddleRightLimit) { // going right
				PaddlePositionX = previousPaddlePositionX;
				break;
			}
			
			// 3C. Check for ball collisions
			
			boolean exitLoop = false;
			for (CBall ball : Balls) {
				Rectangle ballRectangle = ball.CreateCollisionRectangle();
				
				// First, the extra rectangle
				// If this one gets triggered, the paddle isn't allowed to move any more
				if (!ball.IsStuckToPaddle && paddleExtraRectangle.overlaps(ballRectangle) &&
						(  paddleSpeedPerIteration < 0 && paddleExtraRectangle.x <= PaddleLeftLimit ||
						   paddleSpeedPerIteration > 0 && getRectangleRight(paddleExtraRectangle) - 1 >= PaddleRightLimit) ) {
						// restore the previous paddle position
						PaddlePositionX = previousPaddlePositionX;
						
						exitLoop = true;
						break;
				}
				
				if (paddleRectangle.overlaps(ballRectangle)) {
					EBallCollisionResult theCollisionResult = ball.CheckBallCircularCollision(paddleRectangle);
					if (theCollisionResult != EBallCollisionResult.None) {
						// Move the ball
						ball.PositionX += paddleSpeedPerIteration;
						if (paddleSpeedPerIteration > 0) { // also nudge it one more pixel to the right
							ball.PositionX += 1;
						}
						if (paddleSpeedPerIteration < 0) { // same for left
							ball.PositionX -= 1;
						}
					}
				}
			}
			if (exitLoop) {
				break;
			}
			iteration++;
		}
		
		// 4. Check for bonus collisions
		
		Rectangle paddleRectangle = CreatePaddleRectangle(PaddlePositionX, PaddlePositionY);
		// Caught bonuses are collected and removed after the loop, because removing from
		// FallingBonuses while iterating over it would throw a ConcurrentModificationException.
		ArrayList<CBonus> gotFallingBonuses = new ArrayList<CBonus>();
		for (CBonus fallingBonus : FallingBonuses) {
			if (paddleRectangle.overlaps(fallingBonus.CreateRectangle())) {
				ApplyBonusCode(fallingBonus);
				gotFallingBonuses.add(fallingBonus);
			}
		}
		for (CBonus gotFallingBonus : gotFallingBonuses) {
			FallingBonuses.remove(gotFallingBonus);
		}
	}
	
	static int getRectangleCenterX(Rectangle theRectangle) {
		// These helpers truncate to int, so fractional rectangle edges are rounded toward zero.
		return (int) (theRectangle.x + theRectangle.width / 2);
	}
	
	static int getRectangleRight(Rectangle theRectangle) {
		return (int) (theRectangle.x + theRectangle.width);
	}
	
	static int getRectangleBottom(Rectangle theRectangle) {
		return (int) (theRectangle.y + theRectangle.height);
	}
	
	public static Rectangle CreatePaddleExtraRectangle(Rectangle thePaddleRectangle) {
		Rectangle returnRectangle = new Rectangle(thePaddleRectangle.x, thePaddleRectangle.y, thePaddleRectangle.width, thePaddleRectangle.height);
		// Widened by one ball texture size toward the nearer side wall: when the widened
		// rectangle's center is left of 240 the extra width goes left, otherwise it stays on the
		// right.
		int extraWidth = Constants.BallTextureSize;
		returnRectangle.width += extraWidth;
		
		if (Gameplay.getRectangleCenterX(returnRectangle) < 240) {
			returnRectangle.x -= extraWidth;
		}
		
		return returnRectangle;
	}

	public static Rectangle CreatePaddleBoundaryRectangle(Rectangle thePaddleRectangle) {
		int leftestBoundary = (int) thePaddleRectangle.x;
		int rightestBoundary = getRectangleRight(thePaddleRectangle) - 1;
		
		// Balls stuck past a paddle edge widen the rectangle to their outer edge, 8 pixels beyond
		// their center. With center 240 and radius 24 (x 216 to 264), a ball stuck 30 to the right
		// gives right edge 278 and width 278 + 1 - 216 = 63.
		for (CBall ball : Gameplay.Balls) {
			if (ball.IsStuckToPaddle) {
				if (ball.StuckToPaddleDistance > 0) {
					int rightBoundary = (int) (getRectangleCenterX(thePaddleRectangle) + ball.StuckToPaddleDistance) + 8;
					if (rightBoundary > rightestBoundary) {
						rightestBoundary = rightBoundary;
					}
				}
				
				if (ball.StuckToPaddleDistance < 0) {
					int leftBoundary = (int) (getRectangleCenterX(thePaddleRectangle) + ball.StuckToPaddleDistance) - 8;
					if (leftBoundary < leftestBoundary) {
						leftestBoundary = leftBoundary;
					}
				}
			}
		}
		
		return new Rectangle(leftestBoundary, thePaddleRectangle.y, rightestBoundary + 1 - leftestBoundary, thePaddleRectangle.height);
	}
	
	static float GetBottomCollisionWithPaddleSpeedVector_LastX;
	static float GetBottomCollisionWithPaddleSpeedVector_LastY;
	
	/**
	 * Results come back in the two static _Last fields, so callers must read them right after the
	 * call and before any other call.
	 */
	public static void GetBottomCollisionWithPaddleSpeedVector(float theBallToPaddleXDistance) {
		// A distance of exactly 0 counts as a hit on the right half.
		boolean isRightPart = theBallToPaddleXDistance >= 0;
		
		theBallToPaddleXDistance = Math.abs(theBallToPaddleXDistance);
		if (theBallToPaddleXDistance > PaddleRadius) {
			theBallToPaddleXDistance = PaddleRadius;
		}
		
		// The angle range is the same for any paddle radius
		double standardPartAmplitude = 1.2566370614359172;
		double firstPartAngle = 0.3141592653589793;
		
		// The angle falls linearly from the center to the edge. At the edge (distance equal to the
		// radius) it is firstPartAngle, the flattest; at the center it is firstPartAngle plus the
		// amplitude, which is above the cap and gets cut to it. Radius 24 and distance 12 give
		// firstPartAngle plus half the amplitude.
		double bottomCollisionMirroredAngle = firstPartAngle + ((PaddleRadius - theBallToPaddleXDistance) *
				standardPartAmplitude) / PaddleRadius;
		if (bottomCollisionMirroredAngle > 1.3659098493868667) { // prevent a completely vertical speed vector
			bottomCollisionMirroredAngle = 1.3659098493868667;
		}
		
		// Cosine and sine keep the vector's length at BallsCurrentSpeed; Y is forced negative,
		// which is upward in game coordinates.
		float bottomCollisionSpeedVectorX = (float) (Math.cos(bottomCollisionMirroredAngle) *
				BallsCurrentSpeed);
		float bottomCollisionSpeedVectorY = (float) (-(Math.sin(bottomCollisionMirroredAngle)) *
				BallsCurrentSpeed);
		if (isRightPart) {
			bottomCollisionSpeedVectorX = SetPositive(bottomCollisionSpeedVectorX);
		} else {
			bottomCollisionSpeedVectorX = SetNegative(bottomCollisionSpeedVectorX);
		}
		bottomCollisionSpeedVectorY = SetNegative(bottomCollisionSpeedVectorY);

		
		GetBottomCollisionWithPaddleSpeedVector_LastX = bottomCollisionSpeedVectorX;
		GetBottomCollisionWithPaddleSpeedVector_LastY = bottomCollisionSpeedVectorY;
	}
	
	/**
	 * Returns true when at least one ball was freed.
	 */
	public static boolean UnstickBalls() {
		boolean result = false;
		for (CBall ball : Balls) {
			if (ball.IsStuckToPaddle) {
				ball.IsStuckToPaddle = false;
				result = true;
			}
		}
		return result;
	}

	public static boolean IsAnyBallStuck() {
		for (CBall ball : Balls) {
			if (ball.IsStuckToPaddle) {
				return true;
			}
		}
		return false;
	}
	
	public static void DoMultiball() {
		FramesWithoutBreakingBricks = 0;
		int initialBallsCount = Balls.size();
		// The bound is fixed at the starting count, so balls added here are not split again in the
		// same call. The cap is checked before each split, so the total can pass
		// MaxAproxNumberOfBalls by the balls of one split.
		for (int c = 0; c < initialBallsCount; c++) {
			if (Gameplay.Balls.size() < Constants.MaxAproxNumberOfBalls) {
				Gameplay.Balls.addAll(
						Gameplay.Balls.get(c).GetMultiball());
			}
		}
	}
	
	public static void ApplySpeedChangeToBalls(EBallsSpeedState newSpeedState) {
		// Starts from the level speed, not the current speed, so Fast from Normal gives the level
		// speed plus BallSpeedChange, and back to Normal gives exactly the level speed.
		float newSpeed = GetBallsLevelSpeed();
		if (newSpeedState == EBallsSpeedState.Slow) {
			newSpeed -= Constants.BallSpeedChange;
		}
		if (newSpeedState == EBallsSpeedState.Fast) {
			newSpeed += Constants.BallSpeedChange;
		}
		
		for (CBall ball : Gameplay.Balls) {
			// Multiplying by new over old speed keeps each direction; for example, old speed 5 and
			// new speed 6 turn (3, -4) into (3.6, -4.8).
			ball.SpeedVectorX = (ball.SpeedVectorX * newSpeed) / Gameplay.BallsCurrentSpeed;
			ball.SpeedVectorY = (ball.SpeedVectorY * newSpeed) / Gameplay.BallsCurrentSpeed;
		}
		Gameplay.BallsCurrentSpeed = newSpeed;
		Gameplay.BallsCurrentSpeedState = newSpeedState;
	}
	
	public static void ApplyBonusCode(CBonus bonus) {
		// First, play a sound
		switch (bonus.Code) {
			case Plus100Points: case Plus200Points: case Plus300Points: case Plus400Points: case Plus500Points:
				Sounds.PlayGoodBonus();
			break;
			case Minus100Points: case Minus200Points: case Minus300Points: case Minus400Points: case Minus500Points:
				Sounds.PlayBadBonus();
			break;
			case Darkness:
				Sounds.PlayBadBonus();
				break;
			case ExpandPaddle:
				Sounds.PlayGoodBonus();
				break;
			case ReducePaddle:
				Sounds.PlayBadBonus();
				break;
			case StickyPaddle:
				Sounds.PlayGoodBonus();
				break;
			case Faster:
				Sounds.PlayBadBonus();
				break;
			case Slower:
				Sounds.PlayGoodBonus();
				break;
			case Laser:
				Sounds.PlayGoodBonus();
				break;
			case Life:
				Sounds.PlayGoodBonus();
				break;
			case Multiball:
				Sounds.PlayGoodBonus();
				break;
			case RedBall:
				Sounds.PlayGoodBonus();
				break;
			case Wall:
				Sounds.PlayGoodBonus();
				break;
			default:
				Sounds.PlayGoodBonus();
				break;
		}
		
		// Then, process bonus again with another switch
		switch (bonus.Code) {
			case Plus100Points:
				addScore(100);
			break;
			case Plus200Points:
				addScore(200);
			break;
			case Plus300Points:
				addScore(300);
			break;
			case Plus400Points:
				addScore(400);
			break;
			case Plus500Points:
				addScore(500);
			break;
			case Minus100Points:
				addScore(-100);
			break;
			case Minus200Points:
				addScore(-200);
			break;
			case Minus300Points:
				addScore(-300);
			break;
			case Minus400Points:
				addScore(-400);
			break;
			case Minus500Points:
				addScore(-500);
			break;
			case ExpandPaddle:
				// Sets only the target radius, clamped to the limits; UpdatePaddleGrowth then
				// moves PaddleRadius toward it one pixel per frame.
				PaddleNewRadius += Constants.PaddleRadiusChange;
				if (PaddleNewRadius > Constants.PaddleMaxRadius) {
					PaddleNewRadius = Constants.PaddleMaxRadius;
				}
			break;
			case ReducePaddle:
				PaddleNewRadius -= Constants.PaddleRadiusChange;
				if (PaddleNewRadius < Constants.PaddleMinRadius) {
					PaddleNewRadius = Constants.PaddleMinRadius;
				}
			break;
			case Faster:
				// Speed moves one step through Slow, Normal and Fast; Faster while already Fast,
				// or Slower while already Slow, changes nothing.
				if (BallsCurrentSpeedState == EBallsSpeedState.Normal) {
					ApplySpeedChangeToBalls(EBallsSpeedState.Fast);
				} else if (BallsCurrentSpeedState == EBallsSpeedState.Slow) {
					ApplySpeedChangeToBalls(EBallsSpeedState.Normal);
				}
			break;
			case Slower:
				if (BallsCurrentSpeedState == EBallsSpeedState.Normal) {
					ApplySpeedChangeToBalls(EBallsSpeedState.Slow);
				} else if (BallsCurrentSpeedState == EBallsSpeedState.Fast) {
					ApplySpeedChangeToBalls(EBallsSpeedState.Normal);
				}
			break;
			case Multiball:
				// Stuck balls are freed first, then every ball present is split by DoMultiball.
				UnstickBalls();
				DoMultiball();
			break;
			case Life:
				addLive();
			break;
			default:
				// Timed bonuses, including Wall
				// If more than one copy is caught, the old counter is overwritten (it is removed and added again)
				
				for (int c = 0; c < Gameplay.ActiveBonuses.size(); c++) {
					if (Gameplay.ActiveBonuses.get(c).Code == bonus.Code) {
						Gameplay.ActiveBonuses.remove(c);
						break;
					}
				}
				ActiveBonuses.add(bonus);
			break;
		}
	}

	public static void CreateBonus(CBrick brick, boolean isLaserShot) {
		// The chance of a drop is 1 in probabilityOfBonus: 1/2 normally, and 1/4 when the red ball
		// is active or a laser breaks the brick.
		int probabilityOfBonus = 2;
		
		if (Gameplay.Bonus_RedBall || isLaserShot) {
			probabilityOfBonus = 4;
		}
		
		if (MathUtils.random.nextInt(probabilityOfBonus) == 0) {
			// Added at the front of the list, with a code picked uniformly from every EBonusCode
			// value.
			FallingBonuses.add(0, new CBonus(EBonusCode.values()[MathUtils.random.nextInt(
					TotalNumberOfBonuses)], brick, 0, 1));
		}
	}
	
	public static void UpdateBalls() {
		boolean anyUnbreakableBrickHit = false;
		ArrayList<EBallCollisionResult> ballCollisions = new ArrayList<EBallCollisionResult>();
		CBall ballToRemove = null;
		ArrayList<CBrick> bricksToRemove = new ArrayList<CBrick>();
		ArrayList<CBrick> bricksNearPosition = new ArrayList<CBrick>();
		
		Rectangle paddleRectangle = CreatePaddleRectangle(PaddlePositionX, PaddlePositionY);
		
		for (CBall ball : Balls) {
			// A ball whose top (center minus 8) has passed the bottom of the area is kept aside
			// and removed after the loop. Only one ball is held per frame, so others leaving in
			// the same frame go on later frames.
			if (ball.PositionY - 8 > Constants.gameplayAreaHeight) {
				ballToRemove = ball;
				continue;
			}
				
			if (ball.IsStuckToPaddle) {
				// Stuck balls follow the paddle at their saved offset and skip movement and
				// collisions.
				ball.PositionX = PaddlePositionX + ball.StuckToPaddleDistance;
				continue; // no ball-bricks collision check
			}
			
			// Moves in steps of at most one pixel per axis; for example, speed (3.5, -6.2) gives 7
			// steps of (0.5, about -0.886).
			float totalBallIterations = (int) (Math.max(Math.abs(ball.SpeedVectorX), Math.abs(ball.SpeedVectorY))) + 1;
			
			float ballSpeedPerIterationX = ball.SpeedVectorX / totalBallIterations;
			float ballSpeedPerIterationY = ball.SpeedVectorY / totalBallIterations;
			for (int iteration = 1; iteration <= totalBallIterations; iteration++) {
				float previousBallPositionX = ball.PositionX;
				float previousBallPositionY = ball.PositionY;
				float previousBallSpeedVectorX = ball.SpeedVectorX;
				float previousBallSpeedVectorY = ball.SpeedVectorY;
				
				ball.PositionX += ballSpeedPerIterationX;
				ball.PositionY += ballSpeedPerIterationY;
				
				// Check for brick collisions
				
				Rectangle ballRectangle = ball.CreateCollisionRectangle();
				
				// These lists and the unbreakable-hit flag are reused across steps, so they are
				// cleared each step. Only collisions found in the current step decide the bounce
				// and the sound.
				anyUnbreakableBrickHit = false;
				ballCollisions.clear();
				bricksToRemove.clear();
				bricksNearPosition.clear();
				getBricksNearPosition(ball.PositionX, ball.PositionY, bricksNearPosition);
				for (CBrick brick : bricksNearPosition) {					
					if (brick.Rectangle.overlaps(ballRectangle)) {
						EBallCollisionResult theCollisionResult = ball.CheckBallCircularCollision(brick.Rectangle);
						double latestCollisionAngle = ball.latestCollisionAngle;

						// With the red ball active, a white brick that is hit becomes breakable
						// and is removed below in the same step.
						if (theCollisionResult != EBallCollisionResult.None &&
								Gameplay.Bonus_RedBall && brick.Code == EBrickCode.White) {
							// turn the white brick into a breakable brick
							brick.Breakable = true;
						}
						
						if (theCollisionResult == EBallCollisionResult.TopLeft || theCollisionResult == EBallCollisionResult.BottomLeft ||
								theCollisionResult == EBallCollisionResult.TopRight || theCollisionResult == EBallCollisionResult.BottomRight) {
							// A corner hit gets a new direction from the collision angle plus a
							// random non-zero deviation of -5 to 5 whole degrees, at the current
							// speed. This is skipped when the red ball passes through a breakable
							// brick.
							if (!Bonus_RedBall || !brick.Breakable) {
								// Corner collisions get a small, non-zero random deviance
								// so the ball doesn't repeat the same path forever
	
								float randomDeviance = 0;

								while (randomDeviance == 0) {
									randomDeviance = MathUtils.random(-5, 5) * MathUtils.degreesToRadians;
								}

								ball.SpeedVectorX = (float) (Math.cos(Math.PI + latestCollisionAngle + randomDeviance) *
										BallsCurrentSpeed);
								ball.SpeedVectorY = (float) (-Math.sin(Math.PI + latestCollisionAngle + randomDeviance) *
										BallsCurrentSpeed);
							}
						}
						
						if (theCollisionResult != EBallCollisionResult.None) {
							// The red ball does not bounce off breakable bricks, so those hits are
							// left out of ballCollisions.
							if (!Bonus_RedBall || !brick.Breakable) {
								ballCollisions.add(theCollisionResult);
							}
							
							if (brick.Breakable) {
								bricksToRemove.add(brick);
							} else {
								anyUnbreakableBrickHit = true;
							}
							// Without the red ball, a white brick is not removed; ConvertToBlack
							// is called on it instead.
							if (brick.Code == EBrickCode.White && !Bonus_RedBall) {
								brick.ConvertToBlack();
							}
							// Grows by one for each brick hit, and resets when a brick's rectangle
							// overlaps but the circular check finds no collision.
							ball.ConsecutiveBrickCollisions++;
						} else {
							ball.ConsecutiveBrickCollisions = 0;
						}
					}
				}
				
				for (CBrick brick : bricksToRemove) {
					// The flying piece takes the ball's speed from before any bounce in this step.
					Gameplay.RemovedBricks.add(0, new CRemovedBrick(brick, previousBallSpeedVectorX, previousBallSpeedVectorY));
					Gameplay.addScore(Constants.PointsPerBlock);
					Gameplay.CreateBonus(brick, false);
					Gameplay.BricksGrid[brick.GridX][brick.GridY] = null;
					FramesWithoutBreakingBricks = 0;
				}
				
				if (bricksToRemove.size() > 0) {
					Sounds.PlayBallHitsBreakableBrick();
				} else if (anyUnbreakableBrickHit) {
					Sounds.PlayBallHitsUnbreakableBrick();
				}
				
				// Paddle collision next
				if (paddleRectangle.overlaps(ballRectangle)) {
					EBallCollisionResult theCollisionResult = ball.CheckBallCircularCollision(paddleRectangle);
					
					// First, make it stick if necessary and compute the bounce direction
					if (theCollisionResult == EBallCollisionResult.Bottom ||
						theCollisionResult == EBallCollisionResult.BottomLeft ||
						theCollisionResult == EBallCollisionResult.BottomRight) {
						if (Bonus_StickyPaddle) {
							ball.IsStuckToPaddle = true;
							Sounds.PlaySticky();
						}
						float ballToPaddleXDistance = ball.PositionX - PaddlePositionX;
						GetBottomCollisionWithPaddleSpeedVector(ballToPaddleXDistance);
						
						ball.SpeedVectorX = GetBottomCollisionWithPaddleSpeedVector_LastX;
						ball.SpeedVectorY = GetBottomCollisionWithPaddleSpeedVector_LastY;
					}
					if (theCollisionResult != EBallCollisionResult.None) {
						ballCollisions.add(theCollisionResult);
						// When the ball sticks, PlaySticky replaces the paddle hit sound.
						if (!Bonus_StickyPaddle ||
								(theCollisionResult != EBallCollisionResult.Bottom &&
								 theCollisionResult != EBallCollisionResult.BottomLeft &&
								 theCollisionResult != EBallCollisionResult.BottomRight)) {
							Sounds.PlayBallHitsPaddle();
						}
					}
				}

				if (ballCollisions.size() > 0) {					
					// The step is undone, and each touched side forces its speed sign away and
					// moves the ball out by one pixel, each side at most once. For example, a
					// TopLeft hit makes X and Y both positive and moves the ball by (+1, +1).
					ball.PositionX = previousBallPositionX;
					ball.PositionY = previousBallPositionY;
					
					// a. Fix possible speed direction reversal
					
					// Point the speed away from each collided side and step the ball out by one pixel
					
					for (EBallCollisionResult ballCollision : ballCollisions) {
						if (ballCollision == EBallCollisionResult.Left || ballCollision == EBallCollisionResult.TopLeft ||
								ballCollision == EBallCollisionResult.BottomLeft) {
							ball.SpeedVectorX = SetPositive(ball.SpeedVectorX);
							ball.PositionX += 1;
							break;
						}
					}
					
					for (EBallCollisionResult ballCollision : ballCollisions) {
						if (ballCollision == EBallCollisionResult.Right || ballCollision == EBallCollisionResult.TopRight ||
								ballCollision == EBallCollisionResult.BottomRight) {
							ball.SpeedVectorX = SetNegative(ball.SpeedVectorX);
							ball.PositionX -= 1;
							break;
						}
					}
					
					for (EBallCollisionResult ballCollision : ballCollisions) {
						if (ballCollision == EBallCollisionResult.Top || ballCollision == EBallCollisionResult.TopLeft ||
								ballCollision == EBallCollisionResult.TopRight) {
							ball.SpeedVectorY = SetPositive(ball.SpeedVectorY);
							ball.PositionY += 1;
							break;
						}
					}
					
					for (EBallCollisionResult ballCollision : ballCollisions) {
						if (ballCollision == EBallCollisionResult.Bottom || ballCollision == EBallCollisionResult.BottomLeft ||
								ballCollision == EBallCollisionResult.BottomRight) {
							ball.SpeedVectorY = SetNegative(ball.SpeedVectorY);
							ball.PositionY -= 1;
							break;
						}
					}
					
					// b. Apply sticky bonus
					
					if (ball.IsStuckToPaddle) {
						// A newly stuck ball records its offset from the paddle center, which
						// later frames use to carry it; Y is cut to a whole pixel.
						ball.StuckToPaddleDistance = ball.PositionX - PaddlePositionX;
						ball.PositionY = (int)(ball.PositionY);
					}
					
					// After any collision the ball makes no further steps this frame.
					break;
				}
			}
		}
		// When no ball left the area, ballToRemove is null and remove(null) leaves the list
		// unchanged.
		Balls.remove(ballToRemove);
	}
	
	private static void getBricksNearPosition(float positionX, float positionY, ArrayList<CBrick> listToSaveBricks) {
		int gridX = getGridX(positionX);
		int gridY = getGridY(positionY);
		
		// Collects the 3 by 3 block of cells around the position, clamped at the grid edges.
		// Indices up to 10 and 28 can be read, so the grid needs at least 11 columns and 29 rows.
		int startX = gridX - 1;
		int startY = gridY - 1;
		int endX = gridX + 1;
		int endY = gridY + 1;
		if (startX < 0) {
			startX = 0;
		}
		if (startY < 0) {
			startY = 0;
		}
		if (endX > 10) {
			endX = 10;
		}
		if (endY > 28) {
			endY = 28;
		}
		
		for (int cx = startX; cx <= endX; cx++) {
			for (int cy = startY; cy <= endY; cy++) {
				if (BricksGrid[cx][cy] != null) {
					listToSaveBricks.add(BricksGrid[cx][cy]);
				}
			}
		}
	}
	
	public static void UpdateRemovedBricks() {
		// Update positions
		for (CRemovedBrick removedBrick : RemovedBricks) {
			removedBrick.PositionX += removedBrick.SpeedVectorX;
			removedBrick.PositionY += removedBrick.SpeedVectorY;
			// Fades by 5 per frame, clamped at 0 so that the exact check for 0 below is reached.
			removedBrick.AlphaByte -= 5;
			if (removedBrick.AlphaByte < 0) {
				removedBrick.AlphaByte = 0;
			}
		}
		
		// Remove bricks with 0 alpha
		for (int c = 0; c < Gameplay.RemovedBricks.size(); c++) {
			if (Gameplay.RemovedBricks.get(c).AlphaByte == 0) {
				Gameplay.RemovedBricks.remove(c);
				break; // Again, one at a time.
			}
		}
		
	}
	
	public static void UpdateFallingBonuses() {
		// Update positions and alphas
		for (CBonus bonus : Gameplay.FallingBonuses) {
			bonus.PositionX += bonus.SpeedVectorX;
			bonus.PositionY += bonus.SpeedVectorY;
			// Fades in by 15 per frame up to 255; starting from 0, a bonus is fully opaque after
			// 17 frames.
			bonus.AlphaByte += 15;
			if (bonus.AlphaByte > 255) {
				bonus.AlphaByte = 255;
			}
		}
		
		// Remove bonuses getting outside of the screen
		for (int c = 0; c < Gameplay.FallingBonuses.size(); c++) {
			if (Gameplay.FallingBonuses.get(c).PositionY > Constants.gameplayAreaHeight) {
				Gameplay.FallingBonuses.remove(c);
				break; // Removing items one at a time is enough. The rest will be removed in the next frame.
			}
		}
		
	}
	
	public static boolean IsBonusCodeActive(EBonusCode code) {
		for (CBonus bonus : Gameplay.ActiveBonuses) {
			if (bonus.Code == code) {
				return true;
			}
		}
		return false;
	}
	
	public static void UpdateActiveBonuses() {
		ArrayList<CBonus> bonusesToRemove = new ArrayList<CBonus>();
		for (CBonus bonus : ActiveBonuses) {
			bonus.TimerFrames -= 1;
			// A bonus expires once less than one full second remains, so its scoreboard timer
			// stops at 1 and never shows 0; at 60 frames per second, 60 frames still shows 1 and
			// 59 removes it.
			if (bonus.TimerFrames / Constants.standardFramesPerSecond == 0) {
				bonusesToRemove.add(bonus);
			}
		}
		if (bonusesToRemove.size() > 0) {
			// A single sound plays however many bonuses expire in the same frame.
			Sounds.PlayEndBonus();
		}
		for (CBonus bonusToRemove : bonusesToRemove) {
			ActiveBonuses.remove(bonusToRemove);
			
			// Each expiry shifts the remaining icons one slot right, and UpdateScoreboardBonuses
			// slides them back.
			scoreboardBonusesOffset += Constants.scoreboardBonusesSeparation;
		}
		
		if (ActiveBonuses.size() == 0) {
			scoreboardBonusesOffset = 0; // no bonuses left to slide on the scoreboard
		}
		
		boolean previousBonus_Wall = Bonus_Wall;
		boolean previousBonus_StickyPaddle = Bonus_StickyPaddle;
		
		// The flags are rebuilt from ActiveBonuses every frame; ApplyBonusCode only adds to that
		// list.
		Bonus_StickyPaddle = IsBonusCodeActive(EBonusCode.StickyPaddle);
		Bonus_Laser = IsBonusCodeActive(EBonusCode.Laser);
		Bonus_Wall = IsBonusCodeActive(EBonusCode.Wall);
		Bonus_Darkness = IsBonusCodeActive(EBonusCode.Darkness);
		Bonus_RedBall = IsBonusCodeActive(EBonusCode.RedBall);
		
		// When the sticky bonus ends, balls still held on the paddle are released.
		if (!Bonus_StickyPaddle && previousBonus_StickyPaddle) {
			UnstickBalls();
		}
		
		// The wall is placed or removed only when the flag changes, so the ball pushing in PutWall
		// runs once per activation.
		if (Bonus_Wall != previousBonus_Wall) {
			if (Bonus_Wall) {
				PutWall();
			} else {
				RemoveWall();
			}
		}
		
		// The darkness ramps by 3 per frame, so going from 0 to 255 takes 85 frames.
		if (Bonus_Darkness) {
			IncrementDarkness();
		} else {
			DecrementDarkness();
		}
	}
	
	public static void IncrementDarkness() {
		Gameplay.Bonus_DarknessAlphaByteLevel += 3;
		if (Gameplay.Bonus_DarknessAlphaByteLevel > 255) {
			Gameplay.Bonus_DarknessAlphaByteLevel = 255;
		}
	}
	
	public static void DecrementDarkness() {
		Gameplay.Bonus_DarknessAlphaByteLevel -= 3;
		if (Gameplay.Bonus_DarknessAlphaByteLevel < 0) {
			Gameplay.Bonus_DarknessAlphaByteLevel = 0;
		}
	}

	public static void PutWall() {
		for (int i = 1; i < 10; i++) {
			// Cells in the wall row are overwritten with the shared WallBricks objects, replacing
			// any brick already there.
			BricksGrid[i][Constants.BonusWallGridY] = WallBricks.get(i - 1);
		}
		
		// Move balls that overlap the wall just below it
		for (CBall ball : Balls) {
			for (CBrick wallBrick : WallBricks) {
				if (ball.CreateCollisionRectangle().overlaps(wallBrick.Rectangle)) {
					EBallCollisionResult theCollisionResult = ball.CheckBallCircularCollision(wallBrick.Rectangle);
					if (theCollisionResult != EBallCollisionResult.None) {
						// A ball touching a wall brick is moved just below it (greater y is
						// lower), putting it on the paddle's side of the wall.
						ball.PositionY = getRectangleBottom(wallBrick.Rectangle) + Constants.BallCollisionRadius + 1;
					}
				}
			}
		}
	}
	
	public static void RemoveWall() {
		for (int i = 1; i < 10; i++) {
			BricksGrid[i][Constants.BonusWallGridY] = null;
		}
	}

	public static void UpdateLaserShots() {
		ArrayList<CLaserShot> laserShotsToRemove = new ArrayList<CLaserShot>();
		
		for (CLaserShot laserShot : Gameplay.LaserShots) {
			
			// When a shot hits, it is snapped to the brick's bottom and kept one more frame before
			// removal, so it is drawn touching the brick.
			if (laserShot.RemoveOnNextUpdate) {
				laserShotsToRemove.add(laserShot);
				continue;
			}
			
			laserShot.PositionY -= Constants.LaserShotSpeed;
			
			ArrayList<CBrick> bricksToRemove = new ArrayList<CBrick>();
			ArrayList<CBrick> bricksNearPosition = new ArrayList<CBrick>();
			// The brick lookup uses the shot's horizontal center.
			getBricksNearPosition(laserShot.PositionX + CLaserShot.Width / 2, laserShot.PositionY,
					bricksNearPosition);
			
			for (CBrick brick : bricksNearPosition) {
				if (laserShot.CreateRectangle().overlaps(brick.Rectangle)) {
					laserShot.PositionY = getRectangleBottom(brick.Rectangle);
					laserShot.RemoveOnNextUpdate = true; // so it is removed in the next frame
					
					if (brick.Breakable) {
						bricksToRemove.add(brick);
						Sounds.PlayBallHitsBreakableBrick();
					}
					// A white brick hit by a laser has ConvertToBlack called on it and plays the
					// unbreakable hit sound.
					if (brick.Code == EBrickCode.White) {
						brick.ConvertToBlack();
						
						Sounds.PlayBallHitsUnbreakableBrick();
					}
				}
			}
			
			for (CBrick brick : bricksToRemove) {
				// Bricks broken by a laser fly straight upward at a speed of (0, -7).
				Gameplay.RemovedBricks.add(0, new CRemovedBrick(brick, 0, -7));
				Gameplay.addScore(Constants.PointsPerBlock);
				Gameplay.CreateBonus(brick, true);
				Gameplay.BricksGrid[brick.GridX][brick.GridY] = null;
				FramesWithoutBreakingBricks = 0;
			}
		}
		
		for (CLaserShot laserShot : laserShotsToRemove) {
			Gameplay.LaserShots.remove(laserShot);
		}
		
		if (LaserShotsIntervalFramesCounter > 0) {
			LaserShotsIntervalFramesCounter--;
		}
				
		if (Bonus_Laser) {
			if (LaserShotsIntervalFramesCounter == 0) {
				Rectangle paddleRectangle = CreatePaddleRectangle(PaddlePositionX, PaddlePositionY);
				
				// Each shot is centered under one laser end, with its bottom lined up with the
				// paddle rectangle's bottom.
				float laserShot1PositionX = paddleRectangle.x + (Textures.PaddleLeft_Laser.getRegionWidth() - CLaserShot.Width) / 2;
				float laserShot1PositionY = getRectangleBottom(paddleRectangle) - CLaserShot.Height;
				
				float laserShot2PositionX = getRectangleRight(paddleRectangle) -
						(Textures.PaddleRight_Laser.getRegionWidth() - CLaserShot.Width) / 2 - CLaserShot.Width;
				float laserShot2PositionY = getRectangleBottom(paddleRectangle) - CLaserShot.Height;
				
				Gameplay.LaserShots.add(new CLaserShot(laserShot1PositionX, laserShot1PositionY));
				Gameplay.LaserShots.add(new CLaserShot(laserShot2PositionX, laserShot2PositionY));
				LaserShotsIntervalFramesCounter = Constants.LaserShotsIntervalFrames; // half-second delay
				Sounds.PlayLaser();
			}
		}
	}
	
	public static void UpdateMultiballIfNoBreakingBricks() {
		// Counts frames without a brick break; every brick removal resets it, as do stuck balls
		// and a multiball.
		FramesWithoutBreakingBricks++;
		
		if (IsAnyBallStuck()) {
			FramesWithoutBreakingBricks = 0;
		}
		
		// If bouncing around for too long...
		if (FramesWithoutBreakingBricks >= 16 * Constants.standardFramesPerSecond) {
			DoMultiball();
			FramesWithoutBreakingBricks = 0;
		}
	}
	
	private static void UpdateScoreboardBonuses() {
		if (scoreboardBonusesOffset > 0) {
			scoreboardBonusesOffset -= Constants.scoreboardBonusesFrameSpeed;
		}
		if (scoreboardBonusesOffset < 0) {
			scoreboardBonusesOffset = 0;
		}
	}
	
	public static void UpdatePlaying() {
		// The paddle moves before UpdateBalls, so balls collide with its final position in this
		// frame; the bonus flags are refreshed last, so a bonus caught this frame takes effect in
		// the next.
		UpdateFallingBonuses();
		UpdatePaddleGrowth();
		UpdatePaddleMovement();
		UpdateMultiballIfNoBreakingBricks();
		UpdateLaserShots();
		UpdateBalls();
		UpdateRemovedBricks();
		UpdateActiveBonuses();
		UpdateScoreboardBonuses();
	}

	/**
	 * Border and Unbreakable bricks, the wall bricks included, do not count; bricks of any other
	 * code keep the level running.
	 */
	private static boolean AnyBrickLeft() {
		for (int bx = 0; bx < BricksGrid.length; bx++) {
			for (int by = 0; by < BricksGrid[bx].length; by++) {
				CBrick brick = BricksGrid[bx][by];
				
				if (brick == null) {
					continue;
				}
				if (brick.Code == EBrickCode.Border) {
					continue;
				}
				if (brick.Code == EBrickCode.Unbreakable) {
					continue;
				}
				
				return true;
			}
		}
		return false;
	}
	
	static void updatePauseButton() {
		pauseButtonPressed = false;
		if (Globals.options.pauseButton) {
			// A press counts only if it began on the button (justTouched) and ended while still on
			// it; moving off the button cancels it.
			if (Globals.inputX >= Constants.pauseButtonX && Globals.inputX < Textures.pauseButton.getRegionWidth() + Constants.pauseButtonX &&
					Globals.inputY >= Constants.pauseButtonY && Globals.inputY < Textures.pauseButton.getRegionHeight() + Constants.pauseButtonY) {
				if (Gdx.input.justTouched()) {
					pauseButtonIsCurrentlyPressed = true;
				}
				
				if (pauseButtonIsCurrentlyPressed) {
					if (!Gdx.input.isTouched()) {
						pauseButtonPressed = true;
					}
				}
				
			} else {
				pauseButtonIsCurrentlyPressed = false;
			}
			
			if (!Gdx.input.isTouched()) {
				pauseButtonIsCurrentlyPressed = false;
			}
		}
	}
	
	static void update() {
		updatePauseButton();
		
		// Outside the playing state or while a menu is open, the button state is cleared, so a
		// press does not carry over.
		if (getGameplayState() != EGameplayState.playing ||
		    MenuManager.currentMenu != null) {
			pauseButtonPressed = false;
			pauseButtonIsCurrentlyPressed = false;
		}
		
		if (MenuManager.currentMenu == null) {
			if (getGameplayState() == EGameplayState.playing &&
					(Globals.menuJustPressed() || Globals.backJustPressed() ||
					pauseButtonPressed)) {
				Globals.backPreviouslyPressed = true;
				MenuManager.show(new Menu_Main());
				Sounds.playMenuButton();
			} else {
				switch (getGameplayState()) {
					case playing:
						UpdatePlaying();
						// Both checks run every playing frame; if the balls are gone and no brick
						// remains in the same frame, the level-complete state is set last and
						// wins.
						if (Gameplay.Balls.size() == 0) {
							Gameplay.setGameplayState(EGameplayState.FadingOutGameElementsAfterLosingLive);
							Sounds.PlayDead();
						}
						if (!AnyBrickLeft()) {
							Sounds.PlayCongratulations();
							Gameplay.setGameplayState(EGameplayState.FadingOutGameElementsAfterCompletingLevel);
						}
					break;
					
					case LevelTextFadeIn:
						// At 0.02 per frame the text takes 100 frames to reach 2 and 100 frames to
						// come back to 0.
						Gameplay.LevelTextFadeStep += 0.02f;
						if (Gameplay.LevelTextFadeStep >= 2) {
							Gameplay.setGameplayState(EGameplayState.LevelTextFadeOut);
						}
					break;
					
					case LevelTextFadeOut:
						Gameplay.LevelTextFadeStep -= 0.02f;
						if (Gameplay.LevelTextFadeStep <= 0) {
							Gameplay.CurrentGameplayAreaY = Gameplay.gameplayAreaYBeforeGoingUp;
							Gameplay.GameplayAreaYStep = 0;
							Gameplay.setGameplayState(EGameplayState.GameplayAreaUp);
							Sounds.PlayTransition();
						}
					break;

					case GameplayAreaUp:
						// At 0.01 per frame the slide takes 100 frames.
						Gameplay.GameplayAreaYStep += 0.01f;
						Gameplay.CurrentGameplayAreaY =
								Globals.smoothStep(Gameplay.gameplayAreaYBeforeGoingUp,
										Gameplay.getNormalGameplayAreaY(),
										Gameplay.GameplayAreaYStep);
						if (Gameplay.GameplayAreaYStep >= 1) {
							Gameplay.setGameplayState(EGameplayState.FadingInGameElements);
						}
					break;
					
					case GameplayAreaDown:
						Gameplay.GameplayAreaYStep -= 0.01f;
						Gameplay.CurrentGameplayAreaY =
								Globals.smoothStep(Gameplay.gameplayAreaYBeforeGoingUp,
										Gameplay.getNormalGameplayAreaY(),
										Gameplay.GameplayAreaYStep);
						if (Gameplay.GameplayAreaYStep <= 0) {
							// The progress bar restarts empty for each save.
							savingProgressBarWidth = 0;
							Gameplay.setGameplayState(EGameplayState.savingGame);
						}
					break;
					
					case FadingOutGameElementsAfterLosingLive:
					case FadingOutGameElementsAfterCompletingLevel:
						
						UpdateRemovedBricks();

						// Waits until the element fade, the darkness and the flying bricks have
						// all finished; the darkness falls 6 per frame here, because
						// DecrementDarkness is called twice.
						if (Gameplay.GameElementsFadeStep <= 0 &&
								Gameplay.Bonus_DarknessAlphaByteLevel <= 0 &&
								Gameplay.RemovedBricks.size() == 0) {
							if (getGameplayState() == EGameplayState.FadingOutGameElementsAfterLosingLive) {
								// With no lives left, the end-game menu opens; a fresh life is
								// still set up, but while a menu is shown update skips the whole
								// state machine.
								if (Gameplay.getLives() == 0) {
									MenuManager.show(new Menu_EndGame(Menu_EndGame.EEndGameOrigin.noLives,
											Gameplay.getScore(), SaveSlot.GameCompleted));
								} else {
									Gameplay.subtractLive();
								}
								Gameplay.StartNewLive();
								Gameplay.setGameplayState(EGameplayState.FadingInGameElements);
							} else {
								Gameplay.setGameplayState(EGameplayState.GameplayAreaDown);
								Sounds.PlayTransition();
							}
						} else {
							Gameplay.DecrementDarkness();
							Gameplay.DecrementDarkness();
						
							if (Gameplay.GameElementsFadeStep > 0) {
								Gameplay.GameElementsFadeStep -= 0.02f;
								Gameplay.GameElementsFadeAlpha = Globals.smoothStep(0, 1, Gameplay.GameElementsFadeStep);
							}
						}
					break;
					
					case FadingInGameElements:
						Gameplay.GameElementsFadeStep += 0.02f;
						Gameplay.GameElementsFadeAlpha = Globals.smoothStep(0, 1, Gameplay.GameElementsFadeStep);
						if (Gameplay.GameElementsFadeStep >= 1) {
							Gameplay.GameElementsFadeStep = 1;
							Gameplay.setGameplayState(EGameplayState.playing);
						}
					break;
					
					case savingGame:
						// Grows by a random 0 to 5 pixels per frame and finishes once the width is
						// more than 58 pixels past the maximum.
						savingProgressBarWidth += MathUtils.random.nextInt(6);
						if (savingProgressBarWidth > savingProgressBarMaxWidth + 58) {
							// The next level starts before saving, so the slot stores the new
							// level number; after the last level the slot is marked complete, and
							// the end menu is told whether it had already been completed before.
							if (CurrentLevel + 1 <= Globals.LastLevel) {
								CurrentLevel++;
								StartNewLevel();
								
								SaveGameDataToSaveSlot();
								Globals.saveSaveSlots();
							} else {
								boolean GameWasCompletedBefore = SaveSlot.GameCompleted;
								SaveSlot.GameCompleted = true;
								
								SaveGameDataToSaveSlot();
								Globals.saveSaveSlots();
								
								Gameplay.setGameplayState(EGameplayState.noGame);
								
								MenuManager.show(new Menu_EndGame(Menu_EndGame.EEndGameOrigin.gameCompleted,
										Gameplay.getScore(), GameWasCompletedBefore));
							}
						}
					break;
				}
			}
		}
	}

}
