/*
 * Handles push callbacks from the base GCM service. Registration and unregistration ids go either
 * to the message manager, when the profile selects C2DM, or to the GCM server helper. Each
 * incoming message gets icon, layout and sound extras and is passed to the shared notification
 * manager. Below Jelly Bean a custom RemoteViews with sender, HH:mm time and message is built;
 * otherwise null is passed and the manager builds the view.
 */
package com.rentevo.epicraiders.google;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.rentevo.lib.gcm.GCMBaseIntentService;
import com.rentevo.lib.gcm.GCMRegistrar;
import com.rentevo.lib.gcm.GvGCMServer;
import com.rentevo.lib.manager.GvMessageManager;
import com.rentevo.lib.notification.GvNotificationManager;
import com.rentevo.lib.profile.GvProfileData;

import java.util.Calendar;

public class GCMIntentService extends GCMBaseIntentService
{
	private static final String TAG = "#GvLib##";
	private static final String NOTI_SOUND_URI = "default";
	private static final int ICON_RES_ID = R.drawable.ic_launcher;
	
	private static int count = 0;
	
	public GCMIntentService()
	{
		super("");
	}

	/**
	 * create notification
	 */
	private void generateNotification(Context _context, Intent _intent)
	{
		// Only pre-Jelly Bean devices get the inflated custom_notification layout.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
		{
			Calendar c = Calendar.getInstance();
			int mHour = c.get(Calendar.HOUR_OF_DAY);
			int mMinute = c.get(Calendar.MINUTE);
			
			RemoteViews contentView = new RemoteViews(_context.getPackageName(), R.layout.custom_notification);
			// Set contents
			contentView.setImageViewResource(R.id.noti_icon, ICON_RES_ID);
			contentView.setTextViewText(R.id.noti_sender, _intent.getStringExtra("sender"));
			// Both fields are zero-padded: at 9:05 this shows "09:05".
			contentView.setTextViewText(R.id.noti_time, new StringBuilder().append(pad(mHour)).append(":").append(pad(mMinute)));
			contentView.setTextViewText(R.id.noti_message, _intent.getStringExtra("msg"));
	
			GvNotificationManager.shared().showNotification(_context, _intent, contentView);
		}
		else
		{
			GvNotificationManager.shared().showNotification(_context, _intent, null);
		}
	}
	
	@Override
	protected void onRegistered(Context context, String registrationId)
	{
		Log.i(TAG, "+========================");
		Log.i(TAG, "| Device registered: regId = " + registrationId);
		Log.i(TAG, "+========================");
		
		// The push type set in DRMLicensing.onCreate decides which channel receives the id.
		if (GvProfileData.getPushServiceType() == GvProfileData.PUSH_C2DM)
		{
			GvMessageManager.shared().sendMessage(50, registrationId, 0, 0);
		}
		else
		{
			GvGCMServer.sendGcmRegistrationId(context, registrationId);
		}

	}

	@Override
	protected void onUnregistered(Context context, String registrationId)
	{
		
		Log.i(TAG, "+=======================");
		Log.i(TAG, "| Device unregistered : id = " + registrationId);
		Log.i(TAG, "+=======================");
		
		if (GvProfileData.getPushServiceType() == GvProfileData.PUSH_C2DM)
		{
			GvMessageManager.shared().sendMessage(54, registrationId, 0, 0);
		}
		else
		{
			// An unregistration is sent only when the registrar records the device as registered
			// on the server; otherwise the callback is just logged.
			if (GCMRegistrar.isRegisteredOnServer(context))
			{
				GvGCMServer.sendGcmUnregistration(context, registrationId);
			}
			else
			{
				Log.i(TAG, "Ignoring onUnregistered callback");
			}
		}
	}

	@Override
	protected void onMessage(Context _context, Intent _intent)
	{
		Log.i(TAG, "Received message" + _intent.getExtras().toString());
		
		// iconId is the same key PushActivity reads for its dialog icon, so it is added before the
		// notification is built.
		_intent.putExtra("iconId", ICON_RES_ID);
		_intent.putExtra("iconLayoutId", R.id.noti_icon);
		_intent.putExtra("soundUri", NOTI_SOUND_URI);
		
		generateNotification(_context, _intent);
	}
	
	@Override
	protected void onDeletedMessages(Context context, int total)
	{
		Log.i(TAG, "Received deleted messages notification");
	}

	@Override
	public void onError(Context context, String errorId)
	{
		Log.i(TAG, "Received error: " + errorId);
	}
	
	@Override
	protected boolean onRecoverableError(Context context, String errorId)
	{
		Log.i(TAG, "Received recoverable error: " + errorId);
		// The retry decision is left to the base class.
		return super.onRecoverableError(context, errorId);
	}
	/**
	 * Pads values below 10 to two digits: 7 gives "07", 12 gives "12".
	 */
	private static String pad(int c)
	{
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}
}
