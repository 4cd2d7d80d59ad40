/*
 * Shows a two-tab dialog listing Freeverb reverb presets: built-in presets named by the string
 * resources in BassEffect.FREEVERB_PRESET_NAMES, and user-saved presets read from BassEffect's
 * custom Freeverb store. Tapping a row writes the chosen index to GomAudioPreferences and reports
 * it through the static listener set by newInstance. A built-in index of -1 is the marker that a
 * custom preset is active. PresetAdapter reads both preference indices when it draws each row, to
 * highlight the current choice. Deleting a custom preset rewrites the stored JSON and shifts or
 * clears the saved custom index.
 */
package com.solnezo.gomaudio.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.NonSwipeableViewPager;
import com.solnezo.gomaudio.base.TabPagerAdapter;
import com.solnezo.gomaudio.bass.BassEffect;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.settings.effect.CustomPreset;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.ViewHolder;
import com.solnezo.gomaudio.view.PagerSlidingTabStrip;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FragmentDialogPresetFreeverb extends DialogFragment {
    private static final String TAG = FragmentDialogPresetFreeverb.class.getSimpleName();

    /**
     * Static so the static nested fragments and the static removeCustomPreset can reach it; each
     * newInstance call overwrites it, so only the most recently supplied listener receives
     * callbacks.
     */
    private static FragmentDialogPresetFreeverbListener	mListener;
    private TabPagerAdapter	mPagerAdapter;
    private NonSwipeableViewPager mViewPager;
    private PagerSlidingTabStrip mPagerIndicator;

    public interface FragmentDialogPresetFreeverbListener {
        void onConfirm(int type, int position);
    }

    /**
     * The listener is stored in the static field before construction, and the returned instance
     * gets no arguments.
     */
    public static FragmentDialogPresetFreeverb newInstance(FragmentDialogPresetFreeverbListener listener) {
        mListener = listener;
        return new FragmentDialogPresetFreeverb();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.g20_dialog_preset_list, null);
        initializedViews(view);
        return view;
    }

    private void initializedViews(View view) {
        view.findViewById(R.id.btn_fragment_dialog_preset_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Tab order fixes the pager positions: 0 is the built-in list and 1 is the My list, and
        // the posted jump below depends on index 1 being the My tab.
        List<PagerSlidingTabStrip.TabItem> tabs = new ArrayList<PagerSlidingTabStrip.TabItem>();
        tabs.add(new PagerSlidingTabStrip.TabItem(getString(R.string.effect_reverb_default), FragmentDefaultFreeverb.class.getName(), 0));
        tabs.add(new PagerSlidingTabStrip.TabItem(getString(R.string.effect_reverb_my), FragmentMyFreeverb.class.getName(), 0));
        mPagerAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager(), tabs);

        mViewPager = view.findViewById(R.id.pager_fragment_dialog_preset_list);
        mViewPager.setSwipeable(true);
        mViewPager.setAdapter(mPagerAdapter);

        mPagerIndicator = view.findViewById(R.id.tab_fragment_dialog_preset_list);
        mPagerIndicator.setShouldExpand(false);
        mPagerIndicator.setViewPager(mViewPager);
        mPagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Refreshes the newly shown list so its highlight reflects a choice made on the
                // other tab. For example, choosing a custom preset sets the built-in index to -1,
                // which must clear the built-in tab's highlight.
                Fragment fragment = mPagerAdapter.getItem(position);
                if (fragment != null) {
                    if (fragment instanceof FragmentDefaultFreeverb) {
                        ((FragmentDefaultFreeverb)fragment).notifyDataSetChanged();
                    } else if (fragment instanceof FragmentMyFreeverb) {
                        ((FragmentMyFreeverb)fragment).notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // Posted to the view's queue so the tab switch runs after the adapter and tab strip setup
        // in this method has finished.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                // 마지막 저장 위치하 My 목록일 경우 My로 이동함
                if (GomAudioPreferences.getEffectBASS_ReverbFreeverbPresetIndex(getActivity()) == -1
                        && GomAudioPreferences.getEffectBASS_ReverbFreeverbCustomPresetIndex(getActivity()) >= 0) {
                    mViewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    /**
     * Built-in tab: a row's position is used directly as the built-in Freeverb preset index.
     */
    public static class FragmentDefaultFreeverb extends Fragment {
        private ArrayList<String> mPreset;
        private ListView mListView;
        private PresetAdapter mPresetAdapter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_preset_list, null);
            mListView = view.findViewById(R.id.list_fragment_preset_list);
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Built here rather than in onCreate because the names need a Context from
            // getActivity().
            mPreset = getDefaultPresets(getActivity());
            mPresetAdapter = new PresetAdapter(getActivity(), R.layout.g20_listitem_preset, mPreset);
            mPresetAdapter.setDefaultPreset(true);
            mListView.setAdapter(mPresetAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogManager.i(TAG, "onItemClick:" + mPreset.get(position));
                    // Only the built-in index is written. Because it is now not -1, the My tab's
                    // highlight rule shows nothing even though the custom index is left as it was.
                    // Type 0 in onConfirm marks a built-in choice.
                    GomAudioPreferences.setEffectBASS_ReverbFreeverbPresetIndex(getActivity(), position);
                    if (mListener != null) {
                        mListener.onConfirm(0, position);
                    }
                    // Redraws so the highlight moves to the tapped row.
                    mPresetAdapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * Called from the pager's onPageSelected; the null check covers a fragment whose
         * onActivityCreated has not yet built the adapter.
         */
        public void notifyDataSetChanged() {
            if (mPresetAdapter != null) {
                mPresetAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * My tab: a row's position indexes the list of saved custom Freeverb presets.
     */
    public static class FragmentMyFreeverb extends Fragment {
        private ArrayList<String> mPreset;
        private ListView mListView;
        private PresetAdapter mPresetAdapter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_preset_list, null);
            mListView = view.findViewById(R.id.list_fragment_preset_list);
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            mPreset = getCustomPresets(getActivity());
            mPresetAdapter = new PresetAdapter(getActivity(), R.layout.g20_listitem_preset, mPreset);
            mPresetAdapter.setDefaultPreset(false);
            mListView.setAdapter(mPresetAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogManager.i(TAG, "onItemClick:" + mPreset.get(position));
                    // Setting the built-in index to -1 is what marks a custom preset as active.
                    // Both the adapter's highlight rule and the dialog's startup tab jump test for
                    // it.
                    GomAudioPreferences.setEffectBASS_ReverbFreeverbPresetIndex(getActivity(), -1);
                    GomAudioPreferences.setEffectBASS_ReverbFreeverbCustomPresetIndex(getActivity(), position);
                    if (mListener != null) {
                        mListener.onConfirm(-1, position);
                    }
                    mPresetAdapter.notifyDataSetChanged();
                }
            });
            // removeCustomPreset runs before the in-memory removal so it compares against the
            // selected index as it was before deletion. Removing from mPreset afterwards keeps the
            // adapter's rows aligned with the stored list.
            mPresetAdapter.setOnDeleteListener(new PresetAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    LogManager.e(TAG, "onDelete:" + mPreset.get(position));
                    removeCustomPreset(getActivity(), position);
                    // mPreset is the list handed to the ArrayAdapter, so removing from it changes
                    // the adapter's rows directly.
                    mPreset.remove(position);
                    mPresetAdapter.notifyDataSetChanged();
                }
            });

        }

        public void notifyDataSetChanged() {
            if (mPresetAdapter != null) {
                mPresetAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds one localized name per resource ID, in array order, so list position equals the
     * built-in preset index; an empty array yields an empty list.
     */
    public static ArrayList<String> getDefaultPresets(Context context) {
        ArrayList<String> presets = new ArrayList<String>();
        for (int i = 0; i < BassEffect.FREEVERB_PRESET_NAMES.length; i++) {
            presets.add(context.getString(BassEffect.FREEVERB_PRESET_NAMES[i]));
        }
        return presets;
    }

    /**
     * Returns the saved preset names in stored order, or an empty list when getCustomFreeverb
     * returns null.
     */
    public static ArrayList<String> getCustomPresets(Context context) {
        ArrayList<String> presets = new ArrayList<String>();

        CustomPreset preset = BassEffect.getInstance().getCustomFreeverb(context);
        if (preset != null) {
            int size = preset.size();
            for (int i = 0; i < size; i++) {
                presets.add(preset.get(i).mPresetName);
            }
        }
        return presets;
    }

    /**
     * Removes the entry, saves the shortened list as JSON, then keeps the selected custom index
     * pointing at the same preset. With index 3 selected: deleting 1 moves the index to 2;
     * deleting 3 sets it to -1 and sends onConfirm(-1, -1); deleting 5 leaves it at 3. Nothing
     * happens when no custom store exists.
     */
    public static void removeCustomPreset(Context context, int position) {
        CustomPreset preset = BassEffect.getInstance().getCustomFreeverb(context);
        if (preset != null) {
            preset.removePreset(position);
            GomAudioPreferences.setEffectBASS_ReverbFreeverbCustomPreset(context, new Gson().toJson(preset));
            int presetIndex = GomAudioPreferences.getEffectBASS_ReverbFreeverbCustomPresetIndex(context);
            if (position < presetIndex) {
                GomAudioPreferences.setEffectBASS_ReverbFreeverbCustomPresetIndex(context, presetIndex - 1);
            } else if (position == presetIndex) {
                GomAudioPreferences.setEffectBASS_ReverbFreeverbCustomPresetIndex(context, -1);
                if (mListener != null) {
                    mListener.onConfirm(-1, -1);
                }
            }
        }
    }

    /**
     * Shared by both tabs: isDefaultPreset decides whether delete buttons appear and which
     * preference index drives the highlight.
     */
    public static class PresetAdapter extends ArrayAdapter<String> {
        public interface OnDeleteListener {
            void onDelete(int position);
        }

        private boolean isDefaultPreset;
        private OnDeleteListener mOnDeleteListener;

        public PresetAdapter(Context context, int resId, ArrayList<String> presets) {
            super(context, resId, presets);
        }

        public void setDefaultPreset(boolean isDefault) {
            isDefaultPreset = isDefault;
        }

        public void setOnDeleteListener(OnDeleteListener listener) {
            mOnDeleteListener = listener;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.g20_listitem_preset, parent, false);
            }

            TextView txtTitle = ViewHolder.get(convertView, R.id.txt_g20_listitem_preset_title);
            ImageButton btnDelete = ViewHolder.get(convertView, R.id.btn_g20_listitem_preset_delete);
            // Kept non-focusable so the ListView row click still fires alongside the button inside
            // the row.
            btnDelete.setFocusable(false);
            txtTitle.setText(getItem(position));

            btnDelete.setVisibility(isDefaultPreset ? View.GONE : View.VISIBLE);
            // Rebound on every call because a recycled row may now show a different position; the
            // click reports the captured final position.
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDeleteListener != null) {
                        mOnDeleteListener.onDelete(position);
                    }
                }
            });

            // Resets to the normal colour first, so a recycled row does not keep a highlight from
            // its previous position.
            txtTitle.setTextColor(getContext().getResources().getColor(R.color.nero_100_222222));
            int presetIndex = GomAudioPreferences.getEffectBASS_ReverbFreeverbPresetIndex(getContext());
            // Built-in tab highlights the row equal to the built-in index, unless that index is
            // -1. My tab highlights the row equal to the custom index only when the built-in index
            // is -1. Example: built-in -1 and custom 2 gives My row 2 highlighted and no built-in
            // row highlighted.
            if (isDefaultPreset) {
                if (presetIndex != -1) {
                    txtTitle.setTextColor(getContext().getResources().getColor(presetIndex == position ? R.color.iris_blue_100_00b0ae : R.color.nero_100_222222));
                }
            } else {
                if (presetIndex == -1) {
                    int customPresetIndex = GomAudioPreferences.getEffectBASS_ReverbFreeverbCustomPresetIndex(getContext());
                    txtTitle.setTextColor(getContext().getResources().getColor(customPresetIndex == position ? R.color.iris_blue_100_00b0ae : R.color.nero_100_222222));
                }
            }

            return convertView;
        }
    }
}
