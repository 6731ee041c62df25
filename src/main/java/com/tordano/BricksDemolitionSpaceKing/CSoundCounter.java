package com.tordano.BricksDemolitionSpaceKing;

// This is used for forcing a minimum of frames between the sounding of two sounds.
// Otherwise the sound could play more times than it should when several bricks hit the same type of sound simultaneously.

class CSoundCounter
{
	private final int waitFrames;
	private int currentValue;

	public CSoundCounter (int frames)
	{
		this.waitFrames = frames;
		currentValue = 0;
	}

	/**
	 * After reset, canPlay stays false for waitFrames update calls; with frames set to 0 it is
	 * always playable.
	 */
	public void reset ()
	{
		currentValue = waitFrames;
	}

	public void update ()
	{
		if (currentValue > 0)
			currentValue--;
	}

	public boolean canPlay ()
	{
		return (currentValue == 0);
	}
}
