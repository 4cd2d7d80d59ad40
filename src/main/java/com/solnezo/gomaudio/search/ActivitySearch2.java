/*
 * Runs the search screen, with the search field in its own toolbar and the results in
 * FragmentSearchIntegration. onCreate hides the action bar, makes the status bar transparent and
 * binds and styles the views in initializeViews. It then hands the search type from the launching
 * intent to the fragment, which it places in fragment_container. While the draggable player is
 * maximized, the keyboard and search focus are dropped, and the back key collapses an open player
 * before default handling. Finishing this screen and starting one for a result each use a
 * horizontal slide.
 */
package com.solnezo.gomaudio.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CustomSearchView;

public class ActivitySearch2 extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ActivitySearch2.class.getSimpleName();

    public static final String ARG_SEARCH_TYPE = "search_type";

    public static final int SEARCH_TYPE_INTEGRATION = 0;
    public static final int SEARCH_TYPE_PLAYLIST = 1;


    private View mBodyView;
    private View mStatusBarView;

    private ImageButton mBtnClose;
    private CustomSearchView mSearchView;


    /**
     * Stays -1 when the intent has no ARG_SEARCH_TYPE extra, and that -1 is passed on to the
     * fragment unchanged.
     */
    private int mSearchType = -1;

    /**
     * Relies on mSearchView, so it must not run before initializeViews in onCreate;
     * getCurrentFocus can be null, in which case the keyboard step is skipped.
     */
    @Override
    protected void onDraggingPlayerMaximized() {

        // 검색 화면에서 플레이어 화면이 확장 되었을경우 Focus를 해제한다.
        View view = this.getCurrentFocus();
        if (view != null){
            // Hide keyboard
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // 포커스 해제
        if(mSearchView.hasFocus() == true){
            mSearchView.clearFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);

        Utils.setStatusBarTransParent(getWindow(), 0);

        this.getSupportActionBar().hide();

        setNotActionBarShow();

        initializeViews();

        mBtnClose.setOnClickListener(this);

        Intent intent = getIntent();
        mSearchType = intent.getIntExtra(ARG_SEARCH_TYPE, -1);

        int integrationFragmentId = R.id.fragment_container;
        // The arguments bundle is attached before the commit, and replace swaps out whatever
        // fragment the container currently holds.
        FragmentSearchIntegration fragment = (FragmentSearchIntegration) Fragment.instantiate(ActivitySearch2.this
                ,FragmentSearchIntegration.class.getName());
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putInt(ARG_SEARCH_TYPE,mSearchType);
        fragment.setArguments(fragmentBundle);
        getSupportFragmentManager().beginTransaction().replace(integrationFragmentId,fragment).commit();
    }

    private void initializeViews(){
        mBodyView = findViewById(R.id.view_activity_search_body);
        mStatusBarView = findViewById(R.id.view_activity_search_status_bar);
        mBtnClose = findViewById(R.id.btn_activity_serach2_close);


        mSearchView = findViewById(R.id.search_activity_serach2);
        mSearchView.setBackgroundResource(R.drawable.frame_search);
        mSearchView.setTextColor(getResources().getColor(R.color.white_100_ffffff));
        mSearchView.setHintTextColor(getResources().getColor(R.color.white_50_80ffffff));
        mSearchView.setClearButtonImageResource(R.drawable.g20_btn_search_cancel_white);
        mSearchView.setSearchHintIconEnabled(true);
        mSearchView.setSearchButtonImageResource(R.drawable.icon_search1);
        mSearchView.setUnderlineEnabled(false);

        // Turning iconified mode off and expanding the action view shows the text field open from
        // the start instead of as a collapsed icon.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.onActionViewExpanded();
        mSearchView.setQuery("", false);
        mSearchView.setQueryHint(getString(R.string.common_text_search_hint));

        // The status bar is transparent, so the body is pushed down by its height to keep the
        // content from drawing under it.
        mBodyView.setPadding(0,Utils.getStatusBarHeight(getApplicationContext(),false),0,0);

        // The status bar placeholder view gets the same height, filling the strip left by the body
        // padding.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.getStatusBarHeight(this, false));
        mStatusBarView.setLayoutParams(lp);

    }

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden after super.finish so the screen leaves with a slide to the
        // right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Returns mSearchView as is, which is null only before initializeViews has run.
     */
    public CustomSearchView getSearchView(){
        if(mSearchView != null){
            return mSearchView;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_activity_serach2_close:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Back first collapses an open player and consumes the event; only otherwise does
                // default handling run.
                if(isPlayerOpened()){
                    showHideDraggingView(false);
                    return true;
                }
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDraggingPlayerMinimized() {}
}
