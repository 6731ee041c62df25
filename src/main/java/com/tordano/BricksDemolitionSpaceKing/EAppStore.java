/*
 * Stores a build can target; Constants.appStore picks one.
 */
package com.tordano.BricksDemolitionSpaceKing;

enum EAppStore
{
	GooglePlay,
	AmazonAppstore,
	RestrictiveStore,
	NonRestrictiveStore
}
