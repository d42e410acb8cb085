/*
 * Shows a push message as an alert dialog that can appear over the lock screen and wake the
 * display. onCreate reads the sender, text, button labels, icon and callback from the launching
 * intent's extras. It then builds a target intent: DRMLicensing in this package, or a VIEW of the
 * callback URI, with every extra copied onto it. The positive button starts that target and closes
 * the activity; the negative button and any dismissal only close it. getCustomView separately
 * builds a code-only layout with a message area above two image-state buttons.
 */
package com.rentevo.epicraiders.google;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentevo.lib.manager.GvDataManager;
import com.rentevo.lib.utils.GvUtils;

public class PushActivity extends Activity
{
	// alert window
	AlertDialog alert;
	
	PendingIntent pendingIntent;

	/**
	 * Built in onCreate and launched by start(). It is null until onCreate assigns it.
	 */
	Intent _targetIntent = null;

	public static final String TAG = "#GvLib##";

	// signature check: kills the process if any signing certificate does not contain the expected key
	private void checkSignature() {
		String key = "3082035130820239a003020102020445e69799300d06092a864886f70d0101";
		try {
			PackageInfo info = this.getPackageManager().getPackageInfo(
					this.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] sigs = info.signatures;
			for (Signature sig : sigs)
				if (!sig.toCharsString().contains(key)) {
					android.os.Process.killProcess(android.os.Process.myPid());
					break;
				}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.v(TAG, "========================");
		Log.v(TAG, "| PushActivity 4");
		Log.v(TAG, "========================");
		
		// These flags let the window show above the keyguard and turn the screen on.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		// binding data
		Intent _intent = getIntent();
		Bundle bundle = _intent.getExtras();

		String _sender = bundle.getString("sender");
		String _message = bundle.getString("msg");
		String _bigText = bundle.getString("bigContentText");
		// The big text replaces the message only when it is longer than 10 characters. A
		// 10-character text keeps msg, and an 11-character one replaces it.
		if (_bigText != null && _bigText.length() > 10)
			_message = _bigText;
		String _lbtn = bundle.getString("leftbtn");
		String _rbtn = bundle.getString("rightbtn");
		// getInt returns 0 when the key is missing.
		int _iconID = bundle.getInt("iconId");

		if (_lbtn == null)
			_lbtn = "OK";
		if (_rbtn == null)
			_rbtn = "CANCEL";

		String _callback = bundle.getString("callback");
		if (_callback == null || _callback.length() < 8)
		{
			_targetIntent = new Intent(Intent.ACTION_MAIN);
			_targetIntent.setClassName(this, getPackageName() + ".DRMLicensing");
			GvUtils.log("make intent for " + getPackageName() + ".DRMLicensing");
		}
		else
			_targetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(_callback));
		// Every extra goes along, so DRMLicensing or the app that views the URI receives the same
		// data.
		_targetIntent.putExtras(bundle);

		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		// The positive button starts the target before finishing, so the launch is issued while
		// this activity is still alive.
		alert = alertBuilder.setTitle(_sender).setMessage(_message).setIcon(_iconID).setPositiveButton(_lbtn, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				start();
				finishAct();
			}
		}).setNegativeButton(_rbtn, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				finishAct();
			}
		}).create();

		// Covers the back key and any other dismissal, so no path leaves the activity open behind
		// a closed dialog.
		alert.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				finishAct();
			}
		});
		alert.show();

		// signature check
		checkSignature();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	@Override
	protected void onPause()
	{
		super.onPause();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

	}

	public void finishAct()
	{
		// The dialog is closed before finish() so its window does not outlive the activity.
		alert.cancel();

		System.out.println("+-------------------------------");
		System.out.println("|\tPushActivaity.java finishAct() : finish \t");
		System.out.println("+-------------------------------");
		finish();
	}

	public final void start()
	{
		// Needs onCreate to have built _targetIntent first.
		startActivity(_targetIntent);
	}

	/**
	 * Builds a view tree by hand: a full-screen frame holds a 320x240 content column centered in
	 * it. The column has a weighted message area above a 65-high button bar containing two 140x65
	 * buttons. Button images come from GvDataManager by name.
	 */
	public FrameLayout getCustomView(Context context)
	{
		FrameLayout frameMain;
		LinearLayout contentLayout;
		FrameLayout messageLayout;
		TextView infoMessageTextView;
		FrameLayout buttonLayout;
		ImageButton yesButton;
		Button noButton;

		FrameLayout.LayoutParams paramframeMain;
		LinearLayout.LayoutParams paramframe;
		FrameLayout.LayoutParams messageParam;
		LinearLayout.LayoutParams messageLayoutParam;

		FrameLayout.LayoutParams buttonLayoutParam;

		FrameLayout.LayoutParams yesButtonParam;
		FrameLayout.LayoutParams noButtonParam;

		// -----------------------------------------------------
		// main Layout
		// -----------------------------------------------------
		frameMain = new FrameLayout(context);
		frameMain.setId(123123);
		paramframeMain = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		paramframeMain.gravity = Gravity.TOP | Gravity.LEFT;
		frameMain.setLayoutParams(paramframeMain);
		// This second call replaces 123123, so the frame's id ends as 1111.
		frameMain.setId(1111);
		frameMain.setVisibility(View.VISIBLE);
		frameMain.setClickable(true);
		frameMain.setFocusableInTouchMode(true);
		frameMain.setPadding(0, 0, 0, 0);
		frameMain.setBackgroundColor(0xff00ffff);

		// -----------------------------------------------------
		// set Linear Layout ------>topLayout
		// -----------------------------------------------------

		contentLayout = new LinearLayout(context);
		contentLayout.setId(2222);
		// Sizes pass through getPxFromDip, so 320x240 is applied as given.
		paramframe = new LinearLayout.LayoutParams(getPxFromDip(320), getPxFromDip(240));
		paramframe.gravity = Gravity.CENTER;
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(0x8811ffff);
		contentLayout.setVisibility(View.VISIBLE);

		messageLayout = new FrameLayout(context);
		messageLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		messageLayout.setBackgroundColor(0xff00ffff);
		messageParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		messageParam.gravity = Gravity.CENTER;
		infoMessageTextView = new TextView(context);
		infoMessageTextView.setLayoutParams(messageParam);
		infoMessageTextView.setId(3333);
		infoMessageTextView.setTextColor(0xff121212);
		infoMessageTextView.setTextSize(19);
		infoMessageTextView.setGravity(Gravity.CENTER);

		messageLayout.addView(infoMessageTextView);
		messageLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// Weight 1 gives the message area the height the button bar leaves: 240 - 65 = 175.
		messageLayoutParam.weight = 1;
		contentLayout.addView(messageLayout, messageLayoutParam);

		// 1. #set button Layout
		buttonLayout = new FrameLayout(context);
		buttonLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, getPxFromDip(65));
		buttonLayoutParam.gravity = Gravity.CENTER;
		buttonLayout.setLayoutParams(buttonLayoutParam);
		buttonLayout.setBackgroundColor(0xfffff00f);

		// 2. #set Button
		yesButton = new ImageButton(context);
		yesButtonParam = new FrameLayout.LayoutParams(getPxFromDip(140), getPxFromDip(65));
		yesButtonParam.gravity = Gravity.CENTER;
		// Both buttons are centered, and this margin moves yes 75 right while no moves 75 left.
		// Their centers end up 150 apart, which leaves a 10 gap between the two 140-wide buttons.
		yesButtonParam.leftMargin = getPxFromDip(75);
		yesButton.setLayoutParams(yesButtonParam);

		Drawable yesOn = GvDataManager.shared().getDrawable("btt_yes");
		Drawable yesOver = GvDataManager.shared().getDrawable("btt_yes_over");
		StateListDrawable yesDrawables = new StateListDrawable();
		// A StateListDrawable uses the first state that matches, so the pressed entry must come
		// before the empty set, which matches every state.
		yesDrawables.addState(new int[]
		{ android.R.attr.state_pressed }, yesOver);
		yesDrawables.addState(new int[]
		{}, yesOn);
		yesButton.setBackgroundDrawable(yesDrawables);
		yesButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// 여기서 Yes버튼 눌렀을대 동작
			}
		});

		// 3. #set Button yes or cancel
		noButton = new Button(context);
		noButtonParam = new FrameLayout.LayoutParams(getPxFromDip(140), getPxFromDip(65));
		noButtonParam.gravity = Gravity.CENTER;
		noButtonParam.rightMargin = getPxFromDip(75);

		noButton.setLayoutParams(noButtonParam);

		Drawable noOn = GvDataManager.shared().getDrawable("btt_no");
		Drawable noOver = GvDataManager.shared().getDrawable("btt_no_over");
		StateListDrawable noDrawables = new StateListDrawable();
		noDrawables.addState(new int[]
		{ android.R.attr.state_pressed }, noOver);
		noDrawables.addState(new int[]
		{}, noOn);

		noButton.setBackgroundDrawable(noDrawables);
		noButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 여기서 no버튼 눌렀을때 동작
			}
		});

		buttonLayout.addView(noButton);
		buttonLayout.addView(yesButton);

		contentLayout.addView(buttonLayout);

		frameMain.addView(contentLayout, paramframe);

		return frameMain;
	}

	/**
	 * dip -> pixel (currently returns the value unchanged)
	 */
	private int getPxFromDip(int _in)
	{
		return _in;
	}

}
