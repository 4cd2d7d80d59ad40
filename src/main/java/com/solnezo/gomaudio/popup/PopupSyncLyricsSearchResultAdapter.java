/*
 * Draws each Song row of the search result list. It colours the title, artist and divider for the
 * dark or light scheme and highlights every case-insensitive keyword match in turquoise. getView
 * reads the keyword and colour flag on each call, so setKeyword and changeBlackWhiteColor must be
 * called before rows are drawn; the popup does this right after construction. getView asks
 * getSpannableString for a highlighted copy of each text and falls back to plain text when it
 * returns null.
 */
package com.solnezo.gomaudio.popup;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.synclyrics.element.Song;
import com.solnezo.gomaudio.util.ViewHolder;

import java.util.ArrayList;
import java.util.Locale;

public class PopupSyncLyricsSearchResultAdapter extends ArrayAdapter<Song> {
	private String mKeyword;
	private boolean isBlackColor;
	
	public PopupSyncLyricsSearchResultAdapter(Context context, int textViewResourceId, ArrayList<Song> objects) {
		super(context, textViewResourceId, objects);
	}
	
	public void changeBlackWhiteColor(boolean isBlackColor){
		this.isBlackColor = isBlackColor;
	}
	
	public void setKeyword(String keyword){
		mKeyword = keyword;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			// Inflates only when there is no recycled row; a recycled row is reused as is.
			view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_synclyrics_search_result, parent, false);
		}
		
		TextView txtTitle = ViewHolder.get(view, R.id.txt_listitem_synclyrics_search_result_title);
		TextView txtArtist = ViewHolder.get(view, R.id.txt_listitem_synclyrics_search_result_artist);
		View viewDivider = ViewHolder.get(view, R.id.view_listitem_synclyrics_search_result_divider);
		
		// Colours are applied on every call, for new and recycled rows alike, so each row matches
		// the current isBlackColor.
		txtTitle.setTextColor(getContext().getResources().getColor(isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));
		txtArtist.setTextColor(getContext().getResources().getColor(isBlackColor ? R.color.white_50_80ffffff : R.color.nero_50_80222222));
		viewDivider.setBackgroundColor(getContext().getResources().getColor(isBlackColor ? R.color.white_30_4bffffff : R.color.black_10_1a000000));

		Song item = getItem(position);
		
		if (item != null) {
			// 제목 + 가사 횟수 표시
			StringBuilder sbTitleArtist = new StringBuilder();
			sbTitleArtist.append(item.mTitle);
			SpannableStringBuilder spannableString = getSpannableString(mKeyword, sbTitleArtist.toString());
			
			if(spannableString != null){
				// The count is appended after highlighting and gets no span. Because spans are
				// SPAN_EXCLUSIVE_EXCLUSIVE, a match that ends the title does not spread into text
				// like " (3)".
				spannableString.append(String.format(Locale.getDefault(), " (%d)", item.mLyricsCount));
				txtTitle.setText(spannableString);
			}else{
				sbTitleArtist.append(String.format(Locale.getDefault(), " (%d)", item.mLyricsCount));
				txtTitle.setText(sbTitleArtist);
			}
			
			// 아티스트 표시
			spannableString = getSpannableString(mKeyword, item.mArtist);
			
			if(spannableString != null){
				txtArtist.setText(spannableString);
			}else{
				txtArtist.setText(item.mArtist);
			}

		} else {
			// Clearing both fields keeps a recycled row from showing the previous song's text.
			txtTitle.setText("");
			txtArtist.setText("");
		}

		return view;
	}

	/**
	 * 키워드 검색하여 일치하는 글자 색처리.
	 * @param keyword
	 * @param keywordText
	 */
	private SpannableStringBuilder getSpannableString(String keyword, String keywordText) {
		SpannableStringBuilder spannableString = null;
		
		// A null or empty keyword or text returns null, which getView treats as "show plain text".
		if(!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keywordText)){
			// Lowercasing both sides makes the match case-insensitive. Keyword la in "La La Land"
			// matches at 0, 3 and 6, giving spans 0-2, 3-5 and 6-8.
			int foundIndex = keywordText.toLowerCase().indexOf(keyword.toLowerCase());
			
			while (foundIndex >= 0) {
				if(spannableString == null){
					// The builder is created only on the first match, so text with no match
					// returns null.
					spannableString = new SpannableStringBuilder(keywordText);
				}
				
				spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.bright_turquoise_100_0ce1e0)), foundIndex, foundIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The search resumes at the end of the last match, so matches never overlap: aa in
				// "aaaa" is found at 0 and 2 only.
				foundIndex = keywordText.toLowerCase().indexOf(keyword.toLowerCase(), foundIndex + keyword.length());
			}
		}
		
		return spannableString;
	}
}
