/*
 * Creates a playlist or adds songs to an existing one, hosting FragmentEditPlayList with the
 * intent's extras. ARG_MYLIST_FLAG decides whether the name field is editable (new list, keyboard
 * raised automatically) or locked (existing list). Tapping "add song" opens the song picker
 * through Utils.popupAddSong with the name typed so far. Successful results are handed to the
 * fragment. Back and Up are ignored while the fragment reports running loaders. An input filter
 * keeps the name from receiving input made only of emoji-range characters.
 */
package com.solnezo.gomaudio.mylists;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 플레이 리스트 생성 , 수정
 */
public class ActivityEditPlayList extends OrientationAppCompatActivity implements View.OnClickListener
{
    private static final String TAG = ActivityEditPlayList.class.getSimpleName();

    /**
     * Passed to Utils.popupAddSong; the result comes back through onActivityResult and is
     * forwarded to the fragment.
     */
    public  static final int REQUEST_CODE    = 0x1234;

    /**
     * Bundle.getInt returns 0 when ARG_MYLIST_FLAG is absent, so a launch without the flag is
     * treated as MYLIST_NEW.
     */
    public static final int    MYLIST_NEW       = 0;  //새로운 mylist
    public static final int    MYLIST_EXIST     = 1;  //기존 mylist
    public static final String ARG_MYLIST_FLAG  = "arg_mylist_flag";
    public static final String ARG_MYLIST_ID    = "arg_mylist_id";
    public static final String ARG_MYLIST_NAME  = "arg_mylist_name";

    private LinearLayout mLinAddSong;
    private EditText     mEdtPlayListName;
    private ImageButton  mBtnClose;
    /**
     * Holds the name from the extras until the views exist, and later the name read on each
     * add-song tap.
     */
    private String       mListName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_playlist);
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);

        Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));
        getSupportActionBar().hide();

        Bundle args = getIntent().getExtras();

        //Fragment container
        Fragment mAddPlayListFragment = Fragment.instantiate(this,
                FragmentEditPlayList.class.getName(), args);
        getSupportFragmentManager().beginTransaction().replace
                (R.id.fragment_container, mAddPlayListFragment, FragmentEditPlayList.class.getName()).commit();

        // The name is copied only when non-empty, so a missing or blank name leaves the field as
        // the layout defines it.
        if (!TextUtils.isEmpty(args.getString(ActivityEditPlayList.ARG_MYLIST_NAME)))
        {
            mListName = args.getString(ActivityEditPlayList.ARG_MYLIST_NAME);
        }
        //view initialize
        initializedView();



        //기존 mylist 이면 플레이리스트 이름 수정안됨
        if (args.getInt(ARG_MYLIST_FLAG) == MYLIST_EXIST)
        {
            // A disabled field keeps the existing list's name fixed and cannot take focus, so no
            // keyboard is requested.
            mEdtPlayListName.setEnabled(false);
        }
        else
        {
            //입력 되도록 처리
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    showInputMethod(mEdtPlayListName);
                }
            }, 500);
        }

    }

    private void initializedView()
    {
        mBtnClose = findViewById(R.id.btn_activity_edit_playlist_close);
        mLinAddSong = findViewById(R.id.lin_activity_edit_playlist_add_song);
        mEdtPlayListName = findViewById(R.id.edt_activity_edit_playlist);
        // setFilters replaces the whole filter array, so specialCharacterFilter is the field's
        // only filter.
        mEdtPlayListName.setFilters(new InputFilter[] {specialCharacterFilter});
        if (!TextUtils.isEmpty(mListName))
        {
            mEdtPlayListName.setText(mListName);
        }

        //event
        mBtnClose.setOnClickListener(this);
        mLinAddSong.setOnClickListener(this);
    }

    /**
     * 현재 플레이리스트 이름 가져오기
     */
    public String getListName()
    {
        if (mEdtPlayListName != null)
        {
            // The result is trimmed, so a field holding only spaces yields an empty string. null
            // comes back only before initializedView has run.
            return mEdtPlayListName.getText().toString().trim();
        }
        return null;
    }


    /**
     * 플레이리스트 이름 입력창 가져오기
     */
    public EditText getEditTextPlayListName()
    {
        if (mEdtPlayListName != null)
        {
            return mEdtPlayListName;
        }
        return null;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 닫기
            case R.id.btn_activity_edit_playlist_close:
                finish();
                break;

            // 곡추가
            case R.id.lin_activity_edit_playlist_add_song:
                // The name is read at tap time, so the picker receives whatever has been typed,
                // even if it has not been saved yet.
                mListName = getListName();
                Utils.popupAddSong(this, REQUEST_CODE, mListName);
                break;
        }
    }

    /**
     * True only while the FragmentEditPlayList found by its tag reports loaders in progress; false
     * if the fragment is missing.
     */
    private boolean isLoaderManagerRunning()
    {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FragmentEditPlayList.class.getName());
        if (fragment != null && fragment instanceof FragmentEditPlayList)
        {
            return ((FragmentEditPlayList) fragment).hasRunningLoaders();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id)
        {
            //Respond to the action bar's Up/Home button
            case android.R.id.home:
                if (!isLoaderManagerRunning())
                {
                    finish();
                }
                // Up is reported as handled even when the finish is skipped, so nothing else acts
                // on it.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        /**
         * 백키 눌렀을 때 처리
         *
         */
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            //로더가 실행 중이면 백키가 먹으면 안됨
            if (isLoaderManagerRunning())
            {
                // Consuming the key keeps the activity open until the loaders finish.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with data is forwarded, and the request code is not checked, so any
        // successful result reaches the fragment.
        if (data != null && resultCode == RESULT_OK)
        {
            FragmentEditPlayList fragment = (FragmentEditPlayList) getSupportFragmentManager().findFragmentByTag(FragmentEditPlayList.class.getName());
            if (fragment != null)
            {
                // The fragment receives the same code, result and data as if it had started the
                // request itself.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 소프트 키보드 보여주기
     */
    public void showInputMethod(View v)
    {
        try
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            LogManager.d(TAG, "showInputMethod:" + imm + " v:" + v);
            // Nothing happens if either the input manager or the view is null; any exception is
            // printed and swallowed.
            if ((null != imm) && (null != v))
            {
                imm.showSoftInput(v, 0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        LogManager.d(TAG, "onConfigurationChanged");
    }


    /**
     * Rejects an insertion whose whole text consists of characters in the UTF-16 surrogate range
     * (supplementary characters such as many emoji). Returning "" drops the insertion; returning
     * null keeps it unchanged.
     */
    InputFilter specialCharacterFilter = new InputFilter()
    {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {

            // When start equals end (a deletion), the loop does not run and null accepts the edit.
            // Each pass matches the whole source, not only source[start, end).
            for (int i = start; i < end; i++)
            {

                String strPattern = "[\\uD83C-\\uDBFF\\uDC00-\\uDFFF]+";
                Pattern p = Pattern.compile(strPattern);
                Matcher m = p.matcher(source);

                // Example: typing one emoji inserts two surrogate units, which all match, so it is
                // dropped. Pasting "a" followed by an emoji fails matches() because of the "a", so
                // all of it is kept.
                if (m.matches()) return "";
            }
            return null;
        }
    };
}
