package com.badlogic.gdx.backends.android;

/**
 * Stands in for the GL thread, which Robolectric does not run: it takes the pause and destroy
 * hand-overs that AndroidGraphics waits for, as its onDrawFrame does, and draws nothing.
 */
public class GLThreadStandIn extends Thread
{
	private final AndroidGraphics graphics;

	public GLThreadStandIn(AndroidGraphics graphics)
	{
		this.graphics = graphics;
		// A daemon, so its endless loop never keeps the JVM from exiting once the tests are done.
		setDaemon(true);
	}

	@Override
	public void run()
	{
		while (true)
		{
			synchronized (graphics.synch)
			{
				if (graphics.pause || graphics.destroy)
				{
					// Clearing both flags and notifying is the hand-over that lets a waiting pause
					// or destroy return.
					graphics.pause = graphics.destroy = false;
					graphics.synch.notifyAll();
				}
			}
			try
			{
				Thread.sleep(5);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}
}
