// Stand-in for the maker's older SDK (not to be had here): the profile, as GvProfileData holds it,
// read from the launcher's profile bundle.
package com.rentevo.nexus2.v9;

import android.content.Context;
import android.os.Bundle;

import com.rentevo.lib.profile.GvProfileData;

public class ProfileDataV9 extends GvProfileData
{
	private static final String PREFS_NAME = "ProfileDataV9";
	private static final String KEY_PROFILE_SAVED = "profileSaved";

	/**
	 * Reads the profile bundle; leaves the profile as it is when there is none.
	 */
	public static void setProfileWithBundle(Bundle _bundle)
	{
		if (_bundle == null)
			return;
		setComponentName(_bundle.getString(KEY_COMPONENT_NAME));
		setGid(_bundle.getInt(KEY_GID));
		setCompany(_bundle.getByte(KEY_COMPANY));
		setSale_cd(_bundle.getByte(KEY_SALE_CD));
		setServerType(_bundle.getByte(KEY_SERVER_TYPE));
		setUsingNetworkEncryption(_bundle.getBoolean(KEY_NETWORK_ENCRYPTION));
		setNeedToCheckSIM(_bundle.getBoolean(KEY_CHECK_SIM));
		setCihEmbers(_bundle.getString(KEY_CIH_EMBERS));
		setUseTestServer(_bundle.getBoolean(KEY_TEST_SERVER));
		setFlurryApiKey(_bundle.getString(KEY_FLURRY_API_KEY));
		setPushServiceType(_bundle.getInt(KEY_PUSH_SERVICE_TYPE));
	}

	public static boolean isProfileSaved(Context _context)
	{
		return _context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_PROFILE_SAVED, false);
	}

	static void setProfileSaved(Context _context)
	{
		_context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_PROFILE_SAVED, true).commit();
	}
}
