/*
 * Sends the market's three kinds of billing request and routes each answer back by the request id
 * the market returns. send creates the market connection on first use, with this object as its
 * listener, and stores each accepted request under its id. onResponseCode removes that entry and
 * picks the ResponseHandler call by the stored object's type. Purchase state changes carry no
 * request id and go straight to ResponseHandler with the context from setContext, so setContext
 * must come before any purchase state arrives. unbind drops the connection and every pending id.
 */
package com.rentevo.epicraiders.google;

import android.content.Context;

import com.android.vending.billing.MarketBillingService;

import java.util.HashMap;

/**
 * Sends billing requests to the market and hands its answers to ResponseHandler.
 */
public class BillingService implements MarketBillingService.Listener
{
	public static class RequestPurchase
	{
		public final String mProductId;
		public final String mDeveloperPayload;

		public RequestPurchase(String productId, String developerPayload)
		{
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}
	}

	public static class RestoreTransactions
	{
	}

	private Context mContext;
	private MarketBillingService mMarket = null;

	// request id -> the request it answers (the method name for a billing check)
	private final HashMap<Long, Object> mSentRequests = new HashMap<Long, Object>();

	public void setContext(Context context)
	{
		mContext = context;
	}

	/**
	 * Each request returns false when it could not be sent.
	 */
	private boolean send(String method, String productId, String payload, Object request)
	{
		// The connection is created on the first send and again after unbind has cleared it.
		if (mMarket == null)
			mMarket = new MarketBillingService(this);
		long requestId = mMarket.sendBillingRequest(method, productId, payload);
		// A negative id means the request was not sent, so nothing is stored and no answer will be
		// routed for it.
		if (requestId < 0)
			return false;
		mSentRequests.put(requestId, request);
		return true;
	}

	public boolean checkBillingSupported()
	{
		// The stored object is the method-name string itself, so its answer falls into the last
		// branch of onResponseCode.
		return send(Consts.CHECK_BILLING_SUPPORTED, null, null, Consts.CHECK_BILLING_SUPPORTED);
	}

	public boolean requestPurchase(String productId, String developerPayload)
	{
		return send(Consts.REQUEST_PURCHASE, productId, developerPayload, new RequestPurchase(productId, developerPayload));
	}

	public boolean restoreTransactions()
	{
		return send(Consts.RESTORE_TRANSACTIONS, null, null, new RestoreTransactions());
	}

	public void unbind()
	{
		if (mMarket != null)
			mMarket.unbind();
		mMarket = null;
		mSentRequests.clear();
	}

	@Override
	public void onResponseCode(long requestId, int responseCode)
	{
		// remove keeps the map from growing. An unknown or already answered id gives null, which
		// none of the three branches handles, so that answer is dropped.
		Object request = mSentRequests.remove(requestId);
		Consts.ResponseCode code = Consts.ResponseCode.valueOf(responseCode);
		if (request instanceof RequestPurchase)
			ResponseHandler.responseCodeReceived((RequestPurchase) request, code);
		else if (request instanceof RestoreTransactions)
			ResponseHandler.responseCodeReceived((RestoreTransactions) request, code);
		else if (request != null)
			ResponseHandler.checkBillingSupportedResponse(code == Consts.ResponseCode.RESULT_OK);
	}

	@Override
	public void onPurchaseStateChanged(int purchaseState, String productId, String orderId, long purchaseTime, String developerPayload)
	{
		ResponseHandler.purchaseResponse(mContext, Consts.PurchaseState.valueOf(purchaseState), productId, orderId, purchaseTime, developerPayload);
	}
}
