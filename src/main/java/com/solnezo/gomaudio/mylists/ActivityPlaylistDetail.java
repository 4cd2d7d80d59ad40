/*
 * Shows one playlist's songs by hosting FragmentPlayListDetail with the intent's extras. A list
 * type is required; the activity finishes without one. Only custom lists get the add-song row,
 * which opens ActivityEditPlayList in existing-list mode. Action-mode callbacks hide or restore
 * that row and the mini player. A cloud fragment pushed through addToFragment retitles the page
 * and hides the row until the back stack empties. The back key first closes an open player, then
 * is ignored while the detail fragment's loaders run. A result carrying ActivityAddPlayList's
 * request code ends action mode and may show a completion toast.
 */
package com.solnezo.gomaudio.mylists;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.base.OnActionModeChangedListener;
import com.solnezo.gomaudio.cloud.FragmentCloud;
import com.solnezo.gomaudio.util.FragmentUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.List;

/**
 * 플레이리스트 상세 공통 처리 activity
 */
public class ActivityPlaylistDetail extends BaseActivity implements OnActionModeChangedListener
{
    private static final String TAG = "ActivityMyListDetail";

    public static final String ARG_LIST_TYPE = "arg_list_type";  // mylist(4)
    /**
     * Same key strings as ActivityEditPlayList and FragmentPlayListDetail's arguments, since the
     * extras are passed on unchanged.
     */
    public static final String ARG_MYLIST_ID = "arg_mylist_id";
    public static final String ARG_MYLIST_NAME = "arg_mylist_name";

    /**
     * -1 when ARG_LIST_TYPE is missing, which makes onCreate finish.
     */
    private int      mListType;  // 리스트 타입
    /**
     * -1 when ARG_MYLIST_ID is missing; no check rejects that value.
     */
    private long     mListId;    // mylist Id
    private String   mTitle;
    private LinearLayout mLinAddSong; //곡추가

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning false means no options menu is shown for this activity.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 레이아웃 설정
        setContentView(R.layout.activity_playlist_detail);

        mLinAddSong = findViewById(R.id.lin_activity_playlist_detail_add_song);

        // 타입 및 타이틀에 따라 구분
        Intent intent = getIntent();
        if (intent != null)
        {
            mListType = intent.getIntExtra(ARG_LIST_TYPE, -1);
            mListId = intent.getLongExtra(ARG_MYLIST_ID, -1);
            mTitle = intent.getStringExtra(ARG_MYLIST_NAME);
        }
        else
        {
            // Returning right after finish stops the rest of onCreate from touching views or the
            // intent.
            finish();
            return;
        }

        // Only the list type is validated. A null title reaches setText, which shows empty text.
        if (mListType == -1)
        {
            finish();
            return;
        }

        // Title
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        TextView actionBarTitle = (TextView) LayoutInflater.from(this).inflate(R.layout.actionbar_title, null);
        // Selecting the TextView allows a marquee ellipsis, if the layout sets one, to scroll.
        actionBarTitle.setSelected(true);
        actionBarTitle.setText(mTitle);
        // setTitle later fetches this custom view and casts it back to TextView.
        actionBar.setCustomView(actionBarTitle);

