// Stand-in for the maker's SDK (not to be had here): Base64, done by android.util.Base64.
package com.rentevo.lib.security;

import android.util.Base64;

public class Base64Nexus2
{
	public static String encode(byte[] _data)
	{
		return Base64.encodeToString(_data, Base64.NO_WRAP);
	}

	public static byte[] decode(String _data)
	{
		return Base64.decode(_data, Base64.DEFAULT);
	}
}
