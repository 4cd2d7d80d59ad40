/*
 * Binds tutorial text to a title view and a description view and tracks which indicator dot is
 * lit. selectToggle lights the dot at a position and dims the one lit before it.
 * selectTutorialItem shows an item's text and turns the title into a large, centered start control
 * on the last item. The item list and start listener must be set before an item is selected.
 */
package com.solnezo.gomaudio.tutorial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnezo.gomaudio.R;

import java.util.List;

public class ContentViewWrapper {
	
	private TextView mTitleView;
	private TextView mDescriptionView;
	private ViewGroup mIndicatorLayout;
	private List<TutorialItem> mTutorialItemList;
	private View mPreviousToggleView;
	
	/**
	 * Two reusable layout params: horizontally centered for ordinary pages, centered in the parent
	 * for the last page.
	 */
	private RelativeLayout.LayoutParams mDefaultLayoutParams;
	private RelativeLayout.LayoutParams mLastLayoutParams;
	private View.OnClickListener mStartClickListener;

	public ContentViewWrapper(View rootView) {
		mTitleView = rootView.findViewById(R.id.text_title);
		mDescriptionView = rootView.findViewById(R.id.text_description);
		mIndicatorLayout = rootView.findViewById(R.id.layout_indicator);
		
		int wrapContent = RelativeLayout.LayoutParams.WRAP_CONTENT;
		mDefaultLayoutParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
		mDefaultLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		mLastLayoutParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
		mLastLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	}
	
	public void setTutorialItemList(List<TutorialItem> tutorialItemList) {
		mTutorialItemList = tutorialItemList;
	}

	public void setStartClickListener(View.OnClickListener startClickListener) {
		mStartClickListener = startClickListener;
	}
	
	public void selectToggle(int position) {
		// position must be a valid child index of the indicator layout, or getChildAt returns null
		// and setBackgroundResource throws.
		View toggleView = mIndicatorLayout.getChildAt(position);
		toggleView.setBackgroundResource(R.drawable.img_circle_on);
		if ( mPreviousToggleView != null ) {
			mPreviousToggleView.setBackgroundResource(R.drawable.img_circle_off);
		}
		mPreviousToggleView = toggleView;
	}
	
	private void selectTutorialItem(int position) {
		TutorialItem tutorialItem = mTutorialItemList.get(position);
		mTitleView.setText(tutorialItem.getTitle());
		mDescriptionView.setText(tutorialItem.getDescription());
		// With four items, positions 0 to 2 get a 20 sp title with no click handler, and position
		// 3 gets a 36 sp title wired to the start listener.
		if ( position < (mTutorialItemList.size() - 1) ) {
			mTitleView.setTextSize(20);
			mTitleView.setOnClickListener(null);
			mTitleView.setLayoutParams(mDefaultLayoutParams);
		} else {
			mTitleView.setTextSize(36);
			mTitleView.setOnClickListener(mStartClickListener);
			mTitleView.setLayoutParams(mLastLayoutParams);
		}
	}
}
