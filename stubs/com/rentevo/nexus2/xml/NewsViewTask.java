// Stand-in for the maker's older SDK (the news server is not here): a plain placeholder news
// view in the game activity's FrameNews.
package com.rentevo.nexus2.xml;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentevo.nexus2.NexusGLActivity;

public class NewsViewTask
{
	private static View newsView = null;

	public static void showNewsView()
	{
		Activity activity = NexusGLActivity.myActivity;
		FrameLayout frame = (FrameLayout) activity.findViewById(activity.getResources().getIdentifier("FrameNews", "id", activity.getPackageName()));
		if (newsView == null || newsView.getParent() != frame)
		{
			TextView view = new TextView(activity);
			view.setText("News");
			view.setTextColor(Color.WHITE);
			view.setBackgroundColor(Color.rgb(0x20, 0x40, 0x80));
			frame.addView(view);
			newsView = view;
		}
		newsView.setVisibility(View.VISIBLE);
	}

	public static void hideNewsView()
	{
		if (newsView != null)
			newsView.setVisibility(View.GONE);
	}
}
