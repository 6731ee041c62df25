package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MenuManager {
	 
	public static CMenu currentMenu = null; //here we save whatever menu we're currently on... null means that there's no menu, for example while we're playing
	
	public static void draw(SpriteBatch spriteBatch) { //we draw the current menu
		if (currentMenu != null) { //but only if there is one (when there's no menu, this value is equal to null so we don't draw)
			currentMenu.draw(spriteBatch);
		}		
	}
	
	public static void update() { //we update the current menu (just like in the draw function, but we update it instead)
		if (currentMenu != null) { //but only if there is one
			currentMenu.update();
		}
	}
	
	public static void show(CMenu menuToShow) { //sets whatever is put here as the current menu
		// onShow runs before the menu becomes current, so during onShow currentMenu still points
		// to the previous menu.
		menuToShow.onShow();
		
		currentMenu = menuToShow;
	}

	public static void disableMenu() { //we remove the menu simply by setting our currently active menu value to null
		currentMenu = null;
	}

}
