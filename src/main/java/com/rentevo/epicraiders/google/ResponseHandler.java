/*
 * Forwards the market's answers from BillingService to a single static observer. Each answer is
 * wrapped in a Runnable and posted through the observer, so the callback runs on the observer's
 * handler thread and not on the caller's. register replaces any earlier observer. While none is
 * registered, answers are dropped, but purchaseResponse still writes the order to the purchase
 * history first.
 */
package com.rentevo.epicraiders.google;

import android.content.Context;

/**
 * Hands the market's answers to the registered PurchaseObserver and records each purchase state
 * change in the purchase history.
 */
public class ResponseHandler
{
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer)
	{
		sPurchaseObserver = observer;
	}

	static void checkBillingSupportedResponse(final boolean supported)
	{
		// The field is read once into a local, so the posted Runnable calls the same observer that
		// passed the null check even if register changes the field meanwhile.
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null)
			observer.post(new Runnable()
			{
				@Override
				public void run()
				{
					observer.onSupported(supported);
				}
			});
	}

	static void responseCodeReceived(final BillingService.RequestPurchase request, final Consts.ResponseCode responseCode)
	{
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null)
			observer.post(new Runnable()
			{
				@Override
				public void run()
				{
					observer.onRequestPurchaseCallback(request, responseCode);
				}
			});
	}

	static void responseCodeReceived(final BillingService.RestoreTransactions request, final Consts.ResponseCode responseCode)
	{
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null)
			observer.post(new Runnable()
			{
				@Override
				public void run()
				{
					observer.onRestoreTransactionsCallback(request, responseCode);
				}
			});
	}

	static void purchaseResponse(Context context, final Consts.PurchaseState purchaseState, final String productId, String orderId,
			final long purchaseTime, final String developerPayload)
	{
		// The database is opened and closed again for each state change.
		PurchaseDatabase db = new PurchaseDatabase(context);
		db.insertOrder(orderId, productId, purchaseState, purchaseTime, developerPayload);
		db.close();

		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null)
			observer.post(new Runnable()
			{
				@Override
				public void run()
				{
					// The quantity is passed as the constant 1.
					observer.onPurchaseChange(purchaseState, productId, 1, purchaseTime, developerPayload);
				}
			});
	}
}
