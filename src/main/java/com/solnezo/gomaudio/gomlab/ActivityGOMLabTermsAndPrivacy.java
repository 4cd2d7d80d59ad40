/*
 * Shows the terms-of-use or privacy page. onCreate sets a custom action bar title view with no
 * text, then places FragmentGOMLabTermsAndPrivacy in the container with the intent's request type;
 * the fragment loads the matching page and calls setTitle. Back presses and the up arrow just take
 * the default back action.
 */
package com.solnezo.gomaudio.gomlab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.gomlab.login.FragmentGOMLabTermsAndPrivacy;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

public class ActivityGOMLabTermsAndPrivacy extends OrientationAppCompatActivity {

    private static final String TAG = ActivityGOMLabTermsAndPrivacy.class.getSimpleName();
    /**
     * Must equal ActivityGOMLabMain.ARG_REQUEST_TYPE, the key the caller uses for the extra.
     */
    private static final String ARG_REQUEST_TYPE = "request_type";

    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gomlab_terms_and_privacy);

        Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));

        ActionBar actionBar = getSupportActionBar();

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // 앱 메뉴바 타이틀 부분 커스텀 설정 한다.
        inflater = LayoutInflater.from(this);
        TextView customTitle = (TextView) inflater.inflate(R.layout.actionbar_title, null);
        customTitle.setSelected(true);

        // The title text stays empty until the fragment sets it through setTitle, once the page
        // type is known.
        actionBar.setCustomView(customTitle);

        initFragmentGOMlabTermsAndPrivacy();

    }

    private void initFragmentGOMlabTermsAndPrivacy(){
        FragmentGOMLabTermsAndPrivacy fragmentGOMLabTermsAndPrivacy = (FragmentGOMLabTermsAndPrivacy) Fragment.instantiate(this, FragmentGOMLabTermsAndPrivacy.class.getName());

        Bundle args = new Bundle();
        // Arguments are set before the commit so the fragment can read them in its onCreate; a
        // missing extra gives 1000, for which the fragment loads no page.
        args.putInt(ARG_REQUEST_TYPE, getIntent().getIntExtra(ARG_REQUEST_TYPE, 1000));
        fragmentGOMLabTermsAndPrivacy.setArguments(args);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragmentGOMLabTermsAndPrivacy, FragmentGOMLabTermsAndPrivacy.class.getSimpleName())
                .commit();
    }

    public void setTitle(String title) {
        // Exceptions, such as a missing custom view, are printed and ignored.
        try {
            TextView customTitle = (TextView) getSupportActionBar().getCustomView();
            customTitle.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // The up arrow behaves exactly like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogManager.i(TAG, "onActivityResult:" + requestCode);
    }
}
