/*
 * Shared behaviour of the media lists. The long-press menu maps each item to a subclass hook or to
 * a row-id action, the Select option starts action mode, and while that mode runs the title, the
 * select-all icon and the command buttons are rebuilt from getSelectedItemCount. The subclass owns
 * the data and the selection; this class only reads them through the abstract methods and the list
 * adapter. The first command button plays the selection and ends action mode when the subclass
 * reports success.
 */
package com.solnezo.gomaudio.mediastore;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeListFragment;
import com.solnezo.gomaudio.cloud.FragmentCloud;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.cloud.googledrive.GoogleDriveUtils;
import com.solnezo.gomaudio.cloud.onedrive.OneDriveUtils;
import com.solnezo.gomaudio.dialog.FragmentDialogCloudUploadSelect;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirm;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.Utils;

/**
 * Base of the My songs lists (all songs, artists, folders): the long-press menu of a row, the
 * select menu, and the action mode with its two command buttons (play the selection, add it to
 * a playlist). Subclasses own the adapter and answer the hooks below by list position.
 */
public abstract class AbsFragmentMediaStoreList extends AbsActionModeListFragment implements
        FragmentDialogConfirm.ConfirmDialogListener {

    /**
     * Taken from the application in onCreate, so it is null before that; subclasses read it
     * afterwards.
     */
    protected AudioServiceInterface mInterface;

    /**
     * Each hook below receives the adapter position from the long-press menu info.
     */
    protected abstract void setContextMenuHeaderTitle(int position, ContextMenu menu);
    protected abstract void onContextPlay(int position);
    protected abstract void onContextSongInfo(int position);
    protected abstract void onContextAddToCurrentPlaylist(int position);
    protected abstract void onContextAddToQuickPlay(int position);
    protected abstract void onContextAddToMyList(int position);
    protected abstract void onContextRemoveItem(int position);

    protected abstract boolean onSelectAll();
    /**
     * Returns true when the selection was played, which ends action mode; false keeps it open.
     */
    protected abstract boolean onPlaySelectedItem();
    protected abstract boolean isAvailableActionMode();
    /**
     * Drives the title, the command buttons and the select-all icon.
     */
    protected abstract int getSelectedItemCount();
    protected abstract int getDefaultActionModeTitleResId();
    protected abstract int getNotSelectedMsgForMylist();
    /** 0 when the list shows no message for an empty selection. */
    protected abstract int getNotSelectedMsgForPlay();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInterface = GomAudioApplication.getInstance().getServiceInterface();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The labels are set once the view exists, and registering the list here makes a long
        // press on any row raise onCreateContextMenu.
        setCommandButtonText(R.string.common_text_menu_long_play, R.string.common_text_add_playlist);
        registerForContextMenu(getListView());
    }

    /** The list's empty view (android:id/empty) is a TextView. */
    @Override
    public void setEmptyText(CharSequence text) {
        // Before the view exists, or when the empty view is not a TextView, the text is dropped
        // without error.
        View emptyView = getView() == null ? null : getView().findViewById(android.R.id.empty);
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(text);
        }
    }

    /** Shows the picture above the empty text. */
    public void setEmptyImage(int resId) {
        View emptyView = getView() == null ? null : getView().findViewById(android.R.id.empty);
        // The drawable goes in the top slot; resId 0 removes it.
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        }
    }

    //=======================================================================
    // Long-press menu
    //=======================================================================
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // No menu is built while selecting, so in action mode a long press adds nothing here.
        if (!isActionMode()) {
            MenuInflater inflater = getActivity().getMenuInflater();
            inflater.inflate(R.menu.menu_longclick_medialist, menu);

            // The cast holds because the menu was registered on the list view, whose menu info is
            // an AdapterContextMenuInfo.
            AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
            setContextMenuHeaderTitle(adapterMenuInfo.position, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every list of the tab pager gets the selection; only the resumed one answers it.
        if (!isResumed()) {
            return super.onContextItemSelected(item);
        }

        // position goes to the subclass hooks; info.id is used only by the ringtone and upload
        // items below.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        int menuItemId = item.getItemId();

        if (menuItemId == R.id.action_play) {
            onContextPlay(position);
            return true;
        } else if (menuItemId == R.id.action_add_to_current_playlist) {
            onContextAddToCurrentPlaylist(position);
            return true;
        } else if (menuItemId == R.id.action_add_to_my_list) {
            onContextAddToMyList(position);
            return true;
        } else if (menuItemId == R.id.action_add_to_quickplay) {
            onContextAddToQuickPlay(position);
            return true;
        } else if (menuItemId == R.id.action_songinfo) {
            onContextSongInfo(position);
            return true;
        } else if (menuItemId == R.id.action_set_current_ringtone) {
            // Ringtone and upload use the row id, the _id of the song.
            Utils.setCurrentRingtone(getActivity(), info.id);
            return true;
        } else if (menuItemId == R.id.action_cloud_upload) {
            showCloudlistSelectDialog(info.id);
            return true;
        } else if (menuItemId == R.id.action_remove_media_item) {
            onContextRemoveItem(position);
            return true;
        }

        // Items not handled above fall through to the default handling, which returns false so
        // other fragments may take them.
        return super.onContextItemSelected(item);
    }

    /**
     * 100: cloud manager (only inside ActivityMediaDetail), 1: Dropbox, 2: Google Drive, 3: OneDrive.
     */
    protected void showCloudlistSelectDialog(long audioId) {
        FragmentDialogCloudUploadSelect.newInstance(new FragmentDialogCloudUploadSelect.CloudSelectDialogListener() {
            @Override
            public void onFinishCloudSelectDialog(int type, long audioId) {
                if (type == 100) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof ActivityMediaDetail) {
                        // The cloud fragment is created by class name with no arguments and given
                        // to the activity to show.
                        Fragment f = Fragment.instantiate(activity, FragmentCloud.class.getName());
                        ((ActivityMediaDetail) activity).addToFragment(f);
                    }
                } else if (type == 1) {
                    DropBox2Utils.upload(audioId);
                } else if (type == 2) {
                    GoogleDriveUtils.uploadGoogleDrive(getActivity(), audioId);
                } else if (type == 3) {
                    OneDriveUtils.uploadOneDrive(getActivity(), audioId);
                }
            }
        }, audioId).show(getFragmentManager(), "FragmentDialogCloudUploadSelect");
    }

    //=======================================================================
    // Select menu
    //=======================================================================
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_select) {
            // Action mode is entered only when the list has rows. Otherwise a toast explains it.
            if (isAvailableActionMode()) {
                startActionMode();
            } else {
                Utils.toastMessage(getActivity(), R.string.common_text_empty_select);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void updateOptionsMenu() {
        // Call after the data changes: the options menu, and with it the Select item, appears only
        // when the adapter has at least one row.
        ListAdapter adapter = getListAdapter();
        setHasOptionsMenu(adapter != null && adapter.getCount() > 0);
    }

    //=======================================================================
    // Action mode
    //=======================================================================
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The select-all icon starts unchecked and the buttons follow the current selection before
        // the mode shows; returning true lets the mode start.
        mode.getMenuInflater().inflate(R.menu.menu_actionmode_close, menu);
        setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
        updateActionModeCommandButton();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Example: 3 selected rows give "3" followed by the action_edit_selected_display text; 0
        // shows the subclass's default title.
        int count = getSelectedItemCount();
        if (count > 0) {
            setActionModeTitle(String.valueOf(count) + getString(R.string.action_edit_selected_display));
        } else {
            setActionModeTitle(getString(getDefaultActionModeTitleResId()));
        }
        updateActionModeCommandButton();
        // false tells ActionMode that the menu itself was not changed; only the title and the
        // buttons were.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            finishActionMode();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the selection also resets the select-all icon to unchecked.
        setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
    }

    @Override
    public View.OnClickListener getDoneButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass toggles the selection, then the icon is worked out again from the
                // new counts instead of being flipped.
                onSelectAll();
                updateActionModeToggleButton();
            }
        };
    }

    protected void updateActionModeToggleButton() {
        ListAdapter adapter = getListAdapter();
        // Checked only when every row is selected: 5 of 5 checks it, 4 of 5 does not, and an empty
        // list stays unchecked although 0 equals 0.
        if (adapter != null && adapter.getCount() > 0 && adapter.getCount() == getSelectedItemCount()) {
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
        } else {
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
        }
    }

    protected void updateActionModeCommandButton() {
        // Command buttons are enabled only while at least one row is selected.
        setCommandButtonEnabled(getSelectedItemCount() > 0);
    }

    /** Button 1: play the selection, then leave action mode. */
    @Override
    public void onCommandButton1Clicked() {
        // With nothing selected the mode stays open, and a toast appears when the subclass
        // supplies a message.
        if (getSelectedItemCount() <= 0) {
            if (getNotSelectedMsgForPlay() != 0) {
                Toast.makeText(getActivity(), getNotSelectedMsgForPlay(), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        if (onPlaySelectedItem()) {
            finishActionMode();
        }
    }

    //=======================================================================
    // Confirm dialog: the subclasses answer their own request codes.
    //=======================================================================
    @Override
    public void onRightButtonClick(int requestCode) {
    }

    @Override
    public void onLeftButtonClick(int requestCode) {
    }

    @Override
    public void onConfirmCancelled(int requestCode) {
    }
}
