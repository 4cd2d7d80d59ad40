/*
 * Explains the app's permissions and tells the static listener when the user closes the dialog,
 * through the right button or by cancelling. The location-permission text is shown only when the
 * device language is Korean.
 */
package com.solnezo.gomaudio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.R;

import java.util.Locale;

public class FragmentDialogPermissions extends DialogFragment implements View.OnClickListener {
	private static final String TAG = FragmentDialogPermissions.class.getSimpleName();

	private static FragmentDialogPermissions.DialogListener mListener;

	public static FragmentDialogPermissions newInstance(FragmentDialogPermissions.DialogListener listener) {
		mListener = listener;
		return new FragmentDialogPermissions();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_permissions, null);

		view.findViewById(R.id.btn_right).setOnClickListener(this);
		// 한국어가 아닌 경우 위치 권한 안내를 숨김.
		String lang = Locale.getDefault().getLanguage();
		// The language code is compared ignoring case, so only "ko" keeps the location notice.
		if (!lang.equalsIgnoreCase("ko")) {
			view.findViewById(R.id.txt_location_permission).setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// No other view in the layout gets this click listener here, so only the right button
		// reaches this branch.
		if (id == R.id.btn_right) {
			if (mListener != null) {
				mListener.onClosed();
			}
			dismissAllowingStateLoss();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (mListener != null) {
			mListener.onClosed();
		}
	}

	public interface DialogListener {
		public void onClosed();
	}
}
