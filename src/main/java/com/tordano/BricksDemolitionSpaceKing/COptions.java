/*
 * Serializable player settings: launch count, pause button flag, last entered name and two
 * volumes, where volume 7 converts to 0.7f.
 */
package com.tordano.BricksDemolitionSpaceKing;

import java.io.Serializable;

public class COptions implements Serializable
{
	/**
	 * Changing this breaks Java deserialization of previously serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	public int applicationLaunches;

	public boolean pauseButton;
	public String lastNameEntered;

	public int soundVolume;		// Default 10	0-10, multiply by 0.1f
	public int musicVolume;		// Default 10

	public COptions ()
	{
		applicationLaunches = 0;
		pauseButton = false;
		lastNameEntered = "";
		soundVolume = 10;
		musicVolume = 10;
	}

	public float getSoundVolumeFloat ()
	{
		return (soundVolume / 10f);
	}

	public float getMusicVolumeFloat ()
	{
		return (musicVolume / 10f);
	}
}
