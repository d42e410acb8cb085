// Stand-in for the Rentevo Live sign-in service (not rebuilt): its button, which asks for login
// when logged out and opens the Live app when logged in.
package com.rentevo.nexus2.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class RentevoLiveButton extends Button implements View.OnClickListener
{
	public RentevoLiveButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onClick(View v)
	{
		if (RentevoLive.shared().isLogined())
			RentevoLive.shared().reqeustRentevoLiveApp();
		else
			RentevoLive.shared().requestLogin(null);
	}
}
