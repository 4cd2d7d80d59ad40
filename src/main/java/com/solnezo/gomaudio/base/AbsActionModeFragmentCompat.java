/*
 * Base fragment that adds a support ActionMode and a bottom command bar of buttons built at
 * runtime. The subclass provides the bar container through setCommandBarLayout and fills it with
 * items from newCommandButton, addCommandButton and addCommandDivider. Each button keeps its id in
 * its tag, and a click passes that id to onCommandButtonClicked. startActionMode installs an inner
 * callback that stores the mode, sets the title view, shows the bar and notifies the activity and
 * parent-fragment listeners picked up in onResume. Destroying the mode hides the bar and sends the
 * leave notice. Most bar methods return without effect while no container is set.
 */
package com.solnezo.gomaudio.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

@SuppressWarnings("deprecation")
public abstract class AbsActionModeFragmentCompat extends Fragment {

    private static final String TAG = "AbsActionModeFragmentCompat";

	/**
	 * Set from getActivity() in onCreateView.
	 */
	protected Context 			mContext;
	/**
	 * Bar visibility as last set by setCommandBarShown; it starts false, and a call with the same
	 * value is ignored.
	 */
	private boolean 			mCommandBarShown;
	private ActionMode 			mActionMode;
	private TextView 			mActionModeTitleView;
	private OnActionModeChangedListener mActivityListener;
	private OnActionModeChangedListener mParentFragmentListener;
	/**
	 * Null until setCommandBarLayout is called; the add, remove and show methods return early
	 * while it is null.
	 */
	private LinearLayout 		mCommandBarLayout;

	/**
	 * 명령버튼 아이템을 정의하는 클래스
	 */
	public static class CommandButton {
		int 	mId;
		String 	mText;
		/**
		 * Holds a colour resource id, which addCommandButton resolves with getColorStateList, not
		 * an actual colour value.
		 */
		int 	mTextColor;
		int 	mBackgroundResource;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mContext = getActivity();
		mActionModeTitleView = (TextView)inflater.inflate(R.layout.actionbar_title, null);

        // Returns whatever the superclass gives. A subclass that overrides this should still call
        // super so that mContext and the title view get set up.
        return super.onCreateView(inflater, container, savedInstanceState);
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

	/**
	 * 명령버튼 바 컨테이너 레이아웃을 설정한다.
	 * 지정해 주지 않으면 명령버튼을 추가하셔도 해당 버튼은 화면에 출력되지 않는다.
	 * @param view
	 */
	public void setCommandBarLayout(LinearLayout view) {
		mCommandBarLayout = view;
	}

