// Stand-in for the maker's older SDK (not to be had here): the other Base64Nexus2, and Base64
// applied twice.
package com.rentevo.nexus2.xml;

import java.nio.charset.StandardCharsets;

public class Base64Nexus2 extends com.rentevo.lib.security.Base64Nexus2
{
	public static String doubleEncrypt(String _value)
	{
		return encode(encode(_value.getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
	}

	public static String doubleDecrypt(String _value)
	{
		return new String(decode(new String(decode(_value), StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	}
}
