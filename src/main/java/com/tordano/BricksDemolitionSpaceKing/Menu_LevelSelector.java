/*
 * Lets the player pick a starting level for a completed save slot and start a game from it. onShow
 * copies the slot's saved level into a local field, measures the wrapped description and note to
 * size the panel, and places play and back at the bottom with the -/+ selector higher up. update
 * steps the level with wrap-around and repeats the step while a button is held, using waitFrames
 * as the delay. It then either starts the game at that level or returns to Menu_NewGame. draw
 * shows the text and writes the level number between the - and + buttons.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Menu_LevelSelector extends CMenu {
	private CSaveSlot saveSlot;

	private CMenuButton minusButton;
	private CMenuButton plusButton;
	private CMenuButton playButton;
	private CMenuButton backButton;

	private int textHeight;
	private int noteHeight;

	private int selectorLeftRightSpacing = 100;

	/**
	 * frames to wait before repeating the +/- command (when the buttons are pressed and
	 * held)
	 */
	private int waitFrames = 0;

	private int level;
	private int wrapWidth;

	public Menu_LevelSelector(CSaveSlot _saveSlot) {
		saveSlot = _saveSlot;
	}

	@Override
	public void onShow() {
		super.onShow();

		// The level is only copied here, and changes stay local until play hands it to
		// Gameplay.StartNewGame.
		level = saveSlot.Level;

		wrapWidth = getPanelWidth() - 40;
		textHeight = (int) Textures.menuFont.getWrappedBounds(Texts.levelSelectorMenu_Text, wrapWidth).height;
		noteHeight = (int) Textures.menuFont.getWrappedBounds(Texts.levelSelectorMenu_Note, wrapWidth).height;

		// Panel height stacks every row from top to bottom: the description, gaps, the selector
		// row, the note, another gap and the play/back row.
		setPanelHeight(textHeight + 20 + 40 + Textures.menuButtonHeight + 40 + noteHeight + 40
				+ Textures.menuButtonHeight + 20);

		int bY = panelPadding;
		playButton = new CMenuButton(3, Texts.play, panelPadding, bY);
		components.add(playButton);
		backButton = new CMenuButton(3, Texts.back,
				getPanelWidth() - panelPadding - Textures.menuButton[2].getRegionWidth(), bY);
		components.add(backButton);

		// The selector row sits one gap and one button height below the description, measured down
		// from the panel top.
		bY = getPanelHeight() - panelPadding - textHeight - 40 - Textures.menuButtonHeight;
		// Minus sits three button heights in from the right spacing and plus sits one in. That
		// leaves one free button width centred at 1.5 heights, which is where draw writes the
		// level number.
		minusButton = new CMenuButton(1, "-", getPanelWidth() - selectorLeftRightSpacing - Textures.menuButtonHeight * 3,
				bY);
		// Silent presses, because update plays the switch sound itself on every step, including
		// the held repeats.
		minusButton.playSoundWhenPressed = false;
		components.add(minusButton);

		plusButton = new CMenuButton(1, "+", getPanelWidth() - selectorLeftRightSpacing - Textures.menuButtonHeight * 1,
				bY);
		plusButton.playSoundWhenPressed = false;
		components.add(plusButton);
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);

		// draw description
		Textures.menuFont.setColor(textColor);
		Textures.menuFont.drawWrapped(spriteBatch, Texts.levelSelectorMenu_Text, panelPadding,
				getPanelTop() - panelPadding, wrapWidth, BitmapFont.HAlignment.LEFT);

		// draw selector
		int levelTextY = minusButton.getCurrentScreenY() + Textures.menuButtonAndMenuFontOffset;
		Textures.menuFont.draw(spriteBatch, Texts.levelSelectorMenu_Level, selectorLeftRightSpacing, levelTextY);
		drawTextCentered(spriteBatch, Textures.menuFont, Globals.ToStringWithoutGarbage(level),
				getPanelWidth() - selectorLeftRightSpacing - (int) (1.5f * Textures.menuButtonHeight), levelTextY);

		// note
		Textures.menuFont.drawWrapped(spriteBatch, Texts.levelSelectorMenu_Note, panelPadding,
				minusButton.getCurrentScreenY() - 40, wrapWidth, BitmapFont.HAlignment.LEFT);

		Textures.menuFont.setColor(Color.WHITE);
	}

	@Override
	public void update() {
		super.update();

		// check menu actions

		if (playButton.pressed) {
			MenuManager.disableMenu();
			Gameplay.StartNewGame(saveSlot, level);
		}

		if (backButton.pressed || Globals.backJustPressed()) {
			// go back
			MenuManager.show(new Menu_NewGame());
		}

		// A step happens on the frame of the first touch, or while the button is held each time
		// waitFrames is back to 0. Pressing minus at Constants.FirstLevel wraps to
		// Globals.LastLevel.
		if (minusButton.isCurrentlyPressed && (waitFrames == 0 || minusButton.justTouched)) {
			level--;
			if (level < Constants.FirstLevel)
				level = Globals.LastLevel;
			Sounds.menuButtonSwitch.play(Globals.options.getSoundVolumeFloat());
			setWaitFrames(minusButton.justTouched);
		}

		if (plusButton.isCurrentlyPressed && (waitFrames == 0 || plusButton.justTouched)) {
			level++;
			if (level > Globals.LastLevel)
				level = Constants.FirstLevel;
			Sounds.menuButtonSwitch.play(Globals.options.getSoundVolumeFloat());
			setWaitFrames(plusButton.justTouched);
		}

		// The counter drops once per frame. It is already decremented on the frame it is set, so a
		// delay of N gives the next step exactly N frames later.
		if (waitFrames > 0)
			waitFrames--;
	}

	/**
	 * A touch sets the long pause, so a tap does not repeat immediately. Held repeats use the
	 * shorter pause.
	 */
	public void setWaitFrames(boolean justTouched) {
		if (justTouched)
			waitFrames = waitToRepeatLongPause;
		else
			waitFrames = waitToRepeatShortPause;
	}
}
