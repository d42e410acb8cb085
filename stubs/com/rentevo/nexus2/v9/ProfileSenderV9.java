// Stand-in for the maker's profile server (not here, no network): logs the device profile it
// would send and records it as saved.
package com.rentevo.nexus2.v9;

import android.app.Activity;
import android.util.Log;

public class ProfileSenderV9
{
	private static final String TAG = "ProfileSenderV9";

	private Activity activity = null;

	public void setProfileData(Activity _activity)
	{
		activity = _activity;
	}

	public void execute(String... _params)
	{
		Log.i(TAG, "send profile " + _params[0] + " gid=" + ProfileDataV9.getGid() + " model=" + NexusUtilsV9.getPhoneModel()
				+ " os=" + NexusUtilsV9.getOsVersion() + " lang=" + NexusUtilsV9.getLanguageCode());
		ProfileDataV9.setProfileSaved(activity);
	}
}
