/*
 * Sides, corners, and None as outcomes of a ball collision check.
 */
package com.tordano.BricksDemolitionSpaceKing;

enum EBallCollisionResult
{
	Top, Bottom, Left, Right,
	TopLeft, TopRight, BottomLeft, BottomRight,
	None
}
