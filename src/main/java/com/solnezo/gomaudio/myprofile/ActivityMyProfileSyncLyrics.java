/*
 * Shows the user's own sync lyrics in one of two list fragments, chosen by the request_type extra,
 * and launches the lyrics editor for the selected entry. Before any editor launch it needs a local
 * media file whose hash equals the key stored for the current profile lyrics. It checks the
 * registered path first, then files the user picks in a search dialog, looping until one matches
 * or the user cancels. The SyncLyricsManager singleton carries the current lyrics, key, step and
 * path between the list fragments, this activity and the editor intent. Editor results arriving
 * under request code 0x1000 either reload lyrics and reopen the editor or refresh the editing
 * list, and they also put the returned audio id in the local play queue.
 */
package com.solnezo.gomaudio.myprofile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.dialog.FragmentDialogFileSearch;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.editlyrics.ActivityEditorSyncLyrics;
import com.solnezo.gomaudio.myprofile.listener.OnCompareMediaFileResponse;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ActivityMyProfileSyncLyrics extends OrientationAppCompatActivity {

    private static final String TAG = ActivityMyProfileSyncLyrics.class.getSimpleName();

    /**
     * Values of the request_type extra: onCreate maps 100 to the completed list fragment and 101
     * to the editing list fragment.
     */
    public static final int TYPE_REQUEST_SYNC_LYRICS_COMPLETED = 100;
    public static final int TYPE_REQUEST_SYNC_LYRICS_EDITING = 101;
    public static final int REQUEST_CODE = 0x20;

    //Variable Definition
    private TextView mTitleView;
    /**
     * Separate title bar view from the layout, hidden and shown together with the support action
     * bar in setActionBarShown.
     */
    private View mActionBarView;
    /**
     * Shared manager holding the currently selected profile lyrics; every editor launch and hash
     * check reads from it.
     */
    private SyncLyricsManager mSyncLyricsManager;
    /**
     * Taken from the application object; addNowPlaylist uses it to read and change the local play
     * queue.
     */
    private AudioServiceInterface mServiceInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_synclyrics);
        Window window = getWindow();

        //Status bar color
        Utils.setStatusBarColor(window,getResources().getColor(R.color.persian_green_100_00AEAC));
        mActionBarView = findViewById(R.id.titleBar);
        //sync lyrics manager
        mSyncLyricsManager = SyncLyricsManager.getInstance();
        // Slides in from the right on entry; finish plays the mirrored pair so the screen slides
        // back out.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        //Action bar customize
        ActionBar bar = getSupportActionBar();
        bar.setHomeButtonEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowCustomEnabled(true);
        // The built-in title is hidden so that the custom TextView below is the only title shown;
        // setTitle writes into it.
        bar.setDisplayShowTitleEnabled(false);

        mTitleView = new TextView(this);
        mTitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setGravity(Gravity.CENTER_VERTICAL);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee ellipsis only scrolls while the view is selected, so long single-line titles
        // scroll instead of being cut.
        mTitleView.setSelected(true);
        bar.setCustomView(mTitleView);

        //request type에 따라 표시할 Fragment를 선택한다.
        int switchType = getIntent().getIntExtra("request_type", -1);
        // Without the extra, no fragment is added and the title stays empty.
        if( switchType < 0 ) {
            return;
        }

        // Any other non-negative value also adds no fragment, but still falls through to fetch the
        // service interface.
        if( switchType == TYPE_REQUEST_SYNC_LYRICS_COMPLETED ) {
            mTitleView.setText(R.string.synclyrics_completed_register);
            switchFragment(FragmentCompletedSyncLyricsList.class.getName());

        }
        else if( switchType == TYPE_REQUEST_SYNC_LYRICS_EDITING ) {
            mTitleView.setText(R.string.synclyrics_not_completed_register);
            switchFragment(FragmentEditingSyncLyricsList.class.getName());
        }

        //add service interface
        mServiceInterface = ((GomAudioApplication)getApplicationContext()).getServiceInterface();
    }



    /**
     * switchFragment
     * 화면에 Fragment를 전환한다.
     */
    private void switchFragment(String classname) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is created from its class name and tagged with the same name, so it can
        // later be found by that tag.
        Fragment fragment = Fragment.instantiate(this, classname);
        ft.replace(R.id.content_frame, fragment, classname);
        // Allowing state loss lets the commit run without throwing even after the state was saved;
        // the change may then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * popupFindMediaFileFailure
     * 파일 찾기 Failure시 팝업이 표시된다.
     */
    public void popupFindMediaFileFailure(FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener listener) {
        // Error popup for a registered file that is missing or no longer matches; the right
        // button, labelled for finding a file, is what continues the search.
        FragmentDialogSyncLyrics fragment = FragmentDialogSyncLyrics.newInstance(listener);
        fragment.setMessage(getString(R.string.synclyrics_dialog_error_find_file));
        fragment.setLeftButtonText(getString(R.string.common_text_cancel));
        fragment.setRightButtonText(getString(R.string.synclyrics_dialog_find_file));
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * popupSearchMediaFile
     * 미디어 파일 검색 팝업이 표시된다.
     */
    public void popupSearchMediaFile(FragmentDialogFileSearch.FragmentDialogFileSearchListener listener) {
        FragmentDialogFileSearch fragment = FragmentDialogFileSearch.newInstance(listener);
        fragment.setTitle(getString(R.string.synclyrics_dialog_find_file));
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * popupNotSameMediaFile
     * 파일이 같지 않을경우 표시된다.
     */
    public void popupNotSameMediaFile(FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener listener) {
        // Same layout as the failure popup, with a message for a picked file whose hash differs
        // from the server key.
        FragmentDialogSyncLyrics fragment = FragmentDialogSyncLyrics.newInstance(listener);
        fragment.setMessage(getString(R.string.synclyrics_dialog_error_not_same_file));
        fragment.setLeftButtonText(getString(R.string.common_text_cancel));
        fragment.setRightButtonText(getString(R.string.synclyrics_dialog_find_file));
        fragment.show(getSupportFragmentManager(), null);
    }


    /**
     * compareMediaPathSameFile
     * 외부 파일을 찾기전 서버에 저장된 Local Path를 logic에서 체크해야 하는 부분을 검증한다.
     */
    public void compareMediaPathSameFile(boolean use, final OnCompareMediaFileResponse listener) {
        // Path and key both describe the currently selected profile lyrics, so a lyrics entry must
        // have been loaded into the manager first.
        String serverRegisterPath = mSyncLyricsManager.getCurrentMyProfileLyricsFilePath();

        String fileKey = SyncLyricsUtils.getFileHash(serverRegisterPath);
        String serverKey = mSyncLyricsManager.getCurrentMyProfileLyricsFileKey();

        LogManager.d(TAG,"compareMediaPathSameFile serverRegisterPath = "+serverRegisterPath);
        //Local Path 서버에 등록한 파일이 등록되어 있을때
        if( !TextUtils.isEmpty(serverRegisterPath) && use ){
            try {
                //기존에 등록된 서버에 등록된 본인 파일이 존재하는지 여부를 파악 후
                File file = new File(serverRegisterPath);

                // The stored file is accepted only if it still exists and its hash equals the
                // server key; a missing file, an empty hash or an empty key all count as failure.
                if( file.exists() && !TextUtils.isEmpty(fileKey) && !TextUtils.isEmpty(serverKey) && fileKey.equals(serverKey) ) {
                    listener.onResponse(serverRegisterPath);
                }
                else {
                    // On failure the user may cancel, which ends the flow without calling the
                    // listener, or choose to look for the file.
                    popupFindMediaFileFailure(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {
                        @Override
                        public void onClickLeftButton() {
                        }

                        @Override
                        public void onClickRightButton(boolean isChecked) {
                            //백업 파일을 선택 할 수 있도록 미디어 선택 팝업 표시
                            popupSearchDialog(listener);
                        }
                    });
                }
            }
            catch (Exception e ) {
                // On an exception neither the listener nor any dialog is reached, so the flow just
                // stops.
                e.printStackTrace();
            }
        }
        else {
            popupSearchDialog(listener);
        }
    }

    /**
     * Lets the user pick a file and compares its hash with the server key; only a match reaches
     * the listener. On a mismatch, the not-same popup offers another search through
     * compareMediaPathSameFile with use false, so the loop repeats until a match or a cancel.
     */
    private void popupSearchDialog(final OnCompareMediaFileResponse listener) {
        popupSearchMediaFile(new FragmentDialogFileSearch.FragmentDialogFileSearchListener() {

            @Override
            public void onSuccess(String path) {
                String hashKey = SyncLyricsUtils.getFileHash(path);
                String serverKey = mSyncLyricsManager.getCurrentMyProfileLyricsFileKey();

                if( !TextUtils.isEmpty(hashKey) && !TextUtils.isEmpty(serverKey) && hashKey.equals(serverKey) ) {
                    listener.onResponse(path);
                }
                else {
                    popupNotSameMediaFile(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {
                        @Override
                        public void onClickLeftButton() {
                        }

                        @Override
                        public void onClickRightButton(boolean isChecked) {
                            compareMediaPathSameFile(false, listener);
                        }
                    });

                }

            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The up arrow behaves like the back key, which ends in finish and its result.
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Routed to the custom TextView because the action bar's own title is hidden; mTitleView
        // must already exist, so this works only after onCreate has built it.
        mTitleView.setText(title);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void finish() {
        // The result must be set before finishing, or the caller never receives it.
        setResult(Activity.RESULT_OK);
        super.finish();
        // Called after super.finish so that the closing slide replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Toggles both the support action bar and the layout's titleBar view, together with the custom
     * title and the up arrow, so a fragment can take the full screen.
     */
    public void setActionBarShown(boolean show) {
        ActionBar bar = getSupportActionBar();
        if (show) {
            bar.show();
            bar.getCustomView().setVisibility(View.VISIBLE);
            bar.setDisplayHomeAsUpEnabled(true);
            mActionBarView.setVisibility(View.VISIBLE);
        }
        else {
            bar.hide();
            bar.getCustomView().setVisibility(View.GONE);
            bar.setDisplayHomeAsUpEnabled(false);
            mActionBarView.setVisibility(View.GONE);
        }
    }


    /**
     * goEditorLyricsStep2
     * 등록된 싱크 가사로 Editor 행동을 진행
     */
    public void goEditorLyricsStep2() {
        // Opens the editor at step 2 with the matched media path and the lyrics, key and fft_no
        // value from the manager; the result comes back to onActivityResult under 0x1000.
        compareMediaPathSameFile(true, new OnCompareMediaFileResponse() {
            @Override
            public void onResponse(String mediaPath) {
                //Editor 2단계로 이동
                Intent intent = new Intent(ActivityMyProfileSyncLyrics.this, ActivityEditorSyncLyrics.class);
                intent.putExtra("editor_type", 2);
                intent.putExtra("media_path",mediaPath);
                intent.putExtra("lyrics", (Parcelable)mSyncLyricsManager.getMyProfileLyrics());
                intent.putExtra("lyrics_key",mSyncLyricsManager.getCurrentMyProfileLyricsKey());
                intent.putExtra("fft_no", mSyncLyricsManager.getCurrentMyProfileFFTNo());
                startActivityForResult(intent, 0x1000);
            }
        });
    }

    /**
     * goEditorLyricsByType
     * SyncLyrics Editor Type으로 진행시킨다.
     */
    public void goEditorLyricsByType() {
        // Like goEditorLyricsStep2, but reopens the editor at the step saved for this lyrics entry
        // and marks the launch as a temporary save with temp_save 1.
        compareMediaPathSameFile(true, new OnCompareMediaFileResponse() {
            @Override
            public void onResponse(String mediaPath) {
                //저장된 편집 단계로 이동
                int editType = mSyncLyricsManager.getCurrentMyProfileLyricsEditStep();
                Intent intent = new Intent(ActivityMyProfileSyncLyrics.this, ActivityEditorSyncLyrics.class);
                intent.putExtra("editor_type", editType);
                intent.putExtra("media_path",mediaPath);
                intent.putExtra("lyrics", (Parcelable)mSyncLyricsManager.getMyProfileLyrics());
                intent.putExtra("lyrics_key",mSyncLyricsManager.getCurrentMyProfileLyricsKey());
                intent.putExtra("fft_no", mSyncLyricsManager.getCurrentMyProfileFFTNo());
                intent.putExtra("temp_save", 1);
                startActivityForResult(intent, 0x1000);
            }
        });
    }



    /**
     * addNowPlaylist
     * 전달 받은 아이디를 기반으로 플레이 목록에 추가 및 플레이할 수 있도록 목록을 생성 재생한다.
     */
    private void addNowPlaylist(Intent data, boolean autoplay) {
        //아이디 체크 패스
        if(data == null) return;
        // A missing or non-positive audio_id means the editor returned no track, so nothing is
        // queued.
        long id = data.getLongExtra("audio_id", 0);
        if(id <= 0) return;

        long[] localNowPlaylist = mServiceInterface.getQueue(Constants.PLAYQUEUE_ID_LOCAL);

        LogManager.d(TAG, "addNowPlaylist AudioID:" + id);
        LogManager.d(TAG, "addNowPlaylist LocalNowPlaylist:" + Arrays.toString(localNowPlaylist));

        int match_index = -1;
        //현재 목록에 해당 오디오정보가 있는지 체크
        for(int i = 0; i < localNowPlaylist.length; i++) {
            if(id == localNowPlaylist[i]) {
                //검색되면 인덱스 최신화 및 루프 빠져나오기
                match_index = i;
                break;
            }
        }

        if(match_index < 0) {
            //현재 재생목록에서 발견되지 않음
            LogManager.e(TAG, "addNowPlaylist NotFound");
            //마지막씩 인덱싱 추가 - 마지막인덱스로 플레이 목록이 될수있도록 수행
            match_index = localNowPlaylist.length;
            mServiceInterface.enqueue(Constants.PLAYQUEUE_ID_LOCAL, id);

        }
        else {
            //현재 재생목록에서 발견됨
            LogManager.d(TAG, "addNowPlaylist Match:" + match_index);
        }

        // Without autoplay the track is only queued; with it, the queue jumps to that index and
        // the player screen opens.
        if(autoplay) {
            //발견된 인덱스로 자동으로 재생을 위해 조작
            mServiceInterface.playQueuePosition(Constants.PLAYQUEUE_ID_LOCAL, match_index);
            Utils.popupPlayer(ActivityMyProfileSyncLyrics.this, true);
        }
    }

    /**
     * requestMyProfileTempSaveSyncLyrics
     * My Profile 리스트에서 해당하는 index의 임시저장 싱크 가사를 요청한다.
     */
    public void requestMyProfileTempSaveSyncLyrics(int index, final SyncLyricsManager.OnSyncLyricsRequestListener listener) {
        // Wraps the manager request with a loading dialog; the caller's own onLoading is never
        // called, only its onFinish, after the dialog is dismissed.
        mSyncLyricsManager.requestMyProfileTempSaveSyncLyrics(this, index, new SyncLyricsManager.OnSyncLyricsRequestListener() {
            @Override
            public void onLoading() {
                LoadingDialog.showLoadDialog(getSupportFragmentManager());
            }

            @Override
            public void onFinish() {
                LoadingDialog.dismissLoadDialog();
                listener.onFinish();
            }
        });
    }

    /**
     * requestMyProfileCompletedSyncLyrics
     * My Profile Completed Edit List에서 해당하는 index의 싱크 가사를 요청한다.
     */
    public void requestMyProfileCompletedSyncLyrics(int index, final SyncLyricsManager.OnSyncLyricsRequestListener listener) {
        // Same wrapping as the temp-save request, for the completed list.
        mSyncLyricsManager.requestMyProfileCompletedSyncLyrics(this, index, new SyncLyricsManager.OnSyncLyricsRequestListener() {
            @Override
            public void onLoading() {
                LoadingDialog.showLoadDialog(getSupportFragmentManager());
            }

            @Override
            public void onFinish() {
                LoadingDialog.dismissLoadDialog();
                listener.onFinish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogManager.d(TAG,"onActivityResult requestCode : "+requestCode+" resultCode : "+resultCode);
        // 0x1000 is the request code used by both editor launches.
        if( requestCode == 0x1000 ) {
            //ActivityEditor Sync Lyrics 호출 결과
            List<Fragment> fragmentList = null;

            //Editing Ui part에서 벌어지는 결과 Define
            if( resultCode == 0x2 ) {
                fragmentList = getSupportFragmentManager().getFragments();
                if( fragmentList != null ) {
                    for( int i = 0; i < fragmentList.size(); i++ ) {
                        Fragment fragment = fragmentList.get(i);
                        if( fragment != null ) {
                            if( fragment instanceof FragmentEditingSyncLyricsList ) {
                                //검색 & 새가사입력 & 파일 타이밍 & 싱크 회신 - 임시저장 - 특수한 상황 popup이 발생한다.
                                int index = mSyncLyricsManager.getMyProfileSongListPosition(true);
                                if( index >= 0 ) {
                                    requestMyProfileTempSaveSyncLyrics(index, new SyncLyricsManager.OnSyncLyricsRequestListener() {
                                        @Override
                                        public void onLoading() {
                                        }

                                        @Override
                                        public void onFinish() {
                                            // Once the temp-save lyrics are loaded, the editor
                                            // reopens at their saved step, passing again through
                                            // the media file check.
                                            goEditorLyricsByType();
                                        }
                                    });
                                }
                                else {
                                    ((FragmentEditingSyncLyricsList)fragment).requestEditingSyncLyricsList();
                                }
                            }
                            else if( fragment instanceof FragmentCompletedSyncLyricsDetail ) {
                                int index = mSyncLyricsManager.getMyProfileSongListPosition(true);
                                if( index >= 0 ) {
                                    requestMyProfileCompletedSyncLyrics(index, new SyncLyricsManager.OnSyncLyricsRequestListener() {
                                        @Override
                                        public void onLoading() {
                                        }

                                        @Override
                                        public void onFinish() {
                                            // Completed lyrics always reopen the editor at step 2,
                                            // again after the media file check.
                                            goEditorLyricsStep2();
                                        }
                                    });
                                }
                            }
                        }
                    }
                }

                // Queues the returned track without playing it, since the editor is being
                // reopened.
                addNowPlaylist(data, false);
            }
            else {
                //Editing 목록 갱신 후 성공 시 재생
                fragmentList = getSupportFragmentManager().getFragments();
                if( fragmentList != null ) {
                    for( int i = 0; i < fragmentList.size(); i++ ) {
                        Fragment fragment = fragmentList.get(i);
                        if( fragment != null ) {
                            if( fragment instanceof FragmentEditingSyncLyricsList ) {
                                ((FragmentEditingSyncLyricsList)fragment).requestEditingSyncLyricsList();
                            }
                        }
                    }
                }
                // Only RESULT_OK also queues and plays the returned track; any other code just
                // refreshes the list.
                if( resultCode == Activity.RESULT_OK ) {
                    addNowPlaylist(data, true);
                }

            }



        }
    }
}
