// Stand-in for the maker's gift and offerwall client; its server is not here, so a gift request
// fails and the offer screen has no offers.
package com.rentevo.nexus2.cpi;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

public class RentevoGift
{
	private static final String TAG = "RentevoGift";
	public static final String NO_SERVER = "NETWORK_ERROR";

	private static Activity activity = null;
	private static RentevoGiftListener giftListener = null;
	private static ImageButton offerButton = null;
	private static int confirmType = 0;

	public static void connect(Activity _activity, String _appId, int _gid, int _saleCd, int _company)
	{
		activity = _activity;
		// no server answered, so no offerwall
		GiftData.isOfferwallEnabled = false;
		Log.i(TAG, "connect " + _appId + " gid=" + _gid);
	}

	public static void setGiftListener(RentevoGiftListener _listener)
	{
		giftListener = _listener;
	}

	public static void setOfferwallButton(ImageButton _button)
	{
		offerButton = _button;
		_button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				requestOffer();
			}
		});
	}

	public static void setConfirmType(int _type)
	{
		confirmType = _type;
	}

	public static void startSession()
	{
		Log.i(TAG, "startSession");
	}

	public static void endSession()
	{
		Log.i(TAG, "endSession");
	}

	/**
	 * Asks the gift server for this user's gifts; with no server the listener hears the failure.
	 */
	public static void requestRentevoGift()
	{
		if (giftListener != null)
			giftListener.onGetGiftFailed(NO_SERVER);
	}

	public static void showOfferButton()
	{
		offerButton.setVisibility(View.VISIBLE);
	}

	public static void hideOfferButton()
	{
		offerButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * The offer screen.
	 */
	public static void requestOffer()
	{
		new AlertDialog.Builder(activity).setTitle("Offers").setMessage("There are no offers now.")
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static void setGiftString(String _gift)
	{
		Log.i(TAG, "gift " + _gift + " (confirm type " + confirmType + ")");
	}
}
