/*
 * A runnable start-up check that resolves the package's launcher activity through the package
 * manager and starts it. It prints what happened rather than asserting anything: the activity
 * class, each alert dialog's title and message, and the next activity it started, if any.
 */
package com.rentevo.epicraiders.google;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the phone launcher's part (mvn -q test -Dtest=Launch) and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void start() throws Exception
	{
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
		// The first launcher match is used; get(0) throws if the manifest declares none.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
		intent.setClassName(pkg, info.activityInfo.name);
		// asSubclass turns the resolved name into a class Robolectric can build, and fails if that
		// class is not an Activity.
		Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
		// Runs the queued main-thread work so that dialogs posted during start are shown before
		// they are printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("started: " + info.activityInfo.name);
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof AlertDialog)
				System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / " + shadowOf((AlertDialog) dialog).getMessage());
		Intent next = shadowOf(activity).getNextStartedActivity();
		System.out.println("next activity: " + (next == null ? "none" : next.getComponent()));
	}
}
