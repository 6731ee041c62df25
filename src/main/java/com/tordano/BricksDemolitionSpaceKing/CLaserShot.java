/*
 * Laser shot placed at the paddle coordinates given, with a collision rectangle 2 pixels smaller
 * than its texture in each dimension.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.math.Rectangle;

class CLaserShot
{
	public CLaserShot(float paddleX, float paddleY)
	{
		PositionX = paddleX;   
		PositionY = paddleY;   
	}
	
	public Rectangle CreateRectangle()  
	{
		return new Rectangle((int)PositionX, (int)PositionY, Width, Height);
	}
	
	public float PositionX;
	public float PositionY;
	public boolean RemoveOnNextUpdate = false;
	/**
	 * Read once when the class is first used, so Textures.LaserShot must already be loaded by
	 * then.
	 */
	static final int Width = Textures.LaserShot.getRegionWidth() - 2;
	static final int Height = Textures.LaserShot.getRegionHeight() - 2;
}
