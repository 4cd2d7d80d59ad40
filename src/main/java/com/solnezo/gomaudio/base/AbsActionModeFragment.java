/*
 * Links a support action mode to a bottom command bar and to listeners outside the fragment.
 * Starting the action mode shows the bar with a slide-in, notifies the parent fragment and
 * activity, and then hands the callbacks to the subclass. Destroying it reverses those steps.
 * mActionMode is non-null exactly while the mode is active. Listeners are picked up on resume and
 * dropped on pause. The bar and its two buttons come from the subclass layout by id, and the
 * action mode's close button can be given its own listener and image.
 */
package com.solnezo.gomaudio.base;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;

/**
 * Base for fragments that run an action mode together with a two-button bottom command bar.
 * Subclasses supply the action-mode callbacks and the button handlers.
 */
public abstract class AbsActionModeFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = AbsActionModeFragment.class.getSimpleName();

	private ActionMode mActionMode = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// startActionMode casts the host to AppCompatActivity, so any other host is refused here
		// at attach time.
		if (!(activity instanceof AppCompatActivity)) {
			throw new IllegalStateException(activity.getClass().getName() + " must extends AppCompatActivity (support v7)");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The command bar is taken from the subclass's view; a custom view without one leaves it null.
		mCmdBarContainer = view.findViewById(R.id.cmdBarContainer);
		// The flag is reset for each new view so the first setCommandBarShown(true) changes state
		// and shows the bar. A hide call on a fresh view does nothing.
		mCmdBarShown = false;
		if (mCmdBarContainer != null) {
			// When the container exists, it must hold both button1 and button2, because listeners
			// are set on both without a null check.
			mButton1 = mCmdBarContainer.findViewById(R.id.button1);
			mButton2 = mCmdBarContainer.findViewById(R.id.button2);
			mButton1.setOnClickListener(this);
			mButton2.setOnClickListener(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// With the listeners cleared, a mode entered or left while paused notifies nobody.
		unregisterActionModeChangedEventListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		registerActionModeChangedEventListeners();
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
		}
	}

	/**
	 * These four are reached only through ActionModeCallback, after the base class has updated its
	 * own state.
	 */
	public abstract boolean onCreateActionMode(ActionMode mode, Menu menu);
	public abstract boolean onPrepareActionMode(ActionMode mode, Menu menu);
	public abstract boolean onActionItemClicked(ActionMode mode, MenuItem item);
	public abstract void onDestroyActionMode(ActionMode mode);
	/**
	 * Returning null keeps the framework's default close behaviour and leaves the close button
	 * untouched.
	 */
	public abstract View.OnClickListener getDoneButtonListener();

	public abstract void onCommandButton1Clicked();
	public abstract void onCommandButton2Clicked();

	private View mCmdBarContainer;
	private Button mButton1;
	private Button mButton2;
	/**
	 * Records the bar's current state so repeated show or hide calls do not restart the animation.
	 */
	private boolean mCmdBarShown;

	public void setCommandButtonBackground(int backgroundResId1, int backgroundResId2) {
		if (mButton1 == null || mButton2 == null) {
			throw new IllegalStateException("Can't be used with a custom content view");
		}
		mButton1.setBackgroundResource(backgroundResId1);
		mButton2.setBackgroundResource(backgroundResId2);
	}

	public void setCommandButtonText(String text1, String text2) {
		if (mButton1 == null || mButton2 == null) {
			throw new IllegalStateException("Can't be used with a custom content view");
		}
		mButton1.setText(text1);
		mButton2.setText(text2);
	}

	public boolean isActionMode() {
		return mActionMode != null;
	}

	public void setActionModeTitle(String title) {
		if (isActionMode()) {
			mActionMode.setTitle(title);
		}
	}

	/**
	 * A second call while a mode is active does nothing. The callback's onCreateActionMode runs
	 * inside startSupportActionMode and has already set mActionMode, and the close button exists
	 * only after that, so the override comes last.
	 */
	public void startActionMode() {
		if (mActionMode == null) {
			mActionMode = ((AppCompatActivity)getActivity()).startSupportActionMode(new ActionModeCallback());
			overrideDoneButton();
		}
	}

	public void finishActionMode() {
		if (mActionMode != null) {
			// finish leads to the callback's onDestroyActionMode, which clears mActionMode; it is
			// not cleared here.
			mActionMode.finish();
		}
	}

	private class ActionModeCallback implements ActionMode.Callback {

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			// The mode is stored before notifying so listeners see isActionMode true. The order
			// is: notify, show the bar, then subclass setup. Because the bar is shown here, a
			// fragment without a cmdBarContainer throws when its action mode starts.
			mActionMode = mode;
			AbsActionModeFragment.this.notifyActionModeEnter();
			setCommandBarShown(true, true);
			return AbsActionModeFragment.this.onCreateActionMode(mode, menu);
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return AbsActionModeFragment.this.onPrepareActionMode(mode, menu);
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			return AbsActionModeFragment.this.onActionItemClicked(mode, item);
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Cleared first, so isActionMode is already false inside the subclass's
			// onDestroyActionMode; the leave notification comes last.
			mActionMode = null;
			setCommandBarShown(false, true);
			AbsActionModeFragment.this.onDestroyActionMode(mode);
			AbsActionModeFragment.this.notifyActionModeLeave();
		}

	}

	private void overrideDoneButton() {
		View.OnClickListener listener = getDoneButtonListener();
		if (listener != null) {
			View done = getDoneButton();
			if (done != null) {
				// Only the left padding changes, to 16 converted through DisplayUtil; the other
				// three paddings are kept.
				done.setPadding(DisplayUtil.getDimensionToPixel(getActivity(), 16f), done.getPaddingTop(), done.getPaddingRight(), done.getPaddingBottom());
				done.setOnClickListener(listener);
			}
		}
	}

	protected void setDoneButtonImageResource(int drawResId) {
		View done = getDoneButton();
		if (done != null) {
			try {
				done.setBackgroundResource(drawResId);
				// For an ImageView, the drawable is shown as the image and the background set just
				// above is replaced by transparent. Other views keep it as background. Any failure
				// is ignored.
				if (done instanceof ImageView) {
					LogManager.d(TAG, "setDoneButtonImageResource:" + done.getClass().getSimpleName());
					done.setBackgroundColor(Color.TRANSPARENT);
					((ImageView)done).setImageResource(drawResId);
					((ImageView)done).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}
			} catch (Exception ignored) {
			}
		}
	}

	private View getDoneButton() {
		View done = null;
		// The framework id is looked up by name at run time; if the name is not found the id is 0,
		// findViewById returns null, and the null is returned.
		int id = Resources.getSystem().getIdentifier("action_mode_close_button", "id","android");
		done = getActivity().findViewById(id);
		try {
			// View.findViewById matches the view itself, so this is done cast to LinearLayout; its
			// second child, the label text, is removed. A null view, a different layout or a
			// missing child falls into the catch, and done is returned unchanged.
			LinearLayout linear = done.findViewById(id);
			TextView textView = (TextView)linear.getChildAt(1);
			linear.removeView(textView);
		} catch (Exception ignored) {
		}
		return done;
	}

	/*
	 * action mode event listener
	 */

	private OnActionModeChangedListener mActivityListener;
	private OnActionModeChangedListener mParentFragmentListener;

	private void registerActionModeChangedEventListeners() {
		// instanceof is false for null, so a missing activity or parent fragment leaves that
		// listener unset.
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

	private void notifyActionModeEnter() {
		// The parent fragment is notified before the activity, both on enter and on leave.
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
	 * Sets the Command Bar shown.
	 *
	 * @param shown True if the Command Bar view is visible.
	 * @param animate True if the Command Bar view appears/disappears with an animation.
	 */
	public void setCommandBarShown(boolean shown, boolean animate) {
		if (mCmdBarContainer == null) {
			throw new IllegalStateException("Can't be used with a custom content view");
		}
		// A call that matches the current state is a no-op; for example, showing twice animates
		// only once.
		if (mCmdBarShown != shown) {
			mCmdBarShown = shown;
			if (shown) {
				if (animate) {
					mCmdBarContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom));
				} else {
					// Without animation, any slide still running is cancelled so the visibility
					// change takes effect at once.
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
	}

}
