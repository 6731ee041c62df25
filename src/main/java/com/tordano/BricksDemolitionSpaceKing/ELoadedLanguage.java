/*
 * Languages the game texts can be loaded in: English and Spanish.
 */
package com.tordano.BricksDemolitionSpaceKing;

enum ELoadedLanguage
{
	English,
	Spanish
}
