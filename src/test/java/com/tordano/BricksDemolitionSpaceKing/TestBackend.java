package com.tordano.BricksDemolitionSpaceKing;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.util.HashSet;
import java.util.Set;

/**
 * Runs Game as the desktop start does, on doubles for GL, graphics, audio and net, the real desktop
 * files, and an input double whose touch (window pixels, y down) and keys a test sets.
 */
class TestBackend
{
	static final int width = 480, height = 800;

	static boolean touched, justTouched;
	static int touchX, touchY;
	static final Set<Integer> keysPressed = new HashSet<Integer>();
	static Game game;

	/** Starts Game with no saved data, as on a first launch, and renders its first frame. */
	static Game start()
	{
		new FileHandle("data").deleteDirectory();
		return restart();
	}

	/** Starts Game again over the saved data that is there, as a new launch does. */
	static Game restart()
	{
		GdxNativesLoader.load();
		Globals.assetsFolder = "assets/";
		Globals.platformSpecific = new CPlatformSpecific(null);
		MenuManager.currentMenu = null;
		touched = justTouched = false;
		keysPressed.clear();

		Gdx.app = mock(Application.class);
		Gdx.files = new LwjglFiles();
		Gdx.net = mock(Net.class);
		GL11 gl = mock(GL11.class);
		Gdx.gl = Gdx.gl10 = Gdx.gl11 = gl;
		Gdx.gl20 = null;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(width);
		when(graphics.getHeight()).thenReturn(height);
		when(graphics.getGL10()).thenReturn(gl);
		when(graphics.getGLCommon()).thenReturn(gl);
		Gdx.graphics = graphics;
		Audio audio = mock(Audio.class);
		when(audio.newMusic(any(FileHandle.class))).thenReturn(mock(Music.class));
		when(audio.newSound(any(FileHandle.class))).thenAnswer(a -> mock(Sound.class));
		Gdx.audio = audio;
		Input input = mock(Input.class);
		when(input.isTouched()).thenAnswer(a -> touched);
		when(input.justTouched()).thenAnswer(a -> justTouched);
		when(input.getX()).thenAnswer(a -> touchX);
		when(input.getY()).thenAnswer(a -> touchY);
		when(input.isKeyPressed(anyInt())).thenAnswer(a -> keysPressed.contains(a.getArgument(0)));
		Gdx.input = input;

		game = new Game();
		game.create();
		game.resize(width, height);
		game.render();
		return game;
	}

	static void frames(int count)
	{
		for (int c = 0; c < count; c++)
			game.render();
	}

	/** Renders until the gameplay state is the given one; fails after maxFrames. */
	static void playUntil(EGameplayState state, int maxFrames)
	{
		for (int c = 0; c < maxFrames && Gameplay.getGameplayState() != state; c++)
			game.render();
		if (Gameplay.getGameplayState() != state)
			throw new AssertionError("still " + Gameplay.getGameplayState() + ", not " + state);
	}

	/** Puts a finger down at model coordinates (y up), for one frame. */
	static void press(float modelX, float modelY)
	{
		touchX = (int)modelX;
		touchY = height - (int)modelY;
		touched = justTouched = true;
		game.render();
		justTouched = false;
	}

	/** Lifts the finger where it is, for one frame. */
	static void release()
	{
		touched = false;
		game.render();
	}

	static void tap(float modelX, float modelY)
	{
		press(modelX, modelY);
		release();
	}

	/** The index-th button of the current menu that shows this text. */
	static CMenuButton button(String text, int index)
	{
		for (IMenuComponent component : MenuManager.currentMenu.components)
			if (component instanceof CMenuButton && text.equals(((CMenuButton)component).text) && index-- == 0)
				return (CMenuButton)component;
		throw new AssertionError("no button " + text + " on " + MenuManager.currentMenu);
	}

	static void tap(String buttonText)
	{
		tap(button(buttonText, 0));
	}

	/** Taps the middle of a button where the current menu draws it. */
	static void tap(CMenuButton button)
	{
		tap(button.getCurrentScreenX() + 20, button.getCurrentScreenY() + Textures.menuButtonHeight / 2);
	}

	/** Presses a key (Input.Keys) for one frame. */
	static void key(int keyCode)
	{
		keysPressed.add(keyCode);
		game.render();
		keysPressed.clear();
		game.render();
	}
}
