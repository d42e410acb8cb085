/*
 * Tests both outcomes of the licence screen. Without a pass message it shows a non-cancelable
 * refusal dialog whose OK finishes the screen and starts nothing. After a pass, OK starts the game
 * activity with the profile bundle.
 */
package com.rentevo.epicraiders.google;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.rentevo.lib.GvDrmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest
{
	@Test
	public void refusalDialogOkFinishes()
	{
		DRMLicensing drm = Robolectric.buildActivity(DRMLicensing.class).setup().get();
		Game.idle();
		assertEquals("경고", shadowOf(Game.dialog()).getTitle());
		assertEquals(GvDrmActivity.LICENSE_REFUSED, shadowOf(Game.dialog()).getMessage());
		assertFalse(shadowOf(Game.dialog()).isCancelable());
		Game.click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(drm.isFinishing());
		assertNull(shadowOf(drm).getNextStartedActivity());
	}

	@Test
	public void passDialogOkStartsTheProfilesActivityWithItsBundle()
	{
		Intent intent = Game.passIntent();
		assertEquals(epicraidersActivity.class.getName(), intent.getComponent().getClassName());
		// The bundle carries gid 19181 and the key string that later appears in the session start
		// line checked in GameActivityTest.
		assertEquals(19181, intent.getBundleExtra("profileBundle").getInt("gid"));
		assertEquals("YOUR_FLURRY_API_KEY", intent.getBundleExtra("profileBundle").getString("flurryApiKey"));
	}
}
