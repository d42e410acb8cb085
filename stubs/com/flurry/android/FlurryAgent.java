// Stand-in for Flurry analytics (the served versions lack onStartSession(Context, String)):
// logs the calls.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent
{
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context _context, String _apiKey)
	{
		Log.i(TAG, "onStartSession " + _apiKey);
	}

	public static void onEndSession(Context _context)
	{
		Log.i(TAG, "onEndSession");
	}

	public static void setLogEnabled(boolean _enabled)
	{
		Log.i(TAG, "setLogEnabled " + _enabled);
	}
}
