// Stand-in for the GCM client library (not served): sends Google's REGISTER request and keeps
// the registered-on-server flag. Google's answer comes back as the REGISTRATION broadcast.
package com.rentevo.lib.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class GCMRegistrar
{
	private static final String PREFS_NAME = "com.rentevo.lib.gcm";
	private static final String KEY_ON_SERVER = "onServer";

	public static void register(Context _context, String... _senderIds)
	{
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		intent.setPackage("com.google.android.gsf");
		intent.putExtra("app", PendingIntent.getBroadcast(_context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		intent.putExtra("sender", TextUtils.join(",", _senderIds));
		_context.startService(intent);
	}

	public static boolean isRegisteredOnServer(Context _context)
	{
		return _context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context _context, boolean _flag)
	{
		_context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_ON_SERVER, _flag).commit();
	}
}
