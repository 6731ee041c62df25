/*
 * Lists the high score table loaded in onShow as a fixed number of ranked rows, with a trophy
 * beside completed games and each name cut short so it does not run into its score. When reached
 * from the end-game menu, it marks the row at Globals.lastHighScoreIndex. Leaving drops the table
 * from memory and returns to the main menu.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Menu_HighScores extends CMenu {

	enum EHighScoresOrigin {
		MainMenu,
		GameOverMenu
	}
	private EHighScoresOrigin origin;

	private CMenuButton button;
	
	public Menu_HighScores(EHighScoresOrigin origin) {
		super();
		
		this.origin = origin;
	}
	
	@Override
	public void onShow() {
		super.onShow();
		
		Globals.loadHighScores();
		
		setPanelHeight(Textures.menuButtonHeight + 500 + 20);
		
		int bY = panelPadding;

		button = new CMenuButton(4, origin == EHighScoresOrigin.MainMenu ? Texts.back : Texts.mainMenu, bY);
		components.add(button);
	}
	
	@Override
	public void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);
		
		Textures.menuFont.setColor(textColor);
		
		final int xName = 70;
		final int xScore = getPanelWidth() - panelPadding;
		
		int textY = getPanelTop() - panelPadding;
		
		Textures.menuFont.draw(spriteBatch, Texts.name, xName, textY);
		drawTextAligned(spriteBatch, Textures.menuFont, Texts.score, xScore, textY);
		
		// All maxHighScoresCount rows are drawn, and rows past the end of the table show only
		// their rank number.
		for (int c = 0; c < Constants.maxHighScoresCount; c++) {
			textY -= gridSize;
			
			if (origin == EHighScoresOrigin.GameOverMenu && c == Globals.lastHighScoreIndex) {
				spriteBatch.draw(Textures.menuHighScoreMarker, 0, textY - Textures.menuHighScoreMarker.getRegionHeight());
			}
			
			// ToStringWithoutGarbage hands back one shared builder, so this rank text must be
			// drawn before the score call below overwrites it.
			StringBuilder stringToDraw = Globals.ToStringWithoutGarbage(c+1);
			stringToDraw.append('.');
			stringToDraw.append(' ');
			
			Textures.menuFont.setColor(textColor);
			drawTextAligned(spriteBatch, Textures.menuFont, stringToDraw, xName, textY);
			
			if (c < Globals.highScores.size()) {
				int trophyOffset = 0; //makes room for the trophy before the name, if there is any (0 in case of no trophy)
				
				if (Globals.highScores.get(c).gameCompleted) {
					spriteBatch.draw(Textures.trophySmall, xName, textY - Textures.trophySmall.getRegionHeight()-3);
					// Names are shifted right by one and a half trophy widths so they do not
					// overlap the trophy.
					trophyOffset = (int) (Textures.trophySmall.getRegionWidth() * 1.5f);
				}
				
				Textures.menuFont.setColor(Color.WHITE);
				float scoreWidth = drawTextAligned(spriteBatch, Textures.menuFont, Globals.ToStringWithoutGarbage(Globals.highScores.get(c).score), xScore, textY);
				
				String highScoresName = Globals.highScores.get(c).name;
				
				int nameCharactersToDraw = Constants.maxHighScoreNameLength; //at most 60 characters of the name are considered
				if (highScoresName.length() < nameCharactersToDraw)
					nameCharactersToDraw = highScoresName.length();
					
				//calculate how much text can be displayed without reaching the score
				int i = nameCharactersToDraw;
				// Shortens the name one character at a time until the trophy, the name, a 20-pixel
				// gap and the returned score width all fit between xName and xScore.
				for (; i >= 0; i--) {
					float width = trophyOffset + Textures.menuFont.getBounds(highScoresName, 0, i).width + 20 + scoreWidth;
					
					if (width < xScore - xName)
						break;
				}
				Textures.menuFont.draw(spriteBatch, highScoresName, xName + trophyOffset, textY, 0, i);
			}
		}
		
		Textures.menuFont.setColor(Color.WHITE);
	}
	
	@Override
	public void update() {
		super.update();
		
		if (button.pressed || Globals.backJustPressed()) {
			Globals.highScores = null; //we unloaded high scores from the menu, it will be loaded again if we need it
			
			MenuManager.show(new Menu_Main());
			
			// The interstitial is only triggered when the table was reached from the end of a
			// game.
			if (origin == EHighScoresOrigin.GameOverMenu)
				Globals.platformSpecific.appBrainInterstitial();
		}
	}
}
