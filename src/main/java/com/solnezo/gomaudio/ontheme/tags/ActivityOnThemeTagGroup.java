/*
 * Reads an OnThemeRetrofitTag from the launch extras and shows it as "#" plus the tag text in a
 * marquee title view. It then puts FragmentOnThemeTagGroup, built from the same extras bundle,
 * into the container. Slide transitions, the up arrow, the Back handling that closes the player
 * first, and hiding the play control during an action mode work as in the other fragment hosts.
 */
package com.solnezo.gomaudio.ontheme.tags;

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
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitTag;

/**
 * Hosts the tag group fragment for one tag, handing the whole launch extras bundle on as the
 * fragment's arguments. Started by Utils.startTagGroupActivity with the tag under ARG_DATA.
 */
public class ActivityOnThemeTagGroup extends BaseActivity implements OnActionModeChangedListener {
    /**
     * Extras key for the Parcelable OnThemeRetrofitTag.
     */
    public static final String ARG_DATA = "ARG_DATA";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container_with_playcontrol);
        // There is no null check here, so the launch intent must carry extras with a tag under
        // ARG_DATA, or the next lines throw NullPointerException.
        Bundle extras = getIntent().getExtras();
        OnThemeRetrofitTag tag = extras.getParcelable(ARG_DATA);
        // Example: a tag whose text is "jazz" gets the title "#jazz".
        String title = "#" + tag.tag;
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        TextView customTitleView =
            (TextView)LayoutInflater.from(this).inflate(R.layout.actionbar_title, null);
        // Selected so the title can run as a marquee.
        customTitleView.setSelected(true);
        customTitleView.setText(title);
        actionBar.setCustomView(customTitleView);
        // Runs on every onCreate, with no savedInstanceState test, so a recreated activity swaps
        // in a fresh fragment built from the same extras.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
            FragmentOnThemeTagGroup.newInstance(extras)).commit();
        // Executes the commit at once, so the fragment is attached before onCreate returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override protected void onDraggingPlayerMinimized() {
    }

    @Override protected void onDraggingPlayerMaximized() {
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this activity instead of opening a parent screen.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void finish() {
        super.finish();
        // The exit slides out to the right, mirroring the enter animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override public void startActivityForResult(@SuppressLint("UnknownNullness") Intent intent,
        int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Activities started through this two-argument call slide in from the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first collapses an open player, and leaves the screen only when none is open.
        if (keyCode == (KeyEvent.KEYCODE_BACK)) {
            if (isPlayerOpened()) {
                showHideDraggingView(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onActionModeEnter(ActionMode mode) {
        // The play control stays hidden for the whole action mode and comes back in
        // onActionModeLeave.
        showHideSimplePlayControl(false);
    }

    @Override public void onActionModeLeave() {
        showHideSimplePlayControl(true);
    }
}
