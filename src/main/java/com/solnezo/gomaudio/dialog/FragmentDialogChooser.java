/*
 * List dialog whose contents are set on the instance before it is shown: either string resource
 * ids or ready texts, an optional check mode and two listeners. onCreateView turns resource ids
 * into texts once the fragment can read resources, then builds the list with ChooserAdapter, which
 * reads the shared mNameListStr, mNameList, mCheckable and mCheckedPosition on every redraw. A tap
 * moves the check before the caller's listener runs, and onDismiss forwards to the dismiss
 * listener.
 */
package com.solnezo.gomaudio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.databinding.DialogChooserBinding;
import com.solnezo.gomaudio.databinding.ListitemCheckableChooserBinding;
import com.solnezo.gomaudio.databinding.ListitemChooserBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * List dialog: a title and one row per name (string resources or plain texts). When checkable,
 * each row has a radio button and the given row starts checked. A tap goes to the item click
 * listener, the row tagged with its string resource id; the caller dismisses the dialog.
 */
public class FragmentDialogChooser extends DialogFragment {

    public interface OnDismissListener {
        void onDismiss();
    }

    private String mTitle;
    /**
     * The texts the adapter shows, filled directly by setNameListStr or from mNameList in
     * onCreateView.
     */
    private final List<String> mNameListStr = new ArrayList<>();
    /**
     * Null when the rows were given as plain texts; each row's tag is then null.
     */
    private List<Integer> mNameList;
    private boolean mCheckable = false;
    /**
     * -1 leaves every row unchecked, since no position equals it.
     */
    private int mCheckedPosition = -1;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private OnDismissListener mDismissListener;

    public static FragmentDialogChooser newInstance() {
        return new FragmentDialogChooser();
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * @param nameList string resource ids of the rows
     */
    public void setNameList(List<Integer> nameList) {
        mNameList = nameList;
        // Clearing the texts makes onCreateView resolve the new ids, since it fills mNameListStr
        // only when it is empty.
        mNameListStr.clear();
    }

    public void setNameListStr(List<String> nameList) {
        // Ids are dropped so onCreateView cannot fill rows from an earlier setNameList, even when
        // nameList is null or empty.
        mNameList = null;
        mNameListStr.clear();
        if (nameList != null) {
            mNameListStr.addAll(nameList);
        }
    }

    public void setCheckable(boolean checkable, int checkedPosition) {
        mCheckable = checkable;
        mCheckedPosition = checkedPosition;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setDissmissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
        // The rows and listeners live only in this instance; a recreated dialog has none.
        if (savedInstanceState != null && mOnItemClickListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogChooserBinding binding = DialogChooserBinding.inflate(inflater, container, false);
        if (mTitle != null) {
            binding.textTitle.setText(mTitle);
            binding.textTitle.setVisibility(View.VISIBLE);
        } else {
            binding.textTitle.setVisibility(View.GONE);
        }
        // getString needs the fragment attached, so ids are resolved here rather than in
        // setNameList; the isEmpty test stops a recreated view from appending the same texts
        // twice.
        if (mNameList != null && mNameListStr.isEmpty()) {
            for (Integer resId : mNameList) {
                mNameListStr.add(getString(resId));
            }
        }
        binding.listItem.setAdapter(new ChooserAdapter(inflater));
        binding.listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: rows A, B, C with position 1 checked; tapping C sets 2, and the redraw
                // moves the check from B to C before the listener sees the tap.
                if (mCheckable) {
                    mCheckedPosition = position;
                    ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                }
                if (mOnItemClickListener != null) {
                    // id here equals position, because getItemId returns the position.
                    mOnItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            // Runs after the fragment's own dismiss handling.
            mDismissListener.onDismiss();
        }
    }

    private class ChooserAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;

        ChooserAdapter(LayoutInflater inflater) {
            mInflater = inflater;
        }

        @Override
        public int getCount() {
            return mNameListStr.size();
        }

        @Override
        public String getItem(int position) {
            return mNameListStr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (mCheckable) {
                // A recycled row is rebound instead of reinflated; it came from this same branch
                // as long as mCheckable has not changed since the list was drawn.
                ListitemCheckableChooserBinding binding = convertView != null
                        ? ListitemCheckableChooserBinding.bind(convertView)
                        : ListitemCheckableChooserBinding.inflate(mInflater, parent, false);
                binding.getRoot().setTag(mNameList != null ? mNameList.get(position) : null);
                binding.textName.setText(getItem(position));
                binding.viewCheck.setChecked(position == mCheckedPosition);
                // The radio button takes no clicks or focus, so a tap reaches the list row and
                // fires onItemClick; its state comes only from mCheckedPosition.
                binding.viewCheck.setClickable(false);
                binding.viewCheck.setFocusable(false);
                return binding.getRoot();
            }
            ListitemChooserBinding binding = convertView != null
                    ? ListitemChooserBinding.bind(convertView)
                    : ListitemChooserBinding.inflate(mInflater, parent, false);
            // The tag carries the row's string resource id for listeners that read it from the
            // clicked view.
            binding.getRoot().setTag(mNameList != null ? mNameList.get(position) : null);
            binding.textName.setText(getItem(position));
            return binding.getRoot();
        }
    }
}
