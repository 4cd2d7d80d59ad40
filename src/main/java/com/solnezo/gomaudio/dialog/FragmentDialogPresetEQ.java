/*
 * Presents a tabbed dialog for picking an equalizer preset, either for the BASS equalizer (type 1)
 * or the platform Equalizer (type 2), taken from the "type" argument. The tabs are built-in
 * presets, car presets (type 1 only) and custom presets; each tab is a list fragment whose clicks
 * store the chosen index in GomAudioPreferences and call the listener's onConfirm with type 0 for
 * a built-in preset or -1 for a custom one. The EQ type and the listener are static, so the
 * dialog, its nested fragments, PresetAdapter and the static helpers all read the same values, and
 * a newer instance replaces them for every open one. PresetAdapter recomputes the highlighted,
 * currently applied preset on each getView from preferences or the live Equalizer.
 */
package com.solnezo.gomaudio.dialog;

import android.content.Context;
import android.media.audiofx.Equalizer;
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
import com.solnezo.gomaudio.service.GomAudioEffects;
import com.solnezo.gomaudio.settings.effect.CustomPreset;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.ViewHolder;
import com.solnezo.gomaudio.view.PagerSlidingTabStrip;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FragmentDialogPresetEQ extends DialogFragment implements View.OnClickListener {
	private static final String TAG = FragmentDialogPresetEQ.class.getSimpleName();

	// 1: BASS 이퀄라이저, 2: 시스템 Equalizer
	private static int mEQType;
	/**
	 * Static and set only through newInstance; shared by the nested fragments and
	 * removeCustomPreset, and may be null.
	 */
	private static FragmentDialogPresetEQListener mListener;

	private NonSwipeableViewPager mViewPager;
	private PagerSlidingTabStrip mPagerIndicator;
	private TabPagerAdapter mPagerAdapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_fragment_dialog_preset_close:
				dismissAllowingStateLoss();
				break;
		}
	}
	
	public interface FragmentDialogPresetEQListener {
		public void onConfirm(int type, int index);
	}

	public static FragmentDialogPresetEQ newInstance(FragmentDialogPresetEQListener listener) {
		FragmentDialogPresetEQ fragment = new FragmentDialogPresetEQ();
		// Stored in the static field, not in the fragment's arguments, so each newInstance call
		// replaces the listener for every dialog.
		mListener = listener;

		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setStyle(STYLE_NORMAL, R.style.Theme_DialogFragment);
		// newInstance sets no arguments, so the caller must supply a bundle before onCreate; a
		// missing "type" gives 0, which matches no case, so the helper methods return empty lists.
		mEQType = getArguments().getInt("type", 0);
		LogManager.i(TAG, "TYPE:" + mEQType);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.g20_dialog_preset_list, null);
		
		initializedViews(view);
		
		return view;
	}
	
	private void initializedViews(View view) {
		view.findViewById(R.id.btn_fragment_dialog_preset_close).setOnClickListener(this);

		List<PagerSlidingTabStrip.TabItem> items = new ArrayList<PagerSlidingTabStrip.TabItem>();
		items.add(new PagerSlidingTabStrip.TabItem(getString(R.string.effect_equalizer_default), FragmentDefaultEQ.class.getName(), 0));
		// Tab positions depend on the type: for type 1 they are 0 built-in, 1 car, 2 custom; for
		// type 2 they are 0 built-in, 1 custom. The setCurrentItem calls below rely on this order.
		if (mEQType == 1) {
			items.add(new PagerSlidingTabStrip.TabItem(getString(R.string.effect_equalizer_cars), FragmentDefaultCarEQ.class.getName(), 0));
		}
		items.add(new PagerSlidingTabStrip.TabItem(getString(R.string.effect_equalizer_my), FragmentMyEQ.class.getName(), 0));

		mPagerAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager(), items);

		mViewPager = view.findViewById(R.id.pager_fragment_dialog_preset_list);
		mViewPager.setSwipeable(true);
		mViewPager.setAdapter(mPagerAdapter);
		// A limit equal to the tab count keeps every page alive, so each one can be refreshed when
		// it is selected.
		mViewPager.setOffscreenPageLimit(items.size());
		
		mPagerIndicator = view.findViewById(R.id.tab_fragment_dialog_preset_list);
		mPagerIndicator.setShouldExpand(false);
		mPagerIndicator.setViewPager(mViewPager);
		mPagerIndicator.notifyDataSetChanged();
		mPagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// A pick in one tab changes which row is highlighted in the others, so the newly shown
			// page redraws its rows.
			public void onPageSelected(int position) {
				// 페이지 선택 시 리스트를 갱신한다.
				Fragment fragment = mPagerAdapter.getItem(position);
				LogManager.i(TAG, "onPageSelected position:" + position + " fragment:" + fragment.getClass().getSimpleName());
				if (fragment instanceof FragmentDefaultEQ) {
					((FragmentDefaultEQ)fragment).notifyDataSetChanged();
				} else if (fragment instanceof FragmentDefaultCarEQ) {
					((FragmentDefaultCarEQ)fragment).notifyDataSetChanged();
				} else if (fragment instanceof FragmentMyEQ) {
					((FragmentMyEQ)fragment).notifyDataSetChanged();
				}
			}
		});

		// 현재 적용된 프리셋의 tab 이 열리도록 한다
		mViewPager.post(new Runnable() {
			@Override
			public void run() {
				// Posted so the tab switch happens after the pager is attached. For type 1, a
				// preset index of -1 means a custom preset is active (tab 2), and an index at or
				// past EQ_PRESET_NAMES.length is a car preset (tab 1); otherwise tab 0 stays.
				if (mEQType == 1) {
					int index = GomAudioPreferences.getEffectBASS_EQPresetIndex(getActivity());
					if (index == -1) {
						int my_index = GomAudioPreferences.getEffectBASS_EQCustomPresetIndex(getActivity());
						if (my_index >= 0)
							mViewPager.setCurrentItem(2, false);
					} else {
						if (index >= BassEffect.EQ_PRESET_NAMES.length) {
							mViewPager.setCurrentItem(1, false);
						}
					}
				} else {
					Equalizer equalizer = GomAudioEffects.getEqualizer();
					// For the platform equalizer, the code treats a current preset of -1 as custom
					// mode and opens tab 1 only if a custom index is stored.
					if (equalizer != null && equalizer.getCurrentPreset() == -1){
						int my_index = GomAudioPreferences.getEffectEQCustomPresetIndex(getActivity());
						if (my_index >= 0)
							mViewPager.setCurrentItem(1, false);
					}
				}
			}});
	}

	// 기본 이퀄 & 자동차 이퀄 name list 반환
	public static ArrayList<String> getDefaultPresets(Context context, boolean car) {
		// For type 1, names come from the string resource ids in BassEffect's arrays; for type 2,
		// they are asked from the live Equalizer. A null equalizer or an unknown type gives an
		// empty list.
		ArrayList<String> lines = new ArrayList<String>();
		switch (mEQType) {
			case 1:
				if (car) {
					for (int i = 0; i < BassEffect.EQ_PRESET_CAR_NAMES.length; i++) {
						lines.add(context.getString(BassEffect.EQ_PRESET_CAR_NAMES[i]));
					}
				} else {
					for (int i = 0; i < BassEffect.EQ_PRESET_NAMES.length; i++) {
						lines.add(context.getString(BassEffect.EQ_PRESET_NAMES[i]));
					}
				}
				break;
			case 2: {
				Equalizer equalizer = GomAudioEffects.getEqualizer();
				if (equalizer != null) {
					short numPreset = equalizer.getNumberOfPresets();
					for (short preset = 0; preset < numPreset; ++preset) {
						lines.add(equalizer.getPresetName(preset));
					}
				}
			}
			break;
		}
		return lines;
	}

	// 커스텀 이퀄 name list 반환
	public static ArrayList<String> getCustomPresets(Context context) {
		// Names are kept in stored order, so a list position equals the index used by
		// removeCustomPreset and by the custom-index preferences.
		ArrayList<String> lines = new ArrayList<String>();
		switch (mEQType) {
			case 1: {
				CustomPreset preset = BassEffect.getInstance().getCustomEQ(context);
				if (preset != null) {
					int size = preset.size();
					for (int i = 0; i < size; i++) {
						lines.add(preset.get(i).mPresetName);
					}
				}
			}
			break;
			case 2: {
				CustomPreset preset = GomAudioEffects.getCustomEQ(context);
				if (preset != null) {
					int size = preset.size();
					for (int i = 0; i < size; i++) {
						lines.add(preset.get(i).mPresetName);
					}
				}
			}
			break;
		}
		return lines;
	}

	// 커스텀 이퀄 삭제
	public static void removeCustomPreset(Context context, int index) {
		// Removes the preset, saves the whole remaining list as JSON, then shifts the stored
		// custom index so it still points at the same preset.
		switch (mEQType) {
			case 1: {
				CustomPreset preset = BassEffect.getInstance().getCustomEQ(context);
				if (preset != null) {
					preset.removePreset(index);
					GomAudioPreferences.setEffectBASS_EQCustomPreset(context, new Gson().toJson(preset));
					int current = GomAudioPreferences.getEffectBASS_EQCustomPresetIndex(context);
					// Example: with current 3, deleting 1 stores 2; deleting 3 stores -1 and tells
					// the listener (-1, -1); deleting 5 leaves 3 as it is.
					if (index < current) {
						GomAudioPreferences.setEffectBASS_EQCustomPresetIndex(context, current-1);
					} else
					if (index == current) {
						GomAudioPreferences.setEffectBASS_EQCustomPresetIndex(context, -1);
						if (mListener != null) {
							mListener.onConfirm(-1, -1);
						}
					}
				}
			}
			break;
			case 2: {
				CustomPreset preset = GomAudioEffects.getCustomEQ(context);
				if (preset != null) {
					preset.removePreset(index);
					GomAudioPreferences.setEffectEQCustomPreset(context, new Gson().toJson(preset));
					int current = GomAudioPreferences.getEffectEQCustomPresetIndex(context);
					// Same index adjustment as for type 1, using the platform equalizer's
					// preferences.
					if (index < current) {
						GomAudioPreferences.setEffectEQCustomPresetIndex(context, current-1);
					} else
					if (index == current) {
						GomAudioPreferences.setEffectEQCustomPresetIndex(context, -1);
						if (mListener != null) {
							mListener.onConfirm(-1, -1);
						}
					}
				}
			}
			break;
		}
	}

	public static class FragmentDefaultEQ extends Fragment {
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

			// The names are loaded only once here; notifyDataSetChanged later redraws the
			// highlight but does not reload the names.
			mPreset = FragmentDialogPresetEQ.getDefaultPresets(getActivity(), false);

			mPresetAdapter = new PresetAdapter(getActivity(), R.layout.g20_listitem_preset, mPreset);
			mPresetAdapter.setDefaultPreset(true);
			mListView.setAdapter(mPresetAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
					LogManager.i(TAG, "onItemClick:" + mPreset.get(index));
					// Only the built-in index is written; the custom row stops being highlighted
					// because PresetAdapter highlights custom rows only when this index is -1.
					switch (mEQType) {
						case 1:
							GomAudioPreferences.setEffectBASS_EQPresetIndex(getActivity(), index);
							break;
						case 2:
							GomAudioPreferences.setEffectEQPresetIndex(getActivity(), index);
							break;
					}
					if (mListener != null) {
						// Type 0 tells the listener that the index is a built-in preset.
						mListener.onConfirm(0, index);
					}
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

	public static class FragmentDefaultCarEQ extends Fragment {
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

			mPreset = FragmentDialogPresetEQ.getDefaultPresets(getActivity(), true);

			mPresetAdapter = new PresetAdapter(getActivity(), R.layout.g20_listitem_preset, mPreset);
			mPresetAdapter.setDefaultPreset(true);
			// Car mode makes the adapter subtract the offset added at click time before comparing
			// positions.
			mPresetAdapter.setCarPreset(true);
			mListView.setAdapter(mPresetAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
					LogManager.i(TAG, "onItemClick:" + mPreset.get(index));
					// Car presets share the BASS built-in index preference, stored after the
					// default names: with N default names, car row 0 is saved as N. Only the BASS
					// preference is used, because this tab exists only for type 1.
					GomAudioPreferences.setEffectBASS_EQPresetIndex(getActivity(), BassEffect.EQ_PRESET_NAMES.length + index);
					if (mListener != null) {
						mListener.onConfirm(0, BassEffect.EQ_PRESET_NAMES.length + index);
					}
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

	public static class FragmentMyEQ extends Fragment {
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

			mPreset = FragmentDialogPresetEQ.getCustomPresets(getActivity());

			mPresetAdapter = new PresetAdapter(getActivity(), R.layout.g20_listitem_preset, mPreset);
			mPresetAdapter.setDefaultPreset(false);
			mListView.setAdapter(mPresetAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
					LogManager.i(TAG, "onItemClick:" + mPreset.get(index));
					// Setting the built-in index to -1 marks custom mode, which both the tab
					// chooser and PresetAdapter check before reading the custom index.
					switch (mEQType) {
						case 1:
							GomAudioPreferences.setEffectBASS_EQPresetIndex(getActivity(), -1);
							GomAudioPreferences.setEffectBASS_EQCustomPresetIndex(getActivity(), index);
							if (mListener != null) {
								mListener.onConfirm(-1, index);
							}
							break;
						case 2:
							GomAudioPreferences.setEffectEQPresetIndex(getActivity(), -1);
							GomAudioPreferences.setEffectEQCustomPresetIndex(getActivity(), index);
							if (mListener != null) {
								mListener.onConfirm(-1, index);
							}
							break;
					}
					mPresetAdapter.notifyDataSetChanged();
				}
			});
			mPresetAdapter.setOnDeleteListener(new PresetAdapter.OnDeleteListener() {
				@Override
				public void onDelete(int index) {
					// Logged before the removal, while the index is still valid in mPreset.
					LogManager.e(TAG, "onDelete:" + mPreset.get(index));
					removeCustomPreset(getActivity(), index);
					// The local copy is trimmed to match the stored list, so row positions keep
					// lining up with stored indices.
					mPreset.remove(index);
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

	public static class PresetAdapter extends ArrayAdapter<String> {
		/**
		 * True hides the delete buttons and makes the highlight compare against the built-in index
		 * rather than the custom one.
		 */
		private boolean isDefaultPreset;
		private boolean isCarPreset;
		private OnDeleteListener mOnDeleteListener;

		public interface OnDeleteListener {
			public void onDelete(int index);
		}

		public PresetAdapter(Context context, int textViewResourceId, ArrayList<String> lines) {
			super(context, textViewResourceId, lines);
		}

		public void setDefaultPreset(boolean isDefaultPreset) {
			this.isDefaultPreset = isDefaultPreset;
		}

		public void setCarPreset(boolean carPreset) {
			this.isCarPreset = carPreset;
		}

		public void setOnDeleteListener(OnDeleteListener listener) {
			mOnDeleteListener = listener;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = LayoutInflater.from(getContext());
				v = vi.inflate(R.layout.g20_listitem_preset, parent, false);
			}

			final TextView display = ViewHolder.get(v, R.id.txt_g20_listitem_preset_title);
			ImageButton delete = ViewHolder.get(v, R.id.btn_g20_listitem_preset_delete);
			// A focusable button inside a row would take focus and block the ListView's item
			// clicks.
			delete.setFocusable(false);

			display.setText(getItem(position));
			delete.setVisibility(isDefaultPreset ? View.GONE : View.VISIBLE);
			// Set again on every call because rows are recycled; the captured position belongs to
			// this binding.
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mOnDeleteListener != null) {
						mOnDeleteListener.onDelete(position);
					}
				}
			});

			// Reset first, since a recycled row may still carry the highlight color.
			display.setTextColor(getContext().getResources().getColor(R.color.nero_100_222222));

			switch (mEQType) {
				case 1:
					// Cast to short so the same variable can hold the platform Equalizer's short
					// current preset in case 2.
					short index = (short) GomAudioPreferences.getEffectBASS_EQPresetIndex(getContext());
					if (isDefaultPreset) {
						if (index != -1) {
							if (isCarPreset)
								index -= BassEffect.EQ_PRESET_NAMES.length;
							if (index == position) {
								display.setTextColor(getContext().getResources().getColor(R.color.iris_blue_100_00b0ae));
							}
						}
					} else {
						// A custom row is highlighted only while no built-in preset is selected.
						if (index == -1) {
							int customIndex = GomAudioPreferences.getEffectBASS_EQCustomPresetIndex(getContext());
							if (customIndex == position) {
								display.setTextColor(getContext().getResources().getColor(R.color.iris_blue_100_00b0ae));
							}
						}
					}
					break;
				case 2:
					Equalizer equalizer = GomAudioEffects.getEqualizer();
					if (equalizer == null)
						break;
					// The live equalizer, not preferences, decides which built-in row is
					// highlighted.
					index = equalizer.getCurrentPreset();
					if (isDefaultPreset) {
						if (index != -1) {
							if (index == position) {
								display.setTextColor(getContext().getResources().getColor(R.color.iris_blue_100_00b0ae));
							}
						}
					} else {
						if (index == -1) {
							int customIndex = GomAudioPreferences.getEffectEQCustomPresetIndex(getContext());
							if (customIndex == position) {
								display.setTextColor(getContext().getResources().getColor(R.color.iris_blue_100_00b0ae));
							}
						}
					}
					break;
			}

			return v;
		}
	}
}
