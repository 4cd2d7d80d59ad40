/*
 * Hosts the Dropbox sign-in flow in one fragment container and closes itself when a link or unlink
 * broadcast arrives. onCreate sets up the layout and action bar, registers the receiver, then
 * shows the login step; onDestroy unregisters the receiver. Only the link broadcast sets
 * RESULT_OK, so that is the one path by which the caller learns that sign-in succeeded.
 */
package com.solnezo.gomaudio.cloud.dropbox2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.util.FragmentUtil;
import com.solnezo.gomaudio.util.Utils;

public class ActivityDropBox2LoginInfo extends OrientationAppCompatActivity {
    private static final String TAG = "ActivityDropBox2LoginInfo";

    // 로그인(계정 선택 > Dropbox 인증화면으로 넘어가는 직전 화면)
    public static final int FRAGMENT_LOGIN = 0;

    // 인증이 완료된 화면
    public static final int FRAGMENT_INFO = 1;

    public static final int FRAGMENT_CONTENTS = 2;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the layout for this activity
        setContentView(R.layout.activity_dropbox2_login_info);
        Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));

        initActionBar();
        // Registered before the first fragment is shown, so broadcasts sent while that fragment is
        // active reach this activity; onDestroy does the matching unregister.
        registerReceiver();
        changeFragment(FRAGMENT_LOGIN);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only these two actions, so action is not null here.
            if (action.equals(DropBox2Constants.ACTION_LINKED)) {
                // 연결완료 되었으면, 결과를 설정하고 종료한다.
                ActivityDropBox2LoginInfo.this.setResult(Activity.RESULT_OK);
                finish();

            } else if (action.equals(DropBox2Constants.ACTION_UNLINKED)) {
                // 연결해제 되었으면, 해당 Activity를 종료한다.
                finish();
            }
        }
    };

    private void registerReceiver() {
        try {
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(DropBox2Constants.ACTION_LINKED);
            iFilter.addAction(DropBox2Constants.ACTION_UNLINKED);
            // A failure here is only printed, so the activity keeps running without the receiver.
            registerReceiver(mBroadcastReceiver, iFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void unregisterReceiver() {
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        TextView titleView = (TextView) LayoutInflater.from(this).inflate(R.layout.actionbar_title, null);
        titleView.setSelected(true);
        titleView.setText(R.string.dropbox_login_info_title);
        actionBar.setCustomView(titleView);
    }

    /**
     * Clears the back stack first, so only one page stays in the container. FRAGMENT_LOGIN picks
     * the login fragment; any other page, FRAGMENT_CONTENTS included, picks the info fragment. A
     * stored access token overrides the page: with a token, the info fragment is shown even for
     * FRAGMENT_LOGIN.
     */
    private void changeFragment(int page) {

        String className = null;
        String accessToken = DropBox2Utils.getAccessToken();
        FragmentUtil.clearStackForce(getSupportFragmentManager());

        if (page == FRAGMENT_LOGIN) {
            className = FragmentDropBox2Login.class.getName();
        } else {
            className = FragmentDropBox2LoginInfo.class.getName();
        }

        Fragment next =  Fragment.instantiate(this, (accessToken != null) ? FragmentDropBox2LoginInfo.class.getName() : className);
        FragmentUtil.putFragment(getSupportFragmentManager(), R.id.frm_activity_dropbox2_login_info, next, false);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every finish, including the ones triggered by the receiver, so each exit
        // slides out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
