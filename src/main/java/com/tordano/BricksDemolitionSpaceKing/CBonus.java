package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

class CBonus
{
	public CBonus(EBonusCode bonusCode, CBrick sourceBrick, float speedVectorX, float speedVectorY)
	{
		Code = bonusCode;
		Texture = Textures.bonuses.get(bonusCode);
		// The bonus starts at the brick's bottom-left corner, not at its centre.
		PositionX = sourceBrick.Rectangle.x;   
		PositionY = sourceBrick.Rectangle.y;  
		SpeedVectorX = speedVectorX;
		SpeedVectorY = speedVectorY;
		ResetTimer();
	}
	
	public Rectangle CreateRectangle()  
	{
		return new Rectangle((int)PositionX, (int)PositionY, 48, 24);
	}
	
	public void ResetTimer()
	{
		// 960 frames, which is 40 seconds if the game runs at 24 frames per second.
		TimerFrames = 40 * 24;		// Tiempo de vida del bonus en frames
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
