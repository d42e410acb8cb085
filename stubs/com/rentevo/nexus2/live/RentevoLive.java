// Stand-in for the Rentevo Live sign-in service (not rebuilt): its own small login dialog, where
// any non-empty id and password log in; the login is kept in preferences.
package com.rentevo.nexus2.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class RentevoLive
{
	private static final String TAG = "RentevoLive";
	private static final String PREFS_NAME = "RentevoLive";
	public static final String LIVE_APP_URI = "rentevolive://main";

	public static final int LOGIN_START = 0;
	public static final int LOGIN_SUCCESS = 1;
	public static final int LOGIN_FAIL = -1;
	public static final int LOGIN_CANCEL = -2;

	public interface RentevoLiveEventListener
	{
		void onEvent(int _eventParam);
	}

	private static RentevoLive instance = null;

	private Activity activity = null;
	private RentevoLiveEventListener eventListener = null;
	private Button liveButton = null;
	private String loginId = null;
	private String loginPw = null;

	public static synchronized RentevoLive shared()
	{
		if (instance == null)
			instance = new RentevoLive();
		return instance;
	}

	public void initialize(Activity _activity, int _gid, int _saleCd, int _company)
	{
		activity = _activity;
	}

	public void setVerificationInfo(String _phoneNumber, String _deviceId, String _androidId, String _model, String _osVersion, String _language, String _carrier)
	{
		Log.i(TAG, "verification info " + _model + " " + _osVersion + " " + _language + " " + _carrier);
	}

	public void setLiveEventListener(RentevoLiveEventListener _listener)
	{
		eventListener = _listener;
	}

	public void setLiveButton(Button _button)
	{
		liveButton = _button;
	}

	private SharedPreferences prefs()
	{
		return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Restores the login kept from before, if any.
	 */
	public void checkLogin()
	{
		loginId = prefs().getString("id", null);
		loginPw = prefs().getString("pw", null);
	}

	public boolean isLogined()
	{
		return loginId != null;
	}

	public String getLoginId()
	{
		return loginId;
	}

	public String getLoginPw()
	{
		return loginPw;
	}

	private void sendEvent(int _event, RentevoLiveEventListener _listener)
	{
		if (eventListener != null)
			eventListener.onEvent(_event);
		if (_listener != null)
			_listener.onEvent(_event);
	}

	public void requestLogin(final RentevoLiveEventListener _listener)
	{
		sendEvent(LOGIN_START, _listener);
		final EditText idText = new EditText(activity);
		idText.setHint("ID");
		final EditText pwText = new EditText(activity);
		pwText.setHint("Password");
		pwText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout form = new LinearLayout(activity);
		form.setOrientation(LinearLayout.VERTICAL);
		form.addView(idText);
		form.addView(pwText);

		new AlertDialog.Builder(activity).setTitle("Rentevo Live").setView(form).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						String id = idText.getText().toString();
						String pw = pwText.getText().toString();
						if (id.length() == 0 || pw.length() == 0)
						{
							sendEvent(LOGIN_FAIL, _listener);
							return;
						}
						prefs().edit().putString("id", id).putString("pw", pw).commit();
						loginId = id;
						loginPw = pw;
						sendEvent(LOGIN_SUCCESS, _listener);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						sendEvent(LOGIN_CANCEL, _listener);
					}
				}).show();
	}

	private void setLiveButtonVisibility(int _visibility)
	{
		// the older activity shows its own button and sets none here
		if (liveButton != null)
			liveButton.setVisibility(_visibility);
	}

	public void showLiveButton()
	{
		setLiveButtonVisibility(View.VISIBLE);
	}

	public void hideLiveButton()
	{
		setLiveButtonVisibility(View.INVISIBLE);
	}

	/**
	 * Opens the Live app.
	 */
	public void reqeustRentevoLiveApp()
	{
		try
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LIVE_APP_URI)));
		}
		catch (ActivityNotFoundException e)
		{
			Toast.makeText(activity, "Rentevo Live is not installed.", Toast.LENGTH_SHORT).show();
		}
	}
}
