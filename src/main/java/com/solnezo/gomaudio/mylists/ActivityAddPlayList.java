/*
 * Hosts FragmentAddPlayList full screen and gives it the launching intent's extras as its
 * arguments. The activity itself handles only two taps. The header row opens ActivityEditPlayList
 * to create a new list, and the close button finishes the activity.
 */
package com.solnezo.gomaudio.mylists;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.util.Utils;

/**
 * 플레이 리스트 추가
 */
public class ActivityAddPlayList extends OrientationAppCompatActivity implements View.OnClickListener
{
    private static final String TAG = ActivityAddPlayList.class.getSimpleName();

    private LinearLayout mLinCreateNewPlayList;
    private ImageButton  mBtnClose;

    /**
     * ActivityPlaylistDetail.onActivityResult compares incoming results against this code.
     */
    public static final int REQUEST_CODE = 0x10;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_playlist);
        // The zoom animations apply to this activity's entrance.
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);

        Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));
        // The action bar is hidden because the layout supplies its own header and close button.
        getSupportActionBar().hide();

        Bundle args = getIntent().getExtras();

        // Fragment Container
        Fragment fragment = Fragment.instantiate(this, FragmentAddPlayList.class.getName(), args);
        // replace, not add, so a fragment restored into the container after recreation is swapped
        // for this new one instead of being stacked under it; the class-name tag lets it be found
        // again.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, FragmentAddPlayList.class.getName()).commit();

        // View initialize
        initializedView();
    }

    private void initializedView()
    {
        mBtnClose = findViewById(R.id.btn_activity_add_playlist_close);
        mLinCreateNewPlayList = findViewById(R.id.lin_activity_add_playlist_new);

        // event
        mBtnClose.setOnClickListener(this);
        mLinCreateNewPlayList.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 플레이 리스트 생성
            case R.id.lin_activity_add_playlist_new:

                // 플레이리스트 생성하는 Activity
                Intent intent = new Intent(ActivityAddPlayList.this, ActivityEditPlayList.class);
                // MYLIST_NEW leaves the name field in ActivityEditPlayList editable and makes it
                // raise the keyboard. The activity is started with startActivity, so no result
                // comes back here.
                intent.putExtra(ActivityEditPlayList.ARG_MYLIST_FLAG, ActivityEditPlayList.MYLIST_NEW);
                startActivity(intent);

                break;

            // 닫기
            case R.id.btn_activity_add_playlist_close:
                finish();
                break;
        }
    }
}
