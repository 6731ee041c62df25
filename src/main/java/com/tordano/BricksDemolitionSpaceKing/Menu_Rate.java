/*
 * Shows a panel with a rating image, a wrapped invitation text, and yes and no buttons. onShow
 * sizes the panel from the image and the measured text height, then places both buttons on the
 * bottom row. Yes asks the platform layer to open the store or browser for the game's package.
 * Yes, no and the back key all end at the main menu.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Menu that invites to rate the game. */
public class Menu_Rate extends CMenu
{
	private TextureRegion image;
	private String text;
	private float textWrappedWidth;
	private float textWrappedHeight;

	private CMenuButton yesButton;
	private CMenuButton noButton;

	@Override public void onShow()
	{
		super.onShow();

		image = Textures.rating;
		text = Texts.rateMenu_Text;
		textWrappedWidth = getPanelWidth() - 40;
		textWrappedHeight = Textures.menuFont.getWrappedBounds(text, textWrappedWidth).height;

		// The height stacks the image, two 20-pixel gaps, the wrapped text, a 40-pixel gap, the
		// button row and 20 pixels of bottom space.
		setPanelHeight(image.getRegionHeight() + 20 + 20 + (int)textWrappedHeight + 40 + Textures.menuButtonHeight + 20);

		int bY = panelPadding;
		yesButton = new CMenuButton(3, Texts.yes, 40, bY);
		components.add(yesButton);
		// The no button is placed so that a button of Textures.menuButton[2]'s width ends 40
		// pixels from the panel's right edge.
		noButton = new CMenuButton(3, Texts.noThanks, getPanelWidth() - 40 - Textures.menuButton[2].getRegionWidth(), bY);
		components.add(noButton);
	}

	@Override public void draw(SpriteBatch spriteBatch)
	{
		super.draw(spriteBatch);

		// The image is centred horizontally and hangs one padding below the panel top.
		spriteBatch.draw(image, (getPanelWidth() - image.getRegionWidth()) / 2, getPanelTop() - panelPadding - image.getRegionHeight());

		Textures.menuFont.setColor(textColor);
		// The text starts 20 pixels below the image and wraps to the width measured in onShow.
		Textures.menuFont.drawWrapped(	spriteBatch, text, panelPadding, getPanelTop() - panelPadding - image.getRegionHeight() - 20,
										textWrappedWidth, BitmapFont.HAlignment.CENTER);
		Textures.menuFont.setColor(Color.WHITE);

	}

	@Override public void update()
	{
		super.update();

		if(yesButton.pressed)
		{
			Globals.platformSpecific.launchStoreOrBrowser(Constants.gamePackage);
			MenuManager.show(new Menu_Main());
		}

		if(noButton.pressed || Globals.backJustPressed())
			MenuManager.show(new Menu_Main());
	}

}
