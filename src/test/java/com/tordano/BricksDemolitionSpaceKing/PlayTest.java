/*
 * Plays levels through TestBackend: it taps the menus, renders frames, and in some tests sets
 * Gameplay's static fields directly to build a scene. Helpers start a slot, count or clear the
 * level bricks in grid cells 1 to 9 by 1 to 20, place the first ball, and drop a bonus onto the
 * paddle for the next frame. savedSlot reads saveslots.dat itself, so the checks see what was
 * written to disk rather than Globals' copy in memory. Each test starts from no saved data.
 */
package com.tordano.BricksDemolitionSpaceKing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** The play jobs, through Game on the test backend, touching the buttons where the menus draw them. */
public class PlayTest
{
	@Before
	public void start()
	{
		// Wipes the saved data, so every slot starts at level 1 with the starting lives.
		TestBackend.start();
	}

	/** From the main menu, Play on a slot, up to the moment the ball waits on the paddle. */
	static void play(int slot)
	{
		TestBackend.tap(Texts.mainMenu_NewGame);
		TestBackend.tap(TestBackend.button(Texts.play, slot));
		// Up to 400 frames for the level text and the fade-in before play begins.
		TestBackend.playUntil(EGameplayState.playing, 400);
	}

	static int bricksLeft()
	{
		int count = 0;
		// Counts only columns 1 to 9 and rows 1 to 20, so bricks in other cells, such as the wall
		// row, are left out.
		for (int bx = 1; bx <= 9; bx++)
			for (int by = 1; by <= 20; by++)
				if (Gameplay.BricksGrid[bx][by] != null)
					count++;
		return count;
	}

	/** Takes every level brick away but the one at (gridX, gridY), if any. */
	static void leaveOnlyBrick(int gridX, int gridY)
	{
		// (0, 0) lies outside both loops, so leaveOnlyBrick(0, 0) clears every level brick.
		for (int bx = 1; bx <= 9; bx++)
			for (int by = 1; by <= 20; by++)
				if (bx != gridX || by != gridY)
					Gameplay.BricksGrid[bx][by] = null;
	}

	/** The first ball, loose, at (x, y) with the given speed. */
	static CBall throwBall(float x, float y, float speedX, float speedY)
	{
		CBall ball = Gameplay.Balls.get(0);
		// A ball stuck to the paddle follows the paddle, so it is freed before it is placed.
		ball.IsStuckToPaddle = false;
		ball.PositionX = x;
		ball.PositionY = y;
		ball.SpeedVectorX = speedX;
		ball.SpeedVectorY = speedY;
		return ball;
	}

	/** A bonus falling onto the paddle, caught in the next frame. */
	static void catchBonus(EBonusCode code)
	{
		// The brick at row 24 in the paddle's column only gives the bonus its starting place.
		CBrick abovePaddle = new CBrick(Gameplay.getGridX(Gameplay.PaddlePositionX), 24, EBrickCode.Black);
		Gameplay.FallingBonuses.add(new CBonus(code, abovePaddle, 0, 1));
		TestBackend.frames(1);
	}

	static CSaveSlot savedSlot(int slot)
	{
		// The file holds the whole slot list; slot picks one entry from it.
		ArrayList<CSaveSlot> saved = Globals.deserializeFromFile("saveslots.dat", ArrayList.class);
		return saved.get(slot);
	}

