/*
 * Provides a ListFragment base that inflates its own layout, with a list area, a progress area and
 * a two-button command bar, and runs an AppCompat action mode over it. startActionMode starts the
 * mode through the host activity with the inner callback. The callback's create and destroy hooks
 * show or hide the command bar, switch the list's context-menu registration, forward to the
 * subclass's abstract hooks and notify listeners. The activity and parent fragment are picked up
 * as listeners in onResume and dropped in onPause, so only a resumed fragment reports mode
 * changes. The command-bar and list-visibility setters throw IllegalStateException until
 * onCreateView has found their views.
 */
package com.solnezo.gomaudio.base;

import android.app.Activity;
import android.content.res.Resources;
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

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;

@SuppressWarnings({ "rawtypes", "deprecation" })
public abstract class AbsActionModeListFragment extends ListFragment implements View.OnClickListener {
    private static final String TAG = "AbsActionModeListFragment";

    // Non-null exactly while an action mode is active; isActionMode, startActionMode and
    // finishActionMode all test it.
    private ActionMode mActionMode;
    private OnActionModeChangedListener mActivityListener;
    private OnActionModeChangedListener mParentFragmentListener;
    
    // These three containers come from fragment_actionmode_list; the two flags below mirror their
    // current visibility so repeated show or hide calls can return early.
    private View mListContainer;
    private View mProgressContainer;
    private View mCmdBarContainer;
    private boolean mListShown;
    private boolean mCmdBarShown;
    
    private Button mButton1;
    private Button mButton2;
    private TextView mActionModeTitleView;
    
    public abstract boolean onCreateActionMode(ActionMode mode, Menu menu);
    public abstract boolean onActionItemClicked(ActionMode mode, MenuItem item);
    public abstract void onDestroyActionMode(ActionMode mode);
    public abstract boolean onPrepareActionMode(ActionMode mode, Menu menu);
    public abstract void onCommandButton1Clicked();
    public abstract void onCommandButton2Clicked();
    public abstract View.OnClickListener getDoneButtonListener();
    
