/*
 * A dialog that lets the user pick an audio file from MediaStore in two steps: first a list of
 * folders that contain music, then the files in the chosen folder. The folder loader queries every
 * music row and groups the rows by directory into a MatrixCursor holding the path, song count and
 * total duration. The file loader queries rows whose path starts with the chosen folder, then
 * keeps only those whose directory equals that folder. A single adapter renders both lists, and
 * its type field must match the kind of cursor it currently holds. Clicking a folder switches to
 * file mode, the back view returns to the folder list, and clicking a file passes its path to the
 * listener and dismisses the dialog.
 */
package com.solnezo.gomaudio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.SelectableCursorAdapter;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.LinkedHashMap;

public class FragmentDialogFileSearch extends DialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = "FragmentDialogFileSearch";

    /**
     * The loader ids also serve as the adapter's display mode, so the values 0 and 1 do double
     * duty.
     */
    private static final int FOLDER_LIST_LOADER = 0;
    private static final int FILE_LIST_LOADER = 1;

    /**
     * Column names of the folder cursor that onLoadFinished builds; bindView and the click handler
     * read these same names back.
     */
    private static final String COL_PATH = "dir";
    private static final String COL_COUNT = "cnt";
    private static final String COL_DURATION = "total_duration";

    private TextView mTitleView;
    private TextView mTvBack;
    private View mBackDivider;

    private ListView mListView;
    private FileSearchCursorAdapter mAdapter;

    /**
     * Set when a folder is clicked; read by the file loader's LIKE argument and by the exact
     * directory filter in onLoadFinished.
     */
    private String mFolderPath;

    private String mTitle;

    public interface FragmentDialogFileSearchListener {
        public void onSuccess(String path);
    }

    /**
     * Static and shared by every instance. newInstance overwrites it, and the click handler reads
     * it rather than mOwnListener.
     */
    private static FragmentDialogFileSearchListener mListener;

    private FragmentDialogFileSearchListener mOwnListener;

    public static FragmentDialogFileSearch newInstance(FragmentDialogFileSearchListener listener) {
        FragmentDialogFileSearch fragment = new FragmentDialogFileSearch();
        mListener = listener;
        fragment.mOwnListener = listener;
        return fragment;
    }

    public FragmentDialogFileSearch() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // flags 0 is also stored as the adapter's initial type, so the adapter starts in folder
        // mode (FOLDER_LIST_LOADER is 0).
        mAdapter = new FileSearchCursorAdapter(getActivity(), null, 0);
        setStyle(STYLE_NORMAL, R.style.Theme_DialogFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared listener is cleared only if no newer instance has replaced it, so destroying
        // an old dialog leaves a newer dialog's listener intact.
        if (mListener == mOwnListener) {
            mListener = null;
        }
        mOwnListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Prepare the loader
        getLoaderManager().initLoader(FOLDER_LIST_LOADER, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_file_search, null);
        mTitleView = view.findViewById(R.id.text_title);
        mTvBack = view.findViewById(R.id.tv_back);
        mBackDivider = view.findViewById(R.id.view_middle_divider);
        mListView = view.findViewById(R.id.list_item);

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file loader is destroyed only while the adapter is in file mode. The folder
                // loader is restarted because a folder click destroyed it.
                if (getLoaderManager().getLoader(FILE_LIST_LOADER) != null) {
                    if (mAdapter.getLoaderType() == FILE_LIST_LOADER) {
                        getLoaderManager().destroyLoader(FILE_LIST_LOADER);
                    }
                }

                getLoaderManager().restartLoader(FOLDER_LIST_LOADER, null, FragmentDialogFileSearch.this);

                // bindView chooses which columns to read from this type, so it has to agree with
                // the cursor shape being delivered.
                mAdapter.setLoaderType(FOLDER_LIST_LOADER);
                mTvBack.setVisibility(View.GONE);
                mBackDivider.setVisibility(View.GONE);
            }
        });

        // mTitle is applied only here, so setTitle has to be called before the view is created.
        mTitleView.setText(mTitle);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new ListViewItemClickListener());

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

    private class ListViewItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (mAdapter.getLoaderType() == FOLDER_LIST_LOADER) {
                Cursor cursor = (Cursor) mAdapter.getItem(position);
                // Reads the directory key from a row of the folder cursor built in onLoadFinished.
                String folder = cursor.getString(cursor.getColumnIndexOrThrow(COL_PATH));
                mFolderPath = folder;

                // The folder loader is destroyed and the file loader restarted, so the file query
                // runs with the newly stored mFolderPath.
                getLoaderManager().destroyLoader(FOLDER_LIST_LOADER);
                getLoaderManager().restartLoader(FILE_LIST_LOADER, null, FragmentDialogFileSearch.this);

                mAdapter.setLoaderType(FILE_LIST_LOADER);
                mTvBack.setVisibility(View.VISIBLE);
                mBackDivider.setVisibility(View.VISIBLE);
            } else if (mAdapter.getLoaderType() == FILE_LIST_LOADER) {
                LogManager.d(TAG, "onItemClick ");
                Cursor cursor = (Cursor) mAdapter.getItem(position);
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                // The path is delivered, and the dialog dismissed, only when a shared listener is
                // set; otherwise the click does nothing.
                if (mListener != null) {
                    mListener.onSuccess(path);

                    dismiss();
                }
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        LogManager.d(TAG, "onCreateLoader ");
        if (id == FOLDER_LIST_LOADER) {
            // Every music row is queried unsorted, so the folder order follows the order in which
            // the provider returns rows.
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Audio.AudioColumns._ID, MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.DATA};

            String selection = MediaStore.Audio.AudioColumns.IS_MUSIC + "=1";
            String[] selectionArgs = null;
            String sortOrder = null;

            return new CursorLoader(getActivity(), uri, projection, selection, selectionArgs, sortOrder);
        } else if (id == FILE_LIST_LOADER) {
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Audio.AudioColumns._ID, MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.DISPLAY_NAME, MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.DATA};
            // Files are sorted by display name, with the title breaking ties.
            String sortOrder = MediaStore.Audio.AudioColumns.DISPLAY_NAME + " COLLATE UNICODE ASC, " + MediaStore.Audio.AudioColumns.TITLE + " COLLATE UNICODE ASC";
            // The prefix LIKE is broad: for folder "/sdcard/Music" it also matches
            // "/sdcard/Music/Live/b.mp3" and "/sdcard/MusicOld/c.mp3". The exact directory check
            // in onLoadFinished removes those rows.
            String selection = MediaStore.Audio.AudioColumns.IS_MUSIC + " = 1" + " and " + MediaStore.Audio.AudioColumns.DATA + " like ? ";

            String[] selectionArgs = {
                    mFolderPath + "%"
            };

            return new CursorLoader(getActivity(), uri, projection, selection, selectionArgs, sortOrder);
        }

        // Any other id yields no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        LogManager.d(TAG, "onLoadFinished ");

        if (loader.getId() == FOLDER_LIST_LOADER) {
            // LinkedHashMap keeps the directories in the order they were first seen in the query.
            LinkedHashMap<String, FileSearchItem> dataList = new LinkedHashMap<String, FileSearchItem>();

            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.AudioColumns._ID, COL_PATH, COL_COUNT, COL_DURATION});

            // With a null or empty result no rows are added, and the empty cursor is still swapped
            // in, which clears the list.
            if (data == null || data.getCount() <= 0) {

            } else {
                FileSearchItem item;
                data.moveToFirst();
                do {
                    long id = data.getLong(data.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
                    long albumId = data.getLong(data.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
                    String path = data.getString(data.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                    long duration = data.getLong(data.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));

                    // Both loaders derive the directory with this same call, so folder keys and
                    // the file filter compare like with like.
                    String dirPath = Utils.extractPathWithoutSeparator(path);

                    LogManager.i(TAG, "id:" + id + " dirPath:" + dirPath);

                    item = dataList.get(dirPath);

                    if (item == null) {
                        item = new FileSearchItem();
                    }
                    // Example: tracks of 180000, 200000 and 220000 ms in one folder give count 3
                    // and duration 600000.
                    item.addMusic(duration);

                    dataList.put(dirPath, item);
                } while (data.moveToNext());
            }

            for (String key : dataList.keySet()) {
                FileSearchItem item = dataList.get(key);
                // The _id column receives item.id, which addMusic leaves at its default of 0.
                cursor.addRow(new Object[]{item.id, key, item.count, item.duration});
            }

            // The adapter receives the newly built MatrixCursor rather than the loader's own
            // cursor.
            mAdapter.swapCursor(cursor);
        } else if (loader.getId() == FILE_LIST_LOADER) {

            String[] projection = {MediaStore.Audio.AudioColumns._ID, MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.DISPLAY_NAME, MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.DATA};
            MatrixCursor cursor = new MatrixCursor(projection);

            if (data != null) {
                LogManager.i(TAG, "getCount:" + data.getCount() + " folder:" + mFolderPath + " position:" + data.getPosition());
                if (data.getCount() <= 0) {

                } else {
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
                        String folderLoaderPath = Utils.extractPathWithoutSeparator(path);

                        // Keeps only files directly inside the chosen folder, compared without
                        // regard to case, so files in subfolders picked up by the prefix match are
                        // dropped.
                        if (folderLoaderPath.equalsIgnoreCase(mFolderPath)) {
                            long _id = data.getLong(data.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID));
                            String title = data.getString(data.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
                            String artist = data.getString(data.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
                            String album = data.getString(data.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM));
                            int duration = data.getInt(data.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
                            String file_name = data.getString(data.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
                            long albumId = data.getLong(data.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID));

                            cursor.addRow(new Object[]{_id, title, artist, album, duration, file_name, albumId, path});
                        }
                    } while (data.moveToNext());
                }
            }

            // This runs even when data is null, in which case the list is emptied.
            mAdapter.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the cursor when the loader is reset.
        mAdapter.swapCursor(null);
    }

    /**
     * Per-directory accumulator: the number of songs and the sum of their durations in
     * milliseconds.
     */
    class FileSearchItem {
        public long id;
        public int count;
        public long duration;

        public FileSearchItem() {
        }

        public FileSearchItem(long id, int count, long duration) {
            this.id = id;
            this.count = count;
            this.duration = duration;
        }

        public void addMusic(long duration) {
            this.count++;
            this.duration += duration;
        }
    }

    private class FileSearchCursorAdapter extends SelectableCursorAdapter {

        LayoutInflater mInflater;
        /**
         * Holds a loader id that selects the binding mode; it starts as the flags value passed to
         * the constructor.
         */
        int type;

        public FileSearchCursorAdapter(Context context, Cursor c, int flags) {
            super(context, c, flags);
            mInflater = LayoutInflater.from(context);
            this.type = flags;
        }

        public void setLoaderType(int type) {
            this.type = type;
        }

        public int getLoaderType() {
            return this.type;
        }

        private class ViewHolder {
            public TextView folderName;
            public TextView folderSongCount;
            public TextView folderTotalPlayTime;
            public ImageView folderImage;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            ViewHolder mViewHolder = new ViewHolder();

            View v = mInflater.inflate(R.layout.g20_dialog_file_search_listitem, null);

            mViewHolder.folderName = v.findViewById(R.id.folderName);
            mViewHolder.folderSongCount = v.findViewById(R.id.folderSongCount);
            mViewHolder.folderTotalPlayTime = v.findViewById(R.id.folderTotalPlayTime);
            mViewHolder.folderImage = v.findViewById(R.id.iv_folder);

            // TextView marquee scrolling runs only on a selected view, so the name is marked
            // selected.
            mViewHolder.folderName.setSelected(true);
            v.setTag(mViewHolder);
            return v;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            int position = cursor.getPosition();
            ViewHolder holder = (ViewHolder) view.getTag();

            if (type == FOLDER_LIST_LOADER) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(COL_PATH));
                int count = cursor.getInt(cursor.getColumnIndexOrThrow(COL_COUNT));
                // getInt narrows the stored long total, so a total above Integer.MAX_VALUE ms
                // (about 24.8 days) would not be read correctly.
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(COL_DURATION));
                // Shows only the last path segment, e.g. "/storage/emulated/0/Music" becomes
                // "Music"; a path with no '/' is shown whole.
                String folder = path.substring(path.lastIndexOf('/') + 1);

                holder.folderName.setText(folder);
                // count serves both as the plural quantity and as the format argument.
                holder.folderSongCount.setText(getActivity().getResources().getQuantityString(R.plurals.numberOfSongs, count, count));
                holder.folderTotalPlayTime.setText(Utils.milliSecondsToTimer(duration));

                holder.folderImage.setVisibility(View.VISIBLE);
                holder.folderSongCount.setVisibility(View.VISIBLE);
                holder.folderTotalPlayTime.setVisibility(View.VISIBLE);
            } else if (type == FILE_LIST_LOADER) {
                long _id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID));
                // In file mode the row shows the display name rather than the title.
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM));
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
                long folderId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID));

                holder.folderName.setText(title);

                // Rows are recycled between modes, so file mode hides these views and folder mode
                // makes them visible again.
                holder.folderImage.setVisibility(View.GONE);
                holder.folderSongCount.setVisibility(View.GONE);
                holder.folderTotalPlayTime.setVisibility(View.GONE);
            }
        }
    }
}
