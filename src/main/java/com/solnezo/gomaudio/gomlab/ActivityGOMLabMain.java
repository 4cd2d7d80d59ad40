/*
 * Hosts the cloud login flow: onCreate builds a custom action bar title and places
 * FragmentGOMLabLoginG20 in the container with the intent's request type. Back presses and the up
 * arrow go to that fragment's WebView first, to give it focus or step back in its history, and
 * only then pop the fragment back stack. startActivity is overridden so that view intents this app
 * raises for the terms-of-use or privacy URL open ActivityGOMLabTermsAndPrivacy inside the app.
 */
package com.solnezo.gomaudio.gomlab;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Browser;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.gomlab.login.FragmentGOMLabLoginG20;
import com.solnezo.gomaudio.gomlab.login.FragmentGOMLabTermsAndPrivacy;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

/**
 * 연동 메인화면
 */
public class ActivityGOMLabMain extends OrientationAppCompatActivity {

    public static final int RC_SIGN_IN = 9001;
    public static final int REQUEST_CODE = 0x100;
    /**
     * Extra and argument key for the request type. ActivityGOMLabTermsAndPrivacy and
     * FragmentGOMLabTermsAndPrivacy each declare a private copy of the same literal, so all three
     * must stay equal.
     */
    public static final String ARG_REQUEST_TYPE = "request_type";
    private static final String TAG = ActivityGOMLabMain.class.getSimpleName();

    private LayoutInflater inflater;

    /**
     * Kept only for its window token in hideInputMethod; it is set in onCreate, so hideInputMethod
     * depends on onCreate having run.
     */
    private View mFragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_container);

        Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));

        ActionBar actionBar = getSupportActionBar();

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        // The built-in title is off because the inflated view below replaces it, and setTitle
        // expects that view to be the action bar's custom view.
        actionBar.setDisplayShowTitleEnabled(false);

        // 앱 메뉴바 타이틀 부분 커스텀 설정 한다.
        inflater = LayoutInflater.from(this);
        TextView customTitle = (TextView) inflater.inflate(R.layout.actionbar_title, null);
        customTitle.setSelected(true);
        customTitle.setText(R.string.cloud_login);

        actionBar.setCustomView(customTitle);

        mFragmentContainer = findViewById(R.id.fragment_container);

        Bundle args = new Bundle();
        if (getIntent() != null) {
            // A missing extra gives 1000, the normal request type.
            args.putInt(ARG_REQUEST_TYPE, getIntent().getIntExtra(ARG_REQUEST_TYPE, 1000));
        }

        // 로그인 Fragment
        FragmentGOMLabLoginG20 fragmentGOMLabLoginG20 = (FragmentGOMLabLoginG20) Fragment.instantiate(this, FragmentGOMLabLoginG20.class.getName(), args);
        // The tag is the simple class name, which onBackPressed and startActivity use to find this
        // fragment; replace without a back-stack entry makes it the base screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragmentGOMLabLoginG20, FragmentGOMLabLoginG20.class.getSimpleName())
                .commit();
    }

    public void setTitle(String title) {
        // Any exception, for example when no custom view is set, is printed and the title is left
        // as it was.
        try {
            TextView customTitle = (TextView) getSupportActionBar().getCustomView();
            customTitle.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mFragmentContainer.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // An unfocused WebView only takes focus on this press. A focused one is asked to go back,
        // and a true result from goBack consumes the press; only otherwise does the back stack
        // pop.
        FragmentGOMLabLoginG20 fragmentGOMLabLoginG20 = (FragmentGOMLabLoginG20) getSupportFragmentManager().findFragmentByTag(FragmentGOMLabLoginG20.class.getSimpleName());
        if (fragmentGOMLabLoginG20 != null) {
            if (!fragmentGOMLabLoginG20.getWebView().isFocused()) {
                fragmentGOMLabLoginG20.requestFocusWebView();
                return;
            }

            if (fragmentGOMLabLoginG20.goBack()) {
                return;
            }
        }

        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        // With one entry left, the pop in super.onBackPressed returns to the screen without
        // back-stack entries, so the login title is restored first.
        if (backStackCount == 1) {
            setTitle(getString(R.string.cloud_login));
        }

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogManager.i(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
    }

    @Override
    public void startActivity(Intent intent) {

        // 로그인 화면에서 연 약관/개인정보 링크는 앱 내 화면으로 보여준다.

        LogManager.e(TAG, "startActivity");

        // Only a VIEW intent whose Browser.EXTRA_APPLICATION_ID is this app's package name, sent
        // while the login fragment is present, can be redirected; every other intent goes to the
        // normal startActivity.
        if( TextUtils.equals(intent.getAction(), "android.intent.action.VIEW") ) {
            String appId = intent.getStringExtra( Browser.EXTRA_APPLICATION_ID );
            if( TextUtils.equals(getApplicationContext().getPackageName(), appId) ) {
                FragmentGOMLabLoginG20 fragmentGOMLabLoginG20 = (FragmentGOMLabLoginG20) getSupportFragmentManager().findFragmentByTag(FragmentGOMLabLoginG20.class.getSimpleName());
                // The data URI must equal URL_TERMS_OF_USE or URL_PRIVACY exactly; terms maps to
                // request type 1001 and privacy to 1002. The new intent has no action, so this
                // recursive call falls through to super.
                if( fragmentGOMLabLoginG20 != null && intent.getData().toString().equals(FragmentGOMLabTermsAndPrivacy.URL_TERMS_OF_USE) ){
                    Intent intent1 = new Intent(this, ActivityGOMLabTermsAndPrivacy.class);
                    intent1.putExtra(ARG_REQUEST_TYPE, 1001);
                    startActivity(intent1);
                }else if( fragmentGOMLabLoginG20 != null && intent.getData().toString().equals(FragmentGOMLabTermsAndPrivacy.URL_PRIVACY) ){
                    Intent intent1 = new Intent(this, ActivityGOMLabTermsAndPrivacy.class);
                    intent1.putExtra(ARG_REQUEST_TYPE, 1002);
                    startActivity(intent1);
                }else {
                    super.startActivity(intent);
                }
            }else {
                super.startActivity(intent);
            }
        }else {
            super.startActivity(intent);
        }
    }

}