    private class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return AbsActionModeListFragment.this.onActionItemClicked(mode, item);
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The shared title view is installed first. mActionMode is set here, before
            // startSupportActionMode returns, so listeners are told about entry with the mode.
            mode.setCustomView(mActionModeTitleView);
            mActionMode = mode;
            notifyActionModeEnter();
            // The command bar slides in from the bottom for the whole life of the mode.
            setCommandBarShown(true, true);
            // While the mode is active the list offers no context menu; onDestroyActionMode
            // registers it again.
            unregisterForContextMenu(getListView());
            return AbsActionModeListFragment.this.onCreateActionMode(mode, menu);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Cleared before the subclass hook runs, so isActionMode is already false there and
            // startActionMode can open a new mode.
            mActionMode = null;
            setCommandBarShown(false, true);
            AbsActionModeListFragment.this.onDestroyActionMode(mode);
            registerForContextMenu(getListView());
            // Listeners hear about the exit last, after the subclass has torn down its mode state.
            notifyActionModeLeave();
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The title is blanked on every prepare and the subclass hook runs afterwards, so a
            // title it sets in onPrepareActionMode wins.
            mActionModeTitleView.setText("");
            mode.setCustomView(mActionModeTitleView);
            return AbsActionModeListFragment.this.onPrepareActionMode(mode, menu);
        }
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // startActionMode casts the activity to AppCompatActivity, so any other host is rejected
        // here at attach time.
        if (!(activity instanceof AppCompatActivity)) {
            throw new IllegalStateException(activity.getClass().getName() + " must extends AppCompatActivity (support v7)");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogManager.e(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_actionmode_list, null);
        mListContainer = root.findViewById(R.id.listContainer);
        mProgressContainer = root.findViewById(R.id.progressContainer);
        mCmdBarContainer = root.findViewById(R.id.cmdBarContainer);
        
        // Start state: list visible, progress hidden, command bar hidden.
        mListShown = true;
        mCmdBarShown = false;
        
        mButton1 = mCmdBarContainer.findViewById(R.id.button1);
        mButton2 = mCmdBarContainer.findViewById(R.id.button2);
        
        mButton1.setOnClickListener(this);
        mButton2.setOnClickListener(this);
        // One title view per created view hierarchy, reused as the custom view of every action
        // mode started from it.
        mActionModeTitleView = (TextView) inflater.inflate(R.layout.actionbar_title, null);
        
        return root;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        
        // Dropping the listeners here means a paused fragment notifies no one if its mode ends.
        unregisterActionModeChangedEventListener();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        registerActionModeChangedEventListeners();
    }
    
    @Override
    public void onClick(View v) {
        // Clicks from views other than the two command buttons are ignored.
        switch(v.getId()) {
            case R.id.button1:
                onCommandButton1Clicked();
                break;
                
            case R.id.button2:
                onCommandButton2Clicked();
                break;
        }
    }
    
    public void setCommandButtonBackground(int resId1, int resId2) {
        if (mButton1 == null || mButton2 == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        
        mButton1.setBackgroundResource(resId1);
        mButton2.setBackgroundResource(resId2);
    }
    
    public void setCommandButtonText(String text1, String text2) {
        if (mButton1 == null || mButton2 == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        
        mButton1.setText(text1);
        mButton2.setText(text2);
    }
    
    public void setCommandButtonText(int resId1, int resId2) {
        if (mButton1 == null || mButton2 == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        
        mButton1.setText(resId1);
        mButton2.setText(resId2);
    }
    
    // After both buttons take the requested state, any button whose label equals the common cancel
    // string is re-enabled. For example, setCommandButtonEnabled(false) with labels "Delete" and
    // cancel leaves button1 disabled and button2 enabled.
    public void setCommandButtonEnabled(boolean enabled) {
        if (mButton1 == null || mButton2 == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        
        mButton1.setEnabled(enabled);
        mButton2.setEnabled(enabled);
        
        if (TextUtils.equals(mButton1.getText().toString(), getString(R.string.common_text_cancel))) {
            mButton1.setEnabled(true);
        }
        
        if (TextUtils.equals(mButton2.getText().toString(), getString(R.string.common_text_cancel))) {
            mButton2.setEnabled(true);
        }
    }
    
    @Override
    public void setEmptyText(CharSequence text) {
        // The custom layout has no empty-text view, so the inherited call is refused.
        throw new IllegalStateException("AbsActionModeListFragment did not support setEmptyText, USE setEmptyFragment");
    }
    
    @Override
    public void setListShown(boolean shown) {
        setListShown(shown, true);
    }
    
    @Override
    public void setListShownNoAnimation(boolean shown) {
        setListShown(shown, false);
    }

    // An unchanged state returns early, so repeated calls do not restart the fades. Without
    // animation, pending animations are cleared so a running fade cannot overlap the instant
    // switch. Showing fades the progress out and the list in; hiding does the reverse.
    private void setListShown(boolean shown, boolean animate) {
        if (mProgressContainer == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        
        if (mListShown == shown) {
            return;
        }
        
        mListShown = shown;
        
        if (shown) {
            if (animate) {
                mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                mListContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            } else {
                mProgressContainer.clearAnimation();
                mListContainer.clearAnimation();
            }
            
            mProgressContainer.setVisibility(View.GONE); 
            mListContainer.setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                mListContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            } else {
                mProgressContainer.clearAnimation();
                mListContainer.clearAnimation();
            }
            
            mProgressContainer.setVisibility(View.VISIBLE); 
            mListContainer.setVisibility(View.GONE);
        }
    }
    
    // Public so a subclass can also show or hide the bar outside an action mode. It uses the same
    // early-return and clear-animation pattern as setListShown.
    public void setCommandBarShown(boolean shown, boolean animate) {
        if (mCmdBarContainer == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        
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
    
    // Rebinds a single visible row by passing its existing child view to the adapter's getView as
    // the convertView, without notifying a full data change. For example, with first visible
    // position 10, position 12 maps to child index 2. Off-screen or negative positions do nothing.
    public void invalidateListView(int position) {
        final ListView listView = getListView();
        if (position > -1 && listView != null) {
            final int firstVisiblePosition = listView.getFirstVisiblePosition();
            final int lastVisiblePosition = listView.getLastVisiblePosition();
            if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                View view = listView.getChildAt(position - firstVisiblePosition);
                listView.getAdapter().getView(position, view, listView);
            }
        }
    }
    
    public boolean isActionMode() {
      return mActionMode != null;
    }
    
    // Valid only after onCreateView has inflated the title view.
    public void setActionModeTitle(String title) {
        mActionModeTitleView.setText(title);
    }
    
    public void setActionModeTitle(int resId) {
        mActionModeTitleView.setText(resId);
    }
    
    // Does nothing if a mode is already active. The callback has already set mActionMode during
    // startSupportActionMode, and the returned mode is stored again here. The done button is
    // adjusted once the call returns.
    public void startActionMode() {
        if (mActionMode == null) {
            mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback());
            overrideDoneButton();
        }
    }
    
    public void finishActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }
    
    // Changes nothing unless the subclass supplies a listener. In that case the close button's
    // left padding becomes 16 converted through DisplayUtil, and its click handler is replaced.
    private void overrideDoneButton() {
        final View.OnClickListener listener = getDoneButtonListener();
        
        if (listener != null) {
            final View view = getDoneButton();
            if (view != null) {
                view.setPadding(DisplayUtil.getDimensionToPixel(getActivity(), 16f), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                view.setOnClickListener(listener);
            }
        }
    }
    
    // Applies the resource as a background; any exception, such as an unsuitable resource, is
    // swallowed.
    protected void setDoneButtonImageResource(int resId) {
        final View view = getDoneButton();
        
        if (view != null) {
            try {
                view.setBackgroundResource(resId);
                if (view instanceof ImageView) {
                    LogManager.d(TAG, "setDoneButtonImageResource:"+view.getClass().getSimpleName());
                    
                    // ImageView 인 경우 background 를 지우고 이미지로 설정
                    view.setBackgroundColor(0);
                    
                    ((ImageView) view).setImageResource(resId);
                    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            } catch (Exception e) {
            }
        }
    }
    
    // Looks for the platform's action_mode_close_button id first and falls back to the app's own
    // id of the same name. It then tries to remove the second child, a TextView, from the close
    // button layout. Any failure on that path, including a null view, a type other than
    // LinearLayout or a missing child, is ignored, and the view is returned as found, possibly
    // null.
    private View getDoneButton() {
        int closeButtonId = Resources.getSystem().getIdentifier("action_mode_close_button", "id", "android");
        View view = getActivity().findViewById(closeButtonId);
        
        if (view == null) {
            view = getActivity().findViewById(R.id.action_mode_close_button);
        }
        
        try {
            LinearLayout actionModeCloseButtonV = view.findViewById(closeButtonId);
            TextView actionModeCloseTextV = (TextView) actionModeCloseButtonV.getChildAt(1);
            actionModeCloseButtonV.removeView(actionModeCloseTextV);
        } catch (Exception e) {
        }
        
        return view;
    }
    
    // Called from onResume; only hosts that implement OnActionModeChangedListener are kept.
    private void registerActionModeChangedEventListeners() {
        if (getActivity() instanceof OnActionModeChangedListener) {
            mActivityListener = (OnActionModeChangedListener) getActivity();
        }
        
        if (getParentFragment() instanceof OnActionModeChangedListener) {
            mParentFragmentListener = (OnActionModeChangedListener) getParentFragment();
        }
    }
    
    private void unregisterActionModeChangedEventListener() {
        mActivityListener = null;
        mParentFragmentListener = null;
    }
    
    // The parent fragment is told before the activity, on both enter and leave.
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
}
