package com.rentevo.epicraiders.google;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the market's answers; ResponseHandler posts them through the given handler, so they
 * run on its (the UI) thread.
 */
public abstract class PurchaseObserver
{
	private final Handler mHandler;

	/**
	 * activity: the screen the purchase is made from.
	 */
	public PurchaseObserver(Activity activity, Handler handler)
	{
		mHandler = handler;
	}

	public abstract void onSupported(boolean supported);

	public abstract void onPurchaseChange(Consts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseCallback(BillingService.RequestPurchase request, Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsCallback(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode);

	void post(Runnable callback)
	{
		mHandler.post(callback);
	}
}
