/*
 * Hosts the channel list for one podcast category. It reads the category title from the launching
 * intent to set a custom action bar title, and forwards the whole extras bundle to
 * FragmentChannelList. Leaving the screen and opening other screens use slide animations. The back
 * key first closes an open player before it does anything else.
 */
package com.solnezo.gomaudio.podcast.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;

public class ActivityChannel extends BaseActivity
{
    public static final String ARG_GOM_POD_CATEGORY = "arg_gom_pod_category";
    public static final String ARG_GOM_POD_CATEGORY_TITLE = "arg_gom_pod_category_title";

    private static final String TAG = "ActivityChannel";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container_with_playcontrol);
        Bundle bundle = getIntent().getExtras();
        // If the title extra is absent, the title is null and the title view is set to that null.
        String title = bundle.getString(ARG_GOM_POD_CATEGORY_TITLE, null);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    
        TextView titleView = (TextView)LayoutInflater.from(this).inflate(R.layout.actionbar_title, null);
        titleView.setSelected(true);
        titleView.setText(title);
    
        actionBar.setCustomView(titleView);

        FragmentChannelList fragmentChannelList = new FragmentChannelList();
        // The whole bundle is passed on, so the fragment gets both the category code and the title
        // as its arguments.
        fragmentChannelList.setArguments(bundle);
    
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragmentChannelList)
                .commit();
        // Runs the commit at once, so the fragment is attached before onCreate returns rather than
        // on a later pass of the main thread.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        case android.R.id.home:
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Sets the exit animation after super.finish; the home button path also goes through here.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        // Activity.startActivity with no result code routes through this method, so plain
        // startActivity calls also get the forward slide.
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the player is open, back only hides it and is consumed; the activity closes on a
        // later press.
        if (keyCode == KeyEvent.KEYCODE_BACK && isPlayerOpened())
        {
            showHideDraggingView(false);
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDraggingPlayerMaximized() {

    }

    @Override
    protected void onDraggingPlayerMinimized() {

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
