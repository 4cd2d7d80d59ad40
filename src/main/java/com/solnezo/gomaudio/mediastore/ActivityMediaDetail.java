/*
 * Shows one detail fragment whose class name comes in ARG_DETAIL_CLASS_NAME. The fragment is built
 * by reflection and gets the whole launch extras bundle as its arguments, under a marquee title
 * view in the action bar. Hosted fragments can later change that title through setTitle(String),
 * or stack another screen through addToFragment. Finishing and starting activities slide
 * horizontally in opposite directions. Back closes an open player before it leaves the screen, and
 * an action mode hides the simple play control until it ends.
 */
package com.solnezo.gomaudio.mediastore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.base.OnActionModeChangedListener;
import com.solnezo.gomaudio.cloud.FragmentCloud;
import com.solnezo.gomaudio.util.FragmentUtil;

/**
 * Hosts one media-store detail screen (artist, folder, album): the fragment named by
 * arg_detail_class_name, with the launch extras as its arguments, under the title
 * arg_detail_title.
 */
public class ActivityMediaDetail extends BaseActivity implements OnActionModeChangedListener {
    /**
     * Intent extra holding the fully qualified class name of the Fragment to show. The same string
     * becomes the fragment's tag in the manager.
     */
    public static final String ARG_DETAIL_CLASS_NAME = "arg_detail_class_name";
    public static final String ARG_DETAIL_TITLE = "arg_detail_title";

    /**
     * Read from the launch intent; it may be null when the extra is absent.
     */
    private String mTitle;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container_with_playcontrol);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String className = intent.getStringExtra(ARG_DETAIL_CLASS_NAME);
        // Without a fragment to show there is no screen.
        if (extras == null || className == null) {
            finish();
            return;
        }
        mTitle = intent.getStringExtra(ARG_DETAIL_TITLE);

        // From here on the built-in title is switched off and the inflated TextView stands in as a
        // custom view.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        TextView customTitleView =
            (TextView) LayoutInflater.from(this).inflate(R.layout.actionbar_title, null);
        // A TextView only runs a marquee while it is selected.
        customTitleView.setSelected(true);
        customTitleView.setText(mTitle);
        actionBar.setCustomView(customTitleView);

        // A recreated activity already holds its fragment.
        if (savedInstanceState == null) {
            // Fragment.instantiate needs className to name a Fragment subclass with a public
            // no-argument constructor. The arguments include the two ARG_ keys alongside whatever
            // the caller added.
            Fragment fragment = Fragment.instantiate(this, className, extras);
            // Tagging with className lets the fragment be found later with
            // findFragmentByTag(className).
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, className).commit();
            // Runs the commit now, so the fragment is attached before onCreate returns rather than
            // on a later loop pass.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * This is an overload of Activity.setTitle(CharSequence). It is chosen only when the caller's
     * static type is this class (or a subclass) and the argument is a String.
     */
    public void setTitle(String title) {
        // If there is no action bar, or its custom view is not a TextView, the exception is
        // printed and the title stays as it was.
        try {
            TextView actionBarTitle = (TextView) getSupportActionBar().getCustomView();
            actionBarTitle.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts another screen (the cloud screen from an upload menu) over the detail, on the back
     * stack.
     */
    public void addToFragment(Fragment f) {
        FragmentUtil.putFragment(getSupportFragmentManager(), R.id.fragment_container, f, true);

        // Only the cloud screen gets a new title; any other stacked fragment keeps the current
        // one.
        if (f instanceof FragmentCloud) {
            setTitle(getString(R.string.drawer_menu_item_cloud));
        }
    }

    /**
     * Nothing in this host reacts to the dragging player.
     */
    @Override protected void onDraggingPlayerMinimized() {
    }

    @Override protected void onDraggingPlayerMaximized() {
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow simply closes this activity, returning to whatever screen started it.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void finish() {
        super.finish();
        // Applied right after finish, so the exit uses left-in/right-out, the mirror of the enter
        // animation below.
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPlayerOpened()) {
                showHideDraggingView(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onActionModeEnter(ActionMode mode) {
        // Hidden for the whole action mode and shown again in onActionModeLeave.
        showHideSimplePlayControl(false);
    }

    @Override public void onActionModeLeave() {
        showHideSimplePlayControl(true);
    }
}
