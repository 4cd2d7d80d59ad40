/*
 * Shows a dialog that browses the file system from external storage and lets the user pick a
 * lyrics file ending in .lrc. getFileLists lists a directory through mFilenameFilter and records
 * that directory in the static sExSdcardFile. Item clicks and FileSearchAdapter resolve the listed
 * names against that field. Because the field is static and set only when null, a later dialog
 * opens in the last browsed folder. Tapping a folder or ".." lists it in place, and tapping a file
 * reports its absolute path to the static listener and closes the dialog.
 */
package com.solnezo.gomaudio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;

import java.io.File;
import java.io.FilenameFilter;

public class FragmentDialogLocalLyricsFileSearch extends DialogFragment {
    private static final String TAG = FragmentDialogLocalLyricsFileSearch.class.getSimpleName();

    private static final String COL_COUNT = "cnt";

    private static final int FOLDER_LIST_LOADER = 0;
    private static final int FILE_LIST_LOADER = 1;

    private TextView mTitleView;
    private TextView mTvBack;
    private View mBackDivider;
    private ListView mListView;

    /**
     * Shared by every instance; each newInstance call replaces it, so only the listener from the
     * most recent call receives results.
     */
    private static FragmentDialogFileSearchListener mListener;
    /**
     * Current directory being listed. getFileLists updates it before each listing, so the
     * adapter's names and this field stay in step.
     */
    private static File sExSdcardFile;

    private String mTitle;
    private FileSearchAdapter mAdapter;

    private static final String COL_PATH = "dir";
    private static final String COL_DURATION = "total_duration";
    private String mFolderPath;

    /**
     * Create a new instance of this dialog
     */
    public static FragmentDialogLocalLyricsFileSearch newInstance(FragmentDialogFileSearchListener listener) {
        // The listener is stored statically instead of in arguments, and the dialog is returned
        // with no arguments.
        mListener = listener;
        return new FragmentDialogLocalLyricsFileSearch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first use starts at the external storage root; later instances reuse the directory
        // browsed last.
        if (sExSdcardFile == null) {
            sExSdcardFile = Environment.getExternalStorageDirectory();
        }
        // Built before the view exists so onCreateView can attach it at once. The resource id of 0
        // is never inflated, because getView inflates its own row layout.
        mAdapter = new FileSearchAdapter(getActivity(), 0, getFileLists(sExSdcardFile));

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Full width and 70% of the display height, e.g. a 2000-pixel display gives 1400. Any
            // exception here, such as a missing window, is printed and the default size is kept.
            int windowHeight = (int) (DisplayUtil.getDisplayHeight(getActivity()) * 0.7F);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        View view = inflater.inflate(R.layout.dialog_file_search, null);

        mTitleView = view.findViewById(R.id.text_title);
        mTvBack = view.findViewById(R.id.tv_back);
        mBackDivider = view.findViewById(R.id.view_middle_divider);
        mListView = view.findViewById(R.id.list_item);
        // This dialog has no back control; going up is done through the ".." row.
        mTvBack.setVisibility(View.GONE);
        mBackDivider.setVisibility(View.GONE);
        // Shows whatever setTitle stored, so setTitle must be called before the view is created
        // for a title to appear.
        mTitleView.setText(mTitle);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String fileName = mAdapter.getItem(position);
                File selectFile = null;
                // ".." resolves to the current directory's parent; any other entry is a child name
                // of the current directory.
                if (fileName.equals("..")) {
                    selectFile = sExSdcardFile.getParentFile();
                } else {
                    selectFile = new File(sExSdcardFile, fileName);
                }

                // A directory gets a fresh adapter, and building it also moves sExSdcardFile
                // there. Any other entry is taken as the chosen lyrics file.
                if (selectFile.isDirectory()) {
                    mAdapter = new FileSearchAdapter(getActivity(), 0, getFileLists(selectFile));
                    mListView.setAdapter(mAdapter);
                } else {
                    if (mListener != null) {
                        mListener.onSuccess(selectFile.getAbsolutePath());
                    }
                    // Allowing state loss lets the dialog close even after the host has saved its
                    // state.
                    dismissAllowingStateLoss();
                }
            }
        });
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    private String[] getFileLists(File file) {
        // A non-directory leaves the current folder unchanged; list() then returns null, which
        // gives an empty listing below.
        if (file != null && file.isDirectory()) {
            sExSdcardFile = file;
        }

        String[] list = null;

        list = file.list(mFilenameFilter);

        // 목록을 가져오지 못한 경우 빈 배열.
        if (list == null) {
            list = new String[0];
        }

        // 루트 디렉토리가 아닌 경우 ".." 을 추가.
        if (file.getPath().equals("/") || file.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            return list;
        } else {
            String[] tempList = new String[list.length + 1];
            tempList[0] = "..";
            System.arraycopy(list, 0, tempList, 1, list.length);
            list = tempList;
        }
        return list;
    }

    private FilenameFilter mFilenameFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            File file = new File(dir, filename);
            // 파일이름의 첫글자가 . 일경우 .. 것은 안보임.
            if (filename.charAt(0) == '.') {
                LogManager.e(TAG, "filename:" + file.getAbsolutePath());
                return false;
            }
            // 디렉토리인경우 보여줌.
            if (file.isDirectory()) {
                LogManager.d(TAG, "filename:" + file.getAbsolutePath());
                return true;
            }
            // lrc 파일만  보여줌
            int dotPos = filename.lastIndexOf(".");
            String ext = filename.substring(dotPos + 1);
            if (ext.equalsIgnoreCase("lrc")) {
                LogManager.i(TAG, "filename:" + file.getAbsolutePath());
                return true;
            }
            return false;
        }
    };

    /**
     * Adapter over plain names relative to sExSdcardFile; it shows a folder icon only for
     * directories.
     */
    private class FileSearchAdapter extends ArrayAdapter<String> {

        public FileSearchAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public String getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses a recycled row when given one and inflates only when none is available.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.g20_dialog_locallyrics_file_search_listitem, parent, false);
            }

            TextView tvTitle = view.findViewById(R.id.txt_title);
            ImageView ivFolder = view.findViewById(R.id.iv_folder);

            String fileName = getItem(position);
            if (!TextUtils.isEmpty(fileName)) {
                // ".." rows never get a folder icon, even though they point at a directory.
                if (fileName.equals("..")) {
                    ivFolder.setVisibility(View.GONE);
                } else {
                    // The leading slash still resolves under the current folder, because File
                    // joins the parent and child paths.
                    File file = new File(sExSdcardFile, "/" + fileName);
                    if (file.isDirectory()) {
                        ivFolder.setVisibility(View.VISIBLE);
                    } else {
                        ivFolder.setVisibility(View.GONE);
                    }
                }
            }
            tvTitle.setText(fileName);
            return view;
        }
    }

    /**
     * Receives the absolute path of the chosen file once per selection, just before the dialog
     * closes.
     */
    public interface FragmentDialogFileSearchListener {
        public void onSuccess(final String filePath);
    }
}
