/*
 * Base menu screen. It holds a list of components, places a panel in the space above the banner,
 * offers text-drawing helpers, and passes draw and update on to each component in list order.
 * onShow resets the panel to its largest height and empties the component list, so components must
 * be added after onShow. A translucent backdrop is drawn only while a game exists.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class CMenu {
	public static final int gridSize = 40;
	public static final int panelPadding = 20;
	public static final Color textColor = new Color((float)173/255, (float)216/255, (float)230/255, 1); // Color azulito

	final public ArrayList<IMenuComponent> components = new ArrayList<IMenuComponent>(); 

	final static public int normalButtonSeparation = 70;  // Separación en pixeles entre botones de menú
	final static public int reducedButtonSeparation = 65;  // Separación en pixeles entre botones de menú
	
	public void onShow() {
		setPanelHeight(getMaxPanelHeight());
		// Anything added before onShow is dropped here.
		components.clear(); 
	}
	
	public int getPanelWidth() {
		return Constants.modelScreenWidth;
	}

	private int panelHeight;
	
	public int getPanelHeight() {
		return panelHeight;
	}

	public int getPanelY() {
		// Centres the panel vertically between the banner and the screen top; for example, banner
		// 50, screen 800 and panel 600 give 50 + (800 - 50 - 600) / 2 = 125, using integer
		// division.
		return Globals.getBannerHeight() + (Globals.screenHeight - Globals.getBannerHeight() - getPanelHeight()) / 2;
	}
	
	public int getPanelTop() {
		return getPanelY() + getPanelHeight();
	}

	public int getMaxPanelHeight() {
		return Globals.getMinScreenHeight() - Globals.getModelBannerHeight();
	}

	public void setPanelHeight(int panelHeight) {
		// Only the upper bound is checked; a too-large height throws instead of being clamped.
		if(panelHeight > this.getMaxPanelHeight()) {
			throw new RuntimeException("ACME: panelHeight no puede ser mayor que getMaxPanelHeight(), que devuelve " + this.getMaxPanelHeight());
		}
		this.panelHeight = panelHeight;
	}
	
	public void drawTextCentered(SpriteBatch spriteBatch, BitmapFont bitmapFont, CharSequence str, float centerY) {
        // Centres horizontally across the full panel width, modelScreenWidth; the x is cast to int
        // to land on a whole pixel.
        bitmapFont.draw(spriteBatch, str, (int)((getPanelWidth() - bitmapFont.getBounds(str).width) / 2.0f), centerY);
 	}

    public void drawTextCentered(SpriteBatch spriteBatch, BitmapFont bitmapFont, CharSequence str, float x, float y) {
        bitmapFont.draw(spriteBatch, str, (int)(x - bitmapFont.getBounds(str).width / 2f), y);
    }
    
	public float drawTextAligned(SpriteBatch spriteBatch, BitmapFont bitmapFont, CharSequence str, float rightX, float y) {  // Esta alineación es a la derecha
		float textWidth = bitmapFont.getBounds(str).width;
		// Right-aligns by starting the text one text width left of rightX; the width is returned
		// so the caller can place the next item further left.
		bitmapFont.draw(spriteBatch, str, (int)(rightX - textWidth), y);
		return textWidth;
	}
    
	public static int waitToRepeatLongPause = 25;
	public static int waitToRepeatShortPause = 5;

	public void draw(SpriteBatch spriteBatch)
	{
		// Dibujar los paneles
		spriteBatch.setColor(1f, 1f, 1f, Constants.menuPanelAlpha);
		// The backdrop covers the whole screen height but is skipped in the noGame state.
		if (Gameplay.getGameplayState() != EGameplayState.noGame) {
			spriteBatch.draw(Textures.menuPanel, 0,	0, Constants.modelScreenWidth, Globals.screenHeight);
		}
		// Reset to white so the backdrop alpha does not tint the components drawn next.
		spriteBatch.setColor(Color.WHITE);

		// Dibujar los componentes del menu
		for(int c = 0; c < components.size(); c++)
			components.get(c).draw(spriteBatch);
	}
	
	public void update()
	{
		for(int c = 0; c < components.size(); c++)
			components.get(c).update();
	}
}
