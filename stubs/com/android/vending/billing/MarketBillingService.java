// Stand-in for the market's in-app billing service (the store is not here). It answers: billing
// supported; restore OK with nothing bought; every purchase unpaid, the user cancelled. Only a
// test's own call to setAnswers makes it unreachable, or answer unsupported or paid.
package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;

public class MarketBillingService
{
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;
	public static final int PURCHASED = 0;

	public interface Listener
	{
		void onResponseCode(long requestId, int responseCode);

		void onPurchaseStateChanged(int purchaseState, String productId, String orderId, long purchaseTime, String developerPayload);
	}

	private static boolean reachable = true;
	private static boolean supported = true;
	private static boolean paid = false;
	private static int orders = 0;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Listener listener;
	private long nextRequestId = 1;

	public static void setAnswers(boolean _reachable, boolean _supported, boolean _paid)
	{
		reachable = _reachable;
		supported = _supported;
		paid = _paid;
	}

	public MarketBillingService(Listener _listener)
	{
		listener = _listener;
	}

	/**
	 * Takes "CHECK_BILLING_SUPPORTED", "REQUEST_PURCHASE" or "RESTORE_TRANSACTIONS" and returns
	 * its request id, or -1 when the market can't be reached; the answers come later on the main
	 * thread.
	 */
	public long sendBillingRequest(String _method, final String _productId, final String _payload)
	{
		if (!reachable)
			return -1;
		final long requestId = nextRequestId++;
		final boolean purchase = "REQUEST_PURCHASE".equals(_method);
		final int code = !supported ? RESULT_BILLING_UNAVAILABLE : (purchase && !paid ? RESULT_USER_CANCELED : RESULT_OK);
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener == null)
					return;
				listener.onResponseCode(requestId, code);
				if (purchase && code == RESULT_OK)
					listener.onPurchaseStateChanged(PURCHASED, _productId, "order-" + (++orders), System.currentTimeMillis(), _payload);
			}
		});
		return requestId;
	}

	public void unbind()
	{
		listener = null;
	}
}
