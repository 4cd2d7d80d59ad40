/*
 * Hosts the WebDAV connection-info screen in the same way as the FTP screen. onCreate sets the
 * layout, tints the status bar, installs a custom action bar title, clears the fragment stack and
 * places a FragmentWebDevLoginNodeList in R.id.activity_webdav_info_main. The home button acts as
 * Back, finish plays a slide transition, and onPause and onResume only log.
 */
package com.solnezo.gomaudio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.cloud.webdev.FragmentWebDAVNodeList;
import com.solnezo.gomaudio.cloud.webdev.FragmentWebDevLoginNodeList;
import com.solnezo.gomaudio.cloud.webdev.connectdb.WebDevLoginItem;
import com.solnezo.gomaudio.util.FragmentUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.List;

public class ActivityWebDAVLoginInfo extends OrientationAppCompatActivity {

    private static final String TAG = ActivityWebDAVLoginInfo.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webdav_login_info);
        Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));

        initActionBar();

        FragmentUtil.clearStackForce(getSupportFragmentManager());
        // The login list is the first screen every time, regardless of any saved WebDAV entries.
        FragmentUtil.putFragment(getSupportFragmentManager(), R.id.activity_webdav_info_main, new FragmentWebDevLoginNodeList(), false);
    }

    // 액션바를 커스텀으로 쓰는 함수
    private void initActionBar() {
        // The theme must provide an action bar, since the result is used without a null check.
        ActionBar actionbar = getSupportActionBar();
        actionbar.setHomeButtonEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        // Inflated with no parent, so the root's layout_ attributes are not applied; the TextView
        // is then handed to setCustomView. setSelected(true) lets a marquee title scroll.
        TextView layout = (TextView) LayoutInflater.from(this).inflate(R.layout.actionbar_title, null);
        layout.setSelected(true);
        layout.setText(R.string.webdav_connect_info_title);
        actionbar.setCustomView(layout);
    }

    // WebDAV DB에 저장된 설정이 있는지에 따라 최초화면을 다르게 표시
    private void switchFragment(){
        List<WebDevLoginItem> webDevLoginItems = GomAudioApplication.getInstance().getWebDavDatabaseManager().getNodeList();
        if(webDevLoginItems != null && webDevLoginItems.size() > 0){
            FragmentUtil.clearStackForce(getSupportFragmentManager());
            FragmentUtil.putFragment(getSupportFragmentManager(), R.id.activity_webdav_info_main, new FragmentWebDAVNodeList(), false);
        } else {
            FragmentUtil.clearStackForce(getSupportFragmentManager());
            FragmentUtil.putFragment(getSupportFragmentManager(), R.id.activity_webdav_info_main, new FragmentWebDevLoginNodeList(), false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogManager.d(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogManager.d(TAG,"onResume");
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // 액션바는 클릭했는데 back처럼 동작
            case android.R.id.home:
                // Up is routed through Back, so any fragment back stack is popped before the
                // activity finishes.
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is applied after finish so the closing screen slides out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
