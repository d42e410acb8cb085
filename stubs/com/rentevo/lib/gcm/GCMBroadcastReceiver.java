// Stand-in for the GCM client library (not served): takes Google's broadcasts and starts the
// app's GCMIntentService with them.
package com.rentevo.lib.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context _context, Intent _intent)
	{
		Intent service = new Intent(_intent);
		service.setClassName(_context, _context.getPackageName() + ".GCMIntentService");
		_context.startService(service);
	}
}
