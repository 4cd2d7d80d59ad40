/*
 * Shows a full-screen popup over a dimmed background with copy and paste buttons. It reports the
 * tapped button to PopupWindowCopyPasteListener as one of the ACTION_ constants and then closes.
 * setExtensionMenu chooses between a single paste button and a paste-insert/paste-replace pair.
 * setPasteText greys out and detaches all three paste buttons when there is nothing to paste. The
 * constructor runs initialized, which binds the views both setters touch, so they work any time
 * after construction.
 */
package com.solnezo.gomaudio.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solnezo.gomaudio.R;

public class PopupWindowCopyPaste extends PopupWindow implements View.OnClickListener{
	/**
	 * These are the values passed to onAction. ACTION_PASTE comes only from the single paste
	 * button; insert and replace come only from the extension pair.
	 */
	public static final int ACTION_COPY = 0;
	public static final int ACTION_PASTE = 1;
	public static final int ACTION_PASTE_INSERT = 2;
	public static final int ACTION_PASTE_REPLACE = 3;
	
	private Button mBtnCopy;
	private Button mBtnPaste;

	private LinearLayout mLinExtensionMenu;
	private Button mBtnPasteInsert;
	private Button mBtnPasteReplace;
	
	private Context mContext;
	private PopupWindowCopyPasteListener mPopupWindowCopyPasteListener;
	
	private String mPasteText;
	private boolean isExtension;
	
	public PopupWindowCopyPaste(Context context, PopupWindowCopyPasteListener popupWindowCopyPasteListener) {
		super(context);
		
		mContext = context;
		mPopupWindowCopyPasteListener = popupWindowCopyPasteListener;
		
		View mMainView = LayoutInflater.from(mContext).inflate(R.layout.popup_copy_paste, null);
		
		setContentView(mMainView);
		// Filling the screen lets the semi-transparent background dim everything behind the
		// buttons.
		setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.black_50_80000000)));
		setOutsideTouchable(true);
		// Keeps the soft keyboard from being brought up for this popup, even though it takes
		// focus.
		setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		setFocusable(true);
		
		initialized(mMainView);
	}

	private void initialized(View mainView) {
		mBtnCopy = mainView.findViewById(R.id.btn_dialog_copy_paste_copy);
		mBtnPaste = mainView.findViewById(R.id.btn_dialog_copy_paste_paste);
		mLinExtensionMenu = mainView.findViewById(R.id.lin_dialog_copy_paste_extension);
		mBtnPasteInsert = mainView.findViewById(R.id.btn_dialog_copy_paste_paste_insert);
		mBtnPasteReplace = mainView.findViewById(R.id.btn_dialog_copy_paste_paste_replace);
		// Builds labels as paste(insert): resources "Paste" and "Insert" give "Paste(Insert)".
		mBtnPasteInsert.setText(String.format("%s(%s)", 
				mContext.getString(R.string.common_text_paste), mContext.getString(R.string.common_text_insert)));
		mBtnPasteReplace.setText(String.format("%s(%s)", 
				mContext.getString(R.string.common_text_paste), mContext.getString(R.string.common_text_replace)));
		
		mBtnCopy.setOnClickListener(this);
		mBtnPaste.setOnClickListener(this);
		mBtnPasteInsert.setOnClickListener(this);
		mBtnPasteReplace.setOnClickListener(this);
	}
	
	public void setPasteText(String pasteText){
		mPasteText = pasteText;
		
		// Applies to null and to empty text. Removing the click listeners makes taps on all three
		// paste buttons do nothing, while copy still works. Non-empty text changes no button
		// state.
		if(TextUtils.isEmpty(pasteText)){
			mBtnPaste.setTextColor(getContentView().getResources().getColor(R.color.grey_chateau_100_959ca7));
			mBtnPasteInsert.setTextColor(mContext.getResources().getColor(R.color.grey_chateau_100_959ca7));
			mBtnPasteReplace.setTextColor(mContext.getResources().getColor(R.color.grey_chateau_100_959ca7));
			
			mBtnPaste.setOnClickListener(null);
			mBtnPasteInsert.setOnClickListener(null);
			mBtnPasteReplace.setOnClickListener(null);
		}
	}
	
	public void setExtensionMenu(boolean isExtension){
		this.isExtension = isExtension;
		
		// GONE instead of INVISIBLE, so the hidden buttons take no layout space.
		if(isExtension){
			mBtnPaste.setVisibility(View.GONE);
			mLinExtensionMenu.setVisibility(View.VISIBLE);
		}else{
			mBtnPaste.setVisibility(View.VISIBLE);
			mLinExtensionMenu.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view id fall through without sending an action or dismissing.
		switch(v.getId()){
		case R.id.btn_dialog_copy_paste_copy :
			sendAction(ACTION_COPY);
			break;
			
		case R.id.btn_dialog_copy_paste_paste :
			sendAction(ACTION_PASTE);
			break;
			
		case R.id.btn_dialog_copy_paste_paste_insert :
			sendAction(ACTION_PASTE_INSERT);
			break;
			
		case R.id.btn_dialog_copy_paste_paste_replace :
			sendAction(ACTION_PASTE_REPLACE);
			break;
		}
	}
	
	private void sendAction(int action){
		if(mPopupWindowCopyPasteListener != null){
			mPopupWindowCopyPasteListener.onAction(action);
		}
		
		// Dismisses even when the listener is null, so every handled button tap closes the popup.
		dismiss();
	}

	/**
	 * Called once for each handled tap, before the popup closes, with one of the ACTION_ values.
	 */
	public interface PopupWindowCopyPasteListener{
		public void onAction(int action);
	}
}
