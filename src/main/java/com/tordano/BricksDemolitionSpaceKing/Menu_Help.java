/*
 * Pages through three screens of help text with a single button. The button moves forward a page
 * and the back key moves back a page, and going past either end returns to the main menu. Each
 * draw starts the text at the panel top and moves down one gridSize per line, drawing a bonus icon
 * beside each indented line.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Menu_Help extends CMenu {
	
	private CMenuButton button;
	
	private int textY;
	
	private final int lastPage = 2;
	private int page = 0;
	private int currentBonusToDraw;
	
	private final int maxLinesPerPage = 13;
	
	/**
	 * Holds one row per page, and the indented lines on a page take these icons in order, so a
	 * page must not have more indented lines than its row holds (7, 5 and 1).
	 */
	EBonusCode bonusCodes[][] = { { EBonusCode.Plus100Points, EBonusCode.Minus100Points, EBonusCode.Life, EBonusCode.ExpandPaddle, EBonusCode.ReducePaddle,
			EBonusCode.Slower, EBonusCode.Faster }, { EBonusCode.Multiball, EBonusCode.Darkness, EBonusCode.RedBall, EBonusCode.Wall, EBonusCode.StickyPaddle },
			{ EBonusCode.Laser } };
	
	public Menu_Help() {
		super();
	}
	
	@Override
	public void onShow() {
		super.onShow();
		setPanelHeight(Textures.menuButtonHeight + 580 + 20);
		
		button = new CMenuButton(4, "", panelPadding, panelPadding);
		components.add(button);
	}
	
	public void advanceLine() {
		textY -= gridSize;
	}
	
	public void drawLines(SpriteBatch spriteBatch, Color textColor, String... lines) {
		// The icon counter restarts on every call, so each drawLines call begins again at the
		// page's first icon.
		currentBonusToDraw = 0;
		
		Textures.menuFont.setColor(textColor);
		
		for (int c = 0; c < lines.length; c++) {
			if (lines[c].startsWith("       ")) { //indented lines get the next bonus icon of the page drawn before them
				spriteBatch.draw(Textures.bonuses.get(bonusCodes[page][currentBonusToDraw]), panelPadding, textY - 24 - 7);
				currentBonusToDraw += 1;
			}
			
			Textures.menuFont.draw(spriteBatch, lines[c], panelPadding, textY);
			advanceLine();
		}
	}
	
	public void updateButtonsText() {
		button.text = page == lastPage ? Texts.mainMenu : Texts.nextPage;
	}
	
	@Override
	public void draw(SpriteBatch spriteBatch) {
		// Runs on every frame so the button label follows the page that update has changed.
		updateButtonsText();
		
		super.draw(spriteBatch);
		
		textY = getPanelTop() - panelPadding;
		
		switch (page) {
		case 0:
			drawLines(spriteBatch, Color.WHITE, Texts.helpMenu_titleGameItems);
			drawLines(spriteBatch, textColor, Texts.helpMenu_textPage1);
			break;
		case 1:
			drawLines(spriteBatch, textColor, Texts.helpMenu_textPage2);
			break;
		case 2:
			drawLines(spriteBatch, textColor, Texts.helpMenu_textPage3);
			
			advanceLine();
			advanceLine();
			
			drawLines(spriteBatch, Color.WHITE, Texts.helpMenu_titleCredits);
			drawLines(spriteBatch, textColor, Texts.helpMenu_credits);
			
			break;
		}
		
		Textures.menuFont.setColor(Color.WHITE);
		// Pages are shown counting from one, so page 1 with lastPage 2 reads as 2/3.
		Textures.menuFont.drawWrapped(spriteBatch, Texts.helpMenu_pageString + (page + 1) + "/" + (lastPage + 1), 0, button.getCurrentScreenY()
				+ Textures.menuButtonAndMenuFontOffset, getPanelWidth() - panelPadding, BitmapFont.HAlignment.RIGHT);
	}
	
	@Override
	public void update() {
		super.update();
		
		if (button.pressed) {
			page += 1;
			
			if (page > lastPage)
				MenuManager.show(new Menu_Main());
		}
		
		if (Globals.backJustPressed()) {
			page -= 1;
			
			if (page < 0)
				MenuManager.show(new Menu_Main());
		}
	}
}
