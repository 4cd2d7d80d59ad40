/*
 * Shows the help FAQ page in a web-view fragment under a custom action-bar title, picking one of
 * four language-specific page addresses. onCreate reads the app-language preference. When that
 * holds no known choice, setDefaultLanguage falls back to the device locale. The chosen address
 * goes to FragmentWebView, which replaces whatever sits in the fragment container. Leaving the
 * screen through the Up arrow or Back ends in finish, which plays a slide-right exit animation.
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

public class ActivityHelp extends OrientationAppCompatActivity {
    /**
     * Language variants of the FAQ page that differ only in the lang query value. That value uses
     * the page's own codes (kr, ja, eng, es), not locale codes.
     */
    private static final String HELP_URL_KR = "http://m.vendor.example/webview/faq?product=3&platform=2&lang=kr";
    private static final String HELP_URL_JP = "http://m.vendor.example/webview/faq?product=3&platform=2&lang=ja";
    private static final String HELP_URL_EN = "http://m.vendor.example/webview/faq?product=3&platform=2&lang=eng";
    private static final String HELP_URL_ES = "http://m.vendor.example/webview/faq?product=3&platform=2&lang=es";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the fragment transaction below, because it supplies
        // the fragment_container that the web fragment is placed into.
        setContentView(R.layout.activity_fragment_container);
        Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        // The built-in title is hidden so that only the inflated custom title view below shows in
        // the bar.
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflater = LayoutInflater.from(this);
        TextView actionTitle = (TextView)inflater.inflate(R.layout.actionbar_title, null);
        // The selected state lets a marquee-ellipsized TextView scroll a title that is too long
        // for the bar.
        actionTitle.setSelected(true);
        actionTitle.setText(R.string.settings_category_info_help);
        actionBar.setCustomView(actionTitle);

        // App language: 1 = Korean, 2 = English, 3 = Japanese, 4 = Spanish, otherwise system locale
        String help_url;
        switch(GomAudioPreferences.getAppLanguage(getApplicationContext())) {
            case 1:
                help_url = HELP_URL_KR;
                break;
            case 2:
                help_url = HELP_URL_EN;
                break;
            case 3:
                help_url = HELP_URL_JP;
                break;
            case 4:
                help_url = HELP_URL_ES;
                break;
            default:
                // Any value other than 1 to 4 defers to the device locale.
                help_url = setDefaultLanguage();
                break;
        }
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fragment_container, FragmentWebView.newInstance(help_url))
            .commit();
    }
    
    /**
     * Maps the configuration locale's language code to a page. ko, ja and en (the codes of
     * Locale.KOREA, JAPAN and US) and es each pick their own page. An empty code or any other
     * language, for example fr, falls back to the Korean page.
     */
    private String setDefaultLanguage() {
        String help_url;
        String language = getResources().getConfiguration().locale.getLanguage();
        if(TextUtils.isEmpty(language)) {
            help_url = HELP_URL_KR;
        } else {
            if(language.equals(Locale.KOREA.getLanguage())) {
                help_url = HELP_URL_KR;
            } else if(language.equals(Locale.JAPAN.getLanguage())) {
                help_url = HELP_URL_JP;
            } else if(language.equals(Locale.US.getLanguage())) {
                help_url = HELP_URL_EN;
            } else if(language.equals("es")) {
                help_url = HELP_URL_ES;
            } else {
                help_url = HELP_URL_KR;
            }
        }
        return help_url;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The Up arrow is handled exactly like the Back key, and returning true below
                // marks the item as consumed.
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
        // Called after super.finish so that closing uses the slide-in-left/slide-out-right pair
        // instead of the default transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