	/**
	 * 명령버튼 바 컨테이너를 보여주거나 감춘다.
	 * @param shown 보일지 여부.
	 * @param animate 애니메이션 사용 여부
	 */
	public void setCommandBarShown(boolean shown, boolean animate) {

		if (mCommandBarLayout == null) {
			return;
		}

		// Returns early when visibility is unchanged, so the slide animation is not replayed.
		if (mCommandBarShown == shown) {
			return;
		}

		mCommandBarShown = shown;
		if (shown) {
			if (animate) {
				mCommandBarLayout.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), R.anim.slide_in_bottom));
			} else {
				mCommandBarLayout.clearAnimation();
			}
			mCommandBarLayout.setVisibility(View.VISIBLE);
		} else {
			if (animate) {
				mCommandBarLayout.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), R.anim.slide_out_bottom));
			} else {
				mCommandBarLayout.clearAnimation();
			}
			mCommandBarLayout.setVisibility(View.GONE);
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
			// The callback stores the mode during this call as well; overrideDoneButton runs
			// afterwards so the close button can be found.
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

		View.OnClickListener listener 	= getDoneButtonListener();
        View doneButton             = null;

		if(listener != null) {

			doneButton = getDoneButton();

			if(doneButton != null) {
				// Only the left padding is changed, to 16 passed through DisplayUtil.
				doneButton.setPadding(DisplayUtil.getDimensionToPixel(getActivity(), 16), doneButton.getPaddingTop(), doneButton.getPaddingRight() , doneButton.getPaddingBottom());
				doneButton.setOnClickListener(listener);
			}
		}
	}

	protected void setDoneButtonImageResource(int resId) {
        View doneButton = getDoneButton();;

        if(doneButton != null) {
            try {
                // Set as the background first. An ImageView instead gets a transparent background
                // and shows the resource as its image. Exceptions are ignored.
                doneButton.setBackgroundResource(resId);
                if (doneButton instanceof ImageView) {
                    LogManager.d(TAG,"setDoneButtonImageResource:"+doneButton.getClass().getSimpleName());
                    doneButton.setBackgroundColor(Color.TRANSPARENT);
                    ((ImageView) doneButton).setImageResource(resId);
                    ((ImageView) doneButton).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            } catch (Exception e) {
            }
        }
	}


    private View getDoneButton() {
        // getIdentifier returns 0 when the framework has no id with this name, and the next lookup
        // then falls back to the app id.
        int resId           = Resources.getSystem().getIdentifier("action_mode_close_button", "id", "android");   // R.id.action_mode_close_button
        View doneButton     = getActivity().findViewById(resId);

        if(doneButton == null)
            doneButton = getActivity().findViewById(R.id.action_mode_close_button);

        try {
            // Any failure here is ignored and the button is returned unchanged: a null view, a
            // view that is not a LinearLayout, or a missing second child.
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
		// The parent fragment is notified before the activity.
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

	/**
	 * 새로운 명령버튼 아이템을 생성한다.
	 * @param id
	 * @param textResId
	 * @param textColorResId
	 * @param backgroundResId
	 * @return
	 */
	public CommandButton newCommandButton(int id, int textResId, int textColorResId, int backgroundResId) {
		CommandButton item 	= new CommandButton();
		item.mId 				= id;
		// The text is resolved at creation through getString, so the item keeps that string even
		// if resources change later.
		item.mText 				= getString(textResId);
		item.mTextColor 		= textColorResId;
		item.mBackgroundResource = backgroundResId;

		return item;
	}

	/**
	 * 새로운 명령버튼 아이템을 생성한다.
	 * @param id
	 * @param text
	 * @param textColorResId
	 * @param backgroundResId
	 * @return
	 */
	public CommandButton newCommandButton(int id, String text, int textColorResId, int backgroundResId) {
		CommandButton item 	= new CommandButton();
		item.mId 				= id;
		item.mText 				= text;
		item.mTextColor 		= textColorResId;
		item.mBackgroundResource = backgroundResId;

		return item;
	}

	/**
	 * 명령버튼을 추가한다.
	 * @param item
	 */
	public void addCommandButton(CommandButton item) {

		Button btn = null;

		if(mCommandBarLayout == null) {
			return;
		}

		btn = new Button(getActivity());
		btn.setText(item.mText);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		btn.setTextColor(getResources().getColorStateList(item.mTextColor));
		// New buttons start disabled; setCommandButtonEnabled(true) turns them on.
		btn.setEnabled(false);
		btn.setBackgroundResource(item.mBackgroundResource);
		// The id is boxed into the tag, and the click handler unboxes it with an Integer cast when
		// calling onCommandButtonClicked.
		btn.setTag(item.mId);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCommandButtonClicked((Integer)v.getTag());
			}
		});

		// Width 0 with weight 1 makes the buttons share the leftover width equally. For example,
		// two buttons and one 2-pixel divider in a 722-pixel bar each get 360 pixels.
		mCommandBarLayout.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * 명령버튼의 구분자를 추가한다.
	 */
	public void addCommandDivider() {

		if(mCommandBarLayout == null) {
			return;
		}

		View divider = new View(getActivity());
		divider.setBackgroundColor(getActivity().getResources().getColor(R.color.persian_green_100_009b99));
		// LayoutParams sizes are pixels, so the divider is 2 pixels wide whatever the screen
		// density.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT);

		mCommandBarLayout.addView(divider, params);
	}

	/**
	 * index 번째 명령버튼을 제거한다.
	 * @param index 0 부터 시작되는 0 이상의 값
	 */
	public void removeCommandButton(int index) {

		if(mCommandBarLayout == null) {
			return;
		}

		// The index counts every child, dividers included; an index outside 0 to childCount - 1 is
		// ignored.
		if(index >= mCommandBarLayout.getChildCount() || index < 0) {
			return;
		}

		mCommandBarLayout.removeViewAt(index);
	}


    public void onBackPressed() {
        // Forwards the back action to the host activity.
        getActivity().onBackPressed();
    }

	/**
	 * 모든 명령버튼들을 제거한다.
	 */
	public void removeAllCommandButton() {

		if(mCommandBarLayout == null) {
			return;
		}

		mCommandBarLayout.removeAllViews();
	}

	/**
	 * 전체 명령버튼을 타겟으로 disabled/enabled 설정한다.
	 * @param enabled
	 */
	public void setCommandButtonEnabled(boolean enabled) {

		int childCnt = mCommandBarLayout.getChildCount();
		for(int idx = 0; idx < childCnt; idx++) {
			// Only Button children are changed, so dividers are skipped. A button labelled with
			// the cancel string is re-enabled, so it stays usable even after
			// setCommandButtonEnabled(false).
			if(mCommandBarLayout.getChildAt(idx) instanceof Button) {
				Button btn = (Button) mCommandBarLayout.getChildAt(idx);
				btn.setEnabled(enabled);
				if(TextUtils.equals(btn.getText().toString(), getString(R.string.common_text_cancel)))
					btn.setEnabled(true);
			}
		}
	}

	public abstract View.OnClickListener getDoneButtonListener();
	
	/**
	 * 명령버튼의 클라이언트 이벤트
	 */
    public abstract void onCommandButtonClicked(int cmdId);

    /**
     * Called when an action mode is first started. The implementation should check whether it is capable of handling this request, and return true if it
     * has handled/consumed the event.
     *
     * @param actionMode
     * @param menu
     *
     * @return
     */
    public abstract boolean onCreateActionMode(ActionMode actionMode, Menu menu);
    public abstract boolean onActionItemClicked(ActionMode actionMode, MenuItem item);
    public abstract void onDestroyActionMode(ActionMode actionMode);
    public abstract boolean onPrepareActionMode(ActionMode actionMode, Menu menu);

	private class ActionModeCallback implements ActionMode.Callback {

		@Override
		public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
			return AbsActionModeFragmentCompat.this.onActionItemClicked(actionMode, item);
		}

		@Override
		public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
			actionMode.setCustomView(mActionModeTitleView);
			mActionMode = actionMode;
			notifyActionModeEnter();
			// The bar is shown before the subclass hook runs, so buttons the subclass adds there
			// appear in a bar that is already visible.
			setCommandBarShown(true, true);

			return AbsActionModeFragmentCompat.this.onCreateActionMode(actionMode, menu);
		}

		@Override
		public void onDestroyActionMode(ActionMode actionMode) {
            // Cleared first, so isActionMode() is false during the subclass hook and the leave
            // notifications.
            mActionMode = null;
            setCommandBarShown(false, true);
            AbsActionModeFragmentCompat.this.onDestroyActionMode(actionMode);
            notifyActionModeLeave();
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
			// Clears the title on every prepare, before the subclass hook runs. A title set
			// earlier is therefore erased each time the mode is prepared, and the subclass must
			// set it again in its own onPrepareActionMode or later.
			mActionModeTitleView.setText("");
			actionMode.setCustomView(mActionModeTitleView);

            return AbsActionModeFragmentCompat.this.onPrepareActionMode(actionMode, menu);
        }
    }
}
