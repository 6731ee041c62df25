/*
 * Declares the draw and update pair that each menu part provides.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface IMenuComponent {
	abstract void draw(SpriteBatch spriteBatch);
	abstract void update();
}
