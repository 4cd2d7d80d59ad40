/*
 * Hosts the now-playing list screen. onCreate wires the header buttons, places a
 * FragmentNowPlayList in fragment_container, and labels the header from the audio service's
 * current queue id. Tapping the label opens a popup of queues; choosing one makes the fragment
 * switch queues and relabels the header. While resumed, the activity listens to the service:
 * metadata and play-state changes refresh the fragment's list, and metadata changes also scroll to
 * the playing row for most queues. A RESULT_OK for request code 16 ends the fragment's action mode
 * and may show a completion toast.
 */
package com.solnezo.gomaudio.nowplaylist;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.List;
import java.util.Locale;

public class ActivityNowPlayList extends OrientationAppCompatActivity implements View.OnClickListener, AudioServiceInterface.MediaStateListener {
    private static final String TAG = ActivityNowPlayList.class.getSimpleName();

    /**
     * Created in initFragments and used by the click, menu, media-listener and result handlers;
     * the listener callbacks check it for null before use.
     */
    private FragmentNowPlayList                 mFragmentNowPlayList;
    private ImageButton                         mBtnClose;
    private ImageButton                         mBtnActionMode;
    private TextView                            mTxtListType;
    /**
     * Taken from the application object in onCreate and used for the queue id and for registering
     * this activity as a media-state listener.
     */
    private AudioServiceInterface               mServiceInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nowplaylist);
        // Applies the zoom animations to the transition into this screen.
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);

        Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));
        getSupportActionBar().hide();

        // The views must be found first, because initValues below writes to mTxtListType.
        initializedView();
        initFragments();

        // The cast throws ClassCastException if the application object is not a
        // GomAudioApplication.
        GomAudioApplication application = (GomAudioApplication)getApplicationContext();
        mServiceInterface = application.getServiceInterface();
        initValues(mServiceInterface.getQueueId());
    }

    private void initializedView() {
        mBtnClose       = findViewById(R.id.btn_activity_nowplaylist_close);
        mBtnActionMode  = findViewById(R.id.btn_activity_nowplaylist_actionmode);
        mTxtListType    = findViewById(R.id.txt_activity_nowplaylist_type);

        mBtnClose.setOnClickListener(this);
        mBtnActionMode.setOnClickListener(this);
        mTxtListType.setOnClickListener(this);
    }

    private void initFragments() {
        // 메인 Contents
        mFragmentNowPlayList = new FragmentNowPlayList();
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fragment_container, mFragmentNowPlayList, FragmentNowPlayList.class.getName())
            .commit();
    }

    /**
     * Picks the header label for a queue id; an id matched by no case leaves the previous text
     * unchanged.
     */
    private void initValues(int queueId) {
        switch (queueId) {
            case Constants.PLAYQUEUE_ID_LOCAL:
                mTxtListType.setText(R.string.drawer_menu_item_mysong);
                break;
            case Constants.PLAYQUEUE_ID_PODCAST:
                mTxtListType.setText(R.string.drawer_menu_item_gompod);
                break;
            case Constants.PLAYQUEUE_ID_CLOUD:
                mTxtListType.setText(R.string.drawer_menu_item_cloud);
                break;
            case Constants.PLAYQUEUE_ID_ONTHEME:
                mTxtListType.setText(R.string.drawer_menu_item_on_theme);
                break;
            case Constants.PLAYQUEUE_ID_MUSICCAST:
                mTxtListType.setText(R.string.drawer_menu_item_music_broadcast);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so service callbacks reach this screen only between
        // onResume and onPause.
        mServiceInterface.addMediaStateListener(this);
    }

    @Override
    public void onPause() {
        mServiceInterface.removeMediaStateListener(this);
        super.onPause();
    }

    /**
     * Maps a popup menu item id to its queue id, has the fragment switch to that queue, then
     * relabels the header to match; an unknown id does nothing.
     */
    private void changedPlayList(int menu) {
        switch (menu) {
            case R.id.menu_nowplaylist_local : {
                mFragmentNowPlayList.changePlayList(Constants.PLAYQUEUE_ID_LOCAL);
                initValues(Constants.PLAYQUEUE_ID_LOCAL);
            }
            break;

            case R.id.menu_nowplaylist_cloud : {
                mFragmentNowPlayList.changePlayList(Constants.PLAYQUEUE_ID_CLOUD);
                initValues(Constants.PLAYQUEUE_ID_CLOUD);
            }
            break;

            case R.id.menu_nowplaylist_gompod : {
                mFragmentNowPlayList.changePlayList(Constants.PLAYQUEUE_ID_PODCAST);
                initValues(Constants.PLAYQUEUE_ID_PODCAST);
            }
            break;

            case R.id.menu_nowplaylist_musiccast: {
                mFragmentNowPlayList.changePlayList(Constants.PLAYQUEUE_ID_MUSICCAST);
                initValues(Constants.PLAYQUEUE_ID_MUSICCAST);
            }
            break;

            case R.id.menu_nowplaylist_ontheme: {
                mFragmentNowPlayList.changePlayList(Constants.PLAYQUEUE_ID_ONTHEME);
                initValues(Constants.PLAYQUEUE_ID_ONTHEME);
            }
            break;

        }
    }

    private void popupPlayLists() {
        PopupMenu dropDownListPopupMenu = new PopupMenu(this, mTxtListType);
        getMenuInflater().inflate(R.menu.g20_menu_nowplaylist, dropDownListPopupMenu.getMenu());

        // Unless the default locale's language is Korean, the music-broadcast and on-theme entries
        // are hidden, so those two queues cannot be chosen from this popup.
        if(!Locale.getDefault().getLanguage().equalsIgnoreCase("ko")) {
            dropDownListPopupMenu.getMenu().findItem(R.id.menu_nowplaylist_musiccast).setVisible(false);
            dropDownListPopupMenu.getMenu().findItem(R.id.menu_nowplaylist_ontheme).setVisible(false);
        }

        dropDownListPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                changedPlayList(item.getItemId());
                // Returning false reports that this listener did not consume the click.
                return false;
            }
        });

        dropDownListPopupMenu.show();
    }

    /**
     * Dispatches by view id: close finishes the activity, the action-mode button starts selection
     * in the fragment, and the label opens the queue popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_activity_nowplaylist_close:
                finish();
                break;

            case R.id.btn_activity_nowplaylist_actionmode:
                mFragmentNowPlayList.startActionMode();
                break;

            case R.id.txt_activity_nowplaylist_type:
                popupPlayLists();
                break;
        }
    }

    @Override
    public void onMetaChanged() {
        LogManager.i(TAG, "onMetaChanged");
        if (mFragmentNowPlayList != null) {
            mFragmentNowPlayList.notifyDataSetChanged();

            // 곡이 변경되었을때 리스트의 포지션이 현재 플레이 중인 포지션에 있게 처리
            int queueId = mServiceInterface.getQueueId();
            // Podcast and music-broadcast lists are only refreshed; every other queue is also
            // scrolled so the newly playing row stays in view.
            if (queueId != Constants.PLAYQUEUE_ID_PODCAST && queueId != Constants.PLAYQUEUE_ID_MUSICCAST) {
                mFragmentNowPlayList.ensureVisibleCurrentPlayPosition();
            }
        }
    }

    /**
     * Buffering, queue, shuffle and repeat events need no work on this screen.
     */
    @Override
    public void onStreamBuffering() {

    }

    @Override
    public void onQueueChanged() {

    }

    @Override
    public void onQueueModified() {

    }

    @Override
    public void onShuffleChanged() {

    }

    @Override
    public void onRepeatModeChanged() {

    }

    /**
     * Only refreshes the fragment's list; unlike onMetaChanged it never scrolls.
     */
    @Override
    public void onPlayStateChanged() {
        LogManager.i(TAG, "onMetaChanged");

        if (mFragmentNowPlayList!= null) {
            mFragmentNowPlayList.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogManager.i(TAG, "onActivityResult:" + requestCode + " ^ " + resultCode);

        // Only request code 16 is handled; every other result is left to the base class call
        // above.
        if(requestCode == 16) {
             if(resultCode == RESULT_OK) {
                 // fragment에 있는 actionmode종료.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                 // Ends action mode in each attached FragmentNowPlayList whose user-visible hint
                 // is set; null entries and other fragment types are skipped.
                 if(fragments != null) {
                     for(int i = 0; i < fragments.size(); i++) {
                         Fragment frg = fragments.get(i);
                         if(frg != null && frg.getUserVisibleHint() && frg instanceof FragmentNowPlayList) {
                             ((FragmentNowPlayList)frg).finishActionMode();
                         }
                     }
                 }

                // -1 is the default for a missing extra, so the completion toast appears only when
                // the result carries playlist_toast_count with any value other than -1.
                int count = data.getIntExtra("playlist_toast_count", -1);
                if(count != -1) {
                    Utils.showCustomToast(this, getString(R.string.common_text_complete));
                }
            }
        }

    }
}
