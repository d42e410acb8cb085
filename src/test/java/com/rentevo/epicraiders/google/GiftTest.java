/*
 * Tests the gift, offer and news banner calls of the game activity. Gifts are fed by calling
 * onGetGift directly with a JSON object. Results are checked through the listener lines from
 * Game.unity(), the latest toast and the views on the main layout.
 */
package com.rentevo.epicraiders.google;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentevo.lib.views.GvViewController;
import com.rentevo.nexus2.cpi.RentevoGift;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftTest
{
	@Test
	public void giftRequestWithoutServerFailsToTheListener()
	{
		epicraidersActivity game = Game.epic();
		game.setUnityListerner("Gift");
		game.requestRentevoGift("Gift");
		Game.idle();
		// No gift server is reachable in the test, so the request ends in the failure message
		// carrying the NO_SERVER code.
		assertTrue(Game.unity().contains("Gift onGetGiftFailed " + RentevoGift.NO_SERVER));
	}

	/** The gift server's answer with these gifts, after the game asked for them. */
	private static void giftsArrive(String gifts) throws Exception
	{
		// No listener is set here, yet the lines checked begin with "Gift", so the request's
		// argument names the listener.
		epicraidersActivity game = Game.epic();
		game.requestRentevoGift("Gift");
		Game.idle();
		game.onGetGift(new JSONObject("{\"gift\":" + gifts + "}"));
	}

	@Test
	public void giftsGoToTheGameAsPairs() throws Exception
	{
		// Each name/value entry becomes name=value, and entries are joined by "|", which gives
		// gold=100|gem=5.
		giftsArrive("[{\"name\":\"gold\",\"value\":\"100\"},{\"name\":\"gem\",\"value\":\"5\"}]");
		assertTrue(Game.unity().contains("Gift onGetGift gold=100|gem=5"));
		// Only the opening characters of the toast text are compared.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\ubcf4\uc0c1"));
	}

	@Test
	public void giftWithoutValueStillSendsThePairsBefore() throws Exception
	{
		// The line must equal exactly gold=100, so the pair before the entry without a value is
		// kept and the x=1 after it is not sent.
		giftsArrive("[{\"name\":\"gold\",\"value\":\"100\"},{\"name\":\"gem\"},{\"name\":\"x\",\"value\":\"1\"}]");
		assertTrue(Game.unity().contains("Gift onGetGift gold=100"));
	}

	@Test
	public void offerButtonAndScreen()
	{
		epicraidersActivity game = Game.epic();
		// The offer view is the controller's view 1 and must sit directly on the main layout.
		View offer = GvViewController.shared().getView(1);
		assertSame(game.findViewById(R.id.mainLayout), offer.getParent());
		game.showOfferButton();
		Game.idle();
		assertEquals(View.VISIBLE, offer.getVisibility());
		game.hideOfferButton();
		Game.idle();
		assertNotEquals(View.VISIBLE, offer.getVisibility());
		game.ShowOfferScreen();
		Game.idle();
		assertEquals("Offers", shadowOf(Game.dialog()).getTitle());
	}

	/**
	 * Finds the TextView child of the main layout whose text is "News " plus the id, or returns
	 * null when no child matches.
	 */
	private static View banner(epicraidersActivity game, int id)
	{
		ViewGroup overlay = (ViewGroup) game.findViewById(R.id.mainLayout);
		for (int i = 0; i < overlay.getChildCount(); i++)
			if (overlay.getChildAt(i) instanceof TextView && ("News " + id).equals(((TextView) overlay.getChildAt(i)).getText().toString()))
				return overlay.getChildAt(i);
		return null;
	}

	@Test
	public void newsBannersShowAndHide()
	{
		epicraidersActivity game = Game.epic();
		game.showNewsBanner(1756);
		Game.idle();
		assertEquals(View.VISIBLE, banner(game, 1756).getVisibility());
		// Showing 1756 leaves banner 1755 hidden, so each id has its own view; 1755 must exist, or
		// getVisibility would throw on null.
		assertNotEquals(View.VISIBLE, banner(game, 1755).getVisibility());
		game.hideNewsBanner(1756);
		Game.idle();
		assertNotEquals(View.VISIBLE, banner(game, 1756).getVisibility());
		// Both are shown without idling in between, and the hideAllNewsBanner queued after them
		// hides both once the queue runs.
		game.showNewsBanner(1756);
		game.showNewsBanner(1754);
		game.hideAllNewsBanner();
		Game.idle();
		assertNotEquals(View.VISIBLE, banner(game, 1756).getVisibility());
		assertNotEquals(View.VISIBLE, banner(game, 1754).getVisibility());
	}
}
