/*
 * Gameplay phases; Game.resume rebuilds the level background in every phase except noGame.
 */
package com.tordano.BricksDemolitionSpaceKing;

enum EGameplayState
{
	noGame,
	playing,
	LevelTextFadeIn,
	LevelTextFadeOut,
	GameplayAreaUp,
	GameplayAreaDown,
	FadingOutGameElementsAfterLosingLive,
	FadingOutGameElementsAfterCompletingLevel,
	FadingInGameElements,
	savingGame
}
