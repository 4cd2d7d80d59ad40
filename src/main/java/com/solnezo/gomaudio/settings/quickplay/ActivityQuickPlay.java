/*
 * Shows the saved quick play entries as a fixed grid of up to QuickPlay.MAX_ITEM slots, each with
 * an image, a title and a delete button, and lets the user remove entries. onCreate builds the
 * view arrays in initializedViews and then fills them from QuickPlayUtils.getQuickPlayList in
 * initializedValues. A delete button's tag carries its zero-based slot index into deleteQuickPlay.
 * Its confirmation dialog removes that entry from storage and calls initializedValues again to
 * redraw every slot.
 */
package com.solnezo.gomaudio.settings.quickplay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CircularImageView;
import com.squareup.picasso.Picasso;

public class ActivityQuickPlay extends OrientationAppCompatActivity implements View.OnClickListener {
    private static final String TAG = ActivityQuickPlay.class.getSimpleName();

    private CircularImageView[] mImgQuickPlay;
    private ImageButton[] mBtnQuickPlayDelete;
    private TextView[] mTxtQuickPlayTitle;

    private LinearLayout mLinDescriptions;
    private ImageButton mBtnClose;

    private Picasso mPicasso;

    /**
     * Holds the delete confirmation dialog that is currently shown, so that a new request can
     * dismiss the old dialog first.
     */
    private FragmentDialogSyncLyrics mFragmentDialogSyncLyrics;

    //------------------------------------------------------------
    // Override methods
    //------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickplay_settings);

        // Picasso must be set before initializedValues runs, because setAlbumArtImage loads
        // artwork through it.
        mPicasso =  GomAudioApplication.getInstance().getPicasso();

        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        // transparent status bar
        Utils.setStatusBarTransParent(this.getWindow(), 0);
        getSupportActionBar().hide();

        // Views must be bound before initializedValues, which indexes the view arrays built here.
        initializedViews();

