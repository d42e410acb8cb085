/*
 * Runs a SkeletonLauncher under Robolectric and checks what the activity shows, logs and sends:
 * the version text, the push registration request and the profile log, the double Base64 of a CPI
 * value, button and news-banner visibility, the gift list passed to the game, and both purchase
 * outcomes. Every test gets its activity from skeleton(), and the billing stub's static answers
 * are reset after each one.
 */
package com.rentevo.epicraiders.google;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.MarketBillingService;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SkeletonTest
{
	/**
	 * Each call launches a new SkeletonLauncher through Game.start and returns it from get(), so a
	 * test can launch twice to see what happens on a relaunch.
	 */
	private static SkeletonLauncher skeleton()
	{
		return Game.start(SkeletonLauncher.class).get();
	}

	@After
	public void resetMarket()
	{
		// MarketBillingService keeps its answers in static fields, and
		// purchaseFollowsItsOwnBranches switches paid on. Resetting to reachable, supported and
		// unpaid keeps that from leaking into later tests.
		MarketBillingService.setAnswers(true, true, false);
	}

	@Test
	public void showsTheVersionAsksForPushAndSendsTheProfileOnce()
	{
		SkeletonLauncher game = skeleton();
		assertEquals("1.0.0", ((TextView) game.findViewById(R.id.versionTxt)).getText().toString());
		assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(game.getApplication()).getNextStartedService().getAction());
		assertEquals(1, ShadowLog.getLogsForTag("ProfileSenderV9").size());
		// A second launch must not log "ProfileSenderV9" again, so the count stays at 1: the
		// profile is sent only once.
		skeleton();
		assertEquals(1, ShadowLog.getLogsForTag("ProfileSenderV9").size());
	}

	@Test
	public void cpiValueIsBase64TwiceAndBack()
	{
		SkeletonLauncher game = skeleton();
		String encoded = game.CPIValueToEncodeBase64("100");
		// The value is encoded twice: "100" gives "MTAw", and "MTAw" gives "TVRBdw==".
		assertEquals("TVRBdw==", encoded);
		assertEquals("100", game.CPIValueToDecodeBase64(encoded));
	}

	@Test
	public void liveAndOfferButtonsShowAndHide()
	{
		SkeletonLauncher game = skeleton();
		View live = game.findViewById(R.id.buttonLive);
		View offer = game.findViewById(R.id.buttonOffer);
		game.hideRentevoLive();
		game.showOfferButton();
		// Game.idle() runs before the checks, so any work the show and hide calls queued has
		// finished.
		Game.idle();
		// assertNotEquals accepts both INVISIBLE and GONE as hidden.
		assertNotEquals(View.VISIBLE, live.getVisibility());
		assertEquals(View.VISIBLE, offer.getVisibility());
		game.showRentevoLive();
		game.hideOfferButton();
		Game.idle();
		assertEquals(View.VISIBLE, live.getVisibility());
		assertNotEquals(View.VISIBLE, offer.getVisibility());
	}

	@Test
	public void giftListGoesToTheGameAsPairs() throws Exception
	{
		SkeletonLauncher game = skeleton();
		game.requestRentevoGift("Gift");
		Game.idle();
		game.onGetGift(new JSONArray("[{\"name\":\"gold\",\"value\":\"100\"},{\"name\":\"gem\",\"value\":\"5\"}]"));
		assertTrue(Game.unity().contains("Gift onGetGift gold=100|gem=5"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("보상"));
	}

	@Test
	public void purchaseFollowsItsOwnBranches()
	{
		SkeletonLauncher game = skeleton();
		game.popPurchaseDlg("Shop", "gem_100");
		// Only one task is run, so the dialog can be seen open before the billing stub's posted
		// answer runs.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(SkeletonLauncher.dialog.isShowing());
		// With the default answers the purchase is unpaid, so the stub reports
		// RESULT_USER_CANCELED. The game should then get -2 and the dialog should be closed.
		Game.idle();
		assertTrue(Game.unity().contains("Shop onRequestPurchaseCallback -2,0"));
		assertFalse(SkeletonLauncher.dialog.isShowing());
		// When paid is true the stub answers RESULT_OK and then reports a PURCHASED state change
		// for gem_100.
		MarketBillingService.setAnswers(true, true, true);
		game.popPurchaseDlg("Shop", "gem_100");
		Game.idle();
		assertTrue(Game.unity().contains("Shop onRequestPurchaseCallback 1,0"));
		assertTrue(Game.unity().contains("Shop onPurchaseChange 1,gem_100"));
		assertEquals(1 << 29, SkeletonLauncher.pIdIndex);
	}

	@Test
	public void newsViewShowsAndHidesInFrameNews()
	{
		SkeletonLauncher game = skeleton();
		ViewGroup frame = (ViewGroup) game.findViewById(R.id.FrameNews);
		game.showNewsBanner();
		// After showNewsBanner, FrameNews must hold exactly one view, and that view must be
		// visible.
		assertEquals(1, frame.getChildCount());
		assertEquals(View.VISIBLE, frame.getChildAt(0).getVisibility());
		game.hideNewsBanner();
		assertNotEquals(View.VISIBLE, frame.getChildAt(0).getVisibility());
	}
}
