/*
 * Hosts the FTP connection-info screen. onCreate sets the layout, tints the status bar and swaps
 * the action bar title for a custom TextView. It then clears the fragment stack and places a
 * FragmentFtpLoginNodeList in R.id.activity_ftp_info_main. The action-bar home button is routed to
 * onBackPressed, and finish adds a slide transition. When a returning screen reports request code
 * 153 with RESULT_OK, the visible FragmentFtpLoginNodeList is told to refresh using the position
 * extra from the result intent.
 */
package com.solnezo.gomaudio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.cloud.ftp.FragmentFtpLoginNodeList;
import com.solnezo.gomaudio.cloud.ftp.FragmentFtpNodeList;
import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpLoginItem;
import com.solnezo.gomaudio.util.FragmentUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.List;

public class ActivityFTPLoginInfo extends OrientationAppCompatActivity {

    private static final String TAG = ActivityFTPLoginInfo.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ftp_login_info);
        // The status bar gets the same resource colour that the WebDAV screen uses.
        Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));

        initActionBar();

        FragmentUtil.clearStackForce(getSupportFragmentManager());
        // The login list is always the first screen here, whatever the FTP database holds.
        FragmentUtil.putFragment(getSupportFragmentManager(), R.id.activity_ftp_info_main, new FragmentFtpLoginNodeList(), false);
    }

    // 액션바를 커스텀으로 쓰는 함수
    private void initActionBar() {
        // getSupportActionBar is used without a null check, so the activity's theme must supply an
        // action bar.
        ActionBar actionbar = getSupportActionBar();
        actionbar.setHomeButtonEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        // setSelected(true) is what lets a marquee-ellipsized TextView scroll. The built-in title
        // is switched off above so the text is not shown twice.
        TextView layout = (TextView) LayoutInflater.from(this).inflate(R.layout.actionbar_title, null);
        layout.setSelected(true);
        layout.setText(R.string.ftp_connect_info_title);
        actionbar.setCustomView(layout);
    }

    // FTP DB에 저장된 설정이 있는지에 따라 최초화면을 다르게 표시
    private void switchFragment(){
        List<FtpLoginItem> ftpLoginItems = GomAudioApplication.getInstance().getFtpDatabaseManager().getNodeList();
        if(ftpLoginItems != null && ftpLoginItems.size() > 0){
            FragmentUtil.clearStackForce(getSupportFragmentManager());
            FragmentUtil.putFragment(getSupportFragmentManager(), R.id.activity_ftp_info_main, new FragmentFtpNodeList(), false);
        } else {
            FragmentUtil.clearStackForce(getSupportFragmentManager());
            FragmentUtil.putFragment(getSupportFragmentManager(), R.id.activity_ftp_info_main, new FragmentFtpLoginNodeList(), false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // 액션바는 클릭했는데 back처럼 동작
            case android.R.id.home:
                // Up behaves exactly like Back, so it goes through onBackPressed and can end in
                // the finish override below.
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing screen slides out to the right while the
        // previous one slides in from the left.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogManager.i(TAG, "onActivityResult:" + requestCode + " ^ " + resultCode);

        // Only request code 153 combined with RESULT_OK triggers a refresh. Every other result is
        // just logged.
        if (requestCode == 153 && resultCode == Activity.RESULT_OK) {
            List<Fragment> list = getSupportFragmentManager().getFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Fragment fragment = list.get(i);
                    // Only a fragment whose user-visible hint is set is refreshed, and only when
                    // it is the login list.
                    if (fragment != null && fragment.getUserVisibleHint()) {
                        if (fragment instanceof FragmentFtpLoginNodeList) {
                            // A missing extra yields -1, which is passed to refresh unchanged.
                            int position = data.getIntExtra("menu_items_position", -1);
                            ((FragmentFtpLoginNodeList) fragment).refresh(position);
                        }
                    }
                }
            }
        }
    }
}
