// Stand-in for the maker's SDK (not to be had here): the push setting and the app's drawables.
package com.rentevo.lib.manager;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

public class GvDataManager
{
	private static final String PREFS_NAME = "GvLib";
	private static final String KEY_ACCEPT_C2DM = "acceptC2dm";

	private static GvDataManager instance = null;

	public static synchronized GvDataManager shared()
	{
		if (instance == null)
			instance = new GvDataManager();
		return instance;
	}

	public boolean isUserAcceptC2dm(Context _context)
	{
		return _context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ACCEPT_C2DM, true);
	}

	public void setUserAcceptC2dm(Context _context, boolean _accept)
	{
		_context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_ACCEPT_C2DM, _accept).commit();
	}

	/**
	 * The app's drawable of that name, or null when it has none.
	 */
	public Drawable getDrawable(String _name)
	{
		Application app = ActivityThread.currentApplication();
		int id = app.getResources().getIdentifier(_name, "drawable", app.getPackageName());
		return id == 0 ? null : app.getResources().getDrawable(id);
	}
}
