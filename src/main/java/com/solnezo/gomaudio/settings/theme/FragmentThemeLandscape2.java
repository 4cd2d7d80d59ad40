package com.solnezo.gomaudio.settings.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.databinding.FragmentThemeLandscape2Binding;

/**
 * Preview of the second player theme in landscape (lyrics as a list). Its screen has only a
 * close button; the theme itself is chosen on ActivityThemeSetting.
 */
public class FragmentThemeLandscape2 extends Fragment implements View.OnClickListener {

    private FragmentThemeLandscape2Binding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentThemeLandscape2Binding.inflate(inflater, container, false);

        mBinding.txtFragmentThemeLandscapeSongTitleArtistAlbum.setText(R.string.songinfo_song_title);
        mBinding.btnFragmentThemeLandscapeClose.setOnClickListener(this);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_fragment_theme_landscape_close) {
            getParentFragmentManager().popBackStack();
        }
    }
}
