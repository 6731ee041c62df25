package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** Shows to the user a message where they can confirm if they want to quit the current game or not. */
public class Menu_QuitGameConfirmation extends CMenu
{
	/**
	 * Decides whether confirming leads to the new-game menu or closes the game.
	 */
	private EQuitGameOrigin	origin;				// where the player wants to go?
	private String			text;				// the text to show with the question
	private float			textWrappedWidth;	// the width of the text, in case it has to be wrapped
	private float			textWrappedHeight;	// the height of the wrapped text

	private CMenuButton yesButton;
	private CMenuButton noButton;

	public Menu_QuitGameConfirmation(EQuitGameOrigin origin)
	{
		this.origin = origin;
	}

	@Override public void onShow()
	{
		super.onShow();

		text = Texts.quitGameQuestion;
		// Wrap width leaves a 20 px margin on each side of the panel.
		textWrappedWidth = getPanelWidth() - 40;
		textWrappedHeight = Textures.menuFont.getWrappedBounds(text, textWrappedWidth).height;

		// Panel height grows with the wrapped question so long translations still fit above the
		// buttons.
		setPanelHeight((int)textWrappedHeight + 20 + 40 + Textures.menuButtonHeight + 20);

		int bY = panelPadding;
		yesButton = new CMenuButton(2, Texts.yes, 80, bY);
		components.add(yesButton);
		// The no button is right-aligned with the same 80 px margin the yes button has on the
		// left.
		noButton = new CMenuButton(2, Texts.no, getPanelWidth() - 80 - Textures.menuButton[1].getRegionWidth(), bY);
		components.add(noButton);
	}

	@Override public void draw(SpriteBatch spriteBatch)
	{
		super.draw(spriteBatch);

		Textures.menuFont.setColor(textColor);
		Textures.menuFont.drawWrapped(spriteBatch, text, panelPadding, getPanelTop() - panelPadding, textWrappedWidth, BitmapFont.HAlignment.CENTER);
		Textures.menuFont.setColor(Color.WHITE);
	}

	@Override public void update()
	{
		super.update();

		if(yesButton.pressed)
		{
			if(origin == EQuitGameOrigin.NewGame)
			{
				// The running game is cleared before the new-game menu opens, so it cannot be
				// resumed.
				Gameplay.setGameplayState(EGameplayState.noGame);
				MenuManager.show(new Menu_NewGame());
			}
			else
				Globals.exitGame();
		}

		// Back acts as no and returns to the main menu, whatever the origin.
		if(noButton.pressed || Globals.backJustPressed())
		{
			MenuManager.show(new Menu_Main());
		}
	}

	/** Used when the player wants to finish the game */
	enum EQuitGameOrigin
	{
		/** Used to indicate that the player wants to quit the current game to begin a new one */
		NewGame,

		/** Used to indicate that the player wants to finish the game */
		ExitGame;
	}
}
