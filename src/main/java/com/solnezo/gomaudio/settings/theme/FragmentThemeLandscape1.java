package com.solnezo.gomaudio.settings.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.databinding.FragmentThemeLandscape1Binding;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

/**
 * Preview of the first player theme in landscape. Save makes it the landscape theme.
 */
public class FragmentThemeLandscape1 extends Fragment implements View.OnClickListener {

    private FragmentThemeLandscape1Binding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentThemeLandscape1Binding.inflate(inflater, container, false);

        mBinding.txtFragmentThemeLandscapeSongTitle.setText(R.string.songinfo_song_title);
        mBinding.txtFragmentThemeLandscapeSongArtist.setText(R.string.songinfo_song_artist);

        mBinding.btnFragmentThemeLandscapeClose.setOnClickListener(this);
        mBinding.btnFragmentThemeLandscapeCancel.setOnClickListener(this);
        mBinding.btnFragmentThemeLandscapeSave.setOnClickListener(this);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_fragment_theme_landscape_save) {
            GomAudioPreferences.setAppLandscapeTheme(getActivity(), ActivityThemeSetting.THEME_TYPE1);
            ((ActivityThemeSetting) getActivity()).sendThemeChanged();
            getParentFragmentManager().popBackStack();
        } else if (id == R.id.btn_fragment_theme_landscape_close || id == R.id.btn_fragment_theme_landscape_cancel) {
            getParentFragmentManager().popBackStack();
        }
    }
}
