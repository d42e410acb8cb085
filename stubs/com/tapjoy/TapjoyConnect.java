// Stand-in for Tapjoy (not served): logs the call.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect
{
	public static void requestTapjoyConnect(Context _context, String _appId, String _secretKey)
	{
		Log.i("TapjoyConnect", "requestTapjoyConnect " + _appId);
	}
}
