/*
 * Shows a dialog with an image, a close button and a checkbox; tapping the image reports
 * BUTTON_POSITIVE to an optional DialogInterface listener and then dismisses. setImageRes and
 * setOnClickListener must be called before the view is built, because onCreateView reads mImageRes
 * only once. When the view is torn down, the checkbox state is written to preferences as 1 when
 * unchecked and 0 when checked.
 */
package com.solnezo.gomaudio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

public class FragmentDialogPopupAD extends DialogFragment implements View.OnClickListener {
	private static final String TAG = FragmentDialogPopupAD.class.getSimpleName();

	private ImageView mImgAdView;
	private CheckBox mCheckBox;

	private DialogInterface.OnClickListener mOnClickListener;
	private int mImageRes;

	public static FragmentDialogPopupAD newInstance() {
		return new FragmentDialogPopupAD();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setStyle(STYLE_NORMAL, R.style.Theme_DialogFragment);		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_popup_ad, null);
		
		mImgAdView = view.findViewById(R.id.img_popup_ad);
		mCheckBox = view.findViewById(R.id.check_dialog_popup);
		
		// Zero means no image was set, so the layout's own drawable stays.
		if (mImageRes != 0) {
			mImgAdView.setImageResource(mImageRes);
		}
		
		view.findViewById(R.id.btn_close).setOnClickListener(this);
		// The row around the checkbox toggles it, so the whole row can be tapped.
		view.findViewById(R.id.lin_dialog_popup_check).setOnClickListener(this);
		mImgAdView.setOnClickListener(this);
		mCheckBox.setOnClickListener(this);
		
		return view;
	}
	
	public void setImageRes(int res) {
		mImageRes = res;
	}
	
	public void setOnClickListener(DialogInterface.OnClickListener clickListener) {
		mOnClickListener = clickListener;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_close:
				dismissAllowingStateLoss();
				break;
			case R.id.lin_dialog_popup_check:
				// The checkbox's own click matches no case; it toggles itself.
				mCheckBox.setChecked(!mCheckBox.isChecked());
				break;
			case R.id.img_popup_ad: {
				if (mOnClickListener != null) {
					// The listener runs before dismissal, while getDialog() still returns the
					// dialog.
					mOnClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
				}
				dismissAllowingStateLoss();
			}
				break;
		}
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Runs on every teardown (close, image tap, back or cancel), so the checkbox state is
		// always saved.
		GomAudioPreferences.setShownPopupAD(GomAudioApplication.getInstance(), !mCheckBox.isChecked() ? 1 : 0);
	}
}
