/*
 * Base ListFragment for a drag-sortable list that can switch into a contextual action mode with a
 * bottom command bar. onCreateView inflates a layout holding list, progress and command-bar
 * containers, and subclasses supply the abstract hooks for the two command buttons, the
 * action-mode menu and the done button. startActionMode starts a support action mode whose inner
 * callback records the mode, shows the command bar, turns off the context menu and dragging, and
 * notifies host listeners; destroying the mode undoes each step. Host listeners are picked up in
 * onResume and dropped in onPause, so they hear about mode changes only while the fragment is
 * resumed.
 */
package com.solnezo.gomaudio.base;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.ListFragment;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

/**
 * Action Mode DragSortList Fragment base class
 */
public abstract class AbsActionModeDragSortListFragment extends ListFragment implements View.OnClickListener {
	private static final String TAG = "AbsActionModeDragSortListFragment";
	
	/**
	 * Non-null exactly while an action mode is active; the callback sets it on create and clears
	 * it on destroy, and isActionMode reads it.
	 */
	private ActionMode mActionMode = null;
	
    private View mListContainer;
    private View mProgressContainer;
    
    private View mCmdBarContainer;
    /**
     * These flags track current visibility so the show/hide methods can skip redundant calls.
     * onCreateView resets them to list shown and command bar hidden.
     */
    private boolean mListShown;
    private boolean mCmdBarShown;
    private Button mButton1;
    private Button mButton2;
	
