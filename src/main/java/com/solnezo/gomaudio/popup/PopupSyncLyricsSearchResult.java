/*
 * Shows lyrics search results in a focusable popup list and reports the user's choice through
 * PopupWindowMenuListener.onMenuIndex. The constructor inflates the layout and then calls
 * initialized. If there are songs, initialized binds them to PopupSyncLyricsSearchResultAdapter;
 * otherwise it shows an empty-search message. Tapping a row records its position, reports it and
 * dismisses. A dismiss while the recorded position is still -1 reports -1, so the listener also
 * hears when the popup closes without a choice.
 */
package com.solnezo.gomaudio.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.synclyrics.element.Song;

import java.util.ArrayList;
import java.util.Locale;

public class PopupSyncLyricsSearchResult extends PopupWindow implements View.OnClickListener {
	@SuppressWarnings("unused")
	private static final String TAG = "PopupSyncLyricsSearchResult";

	private TextView mTxtSearchResult;
	private Button mBtnClose;
	private ListView mListView;

	private Context mContext;
	private ArrayList<Song> mMenuItems;
	private PopupWindowMenuListener mPopupWindowMenuListener;
	private PopupSyncLyricsSearchResultAdapter mAdapter;
	private boolean isBlackColor;
	private String mKeyword;
	/**
	 * -1 means no row has been chosen yet, and dismiss checks for it to decide whether to report
	 * -1.
	 */
	private int mSelectedPosition = -1;

	public PopupSyncLyricsSearchResult(Context context, ArrayList<Song> menuItems, String keyword, boolean isBlackColor, PopupWindowMenuListener popupWindowMenuListener) {
		super(context);
		
		mContext = context;
		mMenuItems = menuItems;
		mKeyword = keyword;
		this.isBlackColor = isBlackColor;
		mPopupWindowMenuListener = popupWindowMenuListener;
		
		View mMainView = LayoutInflater.from(mContext).inflate(R.layout.popup_synclyrics_search_result, null);
		setContentView(mMainView);
		setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(false);
		setFocusable(true);
		
		initialized(mMainView);
	}
	
	private void initialized(View mainView){
		mTxtSearchResult = mainView.findViewById(R.id.txt_popup_synclyrics_search_result_result);
		mBtnClose = mainView.findViewById(R.id.btn_popup_synclyrics_search_result_close);
		mListView = mainView.findViewById(R.id.list_popup_synclyrics_search_result);
		mTxtSearchResult.setSelected(true);
		// Uses the white colour resources when isBlackColor is true and the nero ones otherwise,
		// and the adapter gets the same flag.
		mTxtSearchResult.setTextColor(mContext.getResources().getColor(isBlackColor ? R.color.white_50_80ffffff : R.color.nero_50_80222222));
		mBtnClose.setTextColor(mContext.getResources().getColor(isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));

		mBtnClose.setOnClickListener(this);
		
		// A null list and an empty list both take the else branch, so the adapter is only ever
		// built with at least one song.
		if(mMenuItems != null && mMenuItems.size() > 0){
			mAdapter = new PopupSyncLyricsSearchResultAdapter(mContext, R.layout.listitem_synclyrics_search_result, mMenuItems);
			mAdapter.setKeyword(mKeyword);
			mAdapter.changeBlackWhiteColor(isBlackColor);
			mListView.setAdapter(mAdapter);
			
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Set before dismiss runs, so the overridden dismiss sees a real position and
					// does not also report -1.
					mSelectedPosition = position;
					sendPoppMenuIndex(mSelectedPosition);
					dismiss();
				}
			});
			
			// 검색어 부분 텍스트 색상 변경.
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.bright_turquoise_100_0ce1e0));
			// Only the length of this quoted keyword is used: the keyword plus two quote
			// characters.
			String keywordDecoration = String.format(Locale.US, "'%s'", mKeyword);
			String tempText = mContext.getString(R.string.synclyrics_editor_search_result, mKeyword);
			SpannableString spannableString = new SpannableString(tempText);
			// Colours characters 0 up to the quoted keyword's length. For example, keyword love
			// gives 'love', so the span is 0 to 6. This assumes the formatted result string begins
			// with the quoted keyword.
			spannableString.setSpan(foregroundColorSpan, 0, keywordDecoration.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTxtSearchResult.setText(spannableString);
		}else{
			// No adapter or item listener is set here, so the list stays empty and only the close
			// button or a dismiss can end the popup.
			mTxtSearchResult.setText(mContext.getString(R.string.common_text_empty_search));
		}
	}
	
	/**
	 * A null listener makes the report a no-op.
	 */
	private void sendPoppMenuIndex(int selectedPosition) {
		if(mPopupWindowMenuListener != null){
			mPopupWindowMenuListener.onMenuIndex(selectedPosition);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_popup_synclyrics_search_result_close :
			dismiss();
			break;
		default : break;
		}
	}
	
	@Override
	public void dismiss() {
		// super.dismiss runs first, so the window is already closed when the listener receives -1.
		super.dismiss();
		
		if(mSelectedPosition == -1){
			sendPoppMenuIndex(mSelectedPosition);
		}
	}
}
