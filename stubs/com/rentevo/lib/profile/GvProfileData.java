// Stand-in for the maker's SDK (not to be had here): the game's profile, set by the launcher.
package com.rentevo.lib.profile;

import android.os.Bundle;

public class GvProfileData
{
	public static final int PUSH_C2DM = 0;
	public static final int PUSH_GCM = 1;

	protected static final String KEY_COMPONENT_NAME = "componentName";
	protected static final String KEY_GID = "gid";
	protected static final String KEY_COMPANY = "company";
	protected static final String KEY_SALE_CD = "sale_cd";
	protected static final String KEY_SERVER_TYPE = "serverType";
	protected static final String KEY_NETWORK_ENCRYPTION = "usingNetworkEncryption";
	protected static final String KEY_CHECK_SIM = "needToCheckSIM";
	protected static final String KEY_CIH_EMBERS = "cihEmbers";
	protected static final String KEY_TEST_SERVER = "useTestServer";
	protected static final String KEY_FLURRY_API_KEY = "flurryApiKey";
	protected static final String KEY_PUSH_SERVICE_TYPE = "pushServiceType";

	private static String componentName;
	private static int gid;
	private static byte company;
	private static byte sale_cd;
	private static byte serverType;
	private static boolean usingNetworkEncryption;
	private static boolean needToCheckSIM;
	private static String cihEmbers;
	private static boolean useTestServer;
	private static String flurryApiKey;
	private static int pushServiceType = PUSH_C2DM;
	private static Bundle profileBundle;

	public static void setComponentName(String _name) { componentName = _name; }
	public static void setGid(int _gid) { gid = _gid; }
	public static void setCompany(byte _company) { company = _company; }
	public static void setSale_cd(byte _sale_cd) { sale_cd = _sale_cd; }
	public static void setServerType(byte _type) { serverType = _type; }
	public static void setUsingNetworkEncryption(boolean _use) { usingNetworkEncryption = _use; }
	public static void setNeedToCheckSIM(boolean _need) { needToCheckSIM = _need; }
	public static void setCihEmbers(String _key) { cihEmbers = _key; }
	public static void setUseTestServer(boolean _use) { useTestServer = _use; }
	public static void setFlurryApiKey(String _key) { flurryApiKey = _key; }
	public static void setPushServiceType(int _type) { pushServiceType = _type; }

	public static String getComponentName() { return componentName; }
	public static int getGid() { return gid; }
	public static byte getCompany() { return company; }
	public static byte getSale_cd() { return sale_cd; }
	public static String getFlurryApiKey() { return flurryApiKey; }
	public static int getPushServiceType() { return pushServiceType; }
	public static Bundle getProfileBundle() { return profileBundle; }

	/**
	 * Builds the Bundle of every value, which the game activity receives as "profileBundle".
	 */
	public static void makeProfileBundleData()
	{
		Bundle bundle = new Bundle();
		bundle.putString(KEY_COMPONENT_NAME, componentName);
		bundle.putInt(KEY_GID, gid);
		bundle.putByte(KEY_COMPANY, company);
		bundle.putByte(KEY_SALE_CD, sale_cd);
		bundle.putByte(KEY_SERVER_TYPE, serverType);
		bundle.putBoolean(KEY_NETWORK_ENCRYPTION, usingNetworkEncryption);
		bundle.putBoolean(KEY_CHECK_SIM, needToCheckSIM);
		bundle.putString(KEY_CIH_EMBERS, cihEmbers);
		bundle.putBoolean(KEY_TEST_SERVER, useTestServer);
		bundle.putString(KEY_FLURRY_API_KEY, flurryApiKey);
		bundle.putInt(KEY_PUSH_SERVICE_TYPE, pushServiceType);
		profileBundle = bundle;
	}
}
