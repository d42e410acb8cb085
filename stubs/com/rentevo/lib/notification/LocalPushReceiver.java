// Stand-in for the maker's SDK (not to be had here): a local push's alarm, shown as a push would be.
package com.rentevo.lib.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalPushReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context _context, Intent _intent)
	{
		GvNotificationManager.shared().showNotification(_context, _intent, null);
	}
}
