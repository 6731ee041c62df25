package com.tordano.BricksDemolitionSpaceKing;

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

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Runs Game as the desktop start does, on doubles for the application, GL, graphics, audio and net,
 * the real desktop files, and an input double whose touch (window pixels, y down) and keys a test
 * sets.
 */
class TestBackend
{
	/**
	 * The window size Game gets from resize and getWidth/getHeight; press flips y with height.
	 */
	static final int width = 480, height = 800;

	static boolean touched, justTouched;
	static int touchX, touchY;
	static final Set<Integer> keysPressed = new HashSet<Integer>();
	/** The file names of the sounds played. */
	static final List<String> soundsPlayed = new ArrayList<String>();
	static Game game;
	static boolean exited;
	static String openedURI;
	static Input.TextInputListener textInputListener;

	interface Answer
	{
		Object answer(String method, Object[] args);
	}

	/**
	 * A double of an interface: a call gets what answer gives, or else its type's default value.
	 * Plain proxies, as Mockito's bookkeeping is too slow for a game's every frame.
	 */
	@SuppressWarnings("unchecked")
	static <T> T fake(Class<T> type, Answer answer)
	{
		return (T)Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			switch (method.getName())
			{
			// Object methods are answered here, so doubles work in sets and messages without the
			// answer seeing them.
			case "hashCode": return System.identityHashCode(proxy);
			case "equals": return proxy == args[0];
			case "toString": return type.getSimpleName();
			}
			Object value = answer == null ? null : answer.answer(method.getName(), args);
			Class<?> returnType = method.getReturnType();
			// Returning null for a primitive would throw on unboxing, so the type's default is
			// read from a new one-element array: 0 for int, false for boolean.
			if (value == null && returnType.isPrimitive() && returnType != void.class)
				value = Array.get(Array.newInstance(returnType, 1), 0);
			return value;
		});
	}

	/** Starts Game with no saved data, as on a first launch, and renders its first frame. */
	static Game start()
	{
		// Deleting the data folder makes this a first launch.
		new FileHandle("data").deleteDirectory();
		return restart();
	}

	/** Starts Game again over the saved data that is there, as a new launch does. */
	static Game restart()
	{
		GdxNativesLoader.load();
		Globals.assetsFolder = System.getProperty("basedir") + "/assets/";
		// A platform with no activity, the desktop kind.
		Globals.platformSpecific = new CPlatformSpecific(null);
		// Clears what the previous game or test left in statics.
		MenuManager.currentMenu = null;
		touched = justTouched = exited = false;
		openedURI = null;
		textInputListener = null;
		keysPressed.clear();
		soundsPlayed.clear();

		Gdx.app = fake(Application.class, (method, args) -> {
			if (method.equals("exit"))
				exited = true;
			return null;
		});
		Gdx.files = new LwjglFiles();
		// Any Net call is taken as opening its first argument as a URI.
		Gdx.net = fake(Net.class, (method, args) -> openedURI = (String)args[0]);
		GL11 gl = fake(GL11.class, null);
		Gdx.gl = Gdx.gl10 = Gdx.gl11 = gl;
		Gdx.gl20 = null;
		Gdx.graphics = fake(Graphics.class, (method, args) -> {
			switch (method)
			{
			case "getWidth": return width;
			case "getHeight": return height;
			// A fixed 1/60 s per frame, so frame counts in tests give the same result every run.
			case "getDeltaTime": return 1 / 60f;
			case "getGL10": case "getGL11": case "getGLCommon": return gl;
			}
			return null;
		});
		Gdx.audio = fake(Audio.class, (method, args) -> {
			// Any other call is taken as newSound with a file, whose name is recorded on each
			// play.
			if (method.equals("newMusic"))
				return fake(Music.class, null);
			String name = ((FileHandle)args[0]).name();
			return fake(Sound.class, (soundMethod, soundArgs) -> {
				if (soundMethod.equals("play"))
					soundsPlayed.add(name);
				return null;
			});
		});
		Gdx.input = fake(Input.class, (method, args) -> {
			switch (method)
			{
			case "isTouched": return touched;
			case "justTouched": return justTouched;
			case "getX": return touchX;
			case "getY": return touchY;
			case "isKeyPressed": return keysPressed.contains(args[0]);
			// Kept so a test can type the answer afterwards.
			case "getTextInput": textInputListener = (Input.TextInputListener)args[0]; break;
			}
			return null;
		});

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

	/** Renders until done; fails after maxFrames. */
	static void renderUntil(BooleanSupplier done, int maxFrames)
	{
		// Checks before each frame, so nothing renders if it is already done.
		for (int c = 0; c < maxFrames && !done.getAsBoolean(); c++)
			game.render();
		if (!done.getAsBoolean())
			throw new AssertionError("not done after " + maxFrames + " frames, in " + Gameplay.getGameplayState());
	}

	static void playUntil(EGameplayState state, int maxFrames)
	{
		renderUntil(() -> Gameplay.getGameplayState() == state, maxFrames);
	}

	/** Puts a finger down at model coordinates (y up), for one frame. */
	static void press(float modelX, float modelY)
	{
		touchX = (int)modelX;
		// Window y runs down, for example model y 300 is touch y 500 in the 800-pixel window.
		touchY = height - (int)modelY;
		touched = justTouched = true;
		game.render();
		// justTouched holds only for the press frame.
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
		// A second frame with no key, so the key is seen to go up before the next step.
		keysPressed.clear();
		game.render();
	}
}
