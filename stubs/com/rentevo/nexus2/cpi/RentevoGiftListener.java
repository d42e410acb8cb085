// Stand-in for the maker's gift and offerwall client (not to be had here): the gift answer's
// listener. A listener takes the server's answer whole or only its gift list.
package com.rentevo.nexus2.cpi;

import org.json.JSONArray;
import org.json.JSONObject;

public interface RentevoGiftListener
{
	/**
	 * The server's answer, its gifts under "gift"; hands the list on by default.
	 */
	default void onGetGift(JSONObject resultData)
	{
		onGetGift(resultData.optJSONArray("gift"));
	}

	default void onGetGift(JSONArray gifts)
	{
	}

	void onGetGiftFailed(String reason);
}
