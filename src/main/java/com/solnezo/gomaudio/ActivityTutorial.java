/*
 * Builds seven tutorial pages from language-specific drawable ids and the tutorial_title and
 * tutorial_description string arrays. It shows the pages in a ViewPager through
 * TutorialPageAdapter and keeps ContentViewWrapper's selection in step with the selected page.
 * While the user swipes, the two neighbouring page views are looked up by their position tag and
 * cross-faded. bindTutorialItem has to fill mTutorialItemList before initializeView, because the
 * adapter and the wrapper both take that list. The start and close buttons call finish, which
 * marks the tutorial as shown and opens ActivityMain.
 */
package com.solnezo.gomaudio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.tutorial.ContentViewWrapper;
import com.solnezo.gomaudio.tutorial.TutorialItem;
import com.solnezo.gomaudio.tutorial.TutorialPageAdapter;
import com.solnezo.gomaudio.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityTutorial extends Activity {
	private ContentViewWrapper mContentViewWrapper;

	private ImageButton mImageButton;

	private List<TutorialItem> mTutorialItemList;

	private ViewPager mTutorialViewPager;

	private TutorialPageAdapter mTutorialPageAdapter;

	/**
	 * The adapter's start button and the close button share this listener, so both end in the
	 * overridden finish.
	 */
	private View.OnClickListener mStartClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int position) {
			// Moves the wrapper's toggle to match the page the user landed on.
			mContentViewWrapper.selectToggle(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			// Finds the pages by a tag equal to their position as a string. A page with no such
			// tag gives null, and animateFade skips it.
			View leftView = mTutorialViewPager.findViewWithTag(String.valueOf(position));
			View rightView = mTutorialViewPager.findViewWithTag(String.valueOf(position + 1));

			animateFade(leftView, rightView, positionOffset);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tutorial);

		Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.white_100_ffffff));
		// Must run first, because initializeView hands mTutorialItemList to the adapter and the
		// wrapper.
		bindTutorialItem();
		initializeView();
	}

	private void initializeView() {
		mTutorialPageAdapter = new TutorialPageAdapter(getApplicationContext(), mTutorialItemList);
		mTutorialPageAdapter.setStartClickListener(mStartClickListener);

		mTutorialViewPager = findViewById(R.id.viewpager_tutorial);
		mTutorialViewPager.setOnPageChangeListener(mPageChangeListener);
		mTutorialViewPager.setAdapter(mTutorialPageAdapter);

		mContentViewWrapper = new ContentViewWrapper(findViewById(R.id.layout_content));
		mContentViewWrapper.setTutorialItemList(mTutorialItemList);
		// Marks the first page selected before any swipe happens.
		mContentViewWrapper.selectToggle(0);

		mImageButton = findViewById(R.id.button_close);
		mImageButton.setOnClickListener(mStartClickListener);
	}

	private void bindTutorialItem() {
		mTutorialItemList = new ArrayList<TutorialItem>();

		// Holds seven entries, so tutorial_title and tutorial_description must each have at least
		// seven items, or the loop below runs out of bounds.
		int[] thumbnailArray = new int[7];
		int appLanguageIdx = GomAudioPreferences.getAppLanguage(getApplicationContext());

		// 0: system default, 1: Korean, 2: English, 3: Japanese
		if (appLanguageIdx == 0) {
			setDefaultLanguageTutorialResource(thumbnailArray);
		} else if (appLanguageIdx == 1) {
			setKoreanLanguageTutorialResource(thumbnailArray);
		} else if (appLanguageIdx == 2) {
			setEnglishLanguageTutorialResource(thumbnailArray);
		} else if (appLanguageIdx == 3) {
			setJapaneseLanguageTutorialResource(thumbnailArray);
		} else {
			// Any stored value outside 0 to 3 falls back to the system-language choice.
			setDefaultLanguageTutorialResource(thumbnailArray);
		}

		String[] titleArray = getResources().getStringArray(R.array.tutorial_title);
		String[] descriptionArray = getResources().getStringArray(R.array.tutorial_description);

		for (int i = 0; i < thumbnailArray.length; i++) {
			TutorialItem tutorialItem = new TutorialItem();
			tutorialItem.setThumbnail(thumbnailArray[i]);
			tutorialItem.setTitle(titleArray[i]);
			tutorialItem.setDescription(descriptionArray[i]);
			mTutorialItemList.add(tutorialItem);
		}
	}

	private void setDefaultLanguageTutorialResource(int[] thumbnailArrayParam) {
		// Uses the device locale's language code. An empty code, or any language other than
		// Korean, English or Japanese, gets the Korean images.
		String defaultLanguage = getResources().getConfiguration().locale.getLanguage();

		if (TextUtils.isEmpty(defaultLanguage)) {
			setKoreanLanguageTutorialResource(thumbnailArrayParam);
		} else if (defaultLanguage.equals(Locale.KOREA.getLanguage())) {
			setKoreanLanguageTutorialResource(thumbnailArrayParam);
		} else if (defaultLanguage.equals(Locale.US.getLanguage())) {
			setEnglishLanguageTutorialResource(thumbnailArrayParam);
		} else if (defaultLanguage.equals(Locale.JAPAN.getLanguage())) {
			setJapaneseLanguageTutorialResource(thumbnailArrayParam);
		} else {
			setKoreanLanguageTutorialResource(thumbnailArrayParam);
		}
	}

	/**
	 * Slots 0 and 6 hold img_intro1 in all three language sets, and only slots 1 to 5 change with
	 * the language.
	 */
	private void setKoreanLanguageTutorialResource(int[] resourceArrayParam) {
		///////////// korean tutorial images //////////////////////
		resourceArrayParam[0] = R.drawable.img_intro1;
		resourceArrayParam[1] = R.drawable.img_intro2;
		resourceArrayParam[2] = R.drawable.img_intro3;
		resourceArrayParam[3] = R.drawable.img_intro4;
		resourceArrayParam[4] = R.drawable.img_intro5;
		resourceArrayParam[5] = R.drawable.img_intro6;
		resourceArrayParam[6] = R.drawable.img_intro1;
	}

	private void setEnglishLanguageTutorialResource(int[] resourceArrayParam) {
		///////////// english tutorial images //////////////////////
		resourceArrayParam[0] = R.drawable.img_intro1;
		resourceArrayParam[1] = R.drawable.img_intro2_en;
		resourceArrayParam[2] = R.drawable.img_intro3_en;
		resourceArrayParam[3] = R.drawable.img_intro4_en;
		resourceArrayParam[4] = R.drawable.img_intro5_en;
		resourceArrayParam[5] = R.drawable.img_intro6_en;
		resourceArrayParam[6] = R.drawable.img_intro1;
	}

	private void setJapaneseLanguageTutorialResource(int[] resourceArrayParam) {
		///////////// japanese tutorial images //////////////////////
		resourceArrayParam[0] = R.drawable.img_intro1;
		resourceArrayParam[1] = R.drawable.img_intro2_jp;
		resourceArrayParam[2] = R.drawable.img_intro3_jp;
		resourceArrayParam[3] = R.drawable.img_intro4_jp;
		resourceArrayParam[4] = R.drawable.img_intro5_jp;
		resourceArrayParam[5] = R.drawable.img_intro6_jp;
		resourceArrayParam[6] = R.drawable.img_intro1;
	}

	/**
	 * Fades the outgoing page and fades in the incoming one as positionOffset goes from 0 to 1.
	 * Offset 0 gives left alpha 1.0. Offset 0.25 gives 0.75, which is above 0.5 and is rescaled to
	 * 0.5. Offset 0.75 gives left alpha 0.25, unchanged, and right alpha (0.75 - 0.5) * 2 = 0.5.
	 * The right page is only touched once the offset passes 0.5.
	 */
	private void animateFade(View left, View right, float positionOffset) {
		if (left != null) {
			float alphaLeft = 1.0f - positionOffset;

			if (alphaLeft > 0.5f) {
				alphaLeft = (alphaLeft - 0.5f) * 2.0f;
			}
			left.setAlpha(alphaLeft);
		}

		if (right != null) {
			if (positionOffset > 0.5f) {
				float alphaRight = (positionOffset - 0.5f) * 2.0f;
				right.setAlpha(alphaRight);
			}
		}

	}

	@Override
	public void finish() {
		// The flag is saved before the main screen starts, so leaving by either button records the
		// tutorial as seen.
		GomAudioPreferences.setShownTutorial(getApplicationContext(), true);

		startActivity(new Intent(this, ActivityMain.class));
		super.finish();
	}
}
