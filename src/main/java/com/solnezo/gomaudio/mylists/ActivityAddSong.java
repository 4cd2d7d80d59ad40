/*
 * Hosts FragmentAddSong for picking songs and keeps a direct reference to it. The header's "select
 * all" checkbox forwards its taps through that reference. The title view, the search edit box and
 * setChecked are public so other code can read those views or update the checkbox. The soft
 * keyboard for the edit box is hidden on both finish and back press.
 */
package com.solnezo.gomaudio.mylists;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.util.Utils;

/**
 * 플레이 리스트 곡 추가
 */
public class ActivityAddSong extends OrientationAppCompatActivity implements View.OnClickListener
{
    private static final String TAG = ActivityAddSong.class.getSimpleName();
    private TextView          mTxtTitle;
    private EditText          mEdtAddsong;
    private ImageButton       mBtnClose;
    /**
     * Kept from Fragment.instantiate so selectedAll can reach the fragment without a lookup by
     * tag.
     */
    private FragmentAddSong   mFragmentAddSong;
    private CheckBox mCheckBox;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_song);
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);

        Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));
        getSupportActionBar().hide();

        Bundle args = getIntent().getExtras();

        // Fragment Container
        mFragmentAddSong = (FragmentAddSong) Fragment.instantiate(this, FragmentAddSong.class.getName(), args);
        // The fragment is created from the same extras that started this activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragmentAddSong, FragmentAddSong.class.getName()).commit();

        // View initialize
        initializedView();
    }

    private void initializedView()
    {
        mTxtTitle = findViewById(R.id.txt_activity_add_song_title);
        mEdtAddsong = findViewById(R.id.edt_add_song);
        mBtnClose = findViewById(R.id.btn_activity_add_song_close);
        mCheckBox = findViewById(R.id.chkSelected);

        // event
        mBtnClose.setOnClickListener(this);
        // A click listener is used rather than a check-change listener, so only a user tap
        // triggers select-all.
        mCheckBox.setOnClickListener(this);

        // 타이틀에 포커스 고정
        mTxtTitle.setFocusableInTouchMode(true);
        mTxtTitle.setFocusable(true);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 닫기
            case R.id.btn_activity_add_song_close:
                finish();
                break;

            case R.id.chkSelected:
                // The checkbox toggles its own state before this runs; the fragment decides what
                // "select all" means.
                selectedAll();
                break;
        }
    }

    private void selectedAll(){
        if(mFragmentAddSong != null ){
            mFragmentAddSong.selectedAll();
        }
    }

    /**
     * Changing the checked state from code does not fire the OnClickListener, so this updates the
     * box without calling selectedAll again.
     */
    public void setChecked(boolean isChecked ){
        mCheckBox.setChecked(isChecked);
    }


    /**
     * Returns null only if called before initializedView has run in onCreate.
     */
    public TextView getTxtTitle()
    {
        if (mTxtTitle != null)
        {
            return mTxtTitle;
        }
        return null;
    }

    public EditText getEdtAddSong()
    {
        if (mEdtAddsong != null)
        {
            return mEdtAddsong;
        }
        return null;
    }

    @Override
    public void finish()
    {
        // The keyboard is hidden before super.finish so the edit box is still attached to the
        // window whose token is passed.
        hideKeyboard(mEdtAddsong);
        super.finish();
    }

    @Override
    public void onBackPressed()
    {
        // The back key takes its own path here, so it gets the same keyboard hiding before the
        // default back handling.
        hideKeyboard(mEdtAddsong);
        super.onBackPressed();
    }

    private void hideKeyboard(View v)
    {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard unconditionally; if none is shown the call does nothing.
        if (mInputMethodManager != null)
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
