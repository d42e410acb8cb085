// Stand-in for the maker's push server (not here, no network): keeps the registered-on-server
// flag that the server's answer would set.
package com.rentevo.lib.gcm;

import android.content.Context;
import android.util.Log;

public class GvGCMServer
{
	private static final String TAG = "GvGCMServer";

	public static void sendGcmRegistrationId(Context _context, String _registrationId)
	{
		Log.i(TAG, "registration id " + _registrationId);
		GCMRegistrar.setRegisteredOnServer(_context, true);
	}

	public static void sendGcmUnregistration(Context _context, String _registrationId)
	{
		Log.i(TAG, "unregistration " + _registrationId);
		GCMRegistrar.setRegisteredOnServer(_context, false);
	}
}
