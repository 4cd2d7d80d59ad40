/*
 * Lets the user mark podcast categories of interest in a grid. Items are built from two parallel
 * resource arrays (names and codes) and a code-to-icon map, and each item's checked state is read
 * from preferences. Each tap flips one item, writes it to preferences at once, redraws the grid
 * and recomputes the prompt. The prompt counts down from five picks: the later button shows when
 * two or fewer remain, and the confirm button shows when none remain. Both buttons simply finish,
 * because finish is overridden to return RESULT_OK on every path that reaches it.
 */
package com.solnezo.gomaudio.podcast.main.interest;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class InterestCategoryActivity extends OrientationAppCompatActivity implements View.OnClickListener {

    private static final String TAG = "InterestCategoryActivity";
    public static final int REQUEST_CODE = 2234;

    private LinearLayout mTopTitleLayout;
    private FrameLayout mFrmSelect;
    private TextView mTxtSelect;
    private TextView mTxtLater;
    private TextView mTxtConfirm;

    private GridView mGridView;
    private InterestCategoryAdapter mAdapter;

    /**
     * Backing list shared with the adapter. Taps change items in place, and checkSelectedCategory
     * counts over this same list.
     */
    private ArrayList<InterestCategoryItem> mItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast_interest);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));
        getSupportActionBar().hide();
        initializedViews();
    }

    private void initializedViews() {
        mTopTitleLayout = findViewById(R.id.activity_podcast_interest_top);
        mFrmSelect = findViewById(R.id.frm_activity_podcast_interest_select);
        mTxtSelect = findViewById(R.id.txt_activity_podcast_interest_select);
        mTxtLater = findViewById(R.id.txt_activity_podcast_interest_select_later);
        mTxtConfirm = findViewById(R.id.txt_activity_podcast_interest_select_confirm);
        mGridView = findViewById(R.id.list_activity_podcast_interest);

        // The 7.5 dp grid margin. InterestCategoryAdapter.setColumnNum subtracts the same 7.5 dp
        // twice from the display width, so both values must change together or the cells will not
        // fit the row.
        int v = DisplayUtil.getDimensionToPixel(GomAudioApplication.getInstance(), 7.5f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(v, v, v, v);
        mGridView.setLayoutParams(layoutParams);

        // The two arrays are read by the same index, so the codes array must be at least as long
        // as the names array, or the loop below throws.
        String[] categoryNames = getResources().getStringArray(R.array.podcast_category_names);
        int[] categoryCodes = getResources().getIntArray(R.array.podcast_category_codes);

        // Maps a category code to its icon. SparseIntArray.get returns 0 for a code with no entry,
        // so an unmapped code yields an item with imgResource 0 and no icon.
        SparseIntArray comparatorSparseIntArray = new SparseIntArray();
        comparatorSparseIntArray.put(Category.All, R.drawable.g20_btn_podcast_category_all);
        comparatorSparseIntArray.put(Category.Arts, R.drawable.g20_btn_podcast_category_art);
        comparatorSparseIntArray.put(Category.Business, R.drawable.g20_btn_podcast_category_business);
        comparatorSparseIntArray.put(Category.Comedy, R.drawable.g20_btn_podcast_category_comedy);
        comparatorSparseIntArray.put(Category.Education, R.drawable.g20_btn_podcast_category_edu);
        comparatorSparseIntArray.put(Category.Games_Hobbies, R.drawable.g20_btn_podcast_category_game);
        comparatorSparseIntArray.put(Category.Government_Organizations, R.drawable.g20_btn_podcast_category_gov);
        comparatorSparseIntArray.put(Category.Health, R.drawable.g20_btn_podcast_category_health);
        comparatorSparseIntArray.put(Category.Children_Family, R.drawable.g20_btn_podcast_category_family);
        comparatorSparseIntArray.put(Category.Music, R.drawable.g20_btn_podcast_category_music);
        comparatorSparseIntArray.put(Category.News_Politics, R.drawable.g20_btn_podcast_category_news);
        comparatorSparseIntArray.put(Category.Religion_Spirituality, R.drawable.g20_btn_podcast_category_religion);
        comparatorSparseIntArray.put(Category.Science_Medicine, R.drawable.g20_btn_podcast_category_medic);
        comparatorSparseIntArray.put(Category.Society_Culture, R.drawable.g20_btn_podcast_category_society);
        comparatorSparseIntArray.put(Category.Sports, R.drawable.g20_btn_podcast_category_sports);
        comparatorSparseIntArray.put(Category.Technology, R.drawable.g20_btn_podcast_category_tech);
        comparatorSparseIntArray.put(Category.TV_Movies, R.drawable.g20_btn_podcast_category_tv);

        // Starts at 1 and skips the first entry of both arrays. For example, 17 names give 16 grid
        // items.
        for (int index = 1; index < categoryNames.length; index++) {
            // Reading the saved state lets a reopened screen show the earlier picks.
            boolean isChecked = GomAudioPreferences.getPodcastCategorySelected(GomAudioApplication.getInstance(), categoryCodes[index]);
            mItems.add(new InterestCategoryItem(categoryCodes[index], categoryNames[index], comparatorSparseIntArray.get(categoryCodes[index]), isChecked));
        }

        mAdapter = new InterestCategoryAdapter(this, R.layout.g20_listitem_podcast_interest, mItems);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The toggle is saved right away, so leaving by either button, or by back, keeps
                // every change. There is no separate commit step.
                mItems.get(i).checked = !mItems.get(i).checked;
                GomAudioPreferences.setPodcastCategorySelected(GomAudioApplication.getInstance(), mItems.get(i).category, mItems.get(i).checked);
                // The redraw is needed so that getView reapplies the selected background and
                // selected state to the tapped cell.
                mAdapter.notifyDataSetChanged();
                checkSelectedCategory();
            }
        });
        mTxtLater.setOnClickListener(this);
        mTxtConfirm.setOnClickListener(this);

        checkSelectedCategory();
        // Must run after the adapter is created, because changeOrientation calls
        // mAdapter.setColumnNum.
        changeOrientation(Utils.isLandscape(GomAudioApplication.getInstance()));
    }

    /**
     * In portrait the header is a fixed 125 dp, and in landscape it wraps its content. The grid
     * uses 3 columns in portrait and 4 in landscape, and the adapter recomputes its square cell
     * size from that count.
     */
    private void changeOrientation(boolean landscape) {
        if (mTopTitleLayout != null) {
            // The cast assumes the header's parent is a LinearLayout. Under any other parent it
            // throws ClassCastException.
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mTopTitleLayout.getLayoutParams();
            linearLayoutParams.height = landscape ? LinearLayout.LayoutParams.WRAP_CONTENT : DisplayUtil.getDimensionToPixel(GomAudioApplication.getInstance(), 125);
            mTopTitleLayout.setLayoutParams(linearLayoutParams);
        }

        int columnNum = (landscape) ? 4 : 3;
        mGridView.setNumColumns(columnNum);
        mAdapter.setColumnNum(mGridView, columnNum);
    }

    /**
     * Returns five minus the number of checked items. Traced: 0 picked gives left 5 and the first
     * prompt; 1 or 2 picked give 4 or 3 and the "more" prompt; 3 picked gives 2, the "more" prompt
     * and the later button; 4 picked gives 1, the "last" prompt and the later button; 5 or more
     * give 0 or less, a fully opaque frame and the confirm button.
     */
    private int checkSelectedCategory() {
        int numbers = 0;
        for (InterestCategoryItem item : mItems) {
            if (item.checked) {
                numbers++;
            }
        }

        // Resets alpha and both buttons on every call, so a button shown for an earlier count does
        // not stay visible.
        mFrmSelect.setAlpha(0.9f);
        mTxtLater.setVisibility(View.GONE);
        mTxtConfirm.setVisibility(View.GONE);

        int left = 5 - numbers;

        String txt = null;
        if (left == 5) {
            txt = String.format(Locale.getDefault(), getString(R.string.common_text_podcast_interest_select), left);
        }else if (left > 2) {
            txt = String.format(Locale.getDefault(), getString(R.string.common_text_podcast_interest_select_more), left);
        } else if (left == 2) {
            txt = String.format(Locale.getDefault(), getString(R.string.common_text_podcast_interest_select_more), left);
            mTxtLater.setVisibility(View.VISIBLE);
        } else if (left == 1) {
            txt = getString(R.string.common_text_podcast_interest_select_last);
            mTxtLater.setVisibility(View.VISIBLE);
        } else {
            mFrmSelect.setAlpha(1.0f);
            mTxtConfirm.setVisibility(View.VISIBLE);
        }

        if (txt != null) {
            mTxtConfirm.setVisibility(View.GONE);
            // The string resources are parsed as HTML, so any markup in them is rendered as
            // styling.
            mTxtSelect.setText(Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY));
        }
        return left;
    }

    @Override
    public void onClick(View view) {

        // Both buttons just close the screen, because every choice is already saved by the tap
        // handler.
        switch (view.getId()) {
            case R.id.txt_activity_podcast_interest_select_later:
                finish();
                break;
            case R.id.txt_activity_podcast_interest_select_confirm:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeOrientation(Utils.isLandscape(GomAudioApplication.getInstance()));
    }
}
