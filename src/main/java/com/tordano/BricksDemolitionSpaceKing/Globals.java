package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.ArrayList;

public class Globals {
	static final int screenWidth = 480; //screen width is fixed (height can change, depending on the device's screen)
	static int screenHeight = 0; //screen height is calculated on each resize, by figuring how big the visible part of the view it is, and setting this value to make the screen width fixed as expected. it's equal to DisplayHeight if the screen height is within it's min and max values, and set to that min/max value if it's outside of those values.
	static int lastHighScoreIndex; //index of the last high score added, used to check if it should be highlighted in the high scores menu
	
	static int getModelBannerHeight() { return 75; }
	static int getBannerHeight() {
		return getModelBannerHeight();
	} 
	
	static int getMinScreenHeight() {
		return Gameplay.GetBrickY(25) + Textures.ScoreboardBackground.getRegionHeight();
	}
	
	static int getMaxScreenHeight() {
		return Gameplay.GetBrickY(28) + Textures.ScoreboardBackground.getRegionHeight();
	}
	
	static void setScreenHeight(int currentAppWidth, int currentAppHeight) { //called on each resize, to calculate the new screenHeight value
	
		// Integer math with the width first, e.g. a 720x1280 window gives 1280*480/720 = 853. A
		// zero width would throw ArithmeticException.
		screenHeight = currentAppHeight * screenWidth / currentAppWidth; //we take the current application's height (which is the height of the "visible part" of the screen) and scale it to the screen width: screenHeight is how big our "visible part" is in our scale of screenWidth pixels
		
		// The minimum is checked before the maximum, so if the minimum were ever above the
		// maximum, the maximum would win.
		if (screenHeight < getMinScreenHeight()) //but if it's too small...
			screenHeight = getMinScreenHeight(); //we give it it's minimum height
		
		if (screenHeight > getMaxScreenHeight()) //and if it's too big...
			screenHeight = getMaxScreenHeight(); //we give it it's maximum height
	}
	
	public static float smoothStep(float value1, float value2, float amount) { //used for slow downs and slow ups in menu
		// using Hermite polynomial
		float result;

		// check to see if the amount is outside our min and max values
		if (amount <= 0)
			result = value1;
		else if (amount >= 1)
			result = value2;
		else { //otherwise calculate normally
			// Smoothstep weight 3t^2 - 2t^3, e.g. amount 0.5 gives 0.5 and amount 0.25 gives
			// 0.15625. Its slope is zero at both ends, so motion eases in and out.
			float factor = amount * amount * (3 - 2 * amount);
			result = (1 - factor) * value1 + value2 * factor;
		}

		return result;
	}
	
	static boolean backPressed;
	static boolean backPreviouslyPressed; // FOR THE ANDROID BACK BUTTON (used
											// by everything, so defined here)
	// if back key it's pressed, it will do something special in the menu
	public static boolean backJustPressed() {
		// True only on the frame the key goes down; the previous-state flag has to be updated once
		// per frame for this to work.
		boolean result = backPressed && !backPreviouslyPressed;
		
		if (result) {
			Sounds.playMenuButton();
		}
		
		return result;
	}
	static boolean menuPressed;
	static boolean menuPreviouslyPressed; // FOR THE MENU KEY
	public static boolean menuJustPressed() {
		return menuPressed && !menuPreviouslyPressed;
	}
	static boolean inputPreviouslyTouched;
	public static boolean inputJustReleased() {
		// Uses the live touch state against last frame's flag, so it is true for one frame after
		// the finger lifts.
		return !Gdx.input.isTouched() && inputPreviouslyTouched;
	}
	
	static int inputX;
	static int inputY;
	
	static int LastLevel;
	static String assetsFolder = "";
 
	static COptions options;
	static ArrayList<CHighScore> highScores; //ArrayList has similar functionality to List, but it's an actual class, which makes it easier to be saved/loaded
	static ArrayList<CSaveSlot> saveSlots;
	
