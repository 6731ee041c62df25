/*
 * A menu button that polls touch input in update() and renders from the resulting flags in draw(),
 * so update should run before draw each frame. update() hit-tests the shared Globals.inputX/inputY
 * against the normal texture's bounds together with Gdx's touch state. A press counts only when a
 * touch both begins and ends over the button. draw() shows a raised button over a black shadow,
 * or, while held, the pressed texture sunk onto the shadow's spot.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CMenuButton implements IMenuComponent
{
	public String text;		// Drawn centered on the button when not null

	/**
	 * x is absolute on screen; only y is offset by the current menu panel.
	 */
	public int xInsidePanel, yInsidePanel;
	private TextureRegion texture, pressedTexture;

	public boolean justTouched;
	/**
	 * pressed is true only on the frame when a touch that began here is released over the button;
	 * isCurrentlyPressed is true while that touch is still held over it.
	 */
	public boolean pressed, isCurrentlyPressed;

	public boolean isActive;	// Set when a touch starts on the button; cleared once the touch is released.

	public boolean playSoundWhenPressed = true;
	public boolean useSwitchSound = false;

	public CMenuButton (int buttonSize, String text, int xInsidePanel, int yInsidePanel)
	{
		this.text = text;
		this.xInsidePanel = xInsidePanel;
		this.yInsidePanel = yInsidePanel;

		// buttonSize is 1-based, so 1 selects index 0 of the button texture arrays; 0 or an
		// out-of-range value throws.
		texture = Textures.menuButton[buttonSize - 1];
		pressedTexture = Textures.menuButtonPressed[buttonSize - 1];
	}

	public CMenuButton (TextureRegion texture, int xInsidePanel, int yInsidePanel)
	{
		this.text = null;
		this.xInsidePanel = xInsidePanel;
		this.yInsidePanel = yInsidePanel;
		this.texture = texture;
		pressedTexture = texture;
	}

	public CMenuButton (int buttonSize, String text, int yInsidePanel)
	{
		this(buttonSize, text, 0, yInsidePanel);
		// Centers horizontally: a 300-wide region gives x = (480 - 300) / 2 = 90.
		xInsidePanel = (Constants.modelScreenWidth - texture.getRegionWidth()) / 2;
	}

	public CMenuButton (TextureRegion texture, int yInsidePanel)
	{
		this(texture, 0, yInsidePanel);
		xInsidePanel = (Constants.modelScreenWidth - texture.getRegionWidth()) / 2;
	}

	public int getCurrentScreenY ()
	{
		return (MenuManager.currentMenu == null ? yInsidePanel :
			MenuManager.currentMenu.getPanelY() + yInsidePanel);
	}

	public int getCurrentScreenX ()
	{
		return xInsidePanel;
	}

	@Override
	public void draw (SpriteBatch batch)
	{
		TextureRegion usingTexture;
		int drawX = getCurrentScreenX(), drawY = getCurrentScreenY();

		// Shadow
		int shadowX = getCurrentScreenX() + 6;
		int shadowY = getCurrentScreenY() - 6;

		if (isCurrentlyPressed)
		{
			usingTexture = pressedTexture;
			// Button never draws shadow when pressed

			drawX = shadowX;
			// Drawing at the shadow's spot makes the button look pushed down.
			drawY = shadowY;
		}
		else
		{
			usingTexture = texture;

			// Shadow
			batch.setColor(Color.BLACK);
			batch.draw(texture, shadowX, shadowY);

			// Button, back to original color
			batch.setColor(Color.WHITE);
		}
		batch.draw(usingTexture, drawX, drawY);

		if (text != null)
		{
			float strWidth = Textures.menuButtonFont.getBounds(text).width;
			// Centers the text: a 200-wide region with 120-wide text starts it at drawX + 40.
			int textX = (int)(drawX + (usingTexture.getRegionWidth() - strWidth) / 2f);
			int textY = drawY + Textures.menuButtonAndMenuButtonFontOffset;

			Textures.menuButtonFont.draw(batch, text, textX, textY);
		}
	}

	@Override
	public void update ()
	{
		justTouched = false;
		pressed = false;
		isCurrentlyPressed = false;

		// Half-open bounds taken from the unpressed texture, so the hit area doesn't depend on
		// which texture is shown.
		if (Globals.inputX >= getCurrentScreenX() && Globals.inputX < getCurrentScreenX() + texture.getRegionWidth()
				&& Globals.inputY >= getCurrentScreenY() && Globals.inputY < getCurrentScreenY() + texture.getRegionHeight())
		{
			if (Gdx.input.justTouched())
			{
				justTouched = true;
				isActive = true;
			}

			if (isActive)
			{
				if (Gdx.input.isTouched())
					isCurrentlyPressed = true;
				else
					pressed = true;
			}
		}

		// Runs after the press check, so the release frame still reports pressed; a release
		// outside the button just drops isActive.
		if (Gdx.input.isTouched() == false)
			isActive = false;

		if (pressed && playSoundWhenPressed)
		{
			if (useSwitchSound)
				Sounds.menuButtonSwitch.play(Globals.options.getSoundVolumeFloat());
			else
				Sounds.playMenuButton();
		}
	}
}
