/*
 * A container that picks between the login and the file-list child on every resume, based on
 * whether a Google Drive account is saved. It also passes every activity result to all its
 * children, which is how the login child receives the account chooser result started through this
 * parent. Its other lifecycle methods only log.
 */
package com.solnezo.gomaudio.cloud.googledrive;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.FragmentUtil;
import com.solnezo.gomaudio.util.LogManager;

import java.util.List;

public class FragmentGoogleDriveMain extends Fragment {
	private static final String TAG = "FragmentGoogleDriveMain";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogManager.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		LogManager.d(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		LogManager.d(TAG, "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		LogManager.d(TAG, "onDetach");
		super.onDetach();
	}

	@Override
	public void onPause() {
		LogManager.d(TAG, "onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		LogManager.d(TAG, "onResume");

		// Finds which of the two children is already attached by comparing simple class names.
		List<Fragment> fgmtList = getChildFragmentManager().getFragments();
		boolean isLogin = false;
		boolean isList = false;
		if (fgmtList != null) {
			for (Fragment _Fragment : fgmtList) {
				if (_Fragment != null && _Fragment.getClass().getSimpleName().equals("FragmentGoogleDriveLogin"))
					isLogin = true;
				else if (_Fragment != null && _Fragment.getClass().getSimpleName().equals("FragmentGoogleDriveList"))
					isList = true;
			}
		}

		// With no saved account the login child is shown, and with one the list child is shown. A
		// swap happens only when the wanted child is missing, after the child back stack is
		// cleared.
		if (TextUtils.isEmpty(GomAudioPreferences.getGDAccount(getActivity()))) {
			if (!isLogin) {
				FragmentUtil.clearStackForce(getChildFragmentManager());

				Fragment _fagment = null;
				_fagment = new FragmentGoogleDriveLogin();
				FragmentUtil.putFragment(getChildFragmentManager(), R.id.layout_fragment_googledrive_main, _fagment, false);
			}
		} else {
			if (!isList) {
				FragmentUtil.clearStackForce(getChildFragmentManager());

				Fragment _fagment = null;
				_fagment = new FragmentGoogleDriveList();
				FragmentUtil.putFragment(getChildFragmentManager(), R.id.layout_fragment_googledrive_main, _fagment, false);
			}
		}

		// super.onResume runs after any child swap has been queued.
		super.onResume();
	}

	@Override
	public void onStart() {
		LogManager.d(TAG, "onStart");
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogManager.d(TAG, "onCreateView");
		return inflater.inflate(R.layout.fragment_google_drive_main, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogManager.d(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);

		List<Fragment> list = getChildFragmentManager().getFragments();
		if (list != null) {
			for (Fragment fgmt : list) {
				if (fgmt != null) {
					// Every child receives every result, so each must filter by request code
					// itself; FragmentGoogleDriveLogin acts only on its chooser and authorization
					// codes.
					fgmt.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}
}
