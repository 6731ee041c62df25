/*
 * Shows the end-of-game panel with the final score and, when the score qualifies, a prompt for a
 * high-score name. onShow only tests the score against the freshly reloaded table, and update
 * reacts to the first button press by either opening the text input or returning to the main menu.
 * The score is actually added and saved later, in input or canceled, just before the high scores
 * menu shows it.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Menu_EndGame extends CMenu implements Input.TextInputListener {
	
	enum EEndGameOrigin {
		noLives,
		gameCompleted
	}
	private EEndGameOrigin origin;
	
	private long score;
	
	private boolean newHighScore;
	private boolean gameWasCompletedBefore;
	private CMenuButton button;
	/**
	 * Guards update so that a button held down over several frames opens only one text prompt or
	 * makes only one menu change.
	 */
	private boolean buttonWasAlreadyPressed;
	
	public Menu_EndGame(EEndGameOrigin origin, long score, boolean gameWasCompletedBefore) {
		super();
		
		this.origin = origin;
		this.score = score;
		this.gameWasCompletedBefore = gameWasCompletedBefore;
	}
	
	@Override
	public void onShow() {
		super.onShow();
		
		Globals.loadHighScores();
		
		if (gameWasCompletedBefore)
			newHighScore = false; //no high score is offered if the game had already been completed before
		else
			newHighScore = Globals.checkHighScore(false, score, null);
		
		if (origin == EEndGameOrigin.gameCompleted)
			Sounds.congratulations.play(Globals.options.getSoundVolumeFloat());
		
		// This must run after newHighScore is set, because calculatePanelHeight adds room for the
		// high score notice only when that flag is true.
		setPanelHeight(calculatePanelHeight()); //panel height depends on what is shown

		int bY = panelPadding;

		button = new CMenuButton(5, newHighScore ? Texts.enterHighScore : Texts.mainMenu, bY);
		components.add(button);
		
		buttonWasAlreadyPressed = false;
	}
	
	@Override
	public void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);
		
		TextureRegion titleTexture;
		if (origin == EEndGameOrigin.gameCompleted)
			titleTexture = Textures.congratulations;
		else
			titleTexture = Textures.gameOver;
		
		spriteBatch.draw(titleTexture, (getPanelWidth() - titleTexture.getRegionWidth()) / 2, getPanelTop() - panelPadding - titleTexture.getRegionHeight());
		
		int textY = getPanelTop() - gridSize*3;
		
		Textures.menuFont.setColor(textColor);
		if (origin == EEndGameOrigin.gameCompleted) {
			drawTextCentered(spriteBatch, Textures.menuFont, Texts.endGameMenu_GameCompletedText, textY);
			textY -= gridSize*2; //extra space after the game completed text
		}
		
		int scoreX;
		// The trophy sits at x 100 on the left, so the score block is moved right to end 100
		// pixels before the panel's right edge instead of being centred.
		if ((origin == EEndGameOrigin.gameCompleted) && newHighScore) {
			spriteBatch.draw(Textures.trophy, 100, textY + 28 - Textures.trophy.getRegionHeight());
			
			scoreX = getPanelWidth() - 100 - 4*gridSize;
		} else {
			scoreX = (getPanelWidth() - 4*gridSize) / 2;
		}
		
		drawTextCentered(spriteBatch, Textures.menuFont, Texts.endGameMenu_FinalScore, scoreX + 80, textY);
		textY -= gridSize;
		
		Gameplay.DrawLEDNumber(spriteBatch, scoreX, textY - gridSize + 2, score, true);
		textY -= gridSize;
		
		if (newHighScore) {
			textY -= gridSize;
			drawTextCentered(spriteBatch, Textures.menuFont, Texts.newHighScoreNotice, textY);
		}
		
		Textures.menuFont.setColor(Color.WHITE);
	}
	
	@Override
	public void update() {
		super.update();
		
		if (button.pressed && !buttonWasAlreadyPressed) {
			buttonWasAlreadyPressed = true;
			
			if (newHighScore) {
				Gdx.input.getTextInput(this, Texts.enterNameForHighScore, Globals.options.lastNameEntered);
			} else {
				Globals.highScores = null; //we unloaded high scores from the menu, it will be loaded again if we need it
				Gameplay.setGameplayState(EGameplayState.noGame);
				
				MenuManager.show(new Menu_Main());
				Globals.platformSpecific.appBrainInterstitial();
			}
		}
	}
	
	/**
	 * Mirrors the layout of draw in gridSize rows: four for the title and spacing, two for the
	 * completed text, two for the score and two for the notice, plus the button and padding, so a
	 * completed game with a new high score needs ten rows.
	 */
	public int calculatePanelHeight() {
		int y = 0;
		
		y += gridSize*4;
		
		
		if (origin == EEndGameOrigin.gameCompleted) {
			y += gridSize*2;
		}

		y += gridSize*2;
		
		if (newHighScore) {
			y += gridSize*2;
		}
		
		y += Textures.menuButtonHeight + panelPadding;
		
		return y;
	}
	
	@Override
	public void input(String enteredText) {
		Globals.options.lastNameEntered = enteredText;
		Globals.saveOptions();
		
		// Passing true inserts the score, sets Globals.lastHighScoreIndex and saves the table, and
		// Menu_HighScores then uses that index to place its marker.
		Globals.checkHighScore(true, score, enteredText);
		
		Gameplay.setGameplayState(EGameplayState.noGame);
		MenuManager.show(new Menu_HighScores(Menu_HighScores.EHighScoresOrigin.GameOverMenu));
	}

	@Override
	public void canceled() {
		input("");
	}
}
