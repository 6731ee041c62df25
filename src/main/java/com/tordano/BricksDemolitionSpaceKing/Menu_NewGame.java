/*
 * Lists each save slot with its level, score, lives and completion state, and gives every slot
 * play and reset buttons. onShow and draw both place rows from getSlotYInsidePanel, so buttons and
 * text stay aligned. update starts an unfinished slot directly, sends completed slots to
 * Menu_LevelSelector, and asks for confirmation before a reset. playButtons, resetButtons and
 * Globals.saveSlots all share the slot index.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Menu_NewGame extends CMenu {

	private CMenuButton backButton;

	private ArrayList<CMenuButton> playButtons = new ArrayList<CMenuButton>();
	private ArrayList<CMenuButton> resetButtons = new ArrayList<CMenuButton>();

	@Override
	public void onShow() {
		super.onShow();

		setPanelHeight(684);

		int bY = panelPadding;
		// back
		backButton = new CMenuButton(4, Texts.back, bY);
		components.add(backButton);

		// buttons for each slot
		for (int c = 0; c < Constants.NumberOfSaveSlots; c++) {
			// Each slot's buttons sit 80 plus a button height below that slot's top, under its
			// title, level and score lines.
			int slotButtonY = getSlotYInsidePanel(c) - 80 - Textures.menuButtonHeight;
			// play button
			CMenuButton playButton = new CMenuButton(3, Texts.play, panelPadding, slotButtonY);
			// reset button
			CMenuButton resetButton = new CMenuButton(3, Texts.newGameMenu_Reset,
					getPanelWidth() - panelPadding - Textures.menuButton[2].getRegionWidth(), slotButtonY);

			components.add(playButton);
			components.add(resetButton);
			playButtons.add(playButton);
			resetButtons.add(resetButton);
		}
	}

	public int getSlotYInsidePanel(int slot) {
		// Slots are 190 apart going down. Slot 0 starts at the panel top minus padding, and slot 1
		// starts 190 lower.
		return getPanelHeight() - panelPadding - slot * 190;
	}

	public int getSlotY(int slot) {
		// Adds the panel's screen position, because draw uses screen coordinates while onShow
		// places buttons inside the panel.
		return getPanelY() + getSlotYInsidePanel(slot);
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);

		for (int c = 0; c < Constants.NumberOfSaveSlots; c++) {
			CSaveSlot saveSlot = Globals.saveSlots.get(c);

			Textures.menuFont.setColor(Color.WHITE);

			Textures.menuFont.draw(spriteBatch, Texts.newGameMenu_SavedGame + (c + 1), panelPadding,
					getSlotY(c));

			// draw completed text
			if (saveSlot.GameCompleted) {
				Textures.menuFont.setColor(Color.GREEN);
				// The returned text width lets the trophy be placed to the left of the
				// right-aligned text, with a gap of half a trophy width.
				float textWidth = drawTextAligned(spriteBatch, Textures.menuFont, Texts.newGameMenu_Completed,
						getPanelWidth() - panelPadding, getSlotY(c));

				// draw "trophy" image
				spriteBatch.draw(Textures.trophySmall,
						(int) (getPanelWidth() - panelPadding - textWidth
								- Textures.trophySmall.getRegionWidth() * 1.5f),
						getSlotY(c) - Textures.trophySmall.getRegionHeight() - 3);
			}

			// level text
			Textures.menuFont.setColor(textColor);
			Textures.menuFont.draw(spriteBatch, Globals.ToStringWithoutGarbage(Texts.newGameMenu_Level, saveSlot.Level),
					panelPadding, getSlotY(c) - 40);

			// draw score
			int scoreY = getSlotY(c) - 80 + 2;
			Gameplay.DrawLEDNumber(spriteBatch, 175, scoreY, saveSlot.Score, true);

			// draw lives
			int livesX = getPanelWidth() - panelPadding - Textures.ScoreboardLives.getRegionWidth();
			int livesY = scoreY + 2;
			spriteBatch.draw(Textures.ScoreboardLives, livesX, livesY);
			// lives text
			Textures.scoreboardNumbersFont.setColor(Color.WHITE);
			Textures.scoreboardNumbersFont.drawMultiLine(spriteBatch,
					Globals.ToStringWithoutGarbage(Texts.scoreboard_LivesX, saveSlot.Lives), livesX, livesY + 41,
					Textures.ScoreboardLives.getRegionWidth(), BitmapFont.HAlignment.CENTER);

		}

		Textures.menuFont.setColor(Color.WHITE);
	}

	@Override
	public void update() {
		super.update();

		if (backButton.pressed || Globals.backJustPressed()) {
			// back button pressed
			MenuManager.show(new Menu_Main());
		}

		// buttons of each slot
		for (int c = 0; c < Constants.NumberOfSaveSlots; c++) {
			// Index c selects the matching slot in Globals.saveSlots.
			if (playButtons.get(c).pressed) {
				// play button of a game slot was pressed
				CSaveSlot saveSlot = Globals.saveSlots.get(c);
				/*
				 * completed game: show the level selector menu, else start the game
				 */
				if (saveSlot.GameCompleted) {
					MenuManager.show(new Menu_LevelSelector(saveSlot));
				} else {
					MenuManager.disableMenu();
					Gameplay.StartNewGame(saveSlot);
				}
			}

			// Only the slot index is passed, so the confirmation menu is responsible for the reset
			// itself.
			if (resetButtons.get(c).pressed) {
				// reset button of a game slot was pressed
				MenuManager.show(new Menu_ResetSavedGameConfirmation(c));
			}
		}
	}
}