        // mylist(4) 일 때만 곡추가 사용
        if (mListType != MyPlayListItem.PLAYLIST_CUSTOM_LIST)
        {
            // Non-custom lists never show the row; the action-mode callbacks below touch it only
            // for custom lists.
            mLinAddSong.setVisibility(View.GONE);
        }else{

            mLinAddSong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ActivityPlaylistDetail.this, ActivityEditPlayList.class);
                    intent.putExtra(ActivityEditPlayList.ARG_MYLIST_ID, mListId);
                    intent.putExtra(ActivityEditPlayList.ARG_MYLIST_NAME, mTitle);
                    // MYLIST_EXIST makes ActivityEditPlayList lock its name field; the id and
                    // title identify the list to extend. No result is requested.
                    intent.putExtra(ActivityEditPlayList.ARG_MYLIST_FLAG, ActivityEditPlayList.MYLIST_EXIST);
                    startActivity(intent);
                }
            });
        }

        Fragment fragment;

        //Fragment container
        Bundle args = intent.getExtras();
        // The whole extras bundle, including list type, id and name, becomes the fragment's
        // arguments.
        fragment = Fragment.instantiate(this, FragmentPlayListDetail.class.getName(), args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, FragmentPlayListDetail.class.getName()).commit();
        // commit is asynchronous; executing it now puts the fragment in the manager before
        // onCreate returns, so lookups by tag find it at once.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Writes into the custom title view, because the action bar's own title is hidden. An
     * exception, for example from a missing custom view, is printed and ignored.
     */
    public void setTitle(String title)
    {
        try
        {
            ActionBar actionBar = getSupportActionBar();
            TextView actionBarTitle = (TextView)actionBar.getCustomView();
            actionBarTitle.setText(title);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void addToFragment(Fragment f)
    {
        FragmentUtil.putFragment(getSupportFragmentManager(), R.id.fragment_container, f, true);

        // 클라우드 프래그먼트가 붙으면, 페이지 타이틀을 변경한다.
        if ( f instanceof FragmentCloud )
        {
            setTitle(getString(R.string.drawer_menu_item_cloud));

            // Removing before adding keeps the listener registered only once when cloud fragments
            // are added repeatedly.
            getSupportFragmentManager().removeOnBackStackChangedListener(mOnBackStackChangedListener);
            getSupportFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);

            // The row stays hidden under the cloud fragment; mOnBackStackChangedListener makes it
            // visible again.
            mLinAddSong.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        LogManager.e(TAG, "onPrepareOptionsMenu");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id)
        {
            //Respond to the action bar's Up/Home button
            case android.R.id.home:
                if ( !isLoaderManagerRunning() )
                {
                    finish();
                }
                // Up counts as handled even when loaders block the finish.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        // The slide animations are set after super.finish so they replace the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        super.startActivityForResult(intent, requestCode);
        // Only launches through this two-argument overload get the slide-in transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    //=======================================================================
    // MAX/Min Player
    //=======================================================================
    @Override
    protected void onDraggingPlayerMaximized()
    {
        // DO HERE IF YOU NEED, OVERRIDE
    }

    @Override
    protected void onDraggingPlayerMinimized()
    {
        // DO HERE IF YOU NEED, OVERRIDE
    }

    //=======================================================================
    // OnActionModeChangedListener
    //=======================================================================
    public void onActionModeEnter(ActionMode mode)
    {
        // mIsActionMode is inherited from BaseActivity. The mini player is hidden while items are
        // being selected.
        mIsActionMode = true;
        showHideSimplePlayControl(false);
        // Only custom lists show the row, so only they need it hidden and restored.
        if(mListType == MyPlayListItem.PLAYLIST_CUSTOM_LIST){
            mLinAddSong.setVisibility(View.GONE);
        }
    }

    public void onActionModeLeave()
    {
        mIsActionMode = false;
        showHideSimplePlayControl(true);
        if(mListType == MyPlayListItem.PLAYLIST_CUSTOM_LIST){
            mLinAddSong.setVisibility(View.VISIBLE);
        }
    }

    //=======================================================================
    // LoaderManager Is Running
    //=======================================================================
    private boolean isLoaderManagerRunning()
    {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FragmentPlayListDetail.class.getName());
        if (fragment != null && fragment instanceof FragmentPlayListDetail)
        {
            return ((FragmentPlayListDetail) fragment).hasRunningLoaders();
        }
        return false;
    }

    //=======================================================================
    // Fragment Change Listener
    //=======================================================================
    private FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new FragmentManager.OnBackStackChangedListener()
    {
        @Override
        public void onBackStackChanged()
        {
            // A count of 0 means every pushed fragment, such as the cloud page, has been popped,
            // so the row is shown again.
            if(getSupportFragmentManager().getBackStackEntryCount() == 0)
            {
                mLinAddSong.setVisibility(View.VISIBLE);
            }
        }
    };

    //=======================================================================
    /**
     * 백키 눌렀을 때 처리
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            //Player 가 열려 있으면 Player 가 닫히도록 함
            if (isPlayerOpened())
            {
                // Closing the player comes before the loader check, so an open player always takes
                // the back key first.
                showHideDraggingView(false);
                return true;
            }

            //로더가 실행 중이면 백키가 먹으면 안됨
            if ( isLoaderManagerRunning() )
            {
                // Consuming the key keeps the activity open while the detail fragment's loaders
                // run.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        LogManager.i(TAG, "onActivityResult:" +requestCode +" ^ " +resultCode);

        // Matches ActivityAddPlayList.REQUEST_CODE (0x10) with RESULT_OK only; any other result
        // just falls through to super.
        if (requestCode ==ActivityAddPlayList.REQUEST_CODE && resultCode == RESULT_OK)
        {
            List<Fragment> fraList = getSupportFragmentManager().getFragments();
            if ( fraList != null )
            {
                for (int i = 0; i < fraList.size(); i++) {
                    Fragment fragment = fraList.get(i);
                    // Only visible detail fragments end their action mode.
                    if (fragment != null && fragment.getUserVisibleHint()) {
                        if (fragment instanceof FragmentPlayListDetail) {
                            ((FragmentPlayListDetail) fragment).finishActionMode();
                        }
                    }
                }
            }

            // Called directly, so the mini player and add-song row are restored even if no
            // fragment was in action mode.
            onActionModeLeave();

            // -1 means the extra is absent. Any other value, 0 included, shows the toast: a count
            // of 3 toasts, while a missing extra does not.
            int toast_count = data.getIntExtra("playlist_toast_count", -1);

            if(toast_count != -1){
                Utils.showCustomToast(this, getString(R.string.common_text_complete));
            }
        }
    }
}
