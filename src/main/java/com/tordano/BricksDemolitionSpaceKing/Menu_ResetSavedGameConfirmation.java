/*
 * Asks whether to reset one save slot, showing a warning image, the question with the slot number,
 * and yes and no buttons. The slot index comes in through the constructor. onShow builds the text,
 * measures its wrapped height, sizes the panel to fit, and places the buttons on the bottom row.
 * Yes replaces the slot and writes all slots to storage. Either answer, or the back key, returns
 * to the new-game menu.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Shows a message asking the user if really wants to reset the saved game. */
public class Menu_ResetSavedGameConfirmation extends CMenu
{
	private int saveSlot;

	private TextureRegion image;
	private String text;
	private float textWrappedWidth;
	private float textWrappedHeight;

	private CMenuButton yesButton;
	private CMenuButton noButton;


	public Menu_ResetSavedGameConfirmation(int saveSlot)
	{
		this.saveSlot = saveSlot;
	}

	@Override public void onShow()
	{
		super.onShow();

		image =Textures.warning;
		// saveSlot is zero-based, but the question shows it one-based, so slot 0 is asked about as
		// 1.
		text = Texts.resetSavedGameMenu_Question + (saveSlot + 1) + "?";
		textWrappedWidth = getPanelWidth() - 40;
		textWrappedHeight = Textures.menuFont.getWrappedBounds(text, textWrappedWidth).height;

		// The height is the image, two 20-pixel gaps, the wrapped text, a 40-pixel gap, the button
		// row and 20 pixels of bottom space.
		setPanelHeight(image.getRegionHeight() + 20 + 20 + (int)textWrappedHeight + 40 + Textures.menuButtonHeight + 20);

		int bY = panelPadding;
		yesButton = new CMenuButton(2, Texts.yes, 80, bY);
		components.add(yesButton);
		// The no button ends 80 pixels from the right edge, mirroring the yes button's 80-pixel
		// left offset.
		noButton = new CMenuButton(2, Texts.no, getPanelWidth() - 80 - Textures.menuButton[1].getRegionWidth(), bY);
		components.add(noButton);
	}

	@Override public void draw(SpriteBatch spriteBatch)
	{
		super.draw(spriteBatch);

		spriteBatch.draw(image, (getPanelWidth() - image.getRegionWidth()) / 2, getPanelTop() - panelPadding - image.getRegionHeight());

		Textures.menuFont.setColor(textColor);
		Textures.menuFont.drawWrapped(spriteBatch, text, panelPadding, getPanelTop() - panelPadding - image.getRegionHeight() - 20, textWrappedWidth, BitmapFont.HAlignment.CENTER);
		Textures.menuFont.setColor(Color.WHITE);
	}

	@Override public void update()
	{
		super.update();

		if(yesButton.pressed)
		{
			// The slot's contents are replaced with a new CSaveSlot, and the whole list is saved
			// at once.
			Globals.saveSlots.set(saveSlot, new CSaveSlot());
			Globals.saveSaveSlots();
			MenuManager.show(new Menu_NewGame());
		}

		if(noButton.pressed || Globals.backJustPressed())
		{
			MenuManager.show(new Menu_NewGame());
		}
	}

}
