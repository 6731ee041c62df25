/*
 * Checks the game rules that need no textures: the high-score table and its file, save slots and
 * options written and read back, which side of a rectangle a ball touches, and the angle the
 * paddle gives a ball. Each test uses the desktop file backend and starts with no data folder, an
 * empty high-score list and a new save slot, so no test sees another's saves.
 */
package com.tordano.BricksDemolitionSpaceKing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Rectangle;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

/** Rules the jobs rest on that need no game resources. */
public class RulesTest
{
	@Before
	public void noSavedData()
	{
		// Globals reads and writes through Gdx.files, so the real desktop files are installed
		// here.
		Gdx.files = new LwjglFiles();
		new FileHandle("data").deleteDirectory();
		Globals.highScores = new ArrayList<CHighScore>();
		Gameplay.SaveSlot = new CSaveSlot();
	}

	@Test
	public void highScoreTableKeepsTheTenBestInOrderAndIsSaved()
	{
		// Even an empty table takes no score of 0.
		assertFalse(Globals.checkHighScore(true, 0, "nothing"));
		// Ten scores from 100 to 1000 fill the table, with the highest first.
		for (int score = 100; score <= 1000; score += 100)
			assertTrue(Globals.checkHighScore(true, score, "p" + score));
		assertEquals(10, Globals.highScores.size());
		assertEquals(1000, Globals.highScores.get(0).score);
		assertEquals(100, Globals.highScores.get(9).score);

		// A full table takes no score equal to its last one; a tie ranks below the earlier score
		assertFalse(Globals.checkHighScore(false, 100, "tie"));
		// 500 is already held by p500 at index 5, so the new 500 goes to index 6; 100 drops off
		// the end, leaving 200 last.
		assertTrue(Globals.checkHighScore(true, 500, "later"));
		assertEquals(6, Globals.lastHighScoreIndex);
		assertEquals("p500", Globals.highScores.get(5).name);
		assertEquals(10, Globals.highScores.size());
		assertEquals(200, Globals.highScores.get(9).score);

		Globals.highScores = null;
		// Loading again from the file must give back the same order and size.
		Globals.loadHighScores();
		CHighScore loaded = Globals.highScores.get(6);
		assertEquals("later", loaded.name);
		assertEquals(500, loaded.score);
		assertEquals(10, Globals.highScores.size());
	}

	@Test
	public void savedSlotsAndOptionsComeBackTyped()
	{
		// With no file, loading gives three new slots, each at level 1.
		Globals.loadSaveSlots();
		assertEquals(3, Globals.saveSlots.size());
		CSaveSlot slot = Globals.saveSlots.get(1);
		slot.Level = 3;
		slot.Lives = 2;
		slot.Score = 1234;
		slot.GameCompleted = true;
		Globals.saveSaveSlots();
		Globals.options = new COptions();
		Globals.options.soundVolume = 3;
		Globals.options.pauseButton = true;
		Globals.saveOptions();

		// Both files are read back, and the values come back typed, not as raw fields.
		Globals.loadSaveSlots();
		Globals.loadOptions();
		CSaveSlot loaded = Globals.saveSlots.get(1);
		assertEquals(3, loaded.Level);
		assertEquals(2, loaded.Lives);
		assertEquals(1234, loaded.Score);
		assertTrue(loaded.GameCompleted);
		assertEquals(1, Globals.saveSlots.get(0).Level);
		assertEquals(3, Globals.options.soundVolume);
		assertTrue(Globals.options.pauseButton);
	}

	@Test
	public void ballCollisionSideIsWhereTheBallTouches()
	{
		CBall ball = new CBall();
		ball.PositionX = 100;
		ball.PositionY = 100;

		// The ball is at (100, 100). A box from x 104 touches it on the right; a box over both its
		// smaller-y side and its right gives TopRight; Top is the side with the smaller y.
		assertEquals(EBallCollisionResult.Right, ball.CheckBallCircularCollision(new Rectangle(104, 95, 10, 10)));
		assertEquals(EBallCollisionResult.TopRight, ball.CheckBallCircularCollision(new Rectangle(102, 90, 10, 7)));
		assertEquals(EBallCollisionResult.Top, ball.CheckBallCircularCollision(new Rectangle(90, 90, 20, 5)));
		assertEquals(EBallCollisionResult.Left, ball.CheckBallCircularCollision(new Rectangle(90, 95, 5, 10)));
		assertEquals(EBallCollisionResult.Bottom, ball.CheckBallCircularCollision(new Rectangle(90, 105, 20, 5)));
		// A box from (120, 120) reaches no part of the ball.
		assertEquals(EBallCollisionResult.None, ball.CheckBallCircularCollision(new Rectangle(120, 120, 10, 10)));
	}

	@Test
	public void paddleBounceDependsOnWhereTheBallHits()
	{
		// The bounce angle is worked out from where the ball hits relative to this radius, at this
		// speed.
		Gameplay.PaddleRadius = 48;
		Gameplay.BallsCurrentSpeed = 5;

		// The middle sends it up and a little to the right, never straight up
		Gameplay.GetBottomCollisionWithPaddleSpeedVector(0);
		// Hitting the middle gives an angle of about 1.366 radians, so x is cos of that times 5, a
		// small positive step right.
		assertEquals(Math.cos(1.3659098493868667) * 5, Gameplay.GetBottomCollisionWithPaddleSpeedVector_LastX, 0.001);
		assertTrue(Gameplay.GetBottomCollisionWithPaddleSpeedVector_LastY < -4.8f);

		// The left end sends it flat to the left, and past the end as at the end
		Gameplay.GetBottomCollisionWithPaddleSpeedVector(-60);
		// -60 lies past the left end at -48, and gives the same flat angle as the end itself, with
		// x and y both negative.
		assertEquals(-Math.cos(0.3141592653589793) * 5, Gameplay.GetBottomCollisionWithPaddleSpeedVector_LastX, 0.001);
		assertEquals(-Math.sin(0.3141592653589793) * 5, Gameplay.GetBottomCollisionWithPaddleSpeedVector_LastY, 0.001);

		// Halfway to the right end: the same speed, at an angle between
		Gameplay.GetBottomCollisionWithPaddleSpeedVector(24);
		float x = Gameplay.GetBottomCollisionWithPaddleSpeedVector_LastX, y = Gameplay.GetBottomCollisionWithPaddleSpeedVector_LastY;
		// 24 is half of the radius 48; the speed stays 5, and the angle is the flat angle plus
		// half the span.
		assertEquals(5, Math.sqrt(x * x + y * y), 0.001);
		assertEquals(-Math.sin(0.3141592653589793 + 1.2566370614359172 / 2) * 5, y, 0.001);
	}
}
