// Stand-in for the GCM client library (not served): the service that takes Google's intents
// and hands them to the app's callbacks.
package com.rentevo.lib.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService
{
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	// _senderIds: the senders the app registers for
	protected GCMBaseIntentService(String... _senderIds)
	{
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total)
	{
	}

	/**
	 * Called for SERVICE_NOT_AVAILABLE.
	 */
	protected boolean onRecoverableError(Context context, String errorId)
	{
		return true;
	}

	@Override
	protected void onHandleIntent(Intent _intent)
	{
		String action = _intent.getAction();
		if (ACTION_REGISTRATION.equals(action))
		{
			String registrationId = _intent.getStringExtra("registration_id");
			String unregistered = _intent.getStringExtra("unregistered");
			String error = _intent.getStringExtra("error");
			// This stub ignores onRecoverableError's return value, unlike the GCM library, which
			// schedules a registration retry with backoff when it returns true.
			if (registrationId != null)
				onRegistered(this, registrationId);
			else if (unregistered != null)
				onUnregistered(this, unregistered);
			else if ("SERVICE_NOT_AVAILABLE".equals(error))
				onRecoverableError(this, error);
			else if (error != null)
				onError(this, error);
		}
		else if (ACTION_RECEIVE.equals(action))
		{
			if ("deleted_messages".equals(_intent.getStringExtra("message_type")))
				onDeletedMessages(this, Integer.parseInt(_intent.getStringExtra("total_deleted")));
			else
				onMessage(this, _intent);
		}
	}
}
