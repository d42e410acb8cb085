// Stand-in for the maker's SDK (not to be had here): the base of the game activity.
package com.rentevo.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.rentevo.lib.utils.GvUtils;

public class GvActivity extends Activity
{
	// the running game activity
	public static GvActivity myActivity = null;

	// set by the game activity when it is paused; the next resume is then a game resume
	protected boolean mPause = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		myActivity = this;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (mPause)
		{
			mPause = false;
			onGameResume();
		}
	}

	/**
	 * Called when the activity comes back after a pause.
	 */
	public void onGameResume()
	{
		GvUtils.log("GvActivity onGameResume");
	}

	/**
	 * The screen's size, "width x height" in pixels.
	 */
	public String getResolution()
	{
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}
}
