/*
 * Supplies ViewPager pages for a list of tutorial items, inflating one view per position and using
 * that view itself as the page key, so isViewFromObject compares by identity and destroyItem
 * removes it. Every page shows the item's title, thumbnail and description. Only the last page
 * shows the start button and sends clicks on the page, title and button to the start listener.
 */
package com.solnezo.gomaudio.tutorial;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solnezo.gomaudio.R;

import java.util.List;

public class TutorialPageAdapter extends PagerAdapter {
	
	private List<TutorialItem> mTutorialItemList;
	private LayoutInflater mLayoutInflater;
	private View.OnClickListener mStartClickListener;

	public TutorialPageAdapter(Context ctx, List<TutorialItem> dataList) {
		mLayoutInflater = LayoutInflater.from(ctx);
		mTutorialItemList = dataList;
	}

	/**
	 * The listener is read when the last page is instantiated, so it must be set before that page
	 * is created.
	 */
	public void setStartClickListener(View.OnClickListener startClickListener) {
		mStartClickListener = startClickListener;
	}

	@Override
	public int getCount() {
		return mTutorialItemList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TutorialItem item = mTutorialItemList.get(position);
		View splashView = mLayoutInflater.inflate(R.layout.listitem_tutorial, null);
		splashView.setTag(String.valueOf(position));
		TextView titleView = splashView.findViewById(R.id.text_title);
		titleView.setText(item.getTitle());
		ImageView thumbnailView = splashView.findViewById(R.id.image_thumbnail);
		thumbnailView.setImageResource(item.getThumbnail());
		Button startButton = splashView.findViewById(R.id.btn_start);
		// getCount() - 1 is the last position; with three items only position 2 gets the start
		// button and click handlers.
		if ( position < (getCount() - 1) ) {
			TextView descriptionView = splashView.findViewById(R.id.text_description);
			descriptionView.setText(item.getDescription());
			startButton.setVisibility(View.GONE);
		} else {
			TextView descriptionView = splashView.findViewById(R.id.text_description);
			descriptionView.setText(item.getDescription());
			splashView.setOnClickListener(mStartClickListener);
			titleView.setOnClickListener(mStartClickListener);
			startButton.setVisibility(View.VISIBLE);
			startButton.setOnClickListener(mStartClickListener);
		}
		((ViewPager)container).addView(splashView);
		return splashView;
	}
	
	/**
	 * Converts dip to pixels with the display density and truncates toward zero, e.g. 10.5 dip at
	 * density 1.5 gives 15.75, returned as 15.
	 */
	public static int getDimensionToPixel(Context context, float dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}
}
