// Stand-in for the maker's older SDK (not to be had here): GvUtils and GvDataManager under the
// older names.
package com.rentevo.nexus2.v9;

import android.content.Context;

import com.rentevo.lib.manager.GvDataManager;
import com.rentevo.lib.utils.GvUtils;

import java.util.Locale;

public class NexusUtilsV9 extends GvUtils
{
	/**
	 * The locale, such as "ko_KR".
	 */
	public static String getLanguageCode()
	{
		return Locale.getDefault().toString();
	}

	public static String getDeviceID(Context _context)
	{
		return getUDID(_context);
	}

	public static String getAndroidID(Context _context)
	{
		return getUUID(_context);
	}

	public static boolean isUserAcceptC2dm(Context _context)
	{
		return GvDataManager.shared().isUserAcceptC2dm(_context);
	}

	public static void setUserAcceptC2dm(Context _context, boolean _accept)
	{
		GvDataManager.shared().setUserAcceptC2dm(_context, _accept);
	}
}
