// Stand-in for the maker's preload-ad checker (the ad server is not here): sends no request.
package com.rentevo.nexus2.xml;

import android.app.Activity;
import android.util.Log;

public class NexusXmlChecker
{
	private static final String TAG = "NexusXmlChecker";

	public NexusXmlChecker(Activity _activity)
	{
	}

	public void execute(String... _urls)
	{
		Log.i(TAG, "no ad server, not asked: " + _urls[0]);
	}

	public void releaseAll()
	{
		Log.i(TAG, "releaseAll");
	}
}
