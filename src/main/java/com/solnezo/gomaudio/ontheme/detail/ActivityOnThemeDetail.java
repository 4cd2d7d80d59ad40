/*
 * Hosts the theme detail screen: it reads the theme item passed under ARG_DATA, shows its title in
 * the action bar, and places a FragmentOnThemeDetail built from the same extras in the fragment
 * container. It also sets slide animations for leaving this screen and for starting others, lets
 * Back collapse an open player before closing, and hides the small play control while the fragment
 * is in action mode.
 */
package com.solnezo.gomaudio.ontheme.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.base.OnActionModeChangedListener;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitData;

public class ActivityOnThemeDetail extends BaseActivity implements OnActionModeChangedListener {
    public static final String ARG_DATA = "ARG_DATA";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container_with_playcontrol);
        Bundle extras = getIntent().getExtras();
        // Requires extras holding a parcelable under ARG_DATA; the title calls below dereference
        // it.
        OnThemeRetrofitData item = extras.getParcelable(ARG_DATA);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(item.getTitle());
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // The custom title view takes the place of the built-in title, which is turned off just
        // above; marking it selected is what lets a TextView run marquee scrolling if its layout
        // asks for it.
        TextView customTitleView =
            (TextView)LayoutInflater.from(this).inflate(R.layout.actionbar_title, null);
        customTitleView.setSelected(true);
        customTitleView.setText(item.getTitle());
        actionBar.setCustomView(customTitleView);
        // The whole extras bundle becomes the fragment's arguments, so the fragment finds the same
        // item under ARG_DATA; executing pending transactions adds the fragment now instead of
        // waiting for the asynchronous commit.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
            FragmentOnThemeDetail.newInstance(extras)).commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override protected void onDraggingPlayerMinimized() {
    }

    @Override protected void onDraggingPlayerMaximized() {
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void finish() {
        super.finish();
        // Set after super.finish so this screen leaves with the slide-out-right animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override public void startActivityForResult(@SuppressLint("UnknownNullness") Intent intent,
        int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == (KeyEvent.KEYCODE_BACK)) {
            // Back first collapses an opened player and consumes the key; only when no player is
            // open does the default handling close the screen.
            if (isPlayerOpened()) {
                showHideDraggingView(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onDestroy() {
        super.onDestroy();

    }

    @Override public void onActionModeEnter(ActionMode mode) {
        showHideSimplePlayControl(false);
    }

    @Override public void onActionModeLeave() {
        showHideSimplePlayControl(true);
    }
}
