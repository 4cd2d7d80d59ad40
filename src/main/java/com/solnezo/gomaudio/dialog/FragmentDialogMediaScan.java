/*
 * Shows a media-scan prompt that moves through three panels: a description, a first processing
 * step, and a second step with a progress bar and percentage text. The right button hands the
 * dialog to the static listener. startProcess1, startProcess2, setMax and setProgress are public
 * so the caller can drive the panels. They use views bound in onCreateView, so the view must exist
 * first. The dialog cannot be cancelled, so only the left button closes it.
 */
package com.solnezo.gomaudio.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.R;

import java.text.NumberFormat;

public class FragmentDialogMediaScan extends DialogFragment implements View.OnClickListener {
	private static final String TAG = FragmentDialogMediaScan.class.getSimpleName();
	private static FragmentDialogMediaScanListener mListener;
	private static final int MAX_LENGTH = 400;
	private static final String MAX_LENGTH_FORMAT = "(%d/%d)";

	public static FragmentDialogMediaScan newInstance(FragmentDialogMediaScanListener listener) {
		mListener = listener;
		return new FragmentDialogMediaScan();
	}
	
	private LinearLayout mLinDescription;
	private LinearLayout mLinProcessStep1;
	private LinearLayout mLinProcessStep2;
	private ProgressBar mProgressBar;
	private TextView mTxtProgress;
	private NumberFormat mProgressPercentFormat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout to use as dialog or embedded fragment
		View view = inflater.inflate(R.layout.dialog_media_scan, null);
		view.findViewById(R.id.btn_dialog_media_scan_left).setOnClickListener(this);
		view.findViewById(R.id.btn_dialog_media_scan_right).setOnClickListener(this);

		mLinDescription = view.findViewById(R.id.lin_dialog_media_scan_description);
		mLinProcessStep1 = view.findViewById(R.id.lin_dialog_media_scan_process_step1);
		mLinProcessStep2 = view.findViewById(R.id.lin_dialog_media_scan_process_step2);

		mProgressBar = view.findViewById(R.id.progress_dialog_media_scan_process_step2_progress);
		mTxtProgress = view.findViewById(R.id.txt_dialog_media_scan_process_step2_progress);

		mLinDescription.setVisibility(View.VISIBLE);
		mLinProcessStep1.setVisibility(View.GONE);
		mLinProcessStep2.setVisibility(View.GONE);

		// Whole percentages only, e.g. 37 of 120 is about 0.308 and shows as 31%.
		mProgressPercentFormat = NumberFormat.getPercentInstance();
		mProgressPercentFormat.setMaximumFractionDigits(0);

		// Back press and outside touches do nothing; the left button is the only exit the dialog
		// itself offers.
		setCancelable(false);
		return view;
	}
	
	/**
	 * Each step shows exactly one of the three panels and hides the other two.
	 */
	public void startProcess1() {
		mLinDescription.setVisibility(View.GONE);
		mLinProcessStep1.setVisibility(View.VISIBLE);
		mLinProcessStep2.setVisibility(View.GONE);
	}
	
	public void startProcess2() {
		mLinDescription.setVisibility(View.GONE);
		mLinProcessStep1.setVisibility(View.GONE);
		mLinProcessStep2.setVisibility(View.VISIBLE);
	}
	
	public void setMax(int max) {
		mProgressBar.setMax(max);
	}

	/**
	 * The bar is set directly, and the percentage text is refreshed through mRunnable on the UI
	 * thread. If the fragment is detached, getActivity() returns null; the exception is printed
	 * and the text is not updated.
	 */
	public void setProgress(int position) {
		mProgressBar.setProgress(position);
		try {
			getActivity().runOnUiThread(mRunnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			// Reads the value back from the bar so the text matches the progress set last; doubles
			// keep the ratio fractional.
			double Progress = mProgressBar.getProgress();
			double max = mProgressBar.getMax();
			double ratio = Progress / max;
			SpannableString Progressnum = new SpannableString(mProgressPercentFormat.format(ratio));
			// The bold style covers the whole formatted string.
			Progressnum.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, Progressnum.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTxtProgress.setText(Progressnum);

		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_media_scan_left:
			dismissAllowingStateLoss();
			break;
			
		// Does not dismiss; the listener receives this dialog and decides what happens next.
		case R.id.btn_dialog_media_scan_right:
			if(mListener!=null){
				mListener.onConfirm(this);
			}
			break;

		}
	}

	public interface FragmentDialogMediaScanListener {
		public void onConfirm(FragmentDialogMediaScan dialog);		
	}
}
