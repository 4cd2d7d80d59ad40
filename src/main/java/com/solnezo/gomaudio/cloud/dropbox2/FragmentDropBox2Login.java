/*
 * Login screen for Dropbox. The button starts the SDK's OAuth2 flow when no token exists. Each
 * time the fragment resumes, including on return from that flow, it copies the SDK's token into
 * DropBox2Utils. With a token it loads the account info under a loading dialog, stores the email,
 * and broadcasts action_linked within the app package so the parent screen can switch views.
 */
package com.solnezo.gomaudio.cloud.dropbox2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.content.Loader;

import com.dropbox.core.android.Auth;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;

public class FragmentDropBox2Login extends Fragment implements View.OnClickListener {
	private static final String TAG = "FragmentDropbox2Login";
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_dropbox2_login, null);
		root.findViewById(R.id.btn_login).setOnClickListener(this);
		return root;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		String accessToken = Auth.getOAuth2Token();
		LogManager.i(TAG, "onResume:" + (accessToken != null));
		// This is called even when the token is null, as after a cancelled login.
		DropBox2Utils.setAccessToken(accessToken);
		
		if (accessToken != null) {
			LoadingDialog.showLoadDialog(getFragmentManager());
			DropBox2AccountInfoLoader loader = new DropBox2AccountInfoLoader(getActivity());
			// The loader is created and started directly, not through a LoaderManager, so this
			// listener is its only result path.
			loader.registerListener(0, new Loader.OnLoadCompleteListener<DropBox2AccountInfoLoader.DropBox2AccountInfo>() {
				@Override
				public void onLoadComplete(Loader<DropBox2AccountInfoLoader.DropBox2AccountInfo> loader, DropBox2AccountInfoLoader.DropBox2AccountInfo result) {
					LoadingDialog.dismissLoadDialog();
					if (result != null && result.mFullAccount != null) {
						DropBox2Utils.setUserEmail(result.mFullAccount.getEmail());
						// The fragment may already be detached by the time the load finishes.
						if (getActivity() != null) {
							getActivity().sendBroadcast(new Intent("action_linked").setPackage(getActivity().getPackageName()));
						}
					}
				}
			});
			loader.startLoading();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			{
				if (Auth.getOAuth2Token() == null) {
	                Auth.startOAuth2Authentication(getActivity(), "YOUR_DROPBOX_APP_KEY");
	            }
			}
			break;
		default:
			break;
		}
	}
}
