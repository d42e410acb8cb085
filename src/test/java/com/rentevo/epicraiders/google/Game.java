package com.rentevo.epicraiders.google;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helper: starts a game activity behind the launcher's licence check, as its pass message
 * would, and reads what the game (the Unity log) was told.
 */
class Game
{
	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog()
	{
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void click(int which)
	{
		dialog().getButton(which).performClick();
		idle();
	}

	/** The intent that the launcher's pass dialog starts. */
	static Intent passIntent()
	{
		DRMLicensing drm = Robolectric.buildActivity(DRMLicensing.class).setup().get();
		drm.handleExceptionPassMessage("pass");
		idle();
		click(AlertDialog.BUTTON_POSITIVE);
		return shadowOf(drm).getNextStartedActivity();
	}

	static <T extends Activity> ActivityController<T> start(Class<T> cls)
	{
		epicraidersActivity.dialog = null;
		SkeletonLauncher.dialog = null;
		Intent intent = passIntent().setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls);
		ActivityController<T> game = Robolectric.buildActivity(cls, intent).setup();
		idle();
		return game;
	}

	static epicraidersActivity epic()
	{
		return start(epicraidersActivity.class).get();
	}

	/** "object method arg" lines the game was told. */
	static List<String> unity()
	{
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			lines.add(item.msg);
		return lines;
	}
}
