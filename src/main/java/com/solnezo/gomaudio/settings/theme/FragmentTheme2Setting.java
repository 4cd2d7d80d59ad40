package com.solnezo.gomaudio.settings.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.databinding.FragmentTheme2SettingsBinding;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.Utils;

/**
 * Preview of the second player theme (portrait). Save makes it the portrait theme.
 */
public class FragmentTheme2Setting extends Fragment implements View.OnClickListener {

    private FragmentTheme2SettingsBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentTheme2SettingsBinding.inflate(inflater, container, false);

        // set statusbar height
        mBinding.linFragmentTheme2SettingsBody.setPadding(0, Utils.getStatusBarHeight(getActivity(), false), 0, 0);

        mBinding.txtFragmentTheme2SettingsTitle.setText(R.string.songinfo_song_title);
        mBinding.txtFragmentTheme2SettingsArtist.setText(R.string.songinfo_song_artist);

        mBinding.btnFragmentTheme2SettingsClose.setOnClickListener(this);
        mBinding.btnFragmentTheme2SettingsCancel.setOnClickListener(this);
        mBinding.btnFragmentTheme2SettingsSave.setOnClickListener(this);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    private void save() {
        GomAudioPreferences.setAppTheme(getActivity(), ActivityThemeSetting.THEME_TYPE2);
        ((ActivityThemeSetting) getActivity()).sendThemeChanged();
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_fragment_theme2_settings_save) {
            save();
        } else if (id == R.id.btn_fragment_theme2_settings_close || id == R.id.btn_fragment_theme2_settings_cancel) {
            getParentFragmentManager().popBackStack();
        }
    }
}
