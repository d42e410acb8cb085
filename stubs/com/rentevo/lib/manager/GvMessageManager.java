// Stand-in for the maker's message relay to the game side (not to be had here): logs what it got.
package com.rentevo.lib.manager;

import android.util.Log;

public class GvMessageManager
{
	private static final String TAG = "GvMessageManager";

	private static GvMessageManager instance = null;

	public static synchronized GvMessageManager shared()
	{
		if (instance == null)
			instance = new GvMessageManager();
		return instance;
	}

	public void sendMessage(int _what, String _text, int _arg1, int _arg2)
	{
		Log.i(TAG, "sendMessage " + _what + " " + _text + " " + _arg1 + " " + _arg2);
	}
}
