/*
 * Robolectric tests of the game activity, each started through Game.start, which passes the
 * launcher's licence check first. They cover saving, loading and deleting a named file, the resume
 * and music messages sent to the game's listener, key handling, session logging on start and stop,
 * and device details read from Android services.
 */
package com.rentevo.epicraiders.google;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
	/**
	 * The exact line Game.unity() yields for the music message; frequency compares whole strings,
	 * so the trailing space must match.
	 */
	private static final String BGM = "RentevoADListener BGMContinue ";

	@Test
	public void saveLoadAndDelete()
	{
		epicraidersActivity game = Game.epic();
		byte[] data = { 0, 1, 2, 3, 4, 5, 6, 7, 8, (byte) 0xff };
		// For a 10-byte buffer, save and the existence check both return 10, the stored length,
		// and delete returns 1. After deletion the existence check gives 0 and loading gives null.
		assertEquals(10, game.saveFileNV("slot1", data));
		assertEquals(10, game.isFileExistNV("slot1"));
		assertArrayEquals(data, game.loadFileNV("slot1"));
		assertEquals(1, game.deleteFileNV("slot1"));
		assertEquals(0, game.isFileExistNV("slot1"));
		assertNull(game.loadFileNV("slot1"));
	}

	@Test
	public void resumeAfterPauseTellsTheListener()
	{
		ActivityController<epicraidersActivity> game = Game.start(epicraidersActivity.class);
		game.get().setUnityListerner("Game");
		// Starting alone must not send the resume message; only a pause followed by a resume does.
		assertFalse(Game.unity().contains("Game onGameResume Do Sound Resume!!"));
		game.pause().resume();
		assertTrue(Game.unity().contains("Game onGameResume Do Sound Resume!!"));
	}

	@Test
	public void musicContinuesOnResumeOrOnceAfterUnlock()
	{
		ActivityController<epicraidersActivity> game = Game.start(epicraidersActivity.class);
		// Start sends the music message once. With the keyguard in restricted input mode, pause
		// and resume add none. The first user-present broadcast then sends it and the second does
		// not, so the count ends at 2.
		assertEquals(1, Collections.frequency(Game.unity(), BGM));
		KeyguardManager keyguard = (KeyguardManager) game.get().getSystemService(Context.KEYGUARD_SERVICE);
		shadowOf(keyguard).setinRestrictedInputMode(true);
		game.pause().resume();
		assertEquals(1, Collections.frequency(Game.unity(), BGM));
		game.get().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		Game.idle();
		game.get().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		Game.idle();
		assertEquals(2, Collections.frequency(Game.unity(), BGM));
	}

	@Test
	public void backGoesToUnityVolumeToMusic()
	{
		epicraidersActivity game = Game.epic();
		// Back returns false, does not finish and is passed on as a key line. Volume up is
		// consumed (true), raises music volume from 3 to 4 and is not passed on.
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(game.isFinishing());
		assertTrue(Game.unity().contains("onKeyDown " + KeyEvent.KEYCODE_BACK));
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertFalse(Game.unity().contains("onKeyDown " + KeyEvent.KEYCODE_VOLUME_UP));
	}

	@Test
	public void sessionsOpenOnStartCloseOnStopAndExitFinishes()
	{
		ActivityController<epicraidersActivity> game = Game.start(epicraidersActivity.class);
		// Index 0 of that tag is the session start. The end is expected at index 2 after pause and
		// stop, so exactly one other line comes in between.
		assertEquals("onStartSession YOUR_FLURRY_API_KEY", ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);
		game.pause().stop();
		assertEquals("onEndSession", ShadowLog.getLogsForTag("FlurryAgent").get(2).msg);
		game.get().GameExit();
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void deviceInfoComesFromAndroid()
	{
		epicraidersActivity game = Game.epic();
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("5550100");
		assertEquals("5550100", game.getPhoneNumber());
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", game.getUUID());
		Locale before = Locale.getDefault();
		try
		{
			// The default locale is restored in finally so that later tests in the same process
			// keep theirs.
			Locale.setDefault(Locale.KOREA);
			assertEquals("ko", game.getLanguage());
		}
		finally
		{
			Locale.setDefault(before);
		}
	}
}