	static StringBuilder tempStringBuilder = new StringBuilder();
	
	static CPlatformSpecific platformSpecific = new CPlatformSpecific(null);
	
	static String storeSpecific_adMobPublisherID = Constants.adMobPublisherID_Android;
	static String storeSpecific_StoreAppLink = Constants.StoreAppLink_GooglePlay;
	static String storeSpecific_StoreWebLink = Constants.StoreWebLink_GooglePlay;
	static String storeSpecific_PromotedGameWhenStarting = "com.candycraft.bubbleblast";
	static boolean storeSpecific_ShowAppBrainInterstitial = true;
	static boolean storeSpecific_ShowMoreGamesButton = true;
	static boolean storeSpecific_ShowRateMenuWhenStarting = true;
	
	//
	//	STRING METHODS
	//
	
	static StringBuilder ToStringWithoutGarbage(String string1, int number, String string2) { //uses a StringBuilder to have integers and strings on the same line, without creating a new string each time, and therefore saving garbage each frame that string is created
		// The same builder is returned from every overload, so each call overwrites the text
		// returned by the previous one. Use the result before calling again.
		tempStringBuilder.delete(0, tempStringBuilder.length()); //this way we have only one StringBuilder that we clear on each call, rather than creating/destroying it each time
		
		//the number will be always between the parameter 1 and parameter 3 strings; either of them can be null, in which case it's left out
		if (string1 != null)
			tempStringBuilder.append(string1);
		
		tempStringBuilder.append(number);
		
		if (string2 != null)
			tempStringBuilder.append(string2);
		
		return tempStringBuilder;
	}
	
	static StringBuilder ToStringWithoutGarbage(int number) {
		return ToStringWithoutGarbage(null, number, null);
	}
	
	static StringBuilder ToStringWithoutGarbage(String string1, int number) {
		return ToStringWithoutGarbage(string1, number, null);
	}
	
	static StringBuilder ToStringWithoutGarbage(int number, String string2) {
		return ToStringWithoutGarbage(null, number, string2);
	}
	
	static StringBuilder ToStringWithoutGarbage(long number) {
		tempStringBuilder.delete(0, tempStringBuilder.length());
		tempStringBuilder.append(number);
		return tempStringBuilder;
	}
	
	//
	//	FILE METHODS
	//
	
