/*
 * Serializable high-score record holding a name, a score and whether the game was finished.
 */
package com.tordano.BricksDemolitionSpaceKing;

import java.io.Serializable;

public class CHighScore implements Serializable
{	
	/**
	 * Fixed so that stored records keep deserializing as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;  // Id de serialización
		
	public String name;
	public long score;
	public boolean gameCompleted;
	
	public CHighScore()
	{
		name = "";
		score = 0;
		gameCompleted = false;
	}
	
	public CHighScore(long newScore, String newName, boolean newGameCompleted)
	{
		score = newScore;
		name = newName;
		gameCompleted = newGameCompleted;
	}
}
