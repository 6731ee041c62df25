/*
 * Bonus kinds: five point gains, five matching point losses, and eleven gameplay effects.
 */
package com.tordano.BricksDemolitionSpaceKing;

enum EBonusCode
{
	Plus100Points,
	Plus200Points,
	Plus300Points,
	Plus400Points,
	Plus500Points,

	Minus100Points,
	Minus200Points,
	Minus300Points,
	Minus400Points,
	Minus500Points,

	Darkness,
	ExpandPaddle,
	ReducePaddle,
	StickyPaddle,
	Faster,
	Slower,
	Laser,
	Life,
	Multiball,
	RedBall,
	Wall
}
