// Stand-in for the maker's SDK (not to be had here): the SDK's own views (view 1 is the offer
// button), put into the game's overlay.
package com.rentevo.lib.views;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.rentevo.lib.manager.GvDataManager;

public class GvViewController
{
	public static final int VIEW_OFFER_BUTTON = 1;

	private static GvViewController instance = null;

	private final SparseArray<View> views = new SparseArray<View>();
	private ViewGroup targetViewGroup = null;

	public static synchronized GvViewController shared()
	{
		if (instance == null)
			instance = new GvViewController();
		return instance;
	}

	public void initialize(Activity _activity)
	{
		views.clear();
		ImageButton offerButton = new ImageButton(_activity);
		offerButton.setImageDrawable(GvDataManager.shared().getDrawable("btt_offer"));
		offerButton.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		offerButton.setVisibility(View.INVISIBLE);
		views.put(VIEW_OFFER_BUTTON, offerButton);
	}

	public void addToTargetViewGroup(ViewGroup _group)
	{
		targetViewGroup = _group;
		for (int i = 0; i < views.size(); i++)
			_group.addView(views.valueAt(i));
	}

	public ViewGroup getTargetViewGroup()
	{
		return targetViewGroup;
	}

	public View getView(int _id)
	{
		return views.get(_id);
	}
}
