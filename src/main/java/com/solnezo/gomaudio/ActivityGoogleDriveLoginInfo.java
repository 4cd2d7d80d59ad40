package com.solnezo.gomaudio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.cloud.googledrive.FragmentGoogleDriveLogin;
import com.solnezo.gomaudio.cloud.googledrive.FragmentGoogleDriveLoginInfo;
import com.solnezo.gomaudio.databinding.ActivityGoogleDriveLoginInfoBinding;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.FragmentUtil;
import com.solnezo.gomaudio.util.Utils;

/**
 * Google Drive account screen. It hosts the sign-in fragment while no account is saved and the
 * account info fragment once one is; the sign-in fragment finishes it with RESULT_OK.
 */
public class ActivityGoogleDriveLoginInfo extends OrientationAppCompatActivity {

    private static final String TAG = ActivityGoogleDriveLoginInfo.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityGoogleDriveLoginInfoBinding binding = ActivityGoogleDriveLoginInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));

        initActionBar();

        String className = TextUtils.isEmpty(GomAudioPreferences.getGDAccount(this))
                ? FragmentGoogleDriveLogin.class.getName() : FragmentGoogleDriveLoginInfo.class.getName();
        FragmentUtil.clearStackForce(getSupportFragmentManager());
        Fragment next = Fragment.instantiate(this, className);
        FragmentUtil.putFragment(getSupportFragmentManager(), R.id.activity_googledrive_info_main, next, false);
    }

    private void initActionBar() {
        ActionBar actionbar = getSupportActionBar();
        actionbar.setHomeButtonEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        TextView layout = (TextView) LayoutInflater.from(this).inflate(R.layout.actionbar_title, null);
        layout.setSelected(true);
        layout.setText(R.string.googledrive_title);
        actionbar.setCustomView(layout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
