/*
 * A fresh slot starts at level 1 with the starting lives, zero score, and not completed.
 */
package com.tordano.BricksDemolitionSpaceKing;

public class CSaveSlot
{
	public int Level, Lives;
	public long Score;
	public boolean GameCompleted;

	public CSaveSlot ()
	{
		Level = 1;
		Lives = Constants.StartingLives;
		Score = 0;
		GameCompleted = false;
	}
}
