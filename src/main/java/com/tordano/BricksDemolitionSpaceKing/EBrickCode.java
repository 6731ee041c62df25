/*
 * Brick kinds: border, unbreakable, and ten colors.
 */
package com.tordano.BricksDemolitionSpaceKing;

enum EBrickCode
{
	Border,
	Unbreakable,
	White,
	Black,
	LightPurple,
	DarkPurple,
	DarkBlue,
	LightBlue,
	Green,
	Yellow,
	Orange,
	Red
}