	@Test
	public void newGameStartsTheSlotLevelAndResetClearsASlot()
	{
		TestBackend.tap(Texts.mainMenu_NewGame);
		assertTrue(MenuManager.currentMenu instanceof Menu_NewGame);

		// The level is changed only in memory; Reset must write level 1 to the file all the same.
		Globals.saveSlots.get(1).Level = 3;
		TestBackend.tap(TestBackend.button(Texts.newGameMenu_Reset, 1));
		assertTrue(MenuManager.currentMenu instanceof Menu_ResetSavedGameConfirmation);
		TestBackend.tap(Texts.yes);
		assertTrue(MenuManager.currentMenu instanceof Menu_NewGame);
		assertEquals(1, savedSlot(1).Level);
		assertEquals(Constants.StartingLives, savedSlot(1).Lives);

		TestBackend.tap(TestBackend.button(Texts.play, 1));
		// Play closes every menu and starts the level's text fade-in at level 1 with 5 lives.
		assertNull(MenuManager.currentMenu);
		assertEquals(EGameplayState.LevelTextFadeIn, Gameplay.getGameplayState());
		assertEquals(1, Gameplay.CurrentLevel);
		assertEquals(5, Gameplay.getLives());
		TestBackend.playUntil(EGameplayState.playing, 400);
		// The play area slides to its normal Y before the state becomes playing.
		assertEquals(Gameplay.getNormalGameplayAreaY(), Gameplay.CurrentGameplayAreaY, 0.5f);
	}

	@Test
	public void theBallWaitsForAReleaseAndBreaksBricksForPoints()
	{
		play(0);
		CBall ball = Gameplay.Balls.get(0);

		// The paddle follows the touch x; after three frames it sits at 300 and carries the ball.
		TestBackend.press(300, 400);
		TestBackend.frames(3);
		assertEquals(300, Gameplay.PaddlePositionX, 1);
		assertTrue(ball.IsStuckToPaddle);
		assertEquals(Gameplay.PaddlePositionX, ball.PositionX, 0.01f);

		// Lifting the finger launches the ball.
		TestBackend.release();
		assertFalse(ball.IsStuckToPaddle);
		int bricks = bricksLeft();
		TestBackend.renderUntil(() -> Gameplay.getScore() > 0, 300);
		assertTrue(bricksLeft() < bricks);
		// Each brick broken is expected to be worth 25 points.
		assertEquals(25 * (bricks - bricksLeft()), Gameplay.getScore());
	}

	@Test
	public void caughtBonusesAct()
	{
		play(0);

		catchBonus(EBonusCode.Plus300Points);
		assertEquals(300, Gameplay.getScore());
		// 300 minus 500 would be -200, but the score is expected to stop at 0.
		catchBonus(EBonusCode.Minus500Points);
		assertEquals(0, Gameplay.getScore());
		catchBonus(EBonusCode.Life);
		assertEquals(6, Gameplay.getLives());
		float speed = Gameplay.BallsCurrentSpeed;
		catchBonus(EBonusCode.Faster);
		// Faster adds 1 to the speed and each Slower takes 1 away, so the two Slowers leave the
		// speed 1 below where it started.
		assertEquals(speed + 1, Gameplay.BallsCurrentSpeed, 0.001f);
		catchBonus(EBonusCode.Slower);
		catchBonus(EBonusCode.Slower);
		assertEquals(speed - 1, Gameplay.BallsCurrentSpeed, 0.001f);

		catchBonus(EBonusCode.ExpandPaddle);
		// The paddle grows over several frames, so twelve are rendered before its radius is
		// checked.
		TestBackend.frames(12);
		assertEquals(60, Gameplay.PaddleRadius);
		catchBonus(EBonusCode.ReducePaddle);
		catchBonus(EBonusCode.ReducePaddle);
		catchBonus(EBonusCode.ReducePaddle);
		TestBackend.frames(40);
		// Three reductions with 40 frames to shrink end at the minimum radius.
		assertEquals(Constants.PaddleMinRadius, Gameplay.PaddleRadius);

		catchBonus(EBonusCode.Multiball);
		// Multiball turns the one ball into three.
		assertEquals(3, Gameplay.Balls.size());
		catchBonus(EBonusCode.Wall);
		// The wall puts bricks on row 25, below the paddle.
		assertNotNull(Gameplay.BricksGrid[5][25]);
		catchBonus(EBonusCode.StickyPaddle);
		assertTrue(Gameplay.Bonus_StickyPaddle);
		catchBonus(EBonusCode.Laser);
		catchBonus(EBonusCode.Darkness);
		catchBonus(EBonusCode.RedBall);
		assertTrue(Gameplay.Bonus_RedBall);
		TestBackend.frames(10);
		assertFalse(Gameplay.LaserShots.isEmpty());
		assertTrue(Gameplay.Bonus_DarknessAlphaByteLevel > 0);
		// The test expects five bonuses still timed as active.
		assertEquals(5, Gameplay.ActiveBonuses.size());
	}

