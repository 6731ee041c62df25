/*
 * Loads the game's music and sound effects and plays each at the volume from
 * Globals.options.getSoundVolumeFloat(). Hit and bonus effects are throttled: each of those play
 * methods asks its CSoundCounter canPlay(), plays only if allowed, then calls reset(), while
 * update() advances every counter and clears the menu-button flag. load() must run before any play
 * method, since every Sound field starts null. update() is meant to be called once per frame so
 * the throttles and the menu flag can recover.
 */
package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class Sounds {

	/**
	 * Stays null when the music file fails to load, so code using it must check for null first.
	 */
	static Music music;
	static Sound menuButtonSwitch;
	private static Sound menuButton;
	public static Sound Laser;
	public static Sound Transition;
	private static Sound Dead;
	private static Sound GoodBonus;
	private static Sound BadBonus;
	private static Sound EndBonus;
	private static Sound Sticky;
	private static Sound BallHitsPaddle;
	private static Sound BallHitsBreakableBrick;
	private static Sound BallHitsUnbreakableBrick;
	static Sound congratulations;
	
	/**
	 * shortCounter and longCounter are compile-time constants, so Java inlines 2 and 4 here even
	 * though they are declared further down; without constant initializers these reads would see
	 * 0.
	 */
	private static CSoundCounter CanPlayGoodBonus = new CSoundCounter(Sounds.shortCounter);
	private static CSoundCounter CanPlayBadBonus = new CSoundCounter(Sounds.shortCounter);
	private static CSoundCounter CanPlayEndBonus = new CSoundCounter(Sounds.shortCounter);
	private static CSoundCounter CanPlaySticky = new CSoundCounter(Sounds.shortCounter);
	/**
	 * Paddle hits and unbreakable-brick hits share this one counter, so either sound blocks the
	 * other until the counter allows play again.
	 */
	private static CSoundCounter CanPlayHitUnbreakableBrickOrPaddle = new CSoundCounter(Sounds.shortCounter);
	/**
	 * Breakable-brick hits get the longer limit of 4 rather than 2.
	 */
	private static CSoundCounter CanPlayHitsBreakableBrick = new CSoundCounter(Sounds.longCounter);
	
	/**
	 * Set by playMenuButton and cleared only in update(), so the select sound plays at most once
	 * between two update() calls.
	 */
	private static boolean menuButtonPlayedOnThisFrame;
	private final static int shortCounter = 2;
	private final static int longCounter = 4;

	public static void load (){
		// Only the music load is guarded; a missing sound file below throws out of load().
		try{
			music = Gdx.audio.newMusic(Gdx.files.internal(Globals.assetsFolder+"Music.ogg"));
			music.setLooping(true);
		}catch(Exception e){
			music = null;
		}
		congratulations = Gdx.audio.newSound(Gdx.files.internal(Globals.assetsFolder+"[M]big applause 2.ogg"));
		
		menuButton = Gdx.audio.newSound(Gdx.files.internal(Globals.assetsFolder+"AZS_MenuSelect.wav"));
		menuButtonSwitch = Gdx.audio.newSound(Gdx.files.internal(Globals.assetsFolder+"AZS_MenuMove.wav"));
		Laser = Gdx.audio.newSound(Gdx.files.internal(Globals.assetsFolder+"[M]inferno__hvylas.ogg"));
		Transition = Gdx.audio.newSound(Gdx.files.internal(Globals.assetsFolder+"[M]Transition.ogg"));
		Dead = Gdx.audio.newSound(Gdx.files.internal(Globals.assetsFolder+"AZS_Dead2.ogg"));
		Sticky = Gdx.audio.newSound(Gdx.files.internal(Globals.assetsFolder+"Sticky.ogg"));
		GoodBonus = Gdx.audio.newSound(Gdx.files.internal(Globals.assetsFolder+"[M]space_fx_pickup_9.ogg"));
		BadBonus = Gdx.audio.newSound(Gdx.files.internal(Globals.assetsFolder+"[M]space_fx_pickup_1.ogg"));
		EndBonus = Gdx.audio.newSound(Gdx.files.internal(Globals.assetsFolder+"[M]pickup_18.ogg"));
		BallHitsBreakableBrick = Gdx.audio.newSound(Gdx.files.internal(Globals.assetsFolder+"[M]space_fx_pickup_6.ogg"));
		BallHitsUnbreakableBrick = Gdx.audio.newSound(Gdx.files.internal(Globals.assetsFolder+"[M][Ceiling]buzzbox__hit_gloop2.ogg"));
		BallHitsPaddle = Gdx.audio.newSound(Gdx.files.internal(Globals.assetsFolder+"[M][Floor]buzzbox__hit_gloop2.ogg"));
	}

	
	
	/**
	 * Clears the menu flag, then advances all six counters; if this is not called, throttled
	 * sounds stay blocked after their first play.
	 */
	public static void update(){
		menuButtonPlayedOnThisFrame = false;
		
		CanPlayGoodBonus.update();
		CanPlayBadBonus.update();
		CanPlayEndBonus.update();
		CanPlaySticky.update();
		CanPlayHitUnbreakableBrickOrPaddle.update();
		CanPlayHitsBreakableBrick.update();
	}
	
	public static void playMenuButton(){
		if(!menuButtonPlayedOnThisFrame){
			menuButton.play(Globals.options.getSoundVolumeFloat());
			menuButtonPlayedOnThisFrame = true;
		}
	}
	
	/**
	 * Unthrottled, like PlayCongratulations, PlayLaser and PlayDead: each call starts another
	 * playback of the sound.
	 */
	public static void PlayTransition(){
		Transition.play(Globals.options.getSoundVolumeFloat());
	}
	
	public static void PlayCongratulations(){
		congratulations.play(Globals.options.getSoundVolumeFloat());
	}
	
	public static void PlayLaser(){
		Laser.play(Globals.options.getSoundVolumeFloat());
	}
	
	public static void PlayDead(){
		Dead.play(Globals.options.getSoundVolumeFloat());
	}

	public static void PlayGoodBonus(){
		if(CanPlayGoodBonus.canPlay()){
			GoodBonus.play(Globals.options.getSoundVolumeFloat());
			CanPlayGoodBonus.reset();
		}
	}
	
	public static void PlayBadBonus(){
		if(CanPlayBadBonus.canPlay()){
			BadBonus.play(Globals.options.getSoundVolumeFloat());
			CanPlayBadBonus.reset();
		}
	}
	
	public static void PlayEndBonus(){
		if(CanPlayEndBonus.canPlay()){
			EndBonus.play(Globals.options.getSoundVolumeFloat());
			CanPlayEndBonus.reset();
		}
	}
	
	public static void PlaySticky(){
		if(CanPlaySticky.canPlay()){
			Sticky.play(Globals.options.getSoundVolumeFloat());
			CanPlaySticky.reset();
		}
	}
	
	public static void PlayBallHitsPaddle(){
		if(CanPlayHitUnbreakableBrickOrPaddle.canPlay()){
			BallHitsPaddle.play(Globals.options.getSoundVolumeFloat());
			CanPlayHitUnbreakableBrickOrPaddle.reset();
		}
	}
	
	public static void PlayBallHitsUnbreakableBrick(){
		if(CanPlayHitUnbreakableBrickOrPaddle.canPlay()){
			BallHitsUnbreakableBrick.play(Globals.options.getSoundVolumeFloat());
			CanPlayHitUnbreakableBrickOrPaddle.reset();
		}
	}
	
	public static void PlayBallHitsBreakableBrick(){
		if(CanPlayHitsBreakableBrick.canPlay()){
			BallHitsBreakableBrick.play(Globals.options.getSoundVolumeFloat());
			CanPlayHitsBreakableBrick.reset();
		}
	}
	
	
}
