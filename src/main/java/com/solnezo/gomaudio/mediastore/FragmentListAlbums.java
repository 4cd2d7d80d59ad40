/*
 * Shows the device's audio albums from the MediaStore in a grid and lets the user play an album,
 * open its detail screen, queue it, add it to a playlist or quick-play list, or delete it. A
 * CursorLoader fills MyAlbumCursorAdapter, and that one cursor drives both the tiles and the
 * section-index lookup. Column count and tile width are set after the first layout and again after
 * each configuration change. The audio service's play state decides each tile's play/pause
 * checkbox, and its callbacks, registered only while resumed, redraw the grid. In action mode,
 * taps toggle selection and the command bar plays the selected albums or adds them to a playlist.
 */
package com.solnezo.gomaudio.mediastore;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeFragmentCompat;
import com.solnezo.gomaudio.base.SelectableCursorAdapter;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirm;
import com.solnezo.gomaudio.mylists.ActivityAddPlayList;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.settings.quickplay.QuickPlay;
import com.solnezo.gomaudio.settings.quickplay.QuickPlayUtils;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.MyPlaylistsManager;
import com.solnezo.gomaudio.util.PermissionUtils;
import com.solnezo.gomaudio.util.StringMatcher;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.IndexableHorizontalSeparatorGridView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class FragmentListAlbums extends AbsActionModeFragmentCompat implements Constants, LoaderManager.LoaderCallbacks<Cursor>,
        AudioServiceInterface.MediaStateListener, FragmentDialogConfirm.ConfirmDialogListener, AdapterView.OnItemClickListener {

    private static final String TAG = FragmentListAlbums.class.getSimpleName();

    /**
     * Button ids are passed to newCommandButton in initializeCommandButton and matched again in
     * onCommandButtonClicked.
     */
    private static final int ID_COMMAND_LISTEN = 200;
    // 담기 버튼
    private static final int ID_COMMAND_ADD_PLAYLIST = 210;

    private IndexableHorizontalSeparatorGridView mGridView;
    private MyAlbumCursorAdapter mAdapter;
    private AudioServiceInterface mInterface;
    /**
     * One Picasso instance is shared through the application object, so album-art requests from
     * every tile go through the same loader.
     */
    private Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();
    /**
     * Holds the row a context-menu action is waiting on, mainly the album awaiting delete
     * confirmation; -1 means nothing is pending.
     */
    private int mContextMenuSelectedItemPosition = -1;

    /**
     * Shown while the loader is running and hidden when results arrive, always the opposite of the
     * grid's visibility (see setListShownNoAnimation).
     */
    private View mProgressBarContainer;

    /**
     * One listener is shared by every tile's play/pause checkbox; it plays or pauses the album of
     * the tile that was tapped.
     */
    private View.OnClickListener mChkPlayPauseClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Taps are ignored in action mode; bindView hides this checkbox there anyway.
            if (!isActionMode()) {
                // get position
                View parent = (View) v.getParent();
                // The click arrives on the checkbox, so its parent view is used to look up which
                // grid row it belongs to.
                int position = mGridView.getPositionForView(parent);
                // A CheckBox has already toggled itself when onClick runs, so "now unchecked"
                // means the tile was showing the playing state and the user asked to pause.
                if (v instanceof CheckBox && !((CheckBox) v).isChecked()) {
                    // Pause is sent only when the current queue has at least one item; with an
                    // empty queue the tap does nothing but redraw.
                    if (mInterface.getQueueLength(mInterface.getQueueId()) > 0)
                        mInterface.pause();
                } else {
                    // Any other tap plays the whole album at this position, replacing what is
                    // playing.
                    onContextPlay(position);
                }
                // Redrawing makes bindView reset the checkbox from the service's real state,
                // undoing the checkbox's own toggle if playback did not change.
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Cursor adapter for the album tiles that also answers SectionIndexer queries for the grid's
     * index bar, using the same cursor.
     */
    private class MyAlbumCursorAdapter extends SelectableCursorAdapter implements SectionIndexer {

        private class ViewHolder {
            public ImageView albumart;
            public ImageView albumartCover;
            public View albumartMargin;
            public CheckBox checkBox;

            public CheckBox checkBoxPlayPause;
            public TextView albumTitle;
            public TextView albumArtist;
            public TextView albumMetaInfo;
        }

        private LayoutInflater mInflater;
        /**
         * Each character of this string is one index section; section 0 stands for titles that
         * start with a digit.
         */
        private String mSections;

        /**
         * Tile width in pixels stays 0 until initGridView sets it from the display size.
         */
        private int mColumnWidth = 0;
        /**
         * Column count decides which positions form the first row in bindView; it defaults to 2
         * until initGridView sets 2 or 3.
         */
        private int mColumnNum = 2;

        public MyAlbumCursorAdapter(Context context, Cursor c, int flags, String sections) {
            super(context, c, flags);
            mInflater = LayoutInflater.from(context);
            mSections = sections;
        }

        public void setColumnNum(int num) {
            mColumnNum = num;
        }

        public void setColumWidth(int columnWidth) {
            mColumnWidth = columnWidth;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view;
            ViewHolder holder = new ViewHolder();

            // Inflated without a parent, so the art views get explicit layout params right below
            // instead of taking them from the XML.
            view = mInflater.inflate(R.layout.listitem_album_g20, null);

            holder.checkBox = view.findViewById(R.id.chkSelected);

            holder.checkBoxPlayPause = view.findViewById(R.id.chk_play_pause);

            holder.albumart = view.findViewById(R.id.albumart);
            holder.albumartCover = view.findViewById(R.id.iv_album_art_cover);
            holder.albumartMargin = view.findViewById(R.id.albumart_margin_view);
            holder.albumTitle = view.findViewById(R.id.albumTitle);
            holder.albumArtist = view.findViewById(R.id.albumArtist);
            holder.albumMetaInfo = view.findViewById(R.id.albumMetaInfo);

            // The square art size is applied only when a view is created, so tiles that already
            // exist keep their old size until they are re-created.
            holder.albumart.setLayoutParams(new RelativeLayout.LayoutParams(mColumnWidth, mColumnWidth));
            holder.albumartCover.setLayoutParams(new RelativeLayout.LayoutParams(mColumnWidth, mColumnWidth));

            holder.checkBoxPlayPause.setOnClickListener(mChkPlayPauseClickListener);
            
            // The holder is stored as the tag so bindView can reach the child views without
            // looking them up again.
            view.setTag(holder);
            LogManager.i(TAG, "newView mColumnWidth:" + mColumnWidth);

            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            int position = cursor.getPosition();
            long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
            String albumName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
            String artistName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST));
            int numOfSongs = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS));

            ViewHolder holder = (ViewHolder) view.getTag();
            holder.albumTitle.setText(albumName);
            holder.albumArtist.setText(artistName);
            // The plural resource picks the singular or plural form from numOfSongs, which is also
            // passed as the format argument.
            holder.albumMetaInfo.setText(getActivity().getResources().getQuantityString(R.plurals.numberOfSongs, numOfSongs, numOfSongs));

            // A tile shows "playing" only when the service is playing and its current album id
            // equals this row's album id; every other tile is reset to unchecked, so recycled
            // views never carry a stale state.
            if(mInterface.isPlaying() && albumId == mInterface.getAlbumId()) {
                holder.checkBoxPlayPause.setChecked(true);
            } else {
                holder.checkBoxPlayPause.setChecked(false);
            }

            // In action mode the selection checkbox replaces the play/pause checkbox, and its
            // checked state comes from the adapter's selection set.
            if (isActionMode()) {
                boolean selected = isSelectedItem(position);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(selected);
                holder.checkBoxPlayPause.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.checkBoxPlayPause.setVisibility(View.VISIBLE);
            }

            // Positions below mColumnNum form the first row. With 2 columns, positions 0 and 1
            // hide the margin view and get a checkbox top margin of just the grid spacing, while
            // position 2 onward shows the margin view and adds the extra checkbox margin
            // dimension.
            if (cursor.getPosition() >= mColumnNum) {
                holder.albumartMargin.setVisibility(View.VISIBLE);
                // New layout params copy the checkbox's current width and height, so only gravity
                // and margins change.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(holder.checkBox.getLayoutParams().width, holder.checkBox
                        .getLayoutParams().height);
                layoutParams.gravity = Gravity.TOP;
                layoutParams.topMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.fragment_grid_view_spacing)
                        + getActivity().getResources().getDimensionPixelSize(R.dimen.fragment_list_albums_grid_view_checkbox_margin);
                layoutParams.leftMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.fragment_grid_view_spacing);
                holder.checkBox.setLayoutParams(layoutParams);
            } else {
                holder.albumartMargin.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(holder.checkBox.getLayoutParams().width, holder.checkBox
                        .getLayoutParams().height);
                layoutParams.gravity = Gravity.TOP;
                layoutParams.topMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.fragment_grid_view_spacing);
                layoutParams.leftMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.fragment_grid_view_spacing);
                holder.checkBox.setLayoutParams(layoutParams);
            }

            // load the album art with Picasso
            Uri uri = Utils.getAlbumartUri(albumId);
            // Art is fetched by a URI built from the album id and resized to 220 by 220 pixels.
            // The same drawable is used while loading and when no art can be loaded.
            RequestCreator builder = mPicasso.load(uri.toString())
                    .placeholder(R.drawable.img_no_large1)
                    .error(R.drawable.img_no_large1)
                    .resize(220, 220);

            builder.into(holder.albumart);
        }

        /**
         * Splits mSections into one-character strings, one per section, in the same order used by
         * getPositionForSection.
         */
        @Override
        public Object[] getSections() {

            int sectionLength = mSections.length();
            String[] sections = new String[sectionLength];

            for (int i = 0; i < sectionLength; i++) {
                sections[i] = String.valueOf(mSections.charAt(i));
            }

            return sections;
        }

        /**
         * Looks from the requested section down to section 0. For each section it scans every row
         * in sort order and returns the first row whose title fits; if no row fits, it tries the
         * section before. When nothing fits at all, it returns 0. For example, if no title fits
         * the F section, the rows fitting the separator before F, then A, are tried next.
         */
        @Override
        public int getPositionForSection(int sectionIndex) {

            int indexCount = getCount();
            String itemName;

            for (int i = sectionIndex; i >= 0; i--) {
                for (int j = 0; j < indexCount; j++) {
                    // getItem moves the adapter's shared cursor to row j before the title is read.
                    Cursor item = (Cursor) mAdapter.getItem(j);
                    itemName = item.getString(item.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));

                    // Rows with a null or empty title never match any section, since their first
                    // character can't be read.
                    if (TextUtils.isEmpty(itemName)) continue;

                    // Section 0 matches titles whose first character matches a digit from 0 to 9;
                    // if this row doesn't, the scan moves on to the next row.
                    if (i == 0) {
                        // For numeric section
                        for (int k = 0; k <= 9; k++) {
                            if (StringMatcher.match(String.valueOf(itemName.charAt(0)), String.valueOf(k))) {
                                return j;
                            }
                        }
                        continue;
                    } else if (mSections.charAt(i) == '\u318d') {
                        // separator section standing for the letters between its neighbours
                    	int gi = 0;
                        // gi is the index of the first separator in either of the two known
                        // section strings. In both, the Latin part reads A, separator, F,
                        // separator, J, separator, O, separator, S, separator, Z, so the
                        // separators sit at gi, gi+2, gi+4, gi+6 and gi+8.
                        if (mSections.equals("#\u3131\u3134\u3137\u3139\u3141\u3142\u3145\u3147\u3148\u314a\u314b\u314c\u314d\u314eA\u318dF\u318dJ\u318dO\u318dS\u318dZ"))
                        	gi = "#\u3131\u3134\u3137\u3139\u3141\u3142\u3145\u3147\u3148\u314a\u314b\u314c\u314d\u314eA\u318dF\u318dJ\u318dO\u318dS\u318dZ".indexOf("\u318d");
                        else if (mSections.equals("#\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308fA\u318dF\u318dJ\u318dO\u318dS\u318dZ"))
                        	gi = "#\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308fA\u318dF\u318dJ\u318dO\u318dS\u318dZ".indexOf("\u318d");
                        
                        // If mSections is neither known string, gi stays 0 and every separator
                        // section jumps to the first row.
                        if (gi == 0) return 0;
                        // The title's first character is upper-cased so lower-case titles fall
                        // into the same letter groups.
                        String comp = String.valueOf(itemName.charAt(0)).toUpperCase();
                        // The separator between A and F stands for B to E; a row whose first
                        // letter is outside that range is skipped.
                        if (i == gi + 0) {
                            if (!StringMatcher.match(comp, String.valueOf('B'))
                                    && !StringMatcher.match(comp, String.valueOf('C'))
                                    && !StringMatcher.match(comp, String.valueOf('D'))
                                    && !StringMatcher.match(comp, String.valueOf('E'))) continue;
                        } else if (i == gi + 2) {
                            // The separator between F and J covers G, H and I.
                            if (!StringMatcher.match(comp, String.valueOf('G'))
                                    && !StringMatcher.match(comp, String.valueOf('H'))
                                    && !StringMatcher.match(comp, String.valueOf('I'))) continue;
                        } else if (i == gi + 4) {
                            // The separator between J and O covers K to N.
                            if (!StringMatcher.match(comp, String.valueOf('K'))
                                    && !StringMatcher.match(comp, String.valueOf('L'))
                                    && !StringMatcher.match(comp, String.valueOf('M'))
                                    && !StringMatcher.match(comp, String.valueOf('N'))) continue;
                        } else if (i == gi + 6) {
                            // The separator between O and S covers P, Q and R.
                            if (!StringMatcher.match(comp, String.valueOf('P'))
                                    && !StringMatcher.match(comp, String.valueOf('Q'))
                                    && !StringMatcher.match(comp, String.valueOf('R'))) continue;
                        } else if (i == gi + 8) {
                            // The separator between S and Z covers T to Y.
                            if (!StringMatcher.match(comp, String.valueOf('T'))
                                    && !StringMatcher.match(comp, String.valueOf('U'))
                                    && !StringMatcher.match(comp, String.valueOf('V'))
                                    && !StringMatcher.match(comp, String.valueOf('W'))
                                    && !StringMatcher.match(comp, String.valueOf('X'))
                                    && !StringMatcher.match(comp, String.valueOf('Y'))) continue;
                        } else {
                            // A separator at any other index matches no row.
                            continue;
                        }
                    } else if (StringMatcher.match(String.valueOf(itemName.charAt(0)), String.valueOf(mSections.charAt(i)))) {
                        // normal alphabets
                    } else {
                        continue;
                    }

                    // Found!
                    return j;
                }
            }
            // Returned when no section from the requested one down to 0 matches any row, including
            // when the cursor is empty.
            return 0;
        }

        /**
         * Every position reports section 0; the grid's own index bar uses getPositionForSection
         * for its lookup.
         */
        @Override
        public int getSectionForPosition(int position) {

            return 0;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        LogManager.i(TAG, "onCreate onConfigurationChanged");

        super.onCreate(savedInstanceState);

        // The options menu is turned on here, and updateOptionsMenu and onLoadFinished later turn
        // it off while the list is empty.
        setHasOptionsMenu(true);

        mInterface = GomAudioApplication.getInstance().getServiceInterface();
        // The adapter starts with no cursor; onLoadFinished swaps one in, and the section string
        // is fixed for the adapter's lifetime.
        mAdapter = new MyAlbumCursorAdapter(getActivity(), null, 0, Utils.getSectionsIndex(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogManager.i(TAG, "onCreateView onConfigurationChanged");

        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.fragment_list_albums, container, false);

        // change empty view
        {
            // The layout's empty view is replaced by the shared empty-songs layout at the same
            // child index and with the same id, so setEmptyView in initViews finds the new view.
            View emptyViewOld = root.findViewById(android.R.id.empty);
            ViewGroup parent = (ViewGroup) emptyViewOld.getParent();
            int index = parent.indexOfChild(emptyViewOld);
            parent.removeView(emptyViewOld);
            View emptyView = inflater.inflate(R.layout.empty_songs, parent, false);
            emptyView.setId(android.R.id.empty);
            TextView emptyText = emptyView.findViewById(R.id.emptyText);
            emptyText.setText(R.string.common_text_empty_songs_g20);
            parent.addView(emptyView, index);
        }

        initViews(root);

        return root;
    }

    private void initViews(View root) {

        mGridView = root.findViewById(R.id.gridView);
        mGridView.setEmptyView(root.findViewById(android.R.id.empty));

        mProgressBarContainer = root.findViewById(R.id.progressContainer);

        mGridView.setOnItemClickListener(this);

        // Grid sizing waits for the first layout pass. The listener removes itself before calling
        // initGridView, so it runs once rather than on every later layout.
        ViewTreeObserver observer = mGridView.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initGridView();
            } 
         };
        observer.addOnGlobalLayoutListener(layoutListener);

        // The command bar layout must be set before initializeCommandButton adds the listen and
        // add-to-playlist buttons.
        setCommandBarLayout(root.findViewById(R.id.lin_fragment_list_albums_commandbar));
        initializeCommandButton();
    }

    // column width is derived from the shorter side of the display
	private void initGridView()
	{
		// Uses the shorter display side, minus the grid's horizontal padding, so the tile width is
		// the same in either orientation.
		GomAudioApplication app = GomAudioApplication.getInstance();
		Resources resources = mGridView.getResources();
		int horizontalSpacing = resources.getDimensionPixelSize(R.dimen.fragment_grid_view_spacing);
		int height = DisplayUtil.getDisplayHeight(app);
		int width = DisplayUtil.getDisplayWidth(app);
		if (width > height)
			width = height;
		width = width - mGridView.getPaddingLeft() - mGridView.getPaddingRight();
		
		// Landscape gets 3 columns and portrait 2; the adapter gets the same count so bindView can
		// tell which tiles are in the first row.
		int numColumns =  Utils.isLandscape(app) ? 3 : 2;
		
		mGridView.setNumColumns(numColumns);				
		mAdapter.setColumnNum(numColumns);				
		// The tile width is half the usable width minus half the spacing. For example, a
		// 1080-pixel shorter side with no padding and 16-pixel spacing gives 540 - 8 = 532 pixels.
		mAdapter.setColumWidth(width/2 - horizontalSpacing/2);
		// Detaching and reattaching the adapter discards the existing item views, so newView
		// re-creates them and the new tile width is applied.
		mGridView.setAdapter(null);
		mGridView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();				
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {

    	LogManager.i(TAG, "onActivityCreated onConfigurationChanged");
    	
        super.onActivityCreated(savedInstanceState);

        // Registers the grid for long-press context menus, handled in onCreateContextMenu and
        // onContextItemSelected.
        registerForContextMenu(mGridView);

        mGridView.setAdapter(mAdapter);

        if (mGridView instanceof IndexableHorizontalSeparatorGridView) {
            IndexableHorizontalSeparatorGridView slideGrid = mGridView;
            // The default fast scroller and scrollbar are turned off and the grid's own index bar
            // is turned on instead.
            slideGrid.setFastScrollEnabled(false);
            slideGrid.setVerticalScrollBarEnabled(false);
            slideGrid.setIndexableEnabled(true);
        }

        // Start the loader
        if (PermissionUtils.hasMainPermissionGranted(getActivity())) {
            // The album query starts only when the main permission is already granted; without it
            // the loader is not started here.
            getLoaderManager().initLoader(0, null, this);
        }
    }

    @Override
    public void onPause() {
        // Removing the listener in onPause and adding it in onResume keeps the service from
        // calling back while the fragment is not resumed.
        mInterface.removeMediaStateListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mInterface.addMediaStateListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        // The menu is cleared first, so only the select item from menu_select stays.
        menu.clear();

        inflater.inflate(R.menu.menu_select, menu);

        // Hides the options menu again at once when the adapter has no rows.
        updateOptionsMenu();
    }

    private void initializeCommandButton() {
        // Existing buttons are removed first, so calling this again does not add duplicates.
        removeAllCommandButton();

        // long play button
        addCommandButton(newCommandButton(ID_COMMAND_LISTEN, getString(R.string.common_text_menu_long_play),
                R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));

        // add play list button
        addCommandDivider();

        addCommandButton(newCommandButton(ID_COMMAND_ADD_PLAYLIST, getString(R.string.common_text_add_playlist),
                R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        // Only the close item is handled; it ends action mode, which clears the selection in
        // onDestroyActionMode.
        if (item.getItemId() == R.id.action_close) {
            finishActionMode();
            return true;
        }

        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        LogManager.i(TAG, "onCreateContextMenu");
        // The context menu is built only outside action mode. The song info, cloud upload and
        // ringtone items are removed, and the album title becomes the header.
        if ( ! isActionMode() )
        {
            MenuInflater inflater = getActivity().getMenuInflater();
            inflater.inflate(R.menu.menu_longclick_medialist, menu);       	
            menu.removeItem(R.id.action_songinfo);
            menu.removeItem(R.id.action_cloud_upload);
            menu.removeItem(R.id.action_set_current_ringtone);

            AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
            int position = adapterMenuInfo.position;
            setContextMenuHeaderTitle(position, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Items are handled only while resumed; otherwise, and for unknown ids, the call falls
        // through to the superclass.
        if (isResumed()) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            int position = info.position;
            int menuItemId = item.getItemId();
            
            if(menuItemId == R.id.action_play) {
                onContextPlay(position);
                return true;
            }
            else if(menuItemId == R.id.action_remove_media_item) {
            	onContextRemoveItem(position);
            	return true;
            }
            else if (menuItemId == R.id.action_add_to_current_playlist) {
                onContextAddToCurrentPlaylist(position);
                return true;
            } else if (menuItemId == R.id.action_add_to_my_list) {
                onContextAddToMyList(position);
                return true;
            } else if (menuItemId == R.id.action_add_to_quickplay) {
                onContextAddToQuickPlay(position);
                return true;
            }
        }

        return false || super.onContextItemSelected(item);
    }

    private void setContextMenuHeaderTitle(int position, ContextMenu menu) {

        // getItem moves the cursor to the row, so the title read here belongs to that album.
        Cursor cursor = (Cursor) mAdapter.getItem(position);
        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
        menu.setHeaderTitle(title);
    }

    private void onContextPlay(int position) {

        // CursorAdapter's getItemId returns the row's _id column, which here is the album id.
        long id = mAdapter.getItemId(position);
        long[] list = new long[] { id };
        mInterface.playAlbums(list, "", 0);
    }

    private void onContextAddToCurrentPlaylist(int position) {

    	long albumId = mAdapter.getItemId(position);
        long[] list = new long[] { albumId };
        // The album is appended to the play queue, and a completion toast is shown without
        // checking the result.
        mInterface.addAlbumsToPlayQueue(list);
        Utils.showCustomToast(getActivity(), getString(R.string.common_text_complete));
    }

    private void onContextAddToMyList(int position) {
        mContextMenuSelectedItemPosition = position;
        long[] audioIds = null;
        long[] albumIds = new long[1];
        albumIds[0] = mAdapter.getItemId(mContextMenuSelectedItemPosition);
        // The album is expanded into its song ids, because the playlist screen works on audio ids.
        audioIds = MyPlaylistsManager.getAudioIdsFromAlbumIds(getActivity().getContentResolver(), albumIds);
        mContextMenuSelectedItemPosition  = -1;

        Intent intent = new Intent(getActivity(), ActivityAddPlayList.class);
        intent.putExtra("audio_ids", audioIds);
        intent.putExtra("playlist_toast_count", 1);
        // Started through the activity with request code 16, so the result goes to the activity,
        // not this fragment.
        getActivity().startActivityForResult(intent, 16);
    }

    private void onContextRemoveItem(int position)
    {    	
    	// The position is held until the confirm dialog answers. Callback key 0 is what
    	// onRightButtonClick checks before deleting.
    	mContextMenuSelectedItemPosition = position;
        FragmentDialogConfirm fragment = FragmentDialogConfirm.newInstance(FragmentListAlbums.this, 0, R.string.common_text_dialog_delete_title, R.string.mysong_dialog_delete_album);
        fragment.show(getFragmentManager(), "confirm_dlg");        
    }
    
    private void onContextAddToQuickPlay(int position) {

        long id = mAdapter.getItemId(position);
        String idStr = String.valueOf(id);
        Cursor cursor = (Cursor) mAdapter.getItem(position);
        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
        // Adds the album by id and title as a quick-play item of album type; on failure the error
        // handling is left to QuickPlayUtils.error.
        boolean result = QuickPlayUtils.addQuickPlayList(getActivity(), QuickPlay.QuickPlayItem.TYPE_ALBUM, idStr, title);
        if (result) {
        	LogManager.i(TAG, "onContextAddToQuickPlay Album id:" + idStr +  " title:" + title);
        } else {
        	QuickPlayUtils.error(getActivity(), getFragmentManager());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Outside action mode a tap opens the album detail screen with the row id (the album id)
        // and title. Inside action mode it toggles the row's selection.
        if (!isActionMode()) {
            // open the detail screen of the clicked album
            Cursor cursor = (Cursor) mGridView.getAdapter().getItem(position);
            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));

            Intent intent = new Intent(getActivity(), ActivityMediaDetailParallax.class);
            intent.putExtra("arg_detail_id", id);
            intent.putExtra("arg_detail_title", title);
            intent.putExtra("arg_detail_class_name", FragmentDetailAlbumParallax.class.getName());
            startActivity(intent);
        } else {
            onListItemCheck(position);
        }
    }

    private void onListItemCheck(int position) {

        // Flips the row's selection, then redraws the tiles and refreshes the title, select-all
        // icon and command buttons to match the new count.
        mAdapter.selectView(position, !mAdapter.isSelectedItem(position));
        mAdapter.notifyDataSetChanged();
        updateActionModeTitle();
        updateActionModeToggleButton();
        updateActionModeCommandButton();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String[] projection = new String[] { MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS, };

        // The grid is hidden and the progress container shown while the query runs; onLoadFinished
        // reverses this.
        setListShownNoAnimation(false);

        // Albums are sorted by title with Unicode collation ascending. getPositionForSection
        // relies on this order when it returns the first matching row.
        return new CursorLoader(getActivity(), uri, projection, null, null, "album COLLATE UNICODE ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // swapCursor does not close the old cursor, which is left to the loader that owns it.
        mAdapter.swapCursor(cursor);

        // The options menu is shown only when at least one album was loaded.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            setHasOptionsMenu(true);
        } else {
            setHasOptionsMenu(false);
        }

        setListShownNoAnimation(true);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Dropping the cursor on reset keeps the adapter from reading a cursor the loader is about
        // to close.
        mAdapter.swapCursor(null);
    }

    public void updateOptionsMenu() {
        boolean isVisible = mAdapter != null && mAdapter.getCount() > 0;
        setHasOptionsMenu(isVisible);
    }

    private void setListShownNoAnimation(boolean shown) {
        if (shown) {
        	mProgressBarContainer.setVisibility(View.GONE);        	
        	mGridView.setVisibility(View.VISIBLE);
        } else {
        	mProgressBarContainer.setVisibility(View.VISIBLE);
        	mGridView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
        case R.id.action_select:
            // Action mode starts only when there is at least one album; otherwise a toast explains
            // that nothing can be selected.
            if (isAvailableActionMode()) {
                startActionMode();
                // Redrawing swaps every tile's play/pause checkbox for the selection checkbox.
                mAdapter.notifyDataSetChanged();
            } else {
                Utils.toastMessage(getActivity(), R.string.common_text_empty_select);
            }
            return true;

        default:
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void updateActionModeTitle() {

        if (isActionMode()) {
            if (mAdapter.getSelectedCount() > 0) {
                // The title is the selected count followed by a suffix string; with nothing
                // selected it falls back to the album-list title.
                setActionModeTitle(String.valueOf(mAdapter.getSelectedCount()) + getString(R.string.action_edit_selected_display));
            } else {
                setActionModeTitle(getString(getDefaultActionModeTitleResId()));
            }
        }
    }

    private void updateActionModeCommandButton() {
        // Command buttons are enabled only while at least one album is selected.
        if (mAdapter.getSelectedCount() > 0) {
            setCommandButtonEnabled(true);
        } else {
            setCommandButtonEnabled(false);
        }
    }

    @Override
    public void onCommandButtonClicked(int id) {

        if(id == ID_COMMAND_LISTEN){
            onPlaySelectedItem();
        } else if (id == ID_COMMAND_ADD_PLAYLIST) {
        	// Each selected position is mapped to its album id. For example, three selected albums
        	// give three album ids, which are then expanded into all of their song ids for the
        	// playlist screen.
        	int count = mAdapter.getSelectedCount();
            if(count > 0) {
                long[] audioIds = null;
                {
                    long[] albumIds = new long[count];
                    int[] selectedTracksPositions = mAdapter.getSelectedItemPositions();
                    int i;
                    for (i = 0; i < count; i++) {
                        albumIds[i] = mAdapter.getItemId(selectedTracksPositions[i]);
                    }
                    audioIds = MyPlaylistsManager.getAudioIdsFromAlbumIds(getActivity().getContentResolver(), albumIds);
                }

                {
                    Intent intent = new Intent(getActivity(), ActivityAddPlayList.class);
                    intent.putExtra("audio_ids", audioIds);
                    intent.putExtra("playlist_toast_count", mAdapter.getSelectedCount());
                    // The toast count passed along is the number of selected albums, not the
                    // number of songs.
                    getActivity().startActivityForResult(intent, 16);
                }
            } else {
                // With nothing selected, the add-to-playlist button only shows a toast.
                Toast.makeText(getActivity(), R.string.playlist_action_menu_not_selected_albums_for_playlist, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateActionModeToggleButton() {
        if (mAdapter.isAllSelected()) {
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
        } else {
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        MenuInflater inflater = mode.getMenuInflater();
        // The action-mode bar gets only a close item; the other actions are in the command bar.
        inflater.inflate(R.menu.menu_actionmode_close, menu);

        setActionModeTitle(R.string.actionbar_title_list_albums);
        updateActionModeCommandButton();

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // clear selected items
        mAdapter.removeSelection();
        setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        setActionModeTitle(R.string.actionbar_title_list_albums);
        updateActionModeCommandButton();
        // Returns false to report that the action-mode menu was not changed, after refreshing the
        // title and buttons.
        return false;
    }

    @Override
    public View.OnClickListener getDoneButtonListener() {
        // The done button acts as select-all: it toggles the adapter between all and none selected
        // and then updates the icon to match.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // update "all select"
                onSelectAll();

                if (mAdapter.isAllSelected()) {
                    setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
                } else {
                    setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
                }
            }
        };
    }

    private boolean onSelectAll() {
        boolean result = mAdapter.toggleAllSelection();
        updateActionModeTitle();
        updateActionModeCommandButton();
        return result;
    }

    private boolean onPlaySelectedItem() {

        // With nothing selected it returns false and action mode stays open; otherwise all
        // selected albums are played and action mode ends.
        long[] list = mAdapter.getSelectedItemIds();

        if (list.length == 0) {
            return false;
        }

        mInterface.playAlbums(list, "", 0);

        // exit action mode
        finishActionMode();

        return true;
    }

    private boolean isAvailableActionMode() {

        boolean availableActionMode = false;

        // Action mode is available only while the adapter has at least one row.
        if (mAdapter.getCount() > 0) {
            availableActionMode = true;
        }

        return availableActionMode;
    }

    @Override
    public void onRightButtonClick(int callbackKey) {
        // Only callback key 0, used by onContextRemoveItem, triggers a delete, and the pending
        // position is cleared afterwards.
        if(callbackKey == 0) {
        	int currentPosition = mContextMenuSelectedItemPosition;
            LogManager.d(TAG, "FragmentListAlbums - delete album: " + currentPosition);
        	deleteAlbum(currentPosition);
        	mContextMenuSelectedItemPosition = -1;
        }
    }

    @Override
    public void onLeftButtonClick(int callbackKey) {
        // Declining or cancelling the dialog only clears the pending position; nothing is deleted.
        mContextMenuSelectedItemPosition = -1;
    }
    
    @Override
    public void onConfirmCancelled(int callbackKey) {
        mContextMenuSelectedItemPosition = -1;
    }
    
    private void deleteAlbum(int position)
    {
        ContentResolver resolver = getActivity().getContentResolver();
        // The order matters: the album's song ids are looked up first, removed from the local play
        // queue and the liked-songs table, and only then is the album itself deleted.
        long id = mAdapter.getItemId(position);

        // remove the album's songs from the play queue and the liked songs, then delete the album
        long [] actionIds = new long[1];
        actionIds[0] = id;
        long [] audioIds = mInterface.getAudioIdsFromAlbums(actionIds);
        mInterface.removeQueueByAudioIds(Constants.PLAYQUEUE_ID_LOCAL, audioIds);
        GomAudioStoreHelper.Media.removeSongs(resolver, GomAudioStore.Media.LikeSongs.CONTENT_URI, "audio_id", audioIds);
        Utils.deleteMediaAlbum(getActivity(), resolver, id);
    }

    @Override
    public void onMetaChanged() {
        // Track or play-state changes redraw the tiles so bindView moves the "playing" check to
        // the current album.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQueueModified() { /* nop */ }

    @Override
    public void onPlayStateChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRepeatModeChanged() { /* nop */ }

    @Override
    public void onShuffleChanged() { /* nop */ }

    @Override
    public void onQueueChanged() { /* nop */ }
    
    @Override
    public void onStreamBuffering() { /* no op */ }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogManager.e(TAG, "onDestroyView onConfigurationChanged");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        LogManager.d(TAG, "onConfigurationChanged");

        {
            // After a rotation or other configuration change, a new one-shot layout listener
            // recomputes columns and tile width once the grid has been laid out again.
            ViewTreeObserver observer = mGridView.getViewTreeObserver();
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            	
                @Override
                public void onGlobalLayout() {
                    LogManager.d(TAG, "onGlobalLayout");
                    mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    initGridView();
                }
             };
            observer.addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Used when action mode has no selection; onCreateActionMode and onPrepareActionMode set the
     * same title resource directly.
     */
    private int getDefaultActionModeTitleResId() {
        return R.string.actionbar_title_list_albums;
    }
}
