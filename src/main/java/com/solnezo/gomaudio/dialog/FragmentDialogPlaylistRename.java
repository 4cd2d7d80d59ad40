/*
 * Renames one playlist, found by an id in the fragment arguments, through MyPlaylistsManager.
 * onCreate checks the id and loads the current name, which becomes the field's hint.
 * renamePlaylist checks the typed name and writes it; on success it calls the static listener with
 * the new name, and on failure it shows a toast and shakes the field. Both the OK button and the
 * keyboard Done action go through renamePlaylist.
 */
package com.solnezo.gomaudio.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.MyPlaylistsManager;

public class FragmentDialogPlaylistRename extends DialogFragment implements TextView.OnEditorActionListener, View.OnClickListener {

	private static final String PLAYLIST_ID = "playlist_id";

	private static FragmentDialogPlaylistRenameListener mListener;

	private String mPlaylistName;
	private long mPlaylistId;

	EditText mEditText;
	private Button mBtnCancel;
	private Button mBtnOk;

	/**
	 * The id travels in the arguments, so it survives recreation; the listener is held statically,
	 * outside the arguments.
	 */
	public static FragmentDialogPlaylistRename newInstance(FragmentDialogPlaylistRenameListener listener, long playlistId) {
		mListener = listener;
		FragmentDialogPlaylistRename frag = new FragmentDialogPlaylistRename();
		Bundle args = new Bundle();
		args.putLong(PLAYLIST_ID, playlistId);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Creating this dialog without newInstance fails here, and ids of zero or less are
		// rejected next.
		if (args == null) {
			throw new NullPointerException("requried playlist id");
		}

		mPlaylistId = args.getLong(PLAYLIST_ID);
		if (mPlaylistId <= 0) {
			throw new IllegalArgumentException("invalid playlist id");
		}

		mPlaylistName = MyPlaylistsManager.getMyPlayListIdToName(getActivity().getContentResolver(), mPlaylistId);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout to use as dialog or embedded fragment
		View view = inflater.inflate(R.layout.dialog_playlist_edit, null);
		TextView title = view.findViewById(R.id.title);
		title.setText(getString(R.string.common_text_menu_rename));
		mEditText = view.findViewById(R.id.editPlaylistName);
		mEditText.setOnEditorActionListener(this);
		// Horizontal padding of 11, converted to pixels through DisplayUtil, with no vertical
		// padding.
		mEditText.setPadding(DisplayUtil.getDimensionToPixel(getActivity(), 11.0f), 0, DisplayUtil.getDimensionToPixel(getActivity(), 11.0f), 0);
		// The current name is only a hint, so the field starts empty.
		mEditText.setHint(mPlaylistName);
		mBtnCancel = view.findViewById(R.id.btnCancel);
		mBtnOk = view.findViewById(R.id.btnOk);
		mBtnCancel.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mEditText.requestFocus();
		// Focuses the field and asks for the soft keyboard once the dialog window exists.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the Done action is handled, and returning true consumes it. The dialog stays open
		// either way, because only the buttons dismiss it.
		if (EditorInfo.IME_ACTION_DONE == actionId) {
			renamePlaylist();
			return true;
		}
		return false;
	}

	private boolean renamePlaylist() {
		boolean success = true;
		String listName = mEditText.getText().toString();
		// Order matters: typing the current name is reported as a duplicate before the empty check
		// runs.
		if (mPlaylistName.equals(listName)) {
			resultDuplicated();
			success = false;
		} else if (listName.length() == 0) {
			resultRequiredName();
			success = false;
		} else {
			int updateCount = MyPlaylistsManager.renameMyPlayList(getActivity().getContentResolver(), mPlaylistId, listName);
			// Success means renameMyPlayList returned a count above zero; zero counts as a
			// failure.
			if (updateCount > 0) {
				success = true;
			} else {
				resultFailed();
				success = false;
			}
		}

		if (!success) {
			shakeEditText();
		} else {
			if (mListener != null) {
				mListener.onRenameSuccess(listName);
			}
		}
		return success;

	}

	private void resultFailed() {
		Toast.makeText(getActivity(), R.string.playlist_dialog_rename_failed, Toast.LENGTH_SHORT).show();
	}

	private void resultRequiredName() {
		Toast.makeText(getActivity(), R.string.common_text_dialog_input_mylist_name, Toast.LENGTH_SHORT).show();
	}

	private void resultDuplicated() {
		Toast.makeText(getActivity(), R.string.common_text_dialog_duplicated_list, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 흔들기 애니메이션 주기
	 */
	private void shakeEditText() {
		Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		mEditText.startAnimation(shake);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			dismissAllowingStateLoss();
			break;
		case R.id.btnOk:
			boolean result = renamePlaylist();
			// On failure the dialog stays open so the user can correct the name.
			if (result) {
				dismissAllowingStateLoss();
			}
			break;
		}
	}

	public interface FragmentDialogPlaylistRenameListener {
		public void onRenameSuccess(String newPlaylistName);
	}
}
