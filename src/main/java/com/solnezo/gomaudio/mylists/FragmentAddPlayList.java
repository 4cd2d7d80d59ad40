/*
 * Lets the user pick one of their playlists to receive a given set of audio ids, then closes the
 * host activity with a result. The fragment arguments supply the audio ids, a playlist id that is
 * passed to the loader, and a toast count that is handed back unchanged. On every resume an
 * AsyncTask reloads the playlists off the main thread, builds a new AddPlayListAdapter and swaps
 * it into the ListView, with a progress container shown in the meantime. The action-mode callbacks
 * are implemented with no behaviour.
 */
package com.solnezo.gomaudio.mylists;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ActionMode;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeFragmentCompat;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.MyPlaylistsManager;

import java.util.ArrayList;

public class FragmentAddPlayList extends AbsActionModeFragmentCompat implements Constants {
  @SuppressWarnings("unused")
  private static final String TAG = FragmentAddPlayList.class.getSimpleName();

  private ArrayList<MyPlayListItem> mMyPlayListItems = null;
  private AddPlayListAdapter mAddPlayListAdapter;

  private ListView mMyPlayListListView;

  private long[] mAudioIds;
  private long mExceptPlaylistId;
  private int mPlaylistToastCount;

  private View mProgressBarContainer;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments must be non-null here; a missing "audio_ids" key yields a null array.
    mAudioIds = getArguments().getLongArray("audio_ids");

    // Both default to -1 when absent; the toast count is only echoed back in the result intent.
    mExceptPlaylistId = getArguments().getLong("except_playlist_id", -1);
    mPlaylistToastCount = getArguments().getInt("playlist_toast_count", -1);
    mMyPlayListItems = new ArrayList<MyPlayListItem>();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // With a non-null root and no attach flag, inflate attaches the layout to the new
    // RelativeLayout and returns that wrapper, which becomes the fragment's view.
    View view = inflater.inflate(R.layout.fragment_add_playlist, new RelativeLayout(getActivity()));

    mProgressBarContainer = view.findViewById(R.id.progressContainer);
    mMyPlayListListView = view.findViewById(android.R.id.list);
    mMyPlayListListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row adds every id in mAudioIds to that row's playlist. The listener shows a
        // loading dialog while it works and, when done, dismisses it, returns RESULT_OK with the
        // toast count and finishes the activity, so only one playlist can be chosen per visit.
        MyPlaylistsManager.addToMyPlaylistSync(getActivity().getContentResolver(),
                mAddPlayListAdapter.getItem(position).mMyPlayListId, mAudioIds, new MyPlaylistsManager.OnMyPlaylistsListener() {
          @Override
          public void onLoading() {
            LoadingDialog.showLoadDialog(getFragmentManager());
          }

          @Override
          public void onFinish() {
            LoadingDialog.dismissLoadDialog();
            Intent intent = new Intent();
            intent.putExtra("playlist_toast_count", mPlaylistToastCount);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
          }
        });
      }
    });

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onPause() {
    LogManager.e(TAG, "--------------------------- onPause");
    super.onPause();
  }

  @Override
  public void onResume() {
    LogManager.d(TAG, "--------------------------- onResume");
    // Reloading on each resume means the list reflects the current playlists whenever the fragment
    // comes back.
    initListView();
    super.onResume();
  }

  private void initListView() {
    new AsyncTask<Void, Void, Void>() {

      @Override
      protected void onPreExecute() {
        super.onPreExecute();

        // Shows the progress container and hides the list until the new adapter is ready.
        setListShownNoAnimation(false);
      }

      @Override
      protected Void doInBackground(Void... params) {
        Activity activity = getActivity();

        // If the fragment has detached, nothing is loaded, and onPostExecute re-applies whatever
        // adapter was built last, which may be null.
        if (activity == null) {
          return null;
        }

        ContentResolver cr = activity.getContentResolver();

        if (cr != null) {
          // Passes mExceptPlaylistId from the arguments. The adapter is created here on the
          // background thread and is attached to the ListView only in onPostExecute.
          mMyPlayListItems = MyPlaylistsManager.getSongsInfo(activity, cr, mExceptPlaylistId);
          mAddPlayListAdapter = new AddPlayListAdapter(
              activity, R.layout.listitem_add_playlist,  mMyPlayListItems);
        }

        return null;
      }

      @Override
      protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        mMyPlayListListView.setAdapter(mAddPlayListAdapter);
        setListShownNoAnimation(true);
      }

    }.execute();
  }

  /**
   * Switches between the progress container and the list so that exactly one of them is visible.
   */
  private void setListShownNoAnimation(boolean shown) {
    if (shown) {
      mProgressBarContainer.setVisibility(View.GONE);
      mMyPlayListListView.setVisibility(View.VISIBLE);
    } else {
      mProgressBarContainer.setVisibility(View.VISIBLE);
      mMyPlayListListView.setVisibility(View.GONE);
    }
  }

  /**
   * No done button and no action-mode menu: these callbacks return null or false, and the
   * remaining ones do nothing.
   */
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
    return false;
  }

  @Override
  public void onCommandButtonClicked(int buttonTagId) {

  }

  @Override
  public void onDestroyActionMode(ActionMode mode) {

  }

  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    return false;
  }


}