	static void createEmptyFileOnSavedDataDirectory(String fileName) {
		try {
			// Any write failure is only printed, so callers cannot tell whether the file was
			// written.
			Gdx.files.local(Constants.savedDataDirectory+fileName).writeString("EMPTY FILE", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static boolean fileExistsOnSavedDataDirectory(String fileName) {
		return Gdx.files.local(Constants.savedDataDirectory+fileName).exists();
	}
	
	static void serializeToFile(String fileName, Object objectToSerialize) {
		try {
			Gdx.files.local(Constants.savedDataDirectory).mkdirs(); //creates data folder if it doesn't exist
			Json json = new Json();
			json.setOutputType(JsonWriter.OutputType.json); //writes standard json
			// Without prototypes, fields equal to their defaults are still written, so loading
			// does not depend on the defaults staying the same.
			json.setUsePrototypes(false); //writes every field, even those equal to their default values
			
			json.toJson(objectToSerialize, Gdx.files.local(Constants.savedDataDirectory + fileName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static <T> T deserializeFromFile(String fileName, Class<T> typeOfReturnObject) {
		Object returnObject = null;
		try {
			Json json = new Json();
			// Json.fromJson with a raw ArrayList class has no element type. The elements come back
			// typed only if the JSON carries class information.
			returnObject = json.fromJson(typeOfReturnObject, Gdx.files.local(Constants.savedDataDirectory + fileName));
		} catch (Exception e) {
			e.printStackTrace();
			returnObject = null;
		}
		// A missing or unreadable file returns null rather than throwing, so the callers' catch
		// blocks rarely run and their null checks do the work.
		return (T) returnObject;
	}
	
	//
	//	SAVE METHODS
	//
	
	public static void saveOptions() { //all of these functions just call serializeToFile with different variables
		serializeToFile(Constants.optionsFileName, options);
	}
	
	public static void saveHighScores() {
		serializeToFile(Constants.highScoresFileName, highScores);
	}
	
	public static void saveSaveSlots() {
		serializeToFile(Constants.saveSlotsFileName, saveSlots);
	}
	
	//
	//	LOAD METHODS
	//
	
	public static void loadOptions() {
		try {
			options = deserializeFromFile(Constants.optionsFileName, COptions.class); //the type with .class is the type that deserializeFromFile returns
		} catch (Exception e) {
			//file doesn't exist yet
			options = null;
		}
			
		// Falls back to default options when the load returns null.
		if (options == null)
			options = new COptions();
	}
	
	public static void loadHighScores() {
		try {
			highScores = deserializeFromFile(Constants.highScoresFileName, ArrayList.class);
		} catch (Exception e) {
			//file doesn't exist yet
			highScores = null;
		}
			
		if (highScores == null)
			highScores = new ArrayList<CHighScore>();
	}
	
	public static void loadSaveSlots() {
		try {
			saveSlots = deserializeFromFile(Constants.saveSlotsFileName, ArrayList.class);
		} catch (Exception e) {
			//file doesn't exist yet
			saveSlots = null;
		}
			
		// A fresh list always gets exactly 3 slots. A loaded list keeps whatever count it had.
		if (saveSlots == null) {
			saveSlots = new ArrayList<CSaveSlot>();
			for (int c = 1; c<= Constants.NumberOfSaveSlots; c++)
				saveSlots.add(new CSaveSlot()); //we create 3 new save slots
		}
	}
	
	/**
	 * The table holds at most 10 entries, sorted by descending score. With addAndSave false, this
	 * only reports whether the score would qualify. Zero and negative scores never qualify.
	 */
	public static boolean checkHighScore(boolean addAndSave, long scoreToCheck, String name) { //find the new place on high score table, returns true if it made it				
		if (scoreToCheck > 0) {						
			if (name == null)
				name = "";
			
			// Reads Gameplay.SaveSlot, so a save slot must be loaded before this is called.
			CHighScore highScore = new CHighScore(scoreToCheck, name, Gameplay.SaveSlot.GameCompleted);
			
			boolean beatsAnExistingScore = false;
			
			int c = 0;
			for (c = 0; c < highScores.size() ; c++) {
				// The strict > puts a score equal to an existing one after it, so earlier equal
				// scores keep the higher rank.
				if (highScore.score > highScores.get(c).score) {
					beatsAnExistingScore = true;
					break;
				}
			}
			
			if (beatsAnExistingScore) {
				if (addAndSave) {
					highScores.add(c, highScore); //adds a new score
					
					lastHighScoreIndex = c;
					
					// Only one entry is removed here, which is enough because exactly one was just
					// inserted into a list of at most 10.
					if (highScores.size() > Constants.maxHighScoresCount) //if there are now 11 scores, we remove the excess one
						highScores.remove(highScores.size() - 1);
					
					Globals.saveHighScores();
				}
				
				return true;
			} else if (highScores.size() < Constants.maxHighScoresCount){
				if (addAndSave) {
					highScores.add(highScore);
					lastHighScoreIndex = highScores.size() - 1;
					
					Globals.saveHighScores();
				}
				
				return true;
			}
			
			return false; //didn't make it to high score table
		}else
			return false; //doesn't make sense to check a score of 0
	}
		
	public static void exitGame() {
		try {
			// Waits 400 ms before the interstitial and exit; an interrupt just ends the wait
			// early.
			Thread.sleep(400);
		} catch (InterruptedException ex) {}
		
		platformSpecific.appBrainInterstitial();
		
		Gdx.app.exit();
	}

}
