/*
 * Tests in-app purchase through the game activity, with MarketBillingService answering as set by
 * setAnswers. Results are read from the listener lines, the progress dialog, the latest alert
 * dialog and the purchase.db history table that PurchaseDatabase writes.
 */
package com.rentevo.epicraiders.google;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.android.vending.billing.MarketBillingService;

import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest
{
	/**
	 * Restores the answers after each test, because setAnswers changes static state that later
	 * tests in the same process read. These defaults are the ones that give the unpaid purchase
	 * below.
	 */
	@After
	public void resetMarket()
	{
		MarketBillingService.setAnswers(true, true, false);
	}

	@Test
	public void unpaidPurchaseReportsCancelAndClosesProgress()
	{
		epicraidersActivity game = Game.epic();
		game.popPurchaseDlg("Shop", "gem_100");
		// runOneTask runs only the first queued task, which leaves the progress dialog showing;
		// idle then runs the rest, which reports the -1,0 callback and closes it.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(epicraidersActivity.dialog.isShowing());
		Game.idle();
		assertTrue(Game.unity().contains("Shop onRequestPurchaseCallback -1,0"));
		assertFalse(epicraidersActivity.dialog.isShowing());
	}

	@Test
	public void paidPurchaseCompletesAndIsRecorded()
	{
		epicraidersActivity game = Game.epic();
		MarketBillingService.setAnswers(true, true, true);
		game.popPurchaseDlg("Shop", "gem_100");
		Game.idle();
		assertTrue(Game.unity().contains("Shop onRequestPurchaseCallback 1,0"));
		assertTrue(Game.unity().contains("Shop onPurchaseChange 1,gem_100"));
		assertEquals(game.getString(R.string.perchase_complete_title), shadowOf(Game.dialog()).getTitle());
		// After one completed purchase, pIdIndex is expected to equal 1 << 29, which is 536870912.
		assertEquals(1 << 29, epicraidersActivity.pIdIndex);
		// Reads the history file directly and read-only: exactly one row for gem_100, holding
		// PURCHASED's ordinal, 0.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(game.getDatabasePath("purchase.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor rows = db.rawQuery("SELECT state FROM history WHERE productId = ?", new String[] { "gem_100" });
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals(Consts.PurchaseState.PURCHASED.ordinal(), rows.getInt(0));
		db.close();
	}

	@Test
	public void unsupportedOrUnreachableMarketShowsItsDialogWithHelp()
	{
		// With the second flag cleared the unsupported dialog appears, and its negative button
		// opens a help page for the default locale. With the first flag cleared, the
		// cannot-connect dialog appears instead.
		MarketBillingService.setAnswers(true, false, false);
		epicraidersActivity game = Game.epic();
		assertEquals(game.getString(R.string.billing_not_supported_title), shadowOf(Game.dialog()).getTitle());
		Game.click(AlertDialog.BUTTON_NEGATIVE);
		Intent help = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		Locale locale = Locale.getDefault();
		// For locale en_US, for example, the URL ends with hl=en&gl=us, the country lowercased.
		assertEquals("https://support.google.com/googleplay/?hl=" + locale.getLanguage() + "&gl=" + locale.getCountry().toLowerCase(),
				help.getDataString());
		MarketBillingService.setAnswers(false, true, false);
		game = Game.epic();
		assertEquals(game.getString(R.string.cannot_connect_title), shadowOf(Game.dialog()).getTitle());
	}

	@Test
	public void restoreOnceThenInitialized()
	{
		epicraidersActivity game = Game.epic();
		// The first start restores and sets db_initialized in the activity's preferences. The
		// second start finds it set, so the restore callback line appears only once.
		assertTrue(game.getPreferences(0).getBoolean("db_initialized", false));
		Game.epic();
		assertEquals(1, Collections.frequency(Game.unity(), "Java - onRestoreTransactionsCallback()"));
	}
}
