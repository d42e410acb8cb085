// Stand-in for the maker's SDK (not to be had here): logging, device information read from
// Android, and local push notifications set as alarms.
package com.rentevo.lib.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.rentevo.lib.notification.LocalPushReceiver;

import java.util.Locale;

public class GvUtils
{
	private static final String TAG = "#GvLib##";

	private static boolean debugLogEnable = false;

	public static void setDebugLogEnable(boolean _enable)
	{
		debugLogEnable = _enable;
	}

	public static void log(String _msg)
	{
		if (debugLogEnable)
			Log.d(TAG, _msg);
	}

	private static TelephonyManager telephony(Context _context)
	{
		return (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * The line number, or null where Android withholds it.
	 */
	public static String getPhoneNumber(Context _context)
	{
		try
		{
			return telephony(_context).getLine1Number();
		}
		catch (SecurityException e)
		{
			return null;
		}
	}

	/**
	 * The device id (IMEI/MEID), or null where Android withholds it.
	 */
	public static String getUDID(Context _context)
	{
		try
		{
			return telephony(_context).getDeviceId();
		}
		catch (SecurityException e)
		{
			return null;
		}
	}

	/**
	 * The Android id.
	 */
	public static String getUUID(Context _context)
	{
		return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getPhoneModel()
	{
		return Build.MODEL;
	}

	public static String getOsVersion()
	{
		return Build.VERSION.RELEASE;
	}

	public static String getLanguage(Context _context)
	{
		return Locale.getDefault().getLanguage();
	}

	public static String getCarrierName(Context _context)
	{
		return telephony(_context).getNetworkOperatorName();
	}

	/**
	 * The Wi-Fi MAC address as Android gives it, or null where it withholds it.
	 */
	public static String getMacAddress(Context _context)
	{
		try
		{
			WifiManager wifi = (WifiManager) _context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		}
		catch (SecurityException e)
		{
			return null;
		}
	}

	private static PendingIntent localPushIntent(Context _context, int _id, Intent _intent)
	{
		return PendingIntent.getBroadcast(_context, _id, _intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Sets an alarm that shows the notification as a push would, _seconds from now.
	 */
	public static void setLocalPushNotification(Context _context, int _id, String _title, String _sender, String _message, String _callbackURL, int _seconds)
	{
		Intent intent = new Intent(_context, LocalPushReceiver.class);
		intent.putExtra("title", _title);
		intent.putExtra("sender", _sender);
		intent.putExtra("msg", _message);
		intent.putExtra("callback", _callbackURL);
		intent.putExtra("iconId", _context.getApplicationInfo().icon);
		intent.putExtra("soundUri", "default");
		AlarmManager alarm = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
		alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + _seconds * 1000L, localPushIntent(_context, _id, intent));
	}

	public static void cancelLocalPushNotification(Context _context, int _id)
	{
		AlarmManager alarm = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(localPushIntent(_context, _id, new Intent(_context, LocalPushReceiver.class)));
	}
}
