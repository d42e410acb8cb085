// Stand-in for the maker's SDK (not to be had here): posts a push's notification, whose tap
// opens the app's PushActivity with the push's extras.
package com.rentevo.lib.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

public class GvNotificationManager
{
	private static final String CHANNEL_ID = "push";

	private static GvNotificationManager instance = null;

	private int notificationId = 0;

	public static synchronized GvNotificationManager shared()
	{
		if (instance == null)
			instance = new GvNotificationManager();
		return instance;
	}

	/**
	 * _remoteViews is the layout for API < 16, else null.
	 */
	public void showNotification(Context _context, Intent _intent, RemoteViews _remoteViews)
	{
		NotificationManager manager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26)
		{
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(_context, CHANNEL_ID);
		}
		else
			builder = new Notification.Builder(_context);

		int id = ++notificationId;
		Intent popup = new Intent();
		popup.setClassName(_context, _context.getPackageName() + ".PushActivity");
		popup.putExtras(_intent);
		popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int icon = _intent.getIntExtra("iconId", 0);

		builder.setSmallIcon(icon != 0 ? icon : _context.getApplicationInfo().icon)
				.setContentTitle(_intent.getStringExtra("sender"))
				.setContentText(_intent.getStringExtra("msg"))
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(_context, id, popup, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		if ("default".equals(_intent.getStringExtra("soundUri")))
			builder.setDefaults(Notification.DEFAULT_SOUND);
		if (_remoteViews != null)
			builder.setContent(_remoteViews);
		manager.notify(id, builder.build());
	}
}
