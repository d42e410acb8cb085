// Stand-in for the maker's news banners (the news server is not here): each registered banner
// is a plain placeholder view in the overlay, hidden until shown.
package com.rentevo.lib.news;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentevo.lib.views.GvViewController;

public class GvNews
{
	private static final String TAG = "GvNews";

	// address id -> banner view (null until connect)
	private static final SparseArray<View> banners = new SparseArray<View>();

	public static void addNewsBannerAddressId(Activity _activity, int _addressId, int _type, int _order)
	{
		banners.put(_addressId, null);
	}

	public static void connect(Activity _activity, String _pid, String _version, String _type, String _resolution)
	{
		Log.i(TAG, "connect " + _pid + " " + _version + " " + _resolution + ": no news server, placeholder banners");
		ViewGroup overlay = GvViewController.shared().getTargetViewGroup();
		for (int i = 0; i < banners.size(); i++)
		{
			TextView banner = new TextView(_activity);
			banner.setText("News " + banners.keyAt(i));
			banner.setTextColor(Color.WHITE);
			banner.setBackgroundColor(Color.rgb(0x20, 0x40, 0x80));
			banner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			banner.setVisibility(View.GONE);
			overlay.addView(banner);
			banners.setValueAt(i, banner);
		}
	}

	private static void setBannerVisibility(int _addressId, int _visibility)
	{
		View banner = banners.get(_addressId);
		if (banner != null)
			banner.setVisibility(_visibility);
	}

	public static void showNewsBanner(int _addressId)
	{
		setBannerVisibility(_addressId, View.VISIBLE);
	}

	public static void hideNewsBanner(int _addressId)
	{
		setBannerVisibility(_addressId, View.GONE);
	}

	public static void hideAllNewsBanners()
	{
		for (int i = 0; i < banners.size(); i++)
			setBannerVisibility(banners.keyAt(i), View.GONE);
	}

	public static void endSession()
	{
		Log.i(TAG, "endSession");
	}
}