	/**
	 * The activity and parent-fragment listeners are filled in only when the host implements
	 * OnActionModeChangedListener, and only between onResume and onPause.
	 */
	private OnActionModeChangedListener mActivityListener;
	private OnActionModeChangedListener mParentFragmentListener;
	/**
	 * Inflated once and reused as the custom view each time an action mode is created.
	 */
	private TextView mActionModeTitleView;

    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// startActionMode later casts getActivity() to AppCompatActivity, so any other host is
		// rejected as soon as the fragment attaches.
		if (!(activity instanceof AppCompatActivity)) {
			throw new IllegalStateException(activity.getClass().getName() + " must extends AppCompatActivity (support v7)");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogManager.e(TAG, "onCreateView");
		
		View view = inflater.inflate(R.layout.fragment_actionmode_dragsort_list, null);
		mListContainer = view.findViewById(R.id.listContainer);
		mProgressContainer = view.findViewById(R.id.progressContainer);
		mCmdBarContainer = view.findViewById(R.id.cmdBarContainer);
		
		mListShown = true;
		mCmdBarShown = false;
		
		mButton1 = mCmdBarContainer.findViewById(R.id.button1);
		mButton2 = mCmdBarContainer.findViewById(R.id.button2);
		
		mButton1.setOnClickListener(this);
		mButton2.setOnClickListener(this);
		
		// The title view has no parent until onCreateActionMode hands it to the mode as its custom
		// view.
		mActionModeTitleView = (TextView)inflater.inflate(R.layout.actionbar_title, null);

		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		unregisterActionModeChangedEventListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Listeners are registered again on every resume because onPause clears them.
		registerActionModeChangedEventListeners();
		
		// 환경설정의 - 터치 및 동작 에서 삭제 제스쳐 사용 여부를 적용한다.
		setRemoveEnabled(GomAudioPreferences.getGestureRemove(GomAudioApplication.getInstance()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			onCommandButton1Clicked();
			break;
		case R.id.button2:
			onCommandButton2Clicked();
			break;
			
		default:
			break;
		}
	}
	
	public abstract void onCommandButton1Clicked();
	public abstract void onCommandButton2Clicked();
	
	public void setCommandButtonBackground(int buttonOkResource, int cancelButtonResource) {
		// The buttons exist only after onCreateView, so this setter and the next ones throw if
		// called earlier.
		if (mButton1 == null || mButton2 == null) {
			throw new IllegalStateException("Can't be used with a custom content view");
		}
		
		mButton1.setBackgroundResource(buttonOkResource);
		mButton2.setBackgroundResource(cancelButtonResource);
	}
	
	public void setCommandButtonText(String ok, String cancel) {
		if (mButton1 == null || mButton2 == null) {
			throw new IllegalStateException("Can't be used with a custom content view");
		}
		
		mButton1.setText(ok);
		mButton2.setText(cancel);
	}
	
	public void setCommandButtonEnabled(boolean enable) {
		if (mButton1 == null || mButton2 == null) {
			throw new IllegalStateException("Can't be used with a custom content view");
		}
		
		mButton1.setEnabled(enable);
		mButton2.setEnabled(enable);
		
		// A button labelled with the cancel string is always re-enabled, so disabling the bar
		// never blocks cancelling. For example, with labels "OK"/"Cancel", passing false leaves
		// only the second button enabled.
		if (TextUtils.equals(mButton1.getText().toString(), getString(R.string.common_text_cancel))) {
		    mButton1.setEnabled(true);
        }
		
		if (TextUtils.equals(mButton2.getText().toString(), getString(R.string.common_text_cancel))) {
		    mButton2.setEnabled(true);
        }
	}
	
	@Override
	public void setEmptyText(CharSequence text) {
		// Always throws; empty states must be handled another way.
		throw new IllegalStateException("AbsActionModeDragSortListFragment did not support setEmptyText, USE setEmptyFragment");
	}
	
	public void setDragEnabled(boolean enable) {
		// The cast assumes the layout's list is a DragSortListView and would throw
		// ClassCastException otherwise.
		DragSortListView listView = (DragSortListView)getListView();
		listView.setDragEnabled(enable);
	}
	
	public void setRemoveEnabled(boolean enable) {
		DragSortListView listView = (DragSortListView)getListView();
		// The list's remove gesture belongs to its controller: one like the layout's, with
		// removing on or off.
		DragSortController controller = new DragSortController(listView, R.id.drag_handle,
				DragSortController.ON_DOWN, DragSortController.FLING_REMOVE);
		// Each call builds a new controller and installs it as both the float-view manager and the
		// touch listener, replacing whatever was there before.
		controller.setRemoveEnabled(enable);
		listView.setFloatViewManager(controller);
		listView.setOnTouchListener(controller);
	}
	
    public void setListShown(boolean shown) {
        setListShown(shown, true);
    }

    public void setListShownNoAnimation(boolean shown) {
        setListShown(shown, false);
    }

    private void setListShown(boolean shown, boolean animate) {
        if (mProgressContainer == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        // Returning when the state is unchanged keeps a repeated call from replaying the fade
        // animations.
        if (mListShown == shown) {
            return;
        }
        mListShown = shown;
        // Visibility changes at once. When animating, the fade plays over the change; otherwise,
        // clearing any running animation makes the switch instant.
        if (shown) {
            if (animate) {
                mProgressContainer.startAnimation(AnimationUtils.loadAnimation(
                        getActivity(), android.R.anim.fade_out));
                mListContainer.startAnimation(AnimationUtils.loadAnimation(
                        getActivity(), android.R.anim.fade_in));
            } else {
                mProgressContainer.clearAnimation();
                mListContainer.clearAnimation();
            }
            mProgressContainer.setVisibility(View.GONE);
            mListContainer.setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                mProgressContainer.startAnimation(AnimationUtils.loadAnimation(
                        getActivity(), android.R.anim.fade_in));
                mListContainer.startAnimation(AnimationUtils.loadAnimation(
                        getActivity(), android.R.anim.fade_out));
            } else {
                mProgressContainer.clearAnimation();
                mListContainer.clearAnimation();
            }
            mProgressContainer.setVisibility(View.VISIBLE);
            mListContainer.setVisibility(View.GONE);
        }
    }
	
	public void setCommandBarShown(boolean shown, boolean animate) {
        if (mCmdBarContainer == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        // Same guard as the list: a repeated call does not restart the slide animation.
        if (mCmdBarShown == shown) {
            return;
        }
        mCmdBarShown = shown;
        if (shown) {
            if (animate) {
            	mCmdBarContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom));
            } else {
            	mCmdBarContainer.clearAnimation();
            }
            mCmdBarContainer.setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                mCmdBarContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom));
            } else {
                mCmdBarContainer.clearAnimation();
            }
            mCmdBarContainer.setVisibility(View.GONE);
        }
	}
	
	/**
	 * 지정한 위치의 리스트 아이템이 화면에 보이면 해당 아이템 뷰를 새로고침 한다.
	 */
	public void invalidateListView(int position) {
		ListView listView = getListView();		
		// Negative positions and a missing list view are ignored.
		if (position <= -1 || listView == null) {
			return;
		}
		
		int firstItemPos = listView.getFirstVisiblePosition();
		int lastItemPos = listView.getLastVisiblePosition();

		// Positions off screen have no child view to refresh, so nothing is done.
		if (position < firstItemPos || position > lastItemPos) {
			return;
		}

		// Child indexes count from the first visible row. For example, position 12 with first
		// visible 10 gives child 2.
		View rowView = listView.getChildAt(position - firstItemPos);
		// The on-screen row is passed as the view to reuse, so the adapter can rebind that one row
		// without refreshing the whole list.
		listView.getAdapter().getView(position, rowView, listView);
	}
	
	/**
	 * ActionMode인지 여부를 반환한다.
	 * @return <code>true</code>이면 ActionMode, 그렇지 않으면 <code>false</code>.
	 */
	public boolean isActionMode() {
		return (mActionMode != null);
	}
	
	public void setActionModeTitle(String title) {
		// mActionModeTitleView is created in onCreateView, so the title setters work only after
		// the view exists.
		mActionModeTitleView.setText(title);
	}
	
	public void setActionModeTitle(int resourceID) {
		mActionModeTitleView.setText(resourceID);
	}		
	
	public void startActionMode() {
		// A second call while a mode is active does nothing, so the callback and the done-button
		// override run once per mode.
		if (mActionMode == null) {
			// ActionMode Start
            AppCompatActivity activity = (AppCompatActivity)getActivity();
			mActionMode = activity.startSupportActionMode(new ActionModeCallback());

			// Done 버튼의 클릭 동작을 재정의한다.
			overrideDoneButton();
		}
	}
	
	public void finishActionMode() {
		if (mActionMode != null) {
			mActionMode.finish();
		}
	}
	
	private void overrideDoneButton() {
		// If the subclass returns null, the done button keeps its default behaviour.
		View.OnClickListener listener = getDoneButtonListener();
		if (listener != null) {
			View button = getDoneButton();
			if (button != null) {
				// Only the left padding changes, to DisplayUtil's pixel value for 16; the other
				// sides keep their current padding.
				button.setPadding(DisplayUtil.getDimensionToPixel(getActivity(), 16.0f), button.getPaddingTop(), button.getPaddingRight(), button.getPaddingBottom());
				button.setOnClickListener(listener);
			}
		}
	}
	
	protected void setDoneButtonImageResource(int resource) {
		View view = getDoneButton();
		if (view != null) {
			// Any exception is swallowed, so an unexpected done-button view leaves the caller
			// unaffected.
			try {
				view.setBackgroundResource(resource);

				// TextView(텍스트 2줄)에서 Image(Support Library)로 변경한 기기에 대한 처리
				if (view instanceof ImageView) {
					LogManager.d(TAG, "setDoneButtonImageResource:" + view.getClass().getSimpleName());
					// When the done button is an ImageView, the resource is shown as its image
					// rather than its background, centred inside without cropping.
					view.setBackgroundColor(Color.TRANSPARENT);
					((ImageView)view).setImageResource(resource);
					((ImageView)view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}
	        } catch (Exception e) {
	        }
		}
	}

	private View getDoneButton() {
		// Looks up the platform's close-button id by name. If the system button is not found, the
		// app's own id is tried next.
		int id = Resources.getSystem().getIdentifier("action_mode_close_button", "id", "android");

		View doneButton = getActivity().findViewById(id);
		
		// 시스템 리소스의 close 버튼이 없으면 앱 리소스의 close 버튼을 사용한다.
		if (doneButton == null) {
			doneButton = getActivity().findViewById(R.id.action_mode_close_button);
		}
		
	    // Removes the second child (a text label) when the button is a LinearLayout. Any failure,
	    // such as a null button, a different view type or no second child, is silently ignored.
	    try {
	    	LinearLayout ll = doneButton.findViewById(id);
	    	TextView textView = (TextView)ll.getChildAt(1);
	    	ll.removeView(textView);	    	
	    } catch (Exception e) {
	    }
	    
	    // May return null when neither id matches a view, which is why both callers check for
	    // null.
	    return doneButton;
	}
	
    /**
	 * Activity, 부모 Fragment가 OnActionModeChangedListener를 구현했으면 리스너로 설정한다.
	 */
	private void registerActionModeChangedEventListeners() {
		// Both hosts are checked, and either, both or neither may receive notifications.
		if (getActivity() instanceof OnActionModeChangedListener) {
			mActivityListener = (OnActionModeChangedListener)getActivity();
		}
		
		if (getParentFragment() instanceof OnActionModeChangedListener) {
			mParentFragmentListener = (OnActionModeChangedListener)getParentFragment();
		}
	}
	
    private void unregisterActionModeChangedEventListener() {
    	mActivityListener = null;
    	mParentFragmentListener = null;
    }
    
    /**
     * The parent fragment is always notified before the activity, both on entering and on leaving.
     */
    private void notifyActionModeEnter() {
		if (mParentFragmentListener != null) {
			mParentFragmentListener.onActionModeEnter(mActionMode);
		}
		
		if (mActivityListener != null) {
			mActivityListener.onActionModeEnter(mActionMode);
		}
	}
	
	private void notifyActionModeLeave() {
		if (mParentFragmentListener != null) {
			mParentFragmentListener.onActionModeLeave();
		}
		
		if (mActivityListener != null) {
			mActivityListener.onActionModeLeave();
		}
    }
	
	/**
	 * ActionMode Callback
	 */
	private class ActionModeCallback implements ActionMode.Callback {
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			return AbsActionModeDragSortListFragment.this.onActionItemClicked(mode, item);
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			// The title view is attached, the mode recorded, listeners told, the command bar
			// shown, and the context menu and dragging turned off, all before the subclass hook
			// runs; the hook's return value decides whether the mode is created.
			mode.setCustomView(mActionModeTitleView);
			mActionMode = mode;
			notifyActionModeEnter();
			setCommandBarShown(true, true);
			unregisterForContextMenu(getListView());
			setDragEnabled(false);
			return AbsActionModeDragSortListFragment.this.onCreateActionMode(mode, menu);
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// The mode is cleared first, so isActionMode() is already false inside the subclass
			// hook and in the leave notifications.
			mActionMode = null;
			setCommandBarShown(false, true);
			AbsActionModeDragSortListFragment.this.onDestroyActionMode(mode);
			registerForContextMenu(getListView());
			notifyActionModeLeave();			
			setDragEnabled(true);
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return AbsActionModeDragSortListFragment.this.onPrepareActionMode(mode, menu);
		}
	}
	
	/**
	 * Subclass hooks that the inner ActionModeCallback forwards to after doing its own setup or
	 * teardown.
	 */
	public abstract boolean onCreateActionMode(ActionMode mode, Menu menu);
	public abstract boolean onPrepareActionMode(ActionMode mode, Menu menu);
	public abstract boolean onActionItemClicked(ActionMode mode, MenuItem item);
	public abstract void onDestroyActionMode(ActionMode mode);
    /**
     * Returning null keeps the action mode's default done-button behaviour.
     */
    public abstract View.OnClickListener getDoneButtonListener();	
}
