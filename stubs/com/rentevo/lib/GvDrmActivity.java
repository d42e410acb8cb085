// Stand-in for the maker's licence check (not to be had here). The licence server it stands for
// always refuses: no key, setting or date passes it.
package com.rentevo.lib;

import android.app.Activity;
import android.content.Intent;

import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.utils.GvUtils;

public abstract class GvDrmActivity extends Activity
{
	public static final String LICENSE_REFUSED = "The licence check refused this copy of the game.";

	public abstract void handleExceptionMessage(String _msg);

	public abstract void handleExceptionPassMessage(String _msg);

	public abstract void handleExceptionErrorMessage(String _msg);

	public abstract void hideCertificationFrame();

	/**
	 * Runs the licence check; its answer reaches the handle...Message hooks.
	 */
	public void startGameActivity()
	{
		GvUtils.log("licence check: refused");
		handleExceptionMessage(LICENSE_REFUSED);
	}

	/**
	 * Starts the activity named by the profile, with the profile bundle, and closes the launcher.
	 */
	public void callGameActivitIntent()
	{
		Intent intent = new Intent();
		intent.setClassName(this, GvProfileData.getComponentName());
		intent.putExtra("profileBundle", GvProfileData.getProfileBundle());
		startActivity(intent);
		finish();
	}
}
