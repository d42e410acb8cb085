/*
 * Tests the live login and live app calls of the game activity. Login shows a dialog whose view
 * holds the id field first and the password field second. answer fills both fields and clicks a
 * button, and the results reach the listener named "Live" as RentevoLiveOnEvent lines. Before any
 * login, the id and password come back as the bytes of "none" and the login flag is 0.
 */
package com.rentevo.epicraiders.google;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rentevo.nexus2.live.RentevoLive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveTest
{
	/**
	 * Each call starts a fresh activity with the listener set, so a test that calls it twice gets
	 * a second activity.
	 */
	private static epicraidersActivity game()
	{
		epicraidersActivity game = Game.epic();
		game.setUnityListerner("Live");
		return game;
	}

	/** Answers the login dialog. */
	private static void answer(String id, String pw, int button)
	{
		// Child order is relied on: index 0 is the id field and index 1 the password field.
		ViewGroup form = (ViewGroup) shadowOf(Game.dialog()).getView();
		((EditText) form.getChildAt(0)).setText(id);
		((EditText) form.getChildAt(1)).setText(pw);
		Game.click(button);
	}

	private static void login(epicraidersActivity game, String id, String pw, int button)
	{
		game.requestRentevoLiveLogin();
		Game.idle();
		answer(id, pw, button);
	}

	@Test
	public void beforeLoginTheGameGetsNone()
	{
		epicraidersActivity game = game();
		assertArrayEquals("none".getBytes(), game.getRentevoLiveID());
		assertArrayEquals("none".getBytes(), game.getRentevoLivePW());
		assertEquals(0, game.isRentevoLiveLogined());
	}

	@Test
	public void loginSucceedsAndIsKept()
	{
		epicraidersActivity game = game();
		login(game, "raider7", "pw1", AlertDialog.BUTTON_POSITIVE);
		assertTrue(Game.unity().contains("Live RentevoLiveOnEvent LIVE_EVENT_LOGIN_START"));
		assertTrue(Game.unity().contains("Live RentevoLiveOnEvent LIVE_EVENT_LOGIN_SUCCESS"));
		assertEquals("LIVE_EVENT_LOGIN_SUCCESS", ShadowToast.getTextOfLatestToast());
		assertArrayEquals("raider7".getBytes(), game.getRentevoLiveID());
		assertArrayEquals("pw1".getBytes(), game.getRentevoLivePW());
		assertEquals(1, game.isRentevoLiveLogined());
		// A second, freshly started activity also reports 1, so the login outlives the activity it
		// was made in.
		assertEquals(1, game().isRentevoLiveLogined());
	}

	@Test
	public void emptyPasswordFailsCancelCancels()
	{
		epicraidersActivity game = game();
		// An empty password gives LOGIN_FAIL. The negative button gives LOGIN_CANCEL even with
		// both fields filled, and neither leaves a login.
		login(game, "raider7", "", AlertDialog.BUTTON_POSITIVE);
		assertTrue(Game.unity().contains("Live RentevoLiveOnEvent LIVE_EVENT_LOGIN_FAIL"));
		login(game, "raider7", "pw1", AlertDialog.BUTTON_NEGATIVE);
		assertTrue(Game.unity().contains("Live RentevoLiveOnEvent LIVE_EVENT_LOGIN_CANCEL"));
		assertEquals(0, game.isRentevoLiveLogined());
	}

	@Test
	public void liveButtonHidesAndShows()
	{
		epicraidersActivity game = game();
		View button = game.findViewById(R.id.buttonLive);
		game.hideRentevoLive();
		Game.idle();
		assertNotEquals(View.VISIBLE, button.getVisibility());
		game.showRentevoLive();
		Game.idle();
		assertEquals(View.VISIBLE, button.getVisibility());
	}

	@Test
	public void openStartsTheLiveApp()
	{
		epicraidersActivity game = game();
		game.requestRentevoLiveOpen();
		Game.idle();
		Intent live = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, live.getAction());
		assertEquals(RentevoLive.LIVE_APP_URI, live.getDataString());
	}

	@Test
	public void liveButtonClickLogsInOrOpens()
	{
		epicraidersActivity game = game();
		// Before login, a click shows the login dialog and starts no activity. After a positive
		// answer, the next click starts the live app's URI.
		game.findViewById(R.id.buttonLive).performClick();
		Game.idle();
		assertTrue(Game.unity().contains("Live RentevoLiveOnEvent LIVE_EVENT_LOGIN_START"));
		assertNull(shadowOf(game).getNextStartedActivity());
		answer("raider7", "pw1", AlertDialog.BUTTON_POSITIVE);
		game.findViewById(R.id.buttonLive).performClick();
		assertEquals(RentevoLive.LIVE_APP_URI, shadowOf(game).getNextStartedActivity().getDataString());
	}
}
