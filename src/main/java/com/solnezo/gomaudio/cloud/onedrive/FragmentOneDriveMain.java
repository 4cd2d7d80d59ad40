/*
 * Hosts the OneDrive screens in a child container and picks one on every resume: the login
 * fragment when the stored login flag is false, the list fragment when it is true. A child of the
 * wanted class that is already present is kept. Otherwise the child back stack is cleared and a
 * fresh fragment is put into R.id.layout_fragment_onedrive_main.
 */
package com.solnezo.gomaudio.cloud.onedrive;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.FragmentUtil;
import com.solnezo.gomaudio.util.LogManager;

import java.util.List;

public class FragmentOneDriveMain extends Fragment {
    public static final String TAG = FragmentOneDriveMain.class.getSimpleName();

    public FragmentOneDriveMain() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogManager.d(TAG, "onCreateView");

        return inflater.inflate(R.layout.fragment_one_drive_main, null);
    }

    @Override
    public void onResume() {
        LogManager.d(TAG, "onResume");

        // Children are matched by simple class name; null entries in the list are skipped.
        List<Fragment> list = getChildFragmentManager().getFragments();

        boolean loginFragment = false;
        boolean listFragment = false;
        if(list != null) {
            for(Fragment fragment : list) {
                if(fragment != null && fragment.getClass().getSimpleName().equals(FragmentOneDriveLogin.class.getSimpleName()))
                    loginFragment = true;
                else if(fragment != null && fragment.getClass().getSimpleName().equals(FragmentOneDriveList.class.getSimpleName()))
                    listFragment = true;
            }
        }

        if(!GomAudioPreferences.getOneDriveLoginStatus(getActivity())) {
            if(!loginFragment) {
                // Clearing first means no other child stays stacked under the new one.
                FragmentUtil.clearStackForce(getChildFragmentManager());
                FragmentOneDriveLogin fragment = new FragmentOneDriveLogin();
                FragmentUtil.putFragment(getChildFragmentManager(), R.id.layout_fragment_onedrive_main, fragment, false);
            }

        }
        else {
            if(!listFragment) {
                FragmentUtil.clearStackForce(getChildFragmentManager());
                FragmentOneDriveList fragment = new FragmentOneDriveList();
                FragmentUtil.putFragment(getChildFragmentManager(), R.id.layout_fragment_onedrive_main, fragment, false);
            }
        }
        // super.onResume runs only after the child fragment has been chosen.
        super.onResume();
    }
}
