/*
 * Builds the main menu, whose buttons depend on whether a game is in progress. onShow counts the
 * buttons and sizes the panel from them. It then stacks the buttons upward from the bottom, exit
 * first and continue last when present. update sends each pressed button to another menu, exits
 * the application, or closes the menu to resume play. While a game is active, new game and exit go
 * through Menu_QuitGameConfirmation instead. Outside a game the panel is tall enough to hold the
 * title image that draw renders above the buttons.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Menu_Main extends CMenu {

	private CMenuButton continueGameButton;

	private CMenuButton exitButton;
	private CMenuButton newGameButton;
	private CMenuButton highScoresButton;
	private CMenuButton optionsButton;
	private CMenuButton helpButton;
	private CMenuButton adFreeVersionButton;
	private CMenuButton moreGamesButton;

    @Override
	public void onShow() {
		super.onShow();

		boolean isInGameMenu = (Gameplay.getGameplayState() != EGameplayState.noGame);
		/** true to show the "Ad Free Version" button */
		boolean showAdFreeVersionButton = false;
		/** true to show the "More Games" button */
		boolean showMoreGamesButton = Globals.storeSpecific_ShowMoreGamesButton;
		// The reduced spacing is used only when the ad-free button adds an extra row.
		int menuButtonSeparation = (showAdFreeVersionButton ? reducedButtonSeparation : normalButtonSeparation);

		// Five buttons are always present: exit, help, options, high scores and new game. More
		// games and continue each add one.
		int numberOfButtons = 5;
		if (showAdFreeVersionButton)
			numberOfButtons++;
		if (showMoreGamesButton)
			numberOfButtons++;
		if (isInGameMenu)
			numberOfButtons++;
		// Buttons touch edge to edge except for n-1 gaps of (separation - button height). For
		// example, 5 buttons 60 high with separation 80 give 5*60 + 4*20 = 380.
		int buttonsHeight = numberOfButtons * Textures.menuButtonHeight
				+ (numberOfButtons - 1) * (menuButtonSeparation - Textures.menuButtonHeight);
		int titleButtonsSeparation = 80;
		int exitButtonsOnlyPanelHeight = buttonsHeight + 40;
		int fullPanelHeight = exitButtonsOnlyPanelHeight + titleButtonsSeparation + Textures.title.getRegionHeight();
		// the menu panel might exceed the maximum panel height
		if (fullPanelHeight > getMaxPanelHeight())
			fullPanelHeight = getMaxPanelHeight();

		// During a game the panel holds only the buttons plus 40, so the title gets no space.
		if (!isInGameMenu)
			// outside a game the panel also holds the title
			exitButtonsOnlyPanelHeight = fullPanelHeight;
		setPanelHeight(exitButtonsOnlyPanelHeight);

		int bY = panelPadding;
		int buttonSize = 5;

		// Each button is placed one separation higher than the previous one, so the order of
		// creation runs from the bottom of the panel to the top.
		exitButton = new CMenuButton(buttonSize, Texts.mainMenu_Exit, bY);
		components.add(exitButton);
		bY += menuButtonSeparation;

		if (showAdFreeVersionButton) {
			// ad free version
			adFreeVersionButton = new CMenuButton(buttonSize, Texts.mainMenu_AdFreeVersion, bY);
			components.add(adFreeVersionButton);
			bY += menuButtonSeparation;
		}

		if (showMoreGamesButton) {
			// more games
			moreGamesButton = new CMenuButton(buttonSize, Texts.mainMenu_MoreGames.toUpperCase(), bY);
			components.add(moreGamesButton);
			bY += menuButtonSeparation;
		}

		// help
		helpButton = new CMenuButton(buttonSize, Texts.mainMenu_Help, bY);
		components.add(helpButton);
		bY += menuButtonSeparation;

		// options
		optionsButton = new CMenuButton(buttonSize, Texts.mainMenu_Options, bY);
		components.add(optionsButton);
		bY += menuButtonSeparation;

		// high scores
		highScoresButton = new CMenuButton(buttonSize, Texts.mainMenu_HighScores, bY);
		components.add(highScoresButton);
		bY += menuButtonSeparation;

		// new game
		newGameButton = new CMenuButton(buttonSize, Texts.mainMenu_NewGame, bY);
		components.add(newGameButton);
		bY += menuButtonSeparation;

		if (isInGameMenu) {
			// continue game
			continueGameButton = new CMenuButton(buttonSize, Texts.mainMenu_ContinueGame, bY);
			components.add(continueGameButton);
			bY += menuButtonSeparation;
		}
	}

	@Override
	public void update() {
		super.update();

		// detect back button presses
		if (Globals.backJustPressed()) {
			if (Gameplay.getGameplayState() == EGameplayState.noGame)
				Globals.exitGame();
			else
				// exit from the menu into the game
				MenuManager.disableMenu();
		}

		// continueGameButton and moreGamesButton exist only when onShow created them, hence the
		// null checks.
		if (continueGameButton != null) {
			if (continueGameButton.pressed)
				MenuManager.disableMenu();
		}

		if (newGameButton.pressed) {
			// no active game: slot selection menu
			if (Gameplay.getGameplayState() == EGameplayState.noGame)
				MenuManager.show(new Menu_NewGame());
			else
				MenuManager
						.show(new Menu_QuitGameConfirmation(Menu_QuitGameConfirmation.EQuitGameOrigin.NewGame));
		}

		if (highScoresButton.pressed) {
			MenuManager.show(new Menu_HighScores(Menu_HighScores.EHighScoresOrigin.MainMenu));
		}

		if (optionsButton.pressed) {
			MenuManager.show(new Menu_Options());
		}

		if (helpButton.pressed) {
			MenuManager.show(new Menu_Help());
		}

		if (moreGamesButton != null) {
			if (moreGamesButton.pressed) {
				// The first entry of CPromotedGame.getAll() is always the one promoted from here.
				MenuManager
						.show(new Menu_MoreGames_Description(CPromotedGame.getAll()[0],
								Menu_MoreGames_Description.EMoreGamesDescriptionOrigin.Menu_Main));
			}
		}

		if (exitButton.pressed) {
			// no active game: exit the game
			if (Gameplay.getGameplayState() == EGameplayState.noGame)
				Globals.exitGame();
			else
				MenuManager
						.show(new Menu_QuitGameConfirmation(Menu_QuitGameConfirmation.EQuitGameOrigin.ExitGame));
		}
	}

	/**
	 * The title is drawn only outside a game, matching the extra panel height onShow reserved in
	 * that case.
	 */
	@Override
	public void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);

		// draw title
		if (Gameplay.getGameplayState() == EGameplayState.noGame)
			spriteBatch.draw(Textures.title, 0, getPanelTop() - Textures.title.getRegionHeight() - 15);
	}
}
