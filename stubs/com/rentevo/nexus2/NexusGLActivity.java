// Stand-in for the maker's older SDK (not to be had here): the base of the older game activity,
// the same thing as GvActivity in the newer SDK.
package com.rentevo.nexus2;

import android.widget.TextView;

import com.rentevo.lib.GvActivity;
import com.rentevo.lib.gcm.GCMRegistrar;
import com.rentevo.lib.manager.GvDataManager;

public abstract class NexusGLActivity extends GvActivity
{
	public static String pID = null;
	public static int pIdIndex = -1;

	public String version = null;
	public TextView txtVersion = null;

	public void setVerionView(TextView _view)
	{
		txtVersion = _view;
	}

	/**
	 * Asks Google for push registration when the user accepts push.
	 */
	public void initializeC2dm()
	{
		if (GvDataManager.shared().isUserAcceptC2dm(this))
			GCMRegistrar.register(this);
	}

	public abstract void requestPurchaceIAP();

	public abstract byte[] getRentevoLiveID();

	public abstract byte[] getRentevoLivePW();

	public abstract int isRentevoLiveLogined();

	public abstract void reqestRentevoLiveLogin();
}
