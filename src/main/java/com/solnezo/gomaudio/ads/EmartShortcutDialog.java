/*
 * A translucent, title-less dialog that dims the screen behind it and shows a caller-supplied
 * title with two buttons. Call setTitle and setListener before the dialog is first shown, because
 * onCreate copies mTitle into the view only once. Either button dismisses the dialog, and only the
 * right one notifies the listener.
 */
package com.solnezo.gomaudio.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnezo.gomaudio.R;

public class EmartShortcutDialog extends Dialog implements View.OnClickListener {
	private TextView mTxtTitle;
	private DialogListener mDialogListener;
	private String mTitle;
	
	public EmartShortcutDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
	}

	/**
	 * A String argument resolves to this overload rather than Dialog's CharSequence one. It only
	 * stores the text, which onCreate later puts in txt_title.
	 */
	public void setTitle(String title) {
		mTitle = title;
	}

	public void setListener(DialogListener listener) {
		mDialogListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		// A new LayoutParams with FLAG_DIM_BEHIND darkens the content behind the dialog to 80
		// percent.
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.8f;
		if (getWindow() != null) {
			getWindow().setAttributes(lpWindow);
		}

		setContentView(R.layout.dialog_emart);

		mTxtTitle = findViewById(R.id.txt_title);
		findViewById(R.id.btn_right).setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);

		mTxtTitle.setText(mTitle);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the switch, so btn_left only closes it and btn_right
		// closes it and then calls onConfirm.
		dismiss();

		switch (v.getId()) {
		case R.id.btn_right: // 확인
			if( mDialogListener != null ) mDialogListener.onConfirm();
			break;

		}

	}

	public interface DialogListener {
		public void onConfirm();
	}
}
