/*
 * Lets the user collect songs, reorder them by drag and drop or remove them, then save them into a
 * playlist. Song ids arrive through onActivityResult, which restarts the loader. onCreateLoader
 * queries the media store for those ids, and onLoadFinished copies the rows into mMatrixCursor,
 * the fragment's own editable copy that the adapter shows. removeItem and drop rebuild that copy
 * as a new MatrixCursor in the new order and hand it to the adapter. The confirm button reads the
 * ids from mMatrixCursor in row order and writes them to a playlist: to the existing list mListId
 * when the flag is 1, otherwise to a new list that it first creates under the name typed in the
 * host activity.
 */
package com.solnezo.gomaudio.mylists;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeDragSortListFragment;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.MyPlaylistsManager;
import com.solnezo.gomaudio.util.Utils;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleFloatViewManager;

import java.util.ArrayList;

public class FragmentEditPlayList extends AbsActionModeDragSortListFragment 
									implements Constants, LoaderManager.LoaderCallbacks<Cursor>{
	private static final String TAG = "FragmentEditPlayList";
	
	private EditPlayListAdapter mAdapter;
	/**
	 * Bundle flag: 1 means songs go into the existing list mListId and Utils.popupAddSong is
	 * called as soon as the view is ready; any other value means a new list is created on confirm.
	 */
	private int mListFlag;
	/**
	 * -1 when the bundle carries no id; read only in the flag 1 branch of onCommandButton2Clicked.
	 */
	private long mListId;
	private String mListName;
	/**
	 * Ids from the last result; onCreateLoader needs this non-null, and the loader is only started
	 * from onActivityResult after it is set.
	 */
	private long[] mAudio_ids;
	/**
	 * Editable copy of the shown rows and the source of track order on confirm; null until the
	 * first load finishes, replaced by removeItem and drop, closed in onDestroy.
	 */
	private MatrixCursor mMatrixCursor = null;
	/**
	 * Column order of every MatrixCursor row here; setRowInCursorData fills row[i] from the column
	 * named at index i, so the two must change together.
	 */
	private final String[] mColumnNames = {
			MediaStore.Audio.Media._ID, 
			MediaStore.Audio.Media.TITLE  , 
			MediaStore.Audio.Media.ARTIST , 
			MediaStore.Audio.Media.ALBUM_ID , 
			MediaStore.Audio.Media.DURATION,
			MediaStore.Audio.Media.ALBUM
	};
	
	/**
	 * True from onCreateLoader until onLoadFinished or its background task shows the rows again;
	 * read through hasRunningLoaders.
	 */
	private boolean isRunningLoaderManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getArguments();
		// Arguments are required, so a fragment created without them fails here instead of running
		// with default values.
		if(bundle == null)
			throw new NullPointerException("FragmentEditPlayList need Bundle");
		
		mListFlag	= bundle.getInt("arg_mylist_flag");
		mListId		= bundle.getLong("arg_mylist_id", -1);
		mListName	= bundle.getString("arg_mylist_name");
		// The adapter starts with no cursor and gets one when the first load finishes.
		mAdapter = new EditPlayListAdapter(getActivity(), null);
		mAdapter.setFragmentEditPlayList(this);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		
		LogManager.e(TAG, "onCreateView");
		
		// The empty view is detached from its parent, so no empty-list view is shown while the
		// list has no rows.
		View emptyView = rootView.findViewById(android.R.id.empty) ;
		((ViewGroup)emptyView.getParent()).removeView(emptyView);
		
		setCommandButtonBackground(R.drawable.background_command_button, R.drawable.background_command_button);
		
		Resources res = getResources();
		setCommandButtonText(res.getString(R.string.common_text_cancel), res.getString(R.string.common_text_confirm));
		setCommandBarShown(true, false);
		setCommandButtonEnabled(true);
		
	    return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogManager.e(TAG, "onActivityCreated");
		
		DragSortListView mDslv = (DragSortListView) getListView();
		mDslv.setFastScrollEnabled(true);
		mDslv.setDragScrollProfile(ssProfile);
		mDslv.setDivider(null);
		
		SimpleFloatViewManager simpleFloatViewManager = new SimpleFloatViewManager(mDslv);
		simpleFloatViewManager.setBackgroundColor(getResources().getColor(R.color.azure_100_f2fbfb));
		mDslv.setFloatViewManager(simpleFloatViewManager);
	    
	    // The adapter is set only once, so a recreated view keeps the adapter and its current
	    // cursor.
	    if (getListAdapter() == null) {
	    	setListAdapter(mAdapter);
	    }
	    
	    // In add-to-list mode Utils.popupAddSong is called right away with request code 0x1234 and
	    // the list name.
	    if(mListFlag == 1) {
	    	 Utils.popupAddSong(getActivity(), 0x1234, mListName);
	    }
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		
		LogManager.d(TAG, "----------- onCreateLoader");

		// Marks the load as running and hides the list and command bar until the load path shows
		// them again.
		isRunningLoaderManager = true;
		
		setListShownNoAnimation(false);
		setCommandBarShown(false, false);
		
		 // Boxed copies let TextUtils.join build the selection, so ids {5, 9} give "_id IN (5,
		 // 9)". The null projection returns all columns, and with no sort order the rows come back
		 // in the provider's order, not in the order of mAudio_ids.
		 Long[] L_Array = new Long[mAudio_ids.length];
	     for (int i = 0; i < mAudio_ids.length; i++) {
	    	 L_Array[i] = new Long(mAudio_ids[i]);
	     }
	     
	     Uri contentUri 			= MediaStore.Audio.Media.EXTERNAL_CONTENT_URI; // 외부 미디어 URI
	     String whereClause 		= MediaStore.Audio.Media._ID + " IN (" + TextUtils.join(", ", L_Array) + ")";
	     String[] selectionArgs 	= null;
	     String orderBy 			= null;
	     return new CursorLoader(getActivity(), contentUri, null, whereClause, selectionArgs, orderBy);
	}
	
	/**
	 * Copies the current cursor row into row in mColumnNames order: id, album id and duration as
	 * long, and title, artist and album as String. The cursor must be on a valid row.
	 */
	private void setRowInCursorData(Object[] row, Cursor cursor){
		   row[0] = cursor.getLong( cursor.getColumnIndex(mColumnNames[0]) );
		   row[1] = cursor.getString( cursor.getColumnIndex(mColumnNames[1]) );
		   row[2] = cursor.getString( cursor.getColumnIndex(mColumnNames[2]) );
		   row[3] = cursor.getLong( cursor.getColumnIndex(mColumnNames[3]) );
		   row[4] = cursor.getLong( cursor.getColumnIndex(mColumnNames[4]) );
		   row[5] = cursor.getString( cursor.getColumnIndex(mColumnNames[5]) );
	}
	
	/**
	 * Rebuilds the list without the row at position by copying every other row into a new
	 * MatrixCursor, which becomes mMatrixCursor and the adapter's cursor. With rows A,B,C and
	 * position 1 the result is A,C. If cursor has no rows nothing changes.
	 */
	public void removeItem(Cursor cursor, int position) {
		  MatrixCursor cursor2 = new MatrixCursor(mColumnNames);
		  final int rowLength = mColumnNames.length;
		  
		  if(cursor.moveToFirst()){
		   while(!cursor.isAfterLast()){
		    if(cursor.getPosition() != position){
		     Object[] row = new Object[rowLength];
		     setRowInCursorData(row, cursor);
		     cursor2.addRow(row);
		    }
		    cursor.moveToNext();
		   }
		   mMatrixCursor = cursor2;
		   mAdapter.changeCursor(cursor2);
		   mAdapter.notifyDataSetChanged();
		  }
	}
	
	/**
	 * Moves the row at from to position to by copying rows into a new MatrixCursor, which replaces
	 * mMatrixCursor and the adapter's cursor. Each branch reads the moved row out of turn with
	 * moveToPosition and then repositions the cursor to go on with the scan.
	 */
	public void drop(Cursor cursor, int from, int to) {
		  MatrixCursor cursor2 = new MatrixCursor(mColumnNames);
		  final int rowLength = mColumnNames.length;

		  // Moving down: rows are copied in order, skipping from, and on reaching to that row is
		  // written and then the moved row. With A,B,C,D, from 0 and to 2 this gives B, then C and
		  // A, then D: B,C,A,D.
		  if(from < to){ 
		   if(cursor.moveToFirst()){
		    while(!cursor.isAfterLast()){
		     if(cursor.getPosition() == from){

		     } else if(cursor.getPosition() == to){

		      Object[] row = new Object[rowLength];
		      setRowInCursorData(row, cursor);
		      cursor2.addRow(row);
		      cursor.moveToPosition(from);
		   
		      Object[] row2 = new Object[rowLength];
		      setRowInCursorData(row2, cursor);
		      cursor2.addRow(row2);

		      // After the pair, the scan resumes at to + 1; when to is the last row nothing is
		      // left and the loop ends.
		      if (cursor.getCount() != to + 1) {
		       cursor.moveToPosition(to + 1);
		       continue;
		      } else {
		       break;
		      }
		     } else {

		      Object[] row = new Object[rowLength];
		      setRowInCursorData(row, cursor);
		      cursor2.addRow(row);
		     }
		     cursor.moveToNext();
		    }
		   }
		  } else { 

		   if(cursor.moveToFirst()){
		    // Moving to the top: the moved row is written first, then every other row in order, so
		    // A,B,C,D with from 2 gives C,A,B,D. The early return is there because the adapter
		    // update is already done in this branch.
		    if(to == 0){ 
		     cursor.moveToPosition(from); 

		     Object[] row = new Object[rowLength];
		     setRowInCursorData(row, cursor);
		     cursor2.addRow(row);
		     cursor.moveToFirst();
		     while(!cursor.isAfterLast()){
		      if(cursor.getPosition() == from){

		      } else {

		       Object[] row2 = new Object[rowLength];
		       setRowInCursorData(row2, cursor);
		       cursor2.addRow(row2);
		      }
		      cursor.moveToNext();
		     }
		     mMatrixCursor = cursor2;
		     mAdapter.changeCursor(cursor2);
		     mAdapter.notifyDataSetChanged();
		     
		     return;
		    }

		    // Moving up to a middle slot: on reaching to - 1 that row and then the moved row are
		    // written, and the scan jumps to to; row from is skipped when reached. With A,B,C,D,
		    // from 3 and to 1 this gives A,D,B,C. If from equals to the order is unchanged.
		    while(!cursor.isAfterLast()){
		   
		     if(cursor.getPosition() == from){

		     } else if(cursor.getPosition() == to - 1){

		      Object[] row = new Object[rowLength];
		      setRowInCursorData(row, cursor);
		      cursor2.addRow(row);
		      cursor.moveToPosition(from);

		      Object[] row2 = new Object[rowLength];
		      setRowInCursorData(row2, cursor);
		      cursor2.addRow(row2);

		      cursor.moveToPosition(to);
		      continue;
		     } else {

		      Object[] row = new Object[rowLength];
		      setRowInCursorData(row, cursor);
		      cursor2.addRow(row);
		     }
		     cursor.moveToNext();
		    }
		   }
		  }
		  mMatrixCursor = cursor2;
		  mAdapter.changeCursor(cursor2);
		  mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		LogManager.e(TAG, "----------- onLoadFinished");
		
		// First load: the loader's rows are copied into a new mMatrixCursor, so later edits do not
		// touch the loader's cursor. Later loads take the else branch and append, keeping songs
		// picked earlier and their edited order.
		if(mMatrixCursor == null){
			if(mMatrixCursor == null){
				mMatrixCursor = new MatrixCursor(mColumnNames);
				final int rowLength = mColumnNames.length;
				if(cursor.moveToFirst()){
					while(!cursor.isAfterLast()){
						Object[] row = new Object[rowLength];
						setRowInCursorData(row, cursor);
						mMatrixCursor.addRow(row);
						cursor.moveToNext();
					}
				}
			}
			
			mAdapter.swapCursor(mMatrixCursor);
			setListShownNoAnimation(true);
			setCommandBarShown(true, false);
			isRunningLoaderManager = false;
			
		} else {
			// Rows are copied off the main thread and added to mMatrixCursor only in
			// onPostExecute, so the adapter's cursor is changed on the main thread.
			AsyncTask<Cursor, Void, ArrayList<Object[]>> asyncTask = new AsyncTask<Cursor, Void, ArrayList<Object[]>>() {
				
				@Override
				protected ArrayList<Object[]> doInBackground(Cursor... params) {
					Cursor cursor = params[0];
					// A cursor that is already closed yields null, and onPostExecute then only
					// shows the list and command bar again.
					if ( !cursor.isClosed() )
					{
						cursor.moveToFirst();
						
						final int rowLength = mColumnNames.length;
						ArrayList<Object[]> added = new ArrayList<Object[]>();
						
						Long[] L_Array = new Long[mAudio_ids.length];
						for(int i=0; i<mAudio_ids.length; i++)
						{
							L_Array[i] = new Long( mAudio_ids[i] );
						}
						
						// append the newly loaded songs to the current list
						while ( !cursor.isAfterLast() && !cursor.isClosed() )
						{
							Object[] row = new Object[rowLength];
							setRowInCursorData(row, cursor);
							added.add( row );
							cursor.moveToNext();
						}
						
						// The loader's cursor is left open, since the loader owns it. The copied
						// rows are appended to mMatrixCursor on the main thread.
						
						return added;
					}
					else
					{
						return null;
					}
				}
				
				
				@Override
				protected void onPostExecute(ArrayList<Object[]> result) {
					super.onPostExecute(result);
					// Rows are appended only while mMatrixCursor exists and is open, so nothing is
					// added once onDestroy has closed and cleared it.
					if (result != null && mMatrixCursor != null && !mMatrixCursor.isClosed()) {
						LogManager.e(TAG, "----------- onLoadFinished onPostExecute result Count = "+result.size());
						for (Object[] row : result) {
							mMatrixCursor.addRow(row);
						}
						mAdapter.changeCursor( mMatrixCursor );
						mAdapter.notifyDataSetChanged();
					}
					
					// Runs whether or not rows were added, ending the running state set in
					// onCreateLoader.
					setListShownNoAnimation(true);
					setCommandBarShown(true, false);					
					isRunningLoaderManager = false;
				}
				
				@Override
				protected void onCancelled() {
					super.onCancelled();
					LogManager.e(TAG, "----------- onLoadFinished onCancelled");
					// Restores the same state as onPostExecute, so a cancelled copy does not leave
					// the list hidden.
					setListShownNoAnimation(true);
					setCommandBarShown(true, false);
					isRunningLoaderManager = false;
				}
			};
			
			asyncTask.execute(cursor);
		}
		
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		LogManager.d(TAG, "----------- onLoaderReset");
        mAdapter.changeCursor(null);
	}
	
	
	/**
	 * Drag scroll speed grows linearly with w; for w = 2 the speed is 3.
	 */
	private DragSortListView.DragScrollProfile ssProfile = new DragSortListView.DragScrollProfile() {
		@Override
		public float getSpeed(float w, long t) {
			return w * 1.5f;
		}
	};
	
	/**
	 * Lets the host check whether a media query or its row copy is still under way.
	 */
	public boolean hasRunningLoaders() {
		return isRunningLoaderManager;
	}
	
	
	
	@Override
	public View.OnClickListener getDoneButtonListener() {
		return null;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Returning false keeps any action mode from starting on this screen.
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}



	@Override
	public void onCommandButton1Clicked() {
    	// Cancel closes without saving; the edits exist only in mMatrixCursor.
    	getActivity().finish();
	}



	@Override
	public void onCommandButton2Clicked() {
		// 추가하기
		if(mListFlag == 1) {
			// An empty list closes the screen without writing anything.
			if(mMatrixCursor == null || mMatrixCursor.getCount() <= 0) {
				getActivity().finish();
				return;
			}
			final ContentResolver mContentResolver = getActivity().getContentResolver();
			// Ids are stored by cursor position, so the playlist gets the tracks in the order the
			// user arranged.
			long mTracks[] = new long[mMatrixCursor.getCount()];
			if (mMatrixCursor.moveToFirst()) { 
				while ( !mMatrixCursor.isAfterLast() ) {
					final int idx = mMatrixCursor.getPosition();
					mTracks[idx] = mMatrixCursor.getLong( mMatrixCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID) );
					mMatrixCursor.moveToNext();
				}
			}
			
			// The loading dialog is shown through onLoading and dismissed in onFinish, which also
			// closes the screen.
			MyPlaylistsManager.addToMyPlaylistSync(mContentResolver, 
									mListId, 
									mTracks,
									new MyPlaylistsManager.OnMyPlaylistsListener() {
										@Override
										public void onLoading() {
											LoadingDialog.showLoadDialog(getFragmentManager());
										} 
										
										@Override
										public void onFinish() {
											LoadingDialog.dismissLoadDialog();
											getActivity().finish();
										}
									});
			
		} 
		// 만들기
		else {
			// The new playlist is created before the emptiness check, so confirming with no songs
			// still leaves an empty playlist with that name.
			if(!createPlaylist()) return;
			if(mMatrixCursor == null || mMatrixCursor.getCount() <= 0) {
				getActivity().finish();
				return;
			}
			
			String name = ((ActivityEditPlayList)getActivity()).getListName();
			final ContentResolver mContentResolver = getActivity().getContentResolver();
			long mTracks[] = new long[mMatrixCursor.getCount()];
			if (mMatrixCursor.moveToFirst()) { 
				while ( !mMatrixCursor.isAfterLast() ) {
					final int idx = mMatrixCursor.getPosition();
					mTracks[idx] = mMatrixCursor.getLong( mMatrixCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID) );
					mMatrixCursor.moveToNext();
				}
			}
			
			// The id of the list just created is looked up again by its name.
			long id = MyPlaylistsManager.getMyPlaylistId(mContentResolver, name);
			MyPlaylistsManager.addToMyPlaylistSync( mContentResolver,
										id, 
										mTracks,
										new MyPlaylistsManager.OnMyPlaylistsListener() {
											@Override
											public void onLoading() {
												LoadingDialog.showLoadDialog(getFragmentManager());
											}
											
											@Override
											public void onFinish() {
												LoadingDialog.dismissLoadDialog();
												// The host's name field is cleared before the screen
												// closes.
												EditText ed = ((ActivityEditPlayList)getActivity()).getEditTextPlayListName();
												if(ed != null) ed.setText("");
												getActivity().finish();
											}
										} );
		}
	}
	
	
	/**
	 * Returns true only when a new playlist was created. An empty name, a name whose id is above
	 * 0, or a null insert Uri each show a toast and return false.
	 */
	private boolean createPlaylist() {
		String playlistName = ((ActivityEditPlayList)getActivity()).getListName();
		if(playlistName.length() == 0) { // Check required
			resultRequiredName();
			return false;
		}
		
		if ( MyPlaylistsManager.getMyPlaylistId(getActivity().getContentResolver(), playlistName) > 0 ) {
			resultDuplicated();
			return false;
		}
		
		Uri uri = MyPlaylistsManager.addMyPlaylist( getActivity().getContentResolver(), playlistName );
		if(uri == null) {
			resultFailed();
			return false;
		}
		
		return true;
	}
	
	private void resultFailed() {
		Toast.makeText(getActivity(), R.string.playlist_dialog_create_failed, Toast.LENGTH_SHORT).show();
	}
	
	private void resultRequiredName() {
		Toast.makeText(getActivity(), R.string.common_text_dialog_input_mylist_name, Toast.LENGTH_SHORT).show();
	}
	
	private void resultDuplicated() {
		Toast.makeText(getActivity(), R.string.common_text_dialog_duplicated_list, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onDestroy() {
		// Closes only the fragment's own copy; the loader's cursor is not touched here.
		if(mMatrixCursor != null && !mMatrixCursor.isClosed()) {
			mMatrixCursor.close();
			mMatrixCursor = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogManager.d(TAG, "onActivityResult ");
	    // Any result carrying at least one id restarts loader 0, whatever the request or result code.
	    // restartLoader calls onCreateLoader again with the new ids.
	    if(data != null)
	    {
	    	// mAudio_ids is cleared first, so it stays null when the result holds no ids.
	    	mAudio_ids = null;
	    	long[] ids = data.getLongArrayExtra("audio_ids");
	    	if(ids.length > 0){
	    		mAudio_ids = ids;
	    		getLoaderManager().restartLoader(0, null, this);
	    	}
	    	
	    }
	}
}
