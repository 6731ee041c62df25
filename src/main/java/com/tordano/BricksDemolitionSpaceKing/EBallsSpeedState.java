/*
 * Three ball speed states, ordered Slow, Normal, Fast.
 */
package com.tordano.BricksDemolitionSpaceKing;

enum EBallsSpeedState
{
	Slow,
	Normal,
	Fast
}
