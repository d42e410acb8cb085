// Stand-in for the Unity engine's player (not to be had here): a plain view; what the game is
// told and the keys it gets are written to the log, tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer
{
	public static final String TAG = "Unity";

	private final Bundle settings = new Bundle();
	private final View view;

	public UnityPlayer(Activity _activity)
	{
		view = new FrameLayout(_activity);
		view.setBackgroundColor(Color.BLACK);
		view.setFocusable(true);
	}

	public static void UnitySendMessage(String _object, String _method, String _arg)
	{
		Log.i(TAG, _object + " " + _method + " " + _arg);
	}

	public Bundle getSettings()
	{
		return settings;
	}

	public void init(int _glesMode, boolean _trueColor8888)
	{
		Log.i(TAG, "init gles " + _glesMode);
	}

	public View getView()
	{
		return view;
	}

	public void pause()
	{
		Log.i(TAG, "pause");
	}

	public void resume()
	{
		Log.i(TAG, "resume");
	}

	public void quit()
	{
		Log.i(TAG, "quit");
	}

	public void configurationChanged(Configuration _config)
	{
		Log.i(TAG, "configurationChanged");
	}

	public boolean onKeyDown(int _keyCode, KeyEvent _event)
	{
		Log.i(TAG, "onKeyDown " + _keyCode);
		return true;
	}

	public boolean onKeyUp(int _keyCode, KeyEvent _event)
	{
		Log.i(TAG, "onKeyUp " + _keyCode);
		return true;
	}
}
