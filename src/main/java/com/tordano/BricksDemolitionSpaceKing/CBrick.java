/*
 * Brick at a grid cell. Its screen rectangle is derived from the grid position through
 * Gameplay.CreateBrickRectangle. Its texture and breakability are chosen from its code.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

class CBrick
{
	public CBrick(int gridX, int gridY, EBrickCode code)
	{ 
		GridX = gridX;
		GridY = gridY;
		Rectangle = Gameplay.CreateBrickRectangle(gridX, gridY);
		Code = code;
		// There is no default branch: a code not listed leaves Texture null and Breakable false.
		// Border also gets a null texture, so drawing code must cope with null.
		switch (Code)
		{
		case Border:			Texture = null;								Breakable = false; break;
		case Unbreakable:		Texture = Textures.Brick_Unbreakable;		Breakable = false; break;
		// White is unbreakable, like Unbreakable, but has its own texture.
		case White:				Texture = Textures.Brick_White;				Breakable = false; break;
		case Black:				Texture = Textures.Brick_Black;				Breakable = true; break;
		case LightPurple:		Texture = Textures.Brick_LightPurple;		Breakable = true; break;
		case DarkPurple:		Texture = Textures.Brick_DarkPurple;		Breakable = true; break;
		case DarkBlue:			Texture = Textures.Brick_DarkBlue;			Breakable = true; break;
		case LightBlue:			Texture = Textures.Brick_LightBlue;			Breakable = true; break;
		case Green:				Texture = Textures.Brick_Green;				Breakable = true; break;
		case Yellow:			Texture = Textures.Brick_Yellow;			Breakable = true; break;
		case Orange:			Texture = Textures.Brick_Orange;			Breakable = true; break;
		case Red:				Texture = Textures.Brick_Red;				Breakable = true; break;
		}
	}	

	/**
	 * Turns any brick, unbreakable ones included, into a breakable Black brick; the grid position
	 * and rectangle are unchanged.
	 */
	public void ConvertToBlack()
	{
		Code = EBrickCode.Black;
		Texture = Textures.Brick_Black;
		Breakable = true;
	}

	public Rectangle Rectangle;
	public final int GridX, GridY;
	public boolean Breakable;
	public EBrickCode Code;
	public TextureRegion Texture;
}
