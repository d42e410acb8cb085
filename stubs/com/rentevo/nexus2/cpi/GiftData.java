// Stand-in for the maker's gift and offerwall client (not to be had here): what connect learned.
package com.rentevo.nexus2.cpi;

public class GiftData
{
	public static boolean isOfferwallEnabled = false;
}
