/*
 * Presents a promoted game with its title, description and thumbnails, plus buttons to open its
 * store page, dismiss it, or browse screenshots. The constructor records the promotion as shown
 * and loads its textures, and onShow reads those textures to lay out the panel. update launches
 * the store on yes, returns to Menu_Main on yes, no or back, and unloads the textures only on that
 * exit. Zoom and thumbnail presses open Menu_MoreGames_Screenshots with this instance, so the
 * textures stay loaded while screenshots are viewed and the screenshots menu can come back here.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

public class Menu_MoreGames_Description extends CMenu {

	public CPromotedGame promotedGame;
	public EMoreGamesDescriptionOrigin origin;

	private TextureRegion titleTexture;
	private Array<TextureAtlas.AtlasRegion> thumbnailsTextures;
	private String text;

	private CMenuButton yesButton;
	private CMenuButton noButton;
	private CMenuButton zoomButton;

	private int titleHeight;
	private int textWrappedWidth;
	private int textWrappedHeight;
	private int thumbnailsHeight;
	private int thumbnailsSeparation;
	private int thumbnailsWidth;

	private ArrayList<CMenuButton> thumbnailsButtons;

	public Menu_MoreGames_Description(CPromotedGame _promotedGame, EMoreGamesDescriptionOrigin _origin) {
		promotedGame = _promotedGame;
		origin = _origin;

		// this way the dialog with the promoted game won't show again
		Globals.createEmptyFileOnSavedDataDirectory(promotedGame.getAlreadyShownFileName());
		
		// This load must happen before onShow, which reads the Textures.promotedGame_* fields.
		Textures.loadPromotedGame(promotedGame);
	}

	@Override
	public void onShow() {
		super.onShow();

		titleTexture = Textures.promotedGame_Title;
		// Layout uses a height 8 pixels short of the title region, while draw positions the image
		// by its full region height.
		titleHeight = Textures.promotedGame_Title.getRegionHeight() - 8;
		thumbnailsTextures = Textures.promotedGame_Thumbnails;
		thumbnailsHeight = Textures.promotedGame_Thumbnails.get(0).getRegionHeight();
		thumbnailsWidth = Textures.promotedGame_Thumbnails.get(0).getRegionWidth();
		// The spare width is shared among the gaps between thumbnails. For example, a usable width
		// of 440 with three 120-wide thumbnails gives (440-360)/2 = 40. The divisor is the
		// thumbnail count minus one, so at least two thumbnails are expected.
		thumbnailsSeparation = (getPanelWidth() - 40 - thumbnailsTextures.size * thumbnailsWidth)
				/ (thumbnailsTextures.size - 1);

		text = promotedGame.descriptionText;
		textWrappedWidth = getPanelWidth() - 40;
		textWrappedHeight = (int) Textures.menuFont.getWrappedBounds(text, textWrappedWidth).height;

		// Panel height stacks the title, the text, the zoom row, the thumbnails and the yes/no
		// row, with their gaps.
		setPanelHeight(titleHeight + 20 + 20 + textWrappedHeight + 20 + Textures.menuButtonHeight + 20
				+ thumbnailsHeight + 40 + Textures.menuButtonHeight + 20);

		int bY = panelPadding;

		// yes button
		yesButton = new CMenuButton(4, Texts.moreGamesDescriptionMenu_FreeDownload, panelPadding, bY);
		components.add(yesButton);

		// no button
		noButton = new CMenuButton(3, Texts.noThanks,
				getPanelWidth() - panelPadding - Textures.menuButton[2].getRegionWidth(), bY);
		components.add(noButton);

		// other controls
		bY = getPanelHeight() - panelPadding - titleHeight - 20 - textWrappedHeight
				- 20 - Textures.menuButtonHeight;

		// zoom button
		zoomButton = new CMenuButton(3, Texts.moreGamesDescriptionMenu_Zoom, bY);
		components.add(zoomButton);

		// screenshots
		thumbnailsButtons = new ArrayList<CMenuButton>();
		for (int c = 0; c < thumbnailsTextures.size; c++) {
			// Thumbnails share one row placed 20 below the zoom button row and spread from left to
			// right by index.
			CMenuButton button = new CMenuButton(thumbnailsTextures.get(c), getThumbnailX(c),
					getThumbnailsYInsidePanel());
			thumbnailsButtons.add(button);
			components.add(button);
		}
	}

	public int getThumbnailX(int index) {
		// For example, index 2 with width 120 and separation 40 gives 320 + panelPadding.
		return (thumbnailsWidth + thumbnailsSeparation) * index + panelPadding;
	}

	public int getThumbnailsYInsidePanel() {
		return getPanelHeight() - panelPadding - titleHeight - 20 - textWrappedHeight
				- 20 - Textures.menuButtonHeight - 20 - thumbnailsHeight;
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);

		int y = getPanelTop() - panelPadding;

		// draw title
		spriteBatch.draw(titleTexture, 0, y - titleTexture.getRegionHeight());

		// Moves down past the layout title height and a gap to the top of the description text.
		y -= titleHeight + 20;

		// draw text
		Textures.menuFont.setColor(textColor);
		Textures.menuFont.drawWrapped(spriteBatch, text, panelPadding, y, textWrappedWidth,
				BitmapFont.HAlignment.CENTER);
		Textures.menuFont.setColor(Color.WHITE);
	}

	@Override
	public void update() {
		super.update();

		if (yesButton.pressed || noButton.pressed || Globals.backJustPressed()) {
			// 'yes' button
			if (yesButton.pressed) {
				Globals.platformSpecific.launchStoreOrBrowser(promotedGame.packageName);
			}

			// Every origin currently leads back to Menu_Main.
			switch (origin) {
			case ApplicationStart:
			case Menu_Main:
			case Menu_MoreGames:
				MenuManager.show(new Menu_Main());
				break;
			}
            Textures.unloadPromotedGame();
		}

		if (zoomButton.pressed)
			MenuManager.show(new Menu_MoreGames_Screenshots(this, 0));

		// Each thumbnail opens the screenshot viewer at its own index, while zoom always starts at
		// screenshot 0.
		for (int c = 0; c < thumbnailsButtons.size(); c++) {
			if (thumbnailsButtons.get(c).pressed)
				MenuManager.show(new Menu_MoreGames_Screenshots(this, c));
		}
	}

	/**
	 * Records which screen opened the description. update uses it to decide where to go on exit.
	 */
	public enum EMoreGamesDescriptionOrigin {
		ApplicationStart,
		/** main menu */
		Menu_Main,
		/** "More Games" menu */
		Menu_MoreGames};

}