	@Test
	public void clearingALevelSavesAndGoesOnToTheNext()
	{
		play(0);
		leaveOnlyBrick(5, 4);
		// The ball is placed below the only brick and moves up toward it at 4 per frame.
		throwBall(Gameplay.GetBrickX(5) + 24, Gameplay.GetBrickY(6), 0, -4);

		// Clearing a level passes through the saving state before the next level's text appears.
		TestBackend.playUntil(EGameplayState.savingGame, 400);
		TestBackend.playUntil(EGameplayState.LevelTextFadeIn, 400);
		assertEquals(2, Gameplay.CurrentLevel);
		assertEquals(2, savedSlot(0).Level);
		assertEquals(5, savedSlot(0).Lives);
		// The save keeps the lives and the 25 points from the one brick.
		assertEquals(25, savedSlot(0).Score);
	}

	@Test
	public void losingBallsCostsLivesAndTheLastOneEndsTheGame()
	{
		play(0);
		// A ball moving away from the paddle at 8 per frame is lost.
		throwBall(60, 650, 0, 8);
		TestBackend.playUntil(EGameplayState.FadingInGameElements, 200);
		// Losing it costs one life and puts a new ball on the paddle.
		assertEquals(4, Gameplay.getLives());
		assertTrue(Gameplay.Balls.get(0).IsStuckToPaddle);

		TestBackend.playUntil(EGameplayState.playing, 100);
		// With no lives left, the next lost ball ends the game; the score of 500 gives a
		// high-score entry.
		Gameplay.setLives(0);
		Gameplay.setScore(500);
		throwBall(60, 650, 0, 8);
		TestBackend.renderUntil(() -> MenuManager.currentMenu instanceof Menu_EndGame, 200);

		TestBackend.tap(Texts.enterHighScore);
		// The fake Input kept the listener passed to getTextInput; calling it enters the name.
		TestBackend.textInputListener.input("Ann");
		assertTrue(MenuManager.currentMenu instanceof Menu_HighScores);
		assertEquals(EGameplayState.noGame, Gameplay.getGameplayState());
		assertEquals("Ann", Globals.highScores.get(0).name);
		assertEquals(500, Globals.highScores.get(0).score);
		// The first entry in an empty table takes index 0.
		assertEquals(0, Globals.lastHighScoreIndex);
	}

	@Test
	public void clearingTheLastLevelCompletesTheGameAndOpensTheLevelSelector()
	{
		// Slot 2 starts at the last level, so clearing it completes the game.
		Globals.saveSlots.get(2).Level = Globals.LastLevel;
		play(2);
		// Every brick is removed, so the level counts as cleared as soon as play starts.
		leaveOnlyBrick(0, 0);
		TestBackend.renderUntil(() -> MenuManager.currentMenu instanceof Menu_EndGame, 600);
		assertTrue(savedSlot(2).GameCompleted);
		TestBackend.frames(1);

		TestBackend.tap(Texts.mainMenu);
		TestBackend.tap(Texts.mainMenu_NewGame);
		TestBackend.tap(TestBackend.button(Texts.play, 2));
		// A completed slot opens the level selector instead of starting a level.
		assertTrue(MenuManager.currentMenu instanceof Menu_LevelSelector);
		TestBackend.tap("+");
		TestBackend.tap("-");
		TestBackend.tap("-");
		TestBackend.tap(Texts.play);
		assertNull(MenuManager.currentMenu);
		// After +, -, - the selector is expected to choose one level below the last.
		assertEquals(Globals.LastLevel - 1, Gameplay.CurrentLevel);
	}

