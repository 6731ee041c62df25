/*
 * Shows one screenshot of the promoted game at a time, cycles through them with < and >, and
 * returns to the description menu that opened it. It reads Textures.promotedGame_Screenshots,
 * which the description menu loaded and only unloads when it is left, and uses the index it was
 * given as the starting screenshot.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Menu_MoreGames_Screenshots extends CMenu {

	private CMenuButton backButton;
	private CMenuButton previousButton;
	private CMenuButton nextButton;

	private int currentScreenshot;
	Menu_MoreGames_Description descriptionMenu;

	public Menu_MoreGames_Screenshots(Menu_MoreGames_Description _descriptionMenu, int _screenshotToShow) {
		descriptionMenu = _descriptionMenu;
		currentScreenshot = _screenshotToShow;
	}

	@Override
	public void onShow() {
		super.onShow();

		// Panel height comes from the first screenshot only. draw then places each screenshot by
		// its own height below the panel top.
		setPanelHeight(Textures.promotedGame_Screenshots.get(0).getRegionHeight() + 20
				+ 40 + Textures.menuButtonHeight + 20);

		int bY = panelPadding;
		// back
		backButton = new CMenuButton(4, Texts.back, bY);
		components.add(backButton);

		// previous button
		previousButton = new CMenuButton(1, "<", panelPadding, bY);
		previousButton.useSwitchSound = true;
		components.add(previousButton);

		// next button
		nextButton = new CMenuButton(1, ">",
				getPanelWidth() - panelPadding - Textures.menuButton[0].getRegionWidth(), bY);
		nextButton.useSwitchSound = true;
		components.add(nextButton);
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);

		// draw the screenshot
		TextureAtlas.AtlasRegion texture = Textures.promotedGame_Screenshots.get(currentScreenshot);
		// The screenshot is centred horizontally and its top edge sits one padding below the panel
		// top.
		int x = (getPanelWidth() - texture.getRegionWidth()) / 2;
		int y = getPanelTop() - panelPadding - texture.getRegionHeight();
		spriteBatch.draw(texture, x, y);
	}

	@Override
	public void update() {
		super.update();

		// navigating between screenshots
		if (previousButton.pressed) {
			// Both directions wrap around. With 3 screenshots, previous from 0 goes to 2, and next
			// from 2 goes to 0.
			if (currentScreenshot == 0)
				currentScreenshot = Textures.promotedGame_Screenshots.size - 1;
			else
				currentScreenshot--;
		}

		if (nextButton.pressed) {
			if (currentScreenshot == Textures.promotedGame_Screenshots.size - 1)
				currentScreenshot = 0;
			else
				currentScreenshot++;
		}

		// Shows the same description instance again rather than a new one, so its constructor,
		// with the marker file and texture load, does not run again.
		if (backButton.pressed || Globals.backJustPressed()) {
			// back button pressed
			MenuManager.show(descriptionMenu);
		}
	}
}
