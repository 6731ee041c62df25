/*
 * Builds the options panel, draws its labels and values, and applies presses to the shared
 * Globals.options. onShow creates the button rows from the top of the panel downward, so it must
 * run before draw or update use the buttons. draw reads each button's screen position, so the
 * labels and current values line up with the rows. update changes the values, keeping each volume
 * within 0 to 10. Leaving through the back button or the back key saves the options and returns to
 * the main menu.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Menu_Options extends CMenu
{
	private CMenuButton soundVolumeMinusButton;
	private CMenuButton soundVolumePlusButton;
	private CMenuButton musicVolumeMinusButton;
	private CMenuButton musicVolumePlusButton;
	private CMenuButton pauseButtonButton;
	private CMenuButton backButton;

	@Override public void onShow()
	{
		super.onShow();

		// The panel height is the sum of the stacked rows, the fixed gaps and the bottom row for
		// the back button.
		setPanelHeight(Textures.menuButtonHeight + 20 + 140 + 40 + Textures.menuButtonHeight + 20);

		// Rows are placed from the top down. The first row sits one padding and one button height
		// below the panel top, and each later row steps down by normalButtonSeparation.
		int bY = getPanelHeight() - panelPadding - Textures.menuButtonHeight;
		// The minus button starts three button heights in from the right padding and the plus
		// button starts one button height in. draw centres the value between them, at 1.5 button
		// heights.
		soundVolumeMinusButton = new CMenuButton(1, "-", getPanelWidth() - panelPadding - Textures.menuButtonHeight * 3, bY);
		components.add(soundVolumeMinusButton);
		soundVolumePlusButton = new CMenuButton(1, "+", getPanelWidth() - panelPadding - Textures.menuButtonHeight * 1, bY);
		components.add(soundVolumePlusButton);

		bY -= normalButtonSeparation;
		musicVolumeMinusButton = new CMenuButton(1, "-", getPanelWidth() - panelPadding - Textures.menuButtonHeight * 3, bY);
		components.add(musicVolumeMinusButton);
		musicVolumePlusButton = new CMenuButton(1, "+", getPanelWidth() - panelPadding - Textures.menuButtonHeight * 1, bY);
		components.add(musicVolumePlusButton);

		bY -= normalButtonSeparation;
		// The empty label is filled by updateButtonsText on every draw, so it always shows the
		// current setting.
		pauseButtonButton = new CMenuButton(3, "", getPanelWidth() - panelPadding - Textures.menuButtonHeight * 3, bY);
		components.add(pauseButtonButton);

		// An extra 40-pixel gap plus one button height separates the back button from the rows
		// above it.
		bY -= 40;
		bY -= Textures.menuButtonHeight;
		backButton = new CMenuButton(4, Texts.back, bY);
		components.add(backButton);

		// Only the value-changing buttons get useSwitchSound; the back button keeps its default.
		soundVolumePlusButton.useSwitchSound = true;
		soundVolumeMinusButton.useSwitchSound = true;
		musicVolumePlusButton.useSwitchSound = true;
		musicVolumeMinusButton.useSwitchSound = true;
		pauseButtonButton.useSwitchSound = true;
	}

	public void updateButtonsText()
	{
		// This runs at the start of draw, so a toggle made in update is shown the next time the
		// panel is drawn.
		pauseButtonButton.text = Globals.options.pauseButton ? Texts.optionsMenu_Enabled : Texts.optionsMenu_Disabled;
	}

	@Override public void draw(SpriteBatch spriteBatch)
	{
		updateButtonsText();

		super.draw(spriteBatch);

		Textures.menuFont.setColor(textColor);

		int x = panelPadding;
		// The label baseline comes from the sound row's button position plus a font offset. Later
		// rows subtract the same normalButtonSeparation that onShow used.
		int y = soundVolumeMinusButton.getCurrentScreenY() + Textures.menuButtonAndMenuFontOffset;
		Textures.menuFont.draw(spriteBatch, Texts.optionsMenu_SoundVolume, x, y);
		// The number is centred at 1.5 button heights in from the right padding, which falls
		// between the minus and plus buttons.
		drawTextCentered(spriteBatch, Textures.menuFont, Globals.ToStringWithoutGarbage(Globals.options.soundVolume), getPanelWidth() - panelPadding - (int)(Textures.menuButtonHeight * 1.5f), y);

		y -= normalButtonSeparation;
		Textures.menuFont.draw(spriteBatch, Texts.optionsMenu_MusicVolume, x, y);
		drawTextCentered(spriteBatch, Textures.menuFont, Globals.ToStringWithoutGarbage(Globals.options.musicVolume), getPanelWidth() - panelPadding - (int)(Textures.menuButtonHeight * 1.5f), y);

		y -= normalButtonSeparation;
		Textures.menuFont.draw(spriteBatch, Texts.optionsMenu_PauseButton, x, y);

		y -= normalButtonSeparation;

		// The menu font is shared through Textures, so its colour goes back to white for whatever
		// draws next.
		Textures.menuFont.setColor(Color.WHITE);

	}

	@Override public void update()
	{
		super.update();

		// sound volume
		if(soundVolumeMinusButton.pressed && Globals.options.soundVolume > 0) Globals.options.soundVolume--;
		// Each press moves the value by one step within 0 to 10. For example, pressing plus at 10
		// leaves it at 10, and pressing minus at 0 leaves it at 0.
		if(soundVolumePlusButton.pressed && Globals.options.soundVolume < 10) Globals.options.soundVolume++;

		// music volume
		if(musicVolumeMinusButton.pressed && Globals.options.musicVolume > 0)
		{
			Globals.options.musicVolume--;
			// Music volume is pushed to the playing music at once, converted through
			// getMusicVolumeFloat. The null check covers the case where no music is loaded. Sound
			// volume is only stored.
			if(Sounds.music != null) Sounds.music.setVolume(Globals.options.getMusicVolumeFloat());
		}
		if(musicVolumePlusButton.pressed && Globals.options.musicVolume < 10)
		{
			Globals.options.musicVolume++;
			if(Sounds.music != null) Sounds.music.setVolume(Globals.options.getMusicVolumeFloat());
		}

		// pause button
		if(pauseButtonButton.pressed)
		{
			// Each press flips the setting, and the label follows on the next draw.
			Globals.options.pauseButton = !Globals.options.pauseButton;
		}

		// back
		if(backButton.pressed || Globals.backJustPressed())
		{
			// The options are written before leaving, so changes made on this panel persist.
			Globals.saveOptions();
			MenuManager.show(new Menu_Main());
		}
	}
}
