/*
 * Falling bonus item that appears where a brick was. The constructor takes the bonus texture for
 * its code and the brick's corner as start position. It keeps a speed and a lifetime counted in
 * frames.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

class CBonus
{
	public CBonus(EBonusCode bonusCode, CBrick sourceBrick, float speedVectorX, float speedVectorY)
	{
		Code = bonusCode;
		Texture = Textures.bonuses.get(bonusCode);
		// Starts at the brick's lower-left corner; with CreateRectangle using brick size, the
		// bonus exactly covers that brick.
		PositionX = sourceBrick.Rectangle.x;   
		PositionY = sourceBrick.Rectangle.y;  
		SpeedVectorX = speedVectorX;
		SpeedVectorY = speedVectorY;
		ResetTimer();
	}
	
	public Rectangle CreateRectangle()  
	{
		return new Rectangle((int)PositionX, (int)PositionY, Constants.BrickWidth, Constants.BrickHeight);
	}
	
	public void ResetTimer()
	{
		// BonusLengthSeconds (16) at standardFramesPerSecond (60): 960 frames.
		TimerFrames = Constants.BonusLengthSeconds * Constants.standardFramesPerSecond;		// Tiempo de vida del bonus en frames
	}
	
	public int AlphaByte = 0;
	public TextureRegion Texture;
	public EBonusCode Code;
	public float PositionX;
	public float PositionY;
	public float SpeedVectorX;
	public float SpeedVectorY;	
	public int TimerFrames;
}
