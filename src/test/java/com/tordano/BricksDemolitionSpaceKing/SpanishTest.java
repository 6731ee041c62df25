/*
 * Checks that a Spanish default locale loads the Spanish texts and images, and that the menus show
 * them. It runs in a JVM of its own, since the texts stay loaded once read.
 */
package com.tordano.BricksDemolitionSpaceKing;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Locale;

import org.junit.Test;

/** In a JVM of its own: the Spanish texts stay once loaded. */
public class SpanishTest
{
	@Test
	public void aSpanishLocaleGetsTheSpanishTextsAndImages()
	{
		// The locale must be set before start, which loads the texts.
		Locale.setDefault(new Locale("es", "ES"));
		TestBackend.start();

		assertEquals(ELoadedLanguage.Spanish, Texts.loadedLanguage);
		assertEquals("Nueva Partida", Texts.mainMenu_NewGame);
		assertEquals("Felicidades", ((TextureAtlas.AtlasRegion)Textures.congratulations).name);
		TestBackend.tap("Nueva Partida");
		assertEquals("Jugar", TestBackend.button("Jugar", 0).text);
	}
}