	@Test
	public void inGameMenuContinuesOrAsksBeforeLeaving()
	{
		Globals.options.pauseButton = true;
		play(0);

		// Taps inside the pause button, which the option set above makes visible.
		TestBackend.tap(Constants.pauseButtonX + 20, Constants.pauseButtonY + 20);
		// The in-game menu is the main menu, now offering Continue.
		assertTrue(MenuManager.currentMenu instanceof Menu_Main);
		TestBackend.tap(Texts.mainMenu_ContinueGame);
		assertNull(MenuManager.currentMenu);
		assertEquals(EGameplayState.playing, Gameplay.getGameplayState());

		TestBackend.key(Input.Keys.BACK);
		assertTrue(MenuManager.currentMenu instanceof Menu_Main);
		TestBackend.tap(Texts.mainMenu_Exit);
		assertTrue(MenuManager.currentMenu instanceof Menu_QuitGameConfirmation);
		TestBackend.tap(Texts.no);
		assertTrue(MenuManager.currentMenu instanceof Menu_Main);
		TestBackend.tap(Texts.mainMenu_NewGame);
		// New Game during play asks for confirmation; Yes ends the game and opens the slot menu.
		TestBackend.tap(Texts.yes);
		assertTrue(MenuManager.currentMenu instanceof Menu_NewGame);
		assertEquals(EGameplayState.noGame, Gameplay.getGameplayState());
	}

	@Test
	public void aPaddleGrowingAtTheWallLeavesRoomForTheBall()
	{
		play(0);
		// Puts the paddle near the left wall, with a still ball in the gap between them, level
		// with the paddle.
		Gameplay.PaddlePositionX = Gameplay.PaddleLeftLimit + 17 + 48 + 2;
		CBall ball = throwBall(Gameplay.PaddleLeftLimit + 9, Gameplay.PaddlePositionY + 9, 0, 0);

		// Each UpdatePaddleGrowth call steps the radius toward PaddleNewRadius; 24 calls are
		// expected to reach the maximum.
		Gameplay.PaddleNewRadius = Constants.PaddleMaxRadius;
		for (int c = 0; c < 24; c++)
			Gameplay.UpdatePaddleGrowth();

		assertEquals(Constants.PaddleMaxRadius, Gameplay.PaddleRadius);
		Rectangle paddle = Gameplay.CreatePaddleRectangle(Gameplay.PaddlePositionX, Gameplay.PaddlePositionY);
		// Growing must move the paddle away from the ball rather than run into it, and both must
		// stay inside the limits.
		assertFalse(paddle.overlaps(ball.CreateCollisionRectangle()));
		assertTrue(ball.PositionX - Constants.BallCollisionRadius > Gameplay.PaddleLeftLimit);
		assertTrue(Gameplay.getRectangleRight(paddle) < Gameplay.PaddleRightLimit);
	}

	@Test
	public void whiteBricksTurnBlackButTheRedBallBreaksThem()
	{
		play(0);
		leaveOnlyBrick(0, 0);
		// A white brick in an empty level, with a ball just below it moving up.
		CBrick white = Gameplay.BricksGrid[5][10] = new CBrick(5, 10, EBrickCode.White);
		CBall ball = throwBall(Gameplay.GetBrickX(5) + 24, Gameplay.GetBrickY(11) + 8, 0, -4);
		TestBackend.renderUntil(() -> white.Code == EBrickCode.Black, 30);
		// A hit turns the same brick object black, the ball bounces down, and no points are given.
		assertSame(white, Gameplay.BricksGrid[5][10]);
		assertTrue(ball.SpeedVectorY > 0);
		assertEquals(0, Gameplay.getScore());

		catchBonus(EBonusCode.RedBall);
		Gameplay.BricksGrid[3][10] = new CBrick(3, 10, EBrickCode.White);
		// With the red ball, a white brick breaks and the ball keeps moving up without bouncing,
		// for 25 points.
		throwBall(Gameplay.GetBrickX(3) + 24, Gameplay.GetBrickY(11) + 8, 0, -4);
		TestBackend.renderUntil(() -> Gameplay.BricksGrid[3][10] == null, 30);
		assertTrue(ball.SpeedVectorY < 0);
		assertEquals(25, Gameplay.getScore());
	}

