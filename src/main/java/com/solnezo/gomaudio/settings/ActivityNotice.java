/*
 * Shows the notice page in a web-view fragment under a custom action-bar title, choosing among
 * four per-language addresses. onCreate takes the language from the app preference. For any value
 * it does not recognise, it asks setDefaultLanguage, which reads the device locale instead. The
 * resulting address is passed to FragmentWebView, which replaces the contents of the fragment
 * container. Up and Back both lead to finish, which adds a slide-right exit animation.
 */
package com.solnezo.gomaudio.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.solnezo.gomaudio.FragmentWebView;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.Utils;

import java.util.Locale;

public class ActivityNotice extends OrientationAppCompatActivity {
    /**
     * Per-language notice pages, identical except for the lang query value. That value uses the
     * page's codes kr, ja, eng and es rather than the locale's ko, ja, en and es.
     */
    private static final String NOTICE_URL_KR = "http://m.vendor.example/webview/notice?product=3&platform=2&lang=kr";
    private static final String NOTICE_URL_JP = "http://m.vendor.example/webview/notice?product=3&platform=2&lang=ja";
    private static final String NOTICE_URL_EN = "http://m.vendor.example/webview/notice?product=3&platform=2&lang=eng";
    private static final String NOTICE_URL_ES = "http://m.vendor.example/webview/notice?product=3&platform=2&lang=es";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the fragment transaction, which needs the fragment_container view this
        // layout provides.
        setContentView(R.layout.activity_fragment_container);
        Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        // The default title is switched off so the custom title view set below is the only title
        // shown.
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflater = LayoutInflater.from(this);
        TextView actionTitle = (TextView)inflater.inflate(R.layout.actionbar_title, null);
        // Being selected lets a marquee-ellipsized TextView scroll a long title.
        actionTitle.setSelected(true);
        actionTitle.setText(R.string.settings_category_info_notice);
        actionBar.setCustomView(actionTitle);

        // App language: 1 = Korean, 2 = English, 3 = Japanese, 4 = Spanish, otherwise system locale
        String notice_url;
        switch(GomAudioPreferences.getAppLanguage(getApplicationContext())) {
            case 1:
                notice_url = NOTICE_URL_KR;
                break;
            case 2:
                notice_url = NOTICE_URL_EN;
                break;
            case 3:
                notice_url = NOTICE_URL_JP;
                break;
            case 4:
                notice_url = NOTICE_URL_ES;
                break;
            default:
                // Every other preference value falls back to the device locale.
                notice_url = setDefaultLanguage();
                break;
        }
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fragment_container, FragmentWebView.newInstance(notice_url))
            .commit();
    }
    
    /**
     * Picks a page from the configuration locale's language code. ko, ja, en (taken from
     * Locale.KOREA, JAPAN and US) and es get matching pages. An empty code, or any other language
     * such as de, gets the Korean page.
     */
    private String setDefaultLanguage() {
        String notice_url;
        String language = getResources().getConfiguration().locale.getLanguage();
        if(TextUtils.isEmpty(language)) {
            notice_url = NOTICE_URL_KR;
        } else {
            if(language.equals(Locale.KOREA.getLanguage())) {
                notice_url = NOTICE_URL_KR;
            } else if(language.equals(Locale.JAPAN.getLanguage())) {
                notice_url = NOTICE_URL_JP;
            } else if(language.equals(Locale.US.getLanguage())) {
                notice_url = NOTICE_URL_EN;
            } else if(language.equals("es")) {
                notice_url = NOTICE_URL_ES;
            } else {
                notice_url = NOTICE_URL_KR;
            }
        }
        return notice_url;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // Treats the Up arrow the same as the Back key. The true returned below tells the
                // framework the item was handled.
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish to replace the default close animation with
        // slide-in-left/slide-out-right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
