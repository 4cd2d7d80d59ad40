/*
 * Shows the podcast categories as a list, one row per category, with an icon and a checked flag
 * taken from preferences. The view is built in onCreateView, which wires the list to a
 * PodcastCategoryAdapter and fills the shared item list from two resource arrays. onResume reloads
 * each row's checked flag from preferences. Tapping a row opens ActivityChannel for that category,
 * passing its code and title as extras.
 */
package com.solnezo.gomaudio.podcast.category;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.podcast.channel.ActivityChannel;
import com.solnezo.gomaudio.podcast.main.interest.InterestCategoryItem;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.ArrayList;

public class FragmentPodcastCategory extends Fragment
{
    private static final String TAG = "FragmentPodcastCategory";

    private ListView mListView;
    /**
     * The adapter is built on this same list object, so rows change by mutating it in place and
     * then calling notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private ArrayList<InterestCategoryItem> mItems = new ArrayList<>();
    private PodcastCategoryAdapter mAdapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        LogManager.i(TAG, "onCreateView");
        View fragmentView = inflater.inflate(R.layout.fragment_podcast_category, container, false);

        initialized(fragmentView);
        return fragmentView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        changeOrientation(Utils.isLandscape(getActivity()));
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        // Checked flags are reloaded on every resume, so a selection saved to preferences while
        // this screen was not in front appears when the user comes back.
        updateCategoryChecked();
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
    }

    private void initialized(View view)
    {
        mListView = view.findViewById(R.id.list_fragment_podcast_category);
        mAdapter = new PodcastCategoryAdapter(getActivity(), R.layout.g20_listitem_podcast_category, mItems);
        mListView.setAdapter(mAdapter);
        
        
        // Position indexes mItems directly, which holds because the list shows exactly mItems in
        // order and no header rows are added here.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(getActivity(), ActivityChannel.class);
                // The code and the title go to ActivityChannel, which puts the title in its action
                // bar and hands the whole extras bundle to its channel list fragment.
                intent.putExtra(ActivityChannel.ARG_GOM_POD_CATEGORY, mItems.get(position).category);
                intent.putExtra(ActivityChannel.ARG_GOM_POD_CATEGORY_TITLE, mItems.get(position).title);
                startActivity(intent);
            }
        });
        // This must run after mAdapter is assigned, because loadCategory ends by calling
        // mAdapter.notifyDataSetChanged.
        loadCategory();
    }

    private void loadCategory()    {
        // The fragment object, and with it mItems, can outlive its view, so onCreateView may call
        // this again; clearing first stops every row from appearing twice.
        mItems.clear();
        // The names and codes arrays are parallel: the title at index i belongs to the code at
        // index i. The loop runs over the names, so the codes array must be at least as long.
        String[] titleList = getResources().getStringArray(R.array.podcast_category_names);
        int[] categoryList = getResources().getIntArray(R.array.podcast_category_codes);
    
        // category code -> icon
        SparseIntArray imageList = new SparseIntArray();
        imageList.put(0, R.drawable.icon_cate_00_all_n);
        imageList.put(1301, R.drawable.icon_cate_01_art_n);
        imageList.put(1321, R.drawable.icon_cate_02_business_n);
        imageList.put(1303, R.drawable.icon_cate_03_comedy_n);
        imageList.put(1304, R.drawable.icon_cate_04_education_n);
        imageList.put(1323, R.drawable.icon_cate_05_game_n);
        imageList.put(1325, R.drawable.icon_cate_06_gov_n);
        imageList.put(1307, R.drawable.icon_cate_07_health_n);
        imageList.put(1305, R.drawable.icon_cate_08_family_n);
        imageList.put(1310, R.drawable.icon_cate_09_music_n);
        imageList.put(1311, R.drawable.icon_cate_10_news_n);
        imageList.put(1314, R.drawable.icon_cate_11_religion_n);
        imageList.put(1315, R.drawable.icon_cate_12_medicine_n);
        imageList.put(1324, R.drawable.icon_cate_13_society_n);
        imageList.put(1316, R.drawable.icon_cate_14_sports_n);
        imageList.put(1318, R.drawable.icon_cate_15_technology_n);
        imageList.put(1309, R.drawable.icon_cate_16_tv_n);
        
        // For example, if codes[1] is 1301, row 1 gets titleList[1], the art icon, and the checked
        // flag stored for 1301. A code missing from imageList yields 0, the default value of
        // SparseIntArray.get.
        for (int index = 0; index < titleList.length; index++)
        {
            boolean check = GomAudioPreferences.getPodcastCategorySelected(GomAudioApplication.getInstance(), categoryList[index]);
            mItems.add(new InterestCategoryItem(categoryList[index], titleList[index], imageList.get(categoryList[index]), check));
        }
        mAdapter.notifyDataSetChanged();

    }
    
    private void updateCategoryChecked()
    {
        // mAdapter is null until onCreateView has run, and then there are no rows to refresh.
        if (mAdapter != null) {
            for (int i = 0; i < mItems.size(); i++)
            {
                boolean checked = GomAudioPreferences.getPodcastCategorySelected(GomAudioApplication.getInstance(), mItems.get(i).category);
                mItems.get(i).checked = checked;
            }
            mAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        LogManager.d(TAG, "onConfigurationChanged");
        
        // Any orientation other than portrait, including an undefined one, is treated as
        // landscape.
        boolean orientationLand = true;
    
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
            orientationLand = false;
        }
        else
        {
            LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
        }
    
        changeOrientation(orientationLand);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    private void changeOrientation(boolean orientationLand)
    {
    }

}