	@Test
	public void aBrokenBrickSoundsOverAnUnbreakableOneHitWithIt()
	{
		play(0);
		leaveOnlyBrick(0, 0);
		Gameplay.BricksGrid[5][10] = new CBrick(5, 10, EBrickCode.Red);
		Gameplay.BricksGrid[6][10] = new CBrick(6, 10, EBrickCode.Unbreakable);
		// Without a breakable brick left, breaking the red one would clear the level.
		Gameplay.BricksGrid[1][1] = new CBrick(1, 1, EBrickCode.Green); // the level goes on
		// The first ball hits both bricks at once; a second ball in the open moves after it
		throwBall(Gameplay.GetBrickX(6), Gameplay.GetBrickY(11) + 8, 0, -4);
		// The second ball is in open space and is moved after the first ball in the same frames.
		CBall laterBall = new CBall();
		laterBall.PositionX = 100;
		laterBall.PositionY = 400;
		laterBall.SpeedVectorY = -4;
		Gameplay.Balls.add(laterBall);

		TestBackend.soundsPlayed.clear();
		TestBackend.renderUntil(() -> Gameplay.BricksGrid[5][10] == null, 30);
		// Only the break sound is expected, once: neither the unbreakable brick nor the later ball
		// adds a sound.
		assertEquals(Arrays.asList("[M]space_fx_pickup_6.ogg"), TestBackend.soundsPlayed);
	}

	@Test
	public void theWallKeepsBallsInUntilItsTimeRunsOut()
	{
		play(0);
		// Wall and sticky paddle, so the expiry below can be checked for both.
		catchBonus(EBonusCode.Wall);
		catchBonus(EBonusCode.StickyPaddle);
		for (int bx = 1; bx <= 9; bx++)
			assertNotNull(Gameplay.BricksGrid[bx][Constants.BonusWallGridY]);
		// A ball below the paddle moving down bounces off the wall, and no ball is lost.
		CBall ball = throwBall(100, Gameplay.PaddlePositionY + 10, 0, 6);
		TestBackend.frames(10);
		assertTrue(ball.SpeedVectorY < 0);
		assertEquals(1, Gameplay.Balls.size());

		CBall stuck = throwBall(Gameplay.PaddlePositionX, Gameplay.PaddlePositionY - 7, 0, 0);
		stuck.IsStuckToPaddle = true;
		// The test expects two frames to run out every timer set to 61.
		for (CBonus bonus : Gameplay.ActiveBonuses)
			bonus.TimerFrames = 61;
		TestBackend.frames(2);
		assertTrue(Gameplay.ActiveBonuses.isEmpty());
		assertFalse(Gameplay.Bonus_Wall);
		assertNull(Gameplay.BricksGrid[5][Constants.BonusWallGridY]);
		// When the bonuses end, the wall bricks go and the ball held by the sticky paddle is
		// freed.
		assertFalse(stuck.IsStuckToPaddle);
	}

	@Test
	public void laserShotsBreakBricksAndBlackenWhiteOnes()
	{
		play(0);
		leaveOnlyBrick(0, 0);
		Gameplay.BricksGrid[5][3] = new CBrick(5, 3, EBrickCode.Green);
		Gameplay.BricksGrid[4][10] = new CBrick(4, 10, EBrickCode.Red);
		// Red and white bricks on row 10, with a green one higher up, in column 5.
		CBrick white = Gameplay.BricksGrid[6][10] = new CBrick(6, 10, EBrickCode.White);

		catchBonus(EBonusCode.Laser);
		TestBackend.renderUntil(() -> Gameplay.BricksGrid[4][10] == null, 60);
		// A shot turns the white brick black but leaves it in place, and it scores only for the
		// red brick.
		assertEquals(EBrickCode.Black, white.Code);
		assertSame(white, Gameplay.BricksGrid[6][10]);
		assertEquals(25, Gameplay.getScore());
		// The green brick further up is expected to be untouched when the red one breaks.
		assertNotNull(Gameplay.BricksGrid[5][3]);
	}
}
