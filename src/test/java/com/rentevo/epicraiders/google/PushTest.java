/*
 * Tests push messages, the push popup and local notifications. deliver sends a c2dm-style
 * broadcast to the app, checks that the manifest's receiver started GCMIntentService, and then
 * runs that service by hand on the same intent. Registration results go either to the message
 * manager or to the push-server flag, depending on GvProfileData's push type. The popup activity
 * is built directly with its extras.
 */
package com.rentevo.epicraiders.google;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;

import com.rentevo.lib.gcm.GCMRegistrar;
import com.rentevo.lib.profile.GvProfileData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest
{
	/**
	 * The shared test application; broadcasts, started services and notifications are all read
	 * through its shadow.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Google's broadcast, through the manifest's receiver, into GCMIntentService. */
	private void deliver(String action, String key, String value)
	{
		// The action suffix selects registration or received message, and every delivery also
		// carries the same msg text.
		deliver(new Intent("com.google.android.c2dm.intent." + action).putExtra(key, value).putExtra("msg", "Raid at 8"));
	}

	private void deliver(Intent google)
	{
		app.sendBroadcast(google);
		Game.idle();
		// getNextStartedService gives null if the broadcast started no service, and the next line
		// then fails.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// Robolectric records a started service without running it, so the service is built here
		// and handleIntent is called directly.
		Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
	}

	/**
	 * Looks for an exact message under the tag across every line logged so far in the test.
	 */
	private static boolean logged(String tag, String msg)
	{
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(msg))
				return true;
		return false;
	}

	private List<Notification> notifications()
	{
		return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	@Test
	public void registrationGoesToMessageManagerOrPushServer()
	{
		// With C2DM, the registration id goes to the message manager in a message whose first
		// field is 50, and the push-server flag stays false. With GCM, the same id marks the app
		// as registered on the server.
		GvProfileData.setPushServiceType(GvProfileData.PUSH_C2DM);
		deliver("REGISTRATION", "registration_id", "reg-1");
		assertTrue(logged("GvMessageManager", "sendMessage 50 reg-1 0 0"));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		GvProfileData.setPushServiceType(GvProfileData.PUSH_GCM);
		deliver("REGISTRATION", "registration_id", "reg-1");
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void unregistrationGoesToMessageManagerOrPushServerWhenRegistered()
	{
		// Unregistration mirrors registration. C2DM sends message 54. GCM ignores the callback
		// while the app is not registered on the server, and clears the flag once
		// setRegisteredOnServer has set it.
		GvProfileData.setPushServiceType(GvProfileData.PUSH_C2DM);
		deliver("REGISTRATION", "unregistered", "reg-1");
		assertTrue(logged("GvMessageManager", "sendMessage 54 reg-1 0 0"));
		GvProfileData.setPushServiceType(GvProfileData.PUSH_GCM);
		deliver("REGISTRATION", "unregistered", "reg-1");
		assertTrue(logged("#GvLib##", "Ignoring onUnregistered callback"));
		GCMRegistrar.setRegisteredOnServer(app, true);
		deliver("REGISTRATION", "unregistered", "reg-1");
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void messageNotificationOpensThePopup()
	{
		// A received message raises a notification titled with the sender. Tapping it opens
		// PushActivity with the same msg extra.
		deliver("RECEIVE", "sender", "Guild");
		Notification notification = notifications().get(0);
		assertEquals("Guild", notification.extras.getString(Notification.EXTRA_TITLE));
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(PushActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("Raid at 8", tap.getStringExtra("msg"));
	}

	@Test
	public void deletedMessagesAndErrorsAreLogged()
	{
		// A deleted-messages notice is logged but raises no notification.
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3"));
		assertTrue(logged("#GvLib##", "Received deleted messages notification"));
		assertTrue(notifications().isEmpty());
		// SERVICE_NOT_AVAILABLE is logged as a recoverable error, ACCOUNT_MISSING as a plain
		// error.
		deliver("REGISTRATION", "error", "SERVICE_NOT_AVAILABLE");
		assertTrue(logged("#GvLib##", "Received recoverable error: SERVICE_NOT_AVAILABLE"));
		deliver("REGISTRATION", "error", "ACCOUNT_MISSING");
		assertTrue(logged("#GvLib##", "Received error: ACCOUNT_MISSING"));
	}

	/**
	 * Builds the popup with the fixed sender and msg; the caller's intent supplies any other
	 * extras.
	 */
	private static PushActivity popup(Intent extras)
	{
		return Robolectric.buildActivity(PushActivity.class, extras.putExtra("sender", "Guild").putExtra("msg", "Raid at 8")).setup().get();
	}

	@Test
	public void popupShowsThePushWithDefaultOrGivenButtons()
	{
		// With bigContentText "Tonight" the message stays the msg text and the buttons default to
		// OK and CANCEL. With bigContentText "Raid at 8, bring potions" the message becomes that
		// text, and leftbtn and rightbtn label the positive and negative buttons.
		popup(new Intent().putExtra("bigContentText", "Tonight"));
		assertEquals("Guild", shadowOf(Game.dialog()).getTitle());
		assertEquals("Raid at 8", shadowOf(Game.dialog()).getMessage());
		assertEquals("OK", Game.dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("CANCEL", Game.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		popup(new Intent().putExtra("bigContentText", "Raid at 8, bring potions").putExtra("leftbtn", "Go").putExtra("rightbtn", "Later"));
		assertEquals("Raid at 8, bring potions", shadowOf(Game.dialog()).getMessage());
		assertEquals("Go", Game.dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("Later", Game.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
	}

	@Test
	public void popupOkOpensTheGameOrTheCallback()
	{
		// Without a callback, OK starts DRMLicensing and finishes the popup. With a callback, OK
		// opens that URL with ACTION_VIEW.
		PushActivity push = popup(new Intent());
		Game.click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(DRMLicensing.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
		assertTrue(push.isFinishing());
		push = popup(new Intent().putExtra("callback", "http://example.com/event"));
		Game.click(AlertDialog.BUTTON_POSITIVE);
		Intent view = shadowOf(push).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/event", view.getDataString());
	}

	@Test
	public void popupCancelCloses()
	{
		// Cancel finishes the popup and starts nothing.
		PushActivity push = popup(new Intent());
		Game.click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(push.isFinishing());
		assertNull(shadowOf(push).getNextStartedActivity());
	}

	@Test
	public void localPushIsScheduledFiresAndCancels()
	{
		epicraidersActivity game = Game.epic();
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		// A delay of 60 seconds schedules the alarm about 60000 ms from now; the 2000 ms tolerance
		// covers the time that passes during the call.
		game.setLocalPushNotification(7, "Energy", "Epic", "Full again", null, 60);
		assertEquals(System.currentTimeMillis() + 60000, alarms.peekNextScheduledAlarm().triggerAtTime, 2000);
		// Cancelling id 7 leaves no alarm, so the id names the alarm. Scheduling again and firing
		// it posts a notification whose title and text are the third and fourth arguments.
		game.cancelLocalPushNotification(7);
		assertNull(alarms.peekNextScheduledAlarm());
		game.setLocalPushNotification(7, "Energy", "Epic", "Full again", null, 60);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Game.idle();
		assertEquals("Epic", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Full again", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void pushSettingIsKept()
	{
		epicraidersActivity game = Game.epic();
		// Accepting push starts out true, and setUserAcceptC2dm(false) turns it off.
		assertTrue(game.isUserAcceptC2dm());
		game.setUserAcceptC2dm(false);
		assertFalse(game.isUserAcceptC2dm());
	}

	@Test
	public void customViewHasYesAndNoButtons()
	{
		PushActivity push = popup(new Intent());
		// The view with id 2222 is a frame whose second child is the button row. Each of its two
		// buttons has a two-state background with a drawable for both states.
		ViewGroup frame = (ViewGroup) push.getCustomView(push).findViewById(2222);
		ViewGroup buttons = (ViewGroup) frame.getChildAt(1);
		assertEquals(2, buttons.getChildCount());
		for (int i = 0; i < 2; i++)
		{
			StateListDrawable art = (StateListDrawable) buttons.getChildAt(i).getBackground();
			assertEquals(2, art.getStateCount());
			assertNotNull(art.getStateDrawable(0));
			assertNotNull(art.getStateDrawable(1));
		}
	}
}
