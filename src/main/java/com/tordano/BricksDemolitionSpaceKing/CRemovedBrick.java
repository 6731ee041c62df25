/*
 * Snapshot of a removed brick's texture and rectangle position, plus a velocity, starting at full
 * 255 alpha.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

class CRemovedBrick
{
	public TextureRegion Texture;
	public float PositionX, PositionY;
	public float SpeedVectorX, SpeedVectorY;
	public int AlphaByte;

	public CRemovedBrick (CBrick brick, float speedVectorX, float speedVectorY)
	{
		AlphaByte = 255;
		Texture = brick.Texture;
		PositionX = brick.Rectangle.x;
		PositionY = brick.Rectangle.y;
		SpeedVectorX = speedVectorX;
		SpeedVectorY = speedVectorY;
	}
}
