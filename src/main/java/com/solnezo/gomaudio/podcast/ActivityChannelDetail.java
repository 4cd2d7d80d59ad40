/*
 * Shows the channel-detail screen. An action bar with a custom title view shows the title from the
 * launching intent, and the whole extras bundle is handed to a FragmentChannelDetail placed in the
 * shared fragment container. Leaving the screen and launching sub-screens use horizontal slide
 * animations. The back key first collapses an open player before it closes the activity, and the
 * compact play control is hidden while an action mode is active.
 */
package com.solnezo.gomaudio.podcast;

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

public class ActivityChannelDetail extends BaseActivity implements OnActionModeChangedListener {
    
    
    /**
     * These are the intent extra keys; this activity reads only the title, and every extra is
     * forwarded unchanged to the fragment.
     */
    public static final String ARG_GOM_POD_CHANNEL_ID     = "arg_gom_pod_channel_id";
    public static final String ARG_GOM_POD_TITLE          = "arg_gom_pod_title"; 
    public static final String ARG_GOM_POD_ARTIST         = "arg_gom_pod_artist";
    public static final String ARG_GOM_POD_SUMMARY        = "arg_gom_pod_summary";
    public static final String ARG_GOM_POD_CONTENT        = "arg_gom_pod_description";
    public static final String ARG_GOM_POD_CONTENT_TYPE   = "arg_gom_pod_description_type";
    public static final String ARG_GOM_POD_IMAGE_KEY      = "arg_gom_pod_image_key";
    public static final String ARG_GOM_POD_IMAGE_ARRAY    = "arg_gom_pod_image_array";
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container_with_playcontrol);
        
        Bundle extras = getIntent().getExtras();
        String title = extras.getString(ARG_GOM_POD_TITLE);
        
        // ActionBar
        ActionBar ab = getSupportActionBar();
        
        if (title != null) {
            ab.setTitle(title);
        }      
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        
        // Customized ActionBar layout
        ab.setDisplayShowCustomEnabled(true);
        // The built-in title is turned off so only the inflated custom title view is shown.
        ab.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        TextView v = (TextView) inflator.inflate(R.layout.actionbar_title, null);
        v.setSelected(true);
        v.setText(title);
        
        ab.setCustomView(v);
        
        FragmentChannelDetail fragment = new FragmentChannelDetail();
        
        // The same extras bundle becomes the fragment's arguments, so FragmentChannelDetail finds
        // its channel id there and throws if it is missing or zero.
        fragment.setArguments(extras);
        // executePendingTransactions runs the queued replace at once, so the fragment is attached
        // before onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        // flush.
        getSupportFragmentManager().executePendingTransactions();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            
            return true;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so that the closing screen slides out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Any activity opened from here slides in from the right, mirroring the exit animation in
        // finish.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // When the dragging player is open, the first back press only collapses it and is
            // consumed; otherwise back falls through to the default handling.
            if (isPlayerOpened()) {
                showHideDraggingView(false);
                return true;
            }
            break;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onActionModeEnter(ActionMode mode) {
        // The compact play control stays hidden for the life of the action mode and is restored in
        // onActionModeLeave.
        showHideSimplePlayControl(false); 
    }

    @Override
    public void onActionModeLeave() {
        showHideSimplePlayControl(true);
    }
    
    @Override
    protected void onDraggingPlayerMinimized() {
    }
    
    @Override
    protected void onDraggingPlayerMaximized() {
    }
}