        initializedValues();
    }

    //------------------------------------------------------------
    // Private methods
    //------------------------------------------------------------

    private void initializedViews() {
        View top = findViewById(R.id.activity_quickplay_settings_top);
        int statusbar_size = Utils.getStatusBarHeight(getApplicationContext(), false);
        if (top != null) {
            if (statusbar_size > 0) {
                ViewGroup.LayoutParams layoutParams = top.getLayoutParams();
                // The header grows to cover the transparent status bar: with an action bar size of
                // 56 and a status bar height of 24 it becomes 80. When the status bar height is
                // reported as 0, the layout height stays as declared.
                layoutParams.height = (int) (BaseActivity.getActionBarSize(this) + statusbar_size);
                top.setLayoutParams(layoutParams);
            }
        }

        mLinDescriptions = findViewById(R.id.lin_activity_quickplay_settings_descriptions);
        mBtnClose = findViewById(R.id.btn_activity_quickplay_settings_close);
        mBtnClose.setOnClickListener(this);

        mImgQuickPlay = new CircularImageView[QuickPlay.MAX_ITEM];
        mBtnQuickPlayDelete = new ImageButton[QuickPlay.MAX_ITEM];
        mTxtQuickPlayTitle = new TextView[QuickPlay.MAX_ITEM];

        for (int i = 0; i < QuickPlay.MAX_ITEM; i++) {
            // Slot views are found by name, so the layout must declare ids numbered 1 through
            // MAX_ITEM. Slot index i uses the suffix i+1, so index 0 maps to the item1 ids.
            String sImg = "img_activity_quickplay_settings_item"+(i+1);
            String sBtn = "btn_activity_quickplay_settings_item"+(i+1);
            String sTxt = "txt_activity_quickplay_settings_item"+(i+1);
            int imgId = getResources().getIdentifier(sImg, "id", "com.solnezo.gomaudio");
            int btnId = getResources().getIdentifier(sBtn, "id", "com.solnezo.gomaudio");
            int txtId = getResources().getIdentifier(sTxt, "id", "com.solnezo.gomaudio");

            mImgQuickPlay[i] = findViewById(imgId);
            mBtnQuickPlayDelete[i] = findViewById(btnId);
            mTxtQuickPlayTitle[i] = findViewById(txtId);

            mImgQuickPlay[i].setBorderColor(getResources().getColor(R.color.link_water_100_d3d6db));
            // The zero-based slot index is stored as the tag and read back in onClick as the list
            // position to delete.
            mBtnQuickPlayDelete[i].setTag(i);
            mBtnQuickPlayDelete[i].setOnClickListener(this);
            mBtnQuickPlayDelete[i].setVisibility(View.GONE);
        }

        if (Utils.isLandscape(getApplicationContext())) {
            mLinDescriptions.setVisibility(View.GONE);
        } else {
            mLinDescriptions.setVisibility(View.VISIBLE);
        }
    }

    private void initializedValues() {
        // Every slot is reset first so that slots beyond the current list size fall back to the
        // empty look. For example, after one of five entries is deleted, slot index 4 returns to
        // the placeholder and its delete button is hidden.
        for (int i = 0; i < QuickPlay.MAX_ITEM; i++) {
            mImgQuickPlay[i].setBackgroundDim(false, 0);
            mImgQuickPlay[i].setImageResource(R.drawable.img_no_medium2);
            mTxtQuickPlayTitle[i].setText("");
            mBtnQuickPlayDelete[i].setVisibility(View.GONE);
        }

        QuickPlay quickPlay = QuickPlayUtils.getQuickPlayList(this);

        int len = quickPlay.size();
        // Entries fill the slots in list order. Indexing the view arrays relies on the stored list
        // never exceeding MAX_ITEM, a limit that the add methods in QuickPlayUtils check before
        // adding.
        for (int i = 0; i < len; i++) {
            QuickPlay.QuickPlayItem quickPlayItem = quickPlay.get(i);
            LogManager.i(TAG, "QuickPlay :" + quickPlayItem.toString());
            setAlbumArtImage(mImgQuickPlay[i], quickPlayItem);
            mImgQuickPlay[i].setBackgroundDim(true, getResources().getColor(R.color.black_20_51000000));
            mTxtQuickPlayTitle[i].setText(quickPlayItem.getTitle(this));
            mBtnQuickPlayDelete[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * getImagePath returns null when the lookup fails, and a null or empty path shows the
     * placeholder directly. Otherwise Picasso loads the path scaled to 150 by 150 pixels, with the
     * same placeholder used while loading and on error.
     */
    private void setAlbumArtImage(CircularImageView view, QuickPlay.QuickPlayItem quickPlayItem) {
        final String imagePath = quickPlayItem.getImagePath(getApplicationContext());
        if (TextUtils.isEmpty(imagePath)) {
            if (view != null) {
                view.setImageResource(R.drawable.img_no_medium2);
            }
        } else {
            if (view != null) {
                mPicasso.load(imagePath)
                        .placeholder(R.drawable.img_no_medium2)
                        .error(R.drawable.img_no_medium2)
                        .resize(150, 150)
                        .into(view);
            }
        }
    }

    /**
     * Only one confirmation dialog is kept, so any earlier one is dismissed before a new one is
     * created. Cancelling does nothing. Confirming removes the entry at the position captured when
     * the dialog was opened, then redraws all slots from the updated stored list.
     */
    private void deleteQuickPlay(final int position) {
        if (mFragmentDialogSyncLyrics != null) {
            mFragmentDialogSyncLyrics.dismissAllowingStateLoss();
            mFragmentDialogSyncLyrics = null;
        }

        mFragmentDialogSyncLyrics = FragmentDialogSyncLyrics.newInstance(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {
            @Override
            public void onClickLeftButton() {
                // nothing
            }

            @Override
            public void onClickRightButton(boolean dontShowAgain) {
                QuickPlayUtils.removeQuickPlayList(getApplicationContext(), position);
                initializedValues();
            }
        });

        mFragmentDialogSyncLyrics.setMessage(getString(R.string.common_text_quickplay_delete));
        mFragmentDialogSyncLyrics.setLeftButtonText(getString(R.string.common_text_cancel));
        mFragmentDialogSyncLyrics.setRightButtonText(getString(R.string.common_text_confirm));
        mFragmentDialogSyncLyrics.show(getSupportFragmentManager(), null);
    }

    //------------------------------------------------------------
    // Override methods
    //------------------------------------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_activity_quickplay_settings_close:
                finish();
                break;

            case R.id.btn_activity_quickplay_settings_item1:
            case R.id.btn_activity_quickplay_settings_item2:
            case R.id.btn_activity_quickplay_settings_item3:
            case R.id.btn_activity_quickplay_settings_item4:
            case R.id.btn_activity_quickplay_settings_item5:
            case R.id.btn_activity_quickplay_settings_item6:
            case R.id.btn_activity_quickplay_settings_item7:
            case R.id.btn_activity_quickplay_settings_item8:
            case R.id.btn_activity_quickplay_settings_item9:
            case R.id.btn_activity_quickplay_settings_item10:
            case R.id.btn_activity_quickplay_settings_item11:
            // These twelve cases match MAX_ITEM. If the slot count changes, this case list must
            // change with it, or the added delete buttons will be ignored.
            case R.id.btn_activity_quickplay_settings_item12: {
                int position = (int)v.getTag();
                deleteQuickPlay(position);
            }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The reverse slide is applied after super.finish so that the exit animation mirrors the
        // one set in onCreate.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
