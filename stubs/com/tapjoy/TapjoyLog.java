// Stand-in for Tapjoy (not served): logs the call.
package com.tapjoy;

import android.util.Log;

public class TapjoyLog
{
	public static void enableLogging(boolean _enable)
	{
		Log.i("TapjoyLog", "enableLogging " + _enable);
	}
}
