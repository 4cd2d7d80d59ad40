/*
 * Base fragment for an expandable list screen that adds three things: a switch between a progress
 * view and the list, a bottom bar with two fixed command buttons, and a support ActionMode.
 * onCreateView inflates a fixed layout and keeps the containers, buttons and a title view in
 * fields. The other methods need those fields, so they must run after onCreateView.
 * startActionMode asks the AppCompatActivity to start a mode with the inner callback. That
 * callback records the mode, shows the bar, turns off the list's context menu, notifies listeners,
 * and then hands off to the subclass's abstract hooks. When the mode is destroyed, each of these
 * steps is undone. Listeners are the activity and the parent fragment, and only when they
 * implement OnActionModeChangedListener; they are picked up in onResume and dropped in onPause.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;

@SuppressWarnings("deprecation")
public abstract class AbsActionModeExpandableListFragment extends ExpandableListFragment implements View.OnClickListener {

	private View 		            mProgressContainer;
	private View 		            mListContainer;
	/**
	 * Tracks list-versus-progress visibility so that setListShown can ignore a call that asks for
	 * the current state; onCreateView resets it to true.
	 */
	private boolean 	            mListShown;
	private View 		            mCmdBarContainer;
	private Button		            mButton1;
	private Button		            mButton2;
	private boolean 	            mCmdBarShown;
	/**
	 * Non-null while an action mode is active. The callback sets it in onCreateActionMode and
	 * clears it in onDestroyActionMode, so isActionMode follows the real mode.
	 */
	private ActionMode		        mActionMode = null;
	private TextView			    mActionModeTitleView;
	/**
	 * Both listeners are filled in onResume and set to null in onPause, so enter and leave events
	 * raised while paused are not delivered.
	 */
	private OnActionModeChangedListener mActivityListener;
	private OnActionModeChangedListener mParentFragmentListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Fails at attach time, because startActionMode later casts getActivity() to
		// AppCompatActivity.
		if(!(activity instanceof AppCompatActivity))
			throw new IllegalStateException(activity.getClass().getName() + " must extends AppCompatActivity (support v7)");
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		LogManager.e("ExpandableListFragment", "onCreateView");

		View root = inflater.inflate(R.layout.fragment_actionmode_expandablelist, null);

		mListContainer      = root.findViewById(R.id.listContainer);
		mProgressContainer  = root.findViewById(R.id.progressContainer);
		mCmdBarContainer    = root.findViewById(R.id.cmdBarContainer);

		// Assumes the layout starts with the list visible and the command bar hidden. The setters
		// compare against these flags, so a mismatch would make the first call with the matching
		// value do nothing.
		mListShown = true;
		mCmdBarShown = false;

		mButton1 = mCmdBarContainer.findViewById(R.id.button1);
		mButton2 = mCmdBarContainer.findViewById(R.id.button2);

		mButton1.setOnClickListener(this);
		mButton2.setOnClickListener(this);

		// Inflated once for each view creation and reused as the custom view of every action mode
		// started afterwards.
		mActionModeTitleView = (TextView)inflater.inflate(R.layout.actionbar_title, null);

		return root;
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterActionModeChangedEventListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		registerActionModeChangedEventListeners();
	}

	@Override
	public void onClick(View v) {

		// Dispatches by view id; any view other than the two command buttons is ignored.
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


	/**
	 * 좌, 우측 명령버튼의 백그라운드를 설정한다.
	 * @param button1BgRes
	 * @param button2BgRes
	 */
	public void setCommandButtonBackground(int button1BgRes, int button2BgRes) {
		// The buttons are assigned only in onCreateView, so calling this earlier throws instead of
		// dereferencing null.
		if(mButton1 == null || mButton2 == null) {
			throw new IllegalStateException("Can't be used with a custom content view");
		}

		mButton1.setBackgroundResource(button1BgRes);
		mButton2.setBackgroundResource(button2BgRes);
	}

	/**
	 * 좌, 우측 명령버튼의 문자열을 설정한다.
	 * @param button1Text
	 * @param button2Text
	 */
	public void setCommandButtonText(String button1Text, String button2Text) {
		if(mButton1 == null || mButton2 == null) {
			throw new IllegalStateException("Can't be used with a custom content view");
		}

		mButton1.setText(button1Text);
		mButton2.setText(button2Text);
	}

	/**
	 * 좌,우단 명령버튼을 disabled/enabled 설정한다.
	 * @param enabled
	 */
	public void setCommandButtonEnabled(boolean enabled) {
		if(mButton1 == null || mButton2 == null) {
			throw new IllegalStateException("Can't be used with a custom content view");
		}

		mButton1.setEnabled(enabled);
		mButton2.setEnabled(enabled);
		// A button whose label equals the cancel string is re-enabled after the bulk change. For
		// example, with labels "Cancel" and "Delete", setCommandButtonEnabled(false) leaves
		// button1 enabled and disables only button2.
		if(TextUtils.equals(mButton1.getText().toString(), getString(R.string.common_text_cancel)))
			mButton1.setEnabled(true);
		if(TextUtils.equals(mButton2.getText().toString(), getString(R.string.common_text_cancel)))
			mButton2.setEnabled(true);
	}

	/**
	 * Control whether the list is being displayed.  You can make it not
	 * displayed if you are waiting for the initial data to show in it.  During
	 * this time an indeterminant progress indicator will be shown instead.
	 *
	 * @param shown Whether the list is being displayed.  If true, an animation
	 * will be played to make it visible.
	 */
	@Override
	public void setListShown(boolean shown) {
		setListShown(shown, true);
	}

	/**
	 * Like {@link #setListShown(boolean)}, but no animation is used when
	 * transitioning from the previous state.
	 */
	@Override
	public void setListShownNoAnimation(boolean shown) {
		setListShown(shown, false);
	}

	/**
	 * Shared body of both public setListShown variants; animate picks fade animations or an
	 * immediate switch.
	 */
	private void setListShown(boolean shown, boolean animate) {

		if(mProgressContainer == null) {
			throw new IllegalStateException("Can't be used with a custom content view");
		}

		// Returns early when nothing changes, so a repeated call does not replay the fade.
		if (mListShown == shown) {
			return;
		}
		mListShown = shown;
		if (shown) {
			if (animate) {
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), android.R.anim.fade_out));
				mListContainer.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), android.R.anim.fade_in));
			} else {
				// Stops any fade still running, so that the visibility set just below takes effect
				// at once.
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

	/**
	 * 명령버튼 바 컨테이너를 보여주거나 감춘다.
	 * @param shown 보일지 여부.
	 * @param animate 애니메이션 사용 여부
	 */
	public void setCommandBarShown(boolean shown, boolean animate) {

		// The bar container is set only in onCreateView; calling this earlier throws.
		if (mCmdBarContainer == null) {
			throw new IllegalStateException("Can't be used with a custom content view");
		}

		if (mCmdBarShown == shown) {
			return;
		}
		mCmdBarShown = shown;
		if (shown) {
			if (animate) {
				mCmdBarContainer.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), R.anim.slide_in_bottom));
			} else {
				mCmdBarContainer.clearAnimation();
			}
			mCmdBarContainer.setVisibility(View.VISIBLE);
		} else {
			if (animate) {
				mCmdBarContainer.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), R.anim.slide_out_bottom));
			} else {
				mCmdBarContainer.clearAnimation();
			}
			mCmdBarContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * ActionMode 상태 여부를 반환한다.
	 * @return true 면 ActionMode 상태임을 의미한다.
	 */
	public boolean isActionMode() {
		return mActionMode != null;
	}

	/**
	 * ActionMode의 Title을 설정한다.
	 * @param text
	 */
	public void setActionModeTitle(String text) {
		// The title view is created in onCreateView, so this requires the view to have been
		// created.
		mActionModeTitleView.setText(text);
	}

	public void setActionModeTitle(int stringResId) {
		mActionModeTitleView.setText(stringResId);
	}

	/**
	 * ActionMode를 시작한다.
	 */
	public void startActionMode() {

		// ActionMode 시작
		if(mActionMode == null) {
			// The callback's onCreateActionMode runs during this call and already stores the mode;
			// the assignment then keeps the value returned by the activity. The done button is
			// changed only after the mode has started, so its close button can be found among the
			// activity's views.
			mActionMode = ((AppCompatActivity)getActivity()).startSupportActionMode(new ActionModeCallback());
			overrideDoneButton();
		}
	}

	/**
	 * ActionMode를 종료한다.
	 */
	public void finishActionMode() {
		if(mActionMode != null)
			mActionMode.finish();
	}

	/**
	 * ActionMode의 Done 버튼의 클릭 리스너를 변경한다.
	 */
	private void overrideDoneButton() {

		// When the subclass returns null, the close button is not touched and keeps its default
		// behaviour.
		View.OnClickListener listener 	= getDoneButtonListener();
        View doneButton             = null;

		if(listener != null) {

			doneButton = getDoneButton();

			if(doneButton != null) {
				// Only the left padding changes, to 16 converted through DisplayUtil; top, right
				// and bottom keep their current values.
				doneButton.setPadding(DisplayUtil.getDimensionToPixel(getActivity(), 16), doneButton.getPaddingTop(), doneButton.getPaddingRight() , doneButton.getPaddingBottom());
				doneButton.setOnClickListener(listener);
			}
		}
	}

	protected void setDoneButtonImageResource(int resId) {
        // The resource is first set as the background. If the view is an ImageView, the background
        // is made transparent and the same resource is shown as a centred image instead. Any
        // exception is swallowed, which leaves the button as it was.
        View doneButton = getDoneButton();;

        if(doneButton != null) {
            try {
                doneButton.setBackgroundResource(resId);
                if (doneButton instanceof ImageView) {
                    LogManager.d("ExpandableListFragment","setDoneButtonImageResource:"+doneButton.getClass().getSimpleName());
                    doneButton.setBackgroundColor(Color.TRANSPARENT);
                    ((ImageView) doneButton).setImageResource(resId);
                    ((ImageView) doneButton).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            } catch (Exception e) {
            }
        }
	}


    private View getDoneButton() {
        // Resolves the framework close-button id by name at runtime; getIdentifier returns 0 when
        // no such id exists.
        int resId           = Resources.getSystem().getIdentifier("action_mode_close_button", "id", "android");    // R.id.action_mode_close_button
        View doneButton     = getActivity().findViewById(resId);

        // Falls back to the app's own action_mode_close_button id when the framework lookup finds
        // nothing.
        if(doneButton == null)
            doneButton = getActivity().findViewById(R.id.action_mode_close_button);

        // Removes the child at index 1 of the close button's layout. Any failure is caught and
        // ignored, and the button is returned unchanged: a null view, a view that is not a
        // LinearLayout, or a missing child.
        try {
            LinearLayout linearLayout = doneButton.findViewById(resId);
            TextView tv = (TextView) linearLayout.getChildAt(1);
            linearLayout.removeView(tv);
        } catch (Exception e) {
        }

        return doneButton;
    }

	/**
	 * OnActionModeChangedListener  인터페이스의 구현 객체를 등록.
	 * Activity 또는 부모 Fragment가 상속받았다면 자동으로 설정한다.
	 */
	private void registerActionModeChangedEventListeners() {

		// A listener field is assigned only when the type check passes; otherwise it keeps its
		// value, which is null after onPause.
		if(getActivity() instanceof OnActionModeChangedListener) {
			mActivityListener = (OnActionModeChangedListener)getActivity();
		}

		if(getParentFragment() instanceof OnActionModeChangedListener) {
			mParentFragmentListener = (OnActionModeChangedListener)getParentFragment();
		}
	}

	private void unregisterActionModeChangedEventListener() {
		mActivityListener = null;
		mParentFragmentListener = null;
	}

	private void notifyActionModeEnter() {
		// The parent fragment is told before the activity, both on enter and on leave.
		if(mParentFragmentListener != null) {
			mParentFragmentListener.onActionModeEnter(mActionMode);
		}

		if(mActivityListener != null) {
			mActivityListener.onActionModeEnter(mActionMode);
		}
	}

	private void notifyActionModeLeave() {
		if(mParentFragmentListener != null) {
			mParentFragmentListener.onActionModeLeave();
		}

		if(mActivityListener != null) {
			mActivityListener.onActionModeLeave();
		}
	}

	public abstract View.OnClickListener getDoneButtonListener();

	/**
	 * 좌측 명령 버튼 클라이언트 이벤트
	 */
	public abstract void onCommandButton1Clicked();

	/**
	 * 우측 명령 버튼 클라이언트 이벤트
	 */
	public abstract void onCommandButton2Clicked();

	public abstract boolean onCreateActionMode(ActionMode mode, Menu menu);

	public abstract boolean onActionItemClicked(ActionMode mode, MenuItem item);

	public abstract void onDestroyActionMode(ActionMode mode);

	public abstract boolean onPrepareActionMode(ActionMode mode, Menu menu);

	/**
	 * Bridges ActionMode.Callback to the subclass's abstract hooks and does the base bookkeeping
	 * before or after each hook.
	 */
	private class ActionModeCallback implements ActionMode.Callback {

		@Override
		public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
			return AbsActionModeExpandableListFragment.this.onActionItemClicked(actionMode, item);
		}

		@Override
		public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
			actionMode.setCustomView(mActionModeTitleView);
			mActionMode = actionMode;
			notifyActionModeEnter();
			setCommandBarShown(true, true);

            // Unregisters the list's context menu while the mode is active, so a long press does
            // not open it; onDestroyActionMode registers it again.
            ExpandableListView view = getExpandableListView();
            if(view != null)
                unregisterForContextMenu(view);

			// The subclass's return value decides whether the mode is created.
			return AbsActionModeExpandableListFragment.this.onCreateActionMode(actionMode, menu);
		}

		@Override
		public void onDestroyActionMode(ActionMode actionMode) {
            // Cleared first, so isActionMode() already returns false when the subclass hook and
            // the leave listeners run.
            mActionMode = null;
            setCommandBarShown(false, true);
            AbsActionModeExpandableListFragment.this.onDestroyActionMode(actionMode);

            ExpandableListView view = getExpandableListView();

            if(view != null)
                registerForContextMenu(view);

            // Listeners hear about leaving only after the bar is hidden, the subclass has cleaned
            // up and the context menu is restored.
            notifyActionModeLeave();
		}

		@Override
		public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
			return AbsActionModeExpandableListFragment.this.onPrepareActionMode(actionMode, menu);
		}
	}
}
