/*
 * Turns drags and flings into a pixel offset and a current adapter index. Touches go through
 * GestureDetector: a drag feeds doScroll directly, while a fling starts the Scroller, and
 * computeScroll feeds its positions to doScroll frame by frame. The end of either calls justify to
 * snap onto a row. doScroll, onMeasure and onDraw share currentItem, scrollingOffset, itemHeight
 * and firstItem: measuring fills an unattached LinearLayout with rows to find itemHeight, and
 * drawing shifts that layout by the offset. Nothing scrolls until a measure or draw has set
 * itemHeight.
 */
package com.solnezo.gomaudio.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * Numeric wheel view: shows some rows of its adapter around the current one, which sits in the
 * middle between two lines. Dragging or flinging turns the wheel; it stops on a row.
 */
public class WheelView extends View {

	/** Default count of visible items */
	private static final int DEF_VISIBLE_ITEMS = 5;

	/**
	 * Adapter index of the row drawn between the center lines; only doScroll and the non-animated
	 * branch of setCurrentItem change it, and each change is followed by notifyChangingListeners.
	 */
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	/**
	 * Height of the tallest measured row, set by buildViewForMeasuring; while it is 0, doScroll
	 * ignores every delta and setCurrentItem never animates.
	 */
	private int itemHeight = 0;
	private boolean isCyclic = false;

	private WheelViewAdapter viewAdapter;
	private final LinearLayout itemsLayout;
	/**
	 * Adapter index of the first child in itemsLayout; onDraw rebuilds the rows when it no longer
	 * equals currentItem minus half, that is, after currentItem moved.
	 */
	private int firstItem;

	/**
	 * Pixel shift of the rows from the rest position of currentItem; a positive value moves them
	 * down so earlier rows come into view, and doScroll folds whole rows of it into currentItem.
	 */
	private int scrollingOffset;
	/**
	 * Pairs one onScrollingStarted with one onScrollingFinished: startScrolling sets it and
	 * justify clears it.
	 */
	private boolean isScrollingPerformed;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * Last Scroller Y already applied; computeScroll passes doScroll only the difference, so it is
	 * reset to 0 whenever a fling or animated scroll starts at Y 0.
	 */
	private int lastScrollY;

	private final Paint centerPaint = new Paint();

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	/**
	 * Any adapter change drops the built rows, so the next measure or draw reads the adapter
	 * again.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateWheel();
		}

		@Override
		public void onInvalidated() {
			invalidateWheel();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			// Returning true from onDown is what lets GestureDetector go on to report scrolls and
			// flings for this gesture.
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous Y minus the current one, so it is negated: a downward
				// drag of 12 px gives doScroll(12), which brings earlier rows in.
				startScrolling();
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The fling starts at Y 0 with the touch velocity, and its Y bounds span nearly
				// the whole int range, so only friction ends it.
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				startScrolling();
				postInvalidateOnAnimation();
				return true;
			}
		});
		centerPaint.setColor(0x60000000);
		centerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setVisibleItems(int count) {
		// The view height is itemHeight times this count, so layout must run again, not just a
		// redraw.
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		// The old adapter's observer is removed first, so later changes to that adapter no longer
		// clear this wheel.
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		invalidateWheel();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	/**
	 * Listeners run synchronously in the order they were added, from doScroll as well as from
	 * setCurrentItem.
	 */
	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * @param animated turn the wheel to the row instead of jumping
	 */
	public void setCurrentItem(int index, boolean animated) {
		// A missing or empty adapter makes the call do nothing, and currentItem keeps its value.
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int itemCount = viewAdapter.getItemsCount();
		if (index < 0 || index >= itemCount) {
			// A cyclic wheel wraps the index, so with 10 rows -3 becomes 7 and 12 becomes 2; a
			// non-cyclic wheel ignores an out-of-range index.
			if (isCyclic) {
				while (index < 0) {
					index += itemCount;
				}
				index %= itemCount;
			} else {
				return;
			}
		}
		if (index == currentItem) {
			return;
		}
		// Animation needs a measured row height; without one, the jump branch runs even when
		// animated is true.
		if (animated && itemHeight > 0) {
			int itemsToScroll = index - currentItem;
			lastScrollY = 0;
			// The Scroller moves over 400 ms to minus rows times height. From row 2 to row 5 with
			// 40 px rows it ends at -120, and doScroll's negative deltas step currentItem forward
			// one row per 40 px. On a cyclic wheel the wrapped index sets the direction, so going
			// from 9 to 0 turns back nine rows.
			scroller.startScroll(0, 0, 0, -itemsToScroll * itemHeight, 400);
			startScrolling();
			postInvalidateOnAnimation();
		} else {
			// The jump drops any partial scroll; onDraw then sees that firstItem no longer matches
			// and rebuilds the rows.
			scrollingOffset = 0;
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidateWheel();
	}

	public void invalidateWheel() {
		itemsLayout.removeAllViews();
		scrollingOffset = 0;
		// Layout is requested as well as a redraw, because new rows may have a different height
		// and so change the measured view height.
		requestLayout();
		invalidate();
	}

	private View getItemView(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return null;
		}
		int count = viewAdapter.getItemsCount();
		if (index < 0 || index >= count) {
			// On a non-cyclic wheel, indices outside the adapter range become the adapter's empty
			// item, which fills the ends.
			if (!isCyclic) {
				return viewAdapter.getEmptyItem(null, itemsLayout);
			}
			while (index < 0) {
				index += count;
			}
			index %= count;
		}
		return viewAdapter.getItem(index, null, itemsLayout);
	}

	/** Fills the row layout with the rows around the current one. */
	private void buildViewForMeasuring(int width) {
		itemsLayout.removeAllViews();
		// One extra row is built past each visible edge so a partly scrolled row is still drawn:
		// with 5 visible rows half is 3, so the seven rows from currentItem-3 to currentItem+3 are
		// built.
		int half = visibleItems / 2 + 1;
		firstItem = currentItem - half;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View view = getItemView(i);
			// A null view, which comes from a missing or empty adapter, is replaced by a blank
			// View so the layout keeps its row count.
			if (view == null) {
				view = new View(getContext());
			}
			itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Width is exact and height unspecified, so each row reports its natural height; a
		// negative width caused by large padding is clamped to 0.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemHeight = 0;
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			itemHeight = Math.max(itemHeight, itemsLayout.getChildAt(i).getMeasuredHeight());
		}
		// If every row measured 0 high, the row height becomes the view height split by
		// visibleItems, or 1 before the view has a size, so itemHeight is never 0 after a build.
		if (itemHeight == 0) {
			itemHeight = getHeight() > 0 ? getHeight() / visibleItems : 1;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Rows are built here to learn itemHeight; the requested height is that times visibleItems
		// plus padding, and resolveSize fits it to the parent's limit.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		buildViewForMeasuring(width - getPaddingLeft() - getPaddingRight());
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Rows are rebuilt when none exist or when currentItem moved since the last build, for
		// example after a scroll changed it.
		if (itemsLayout.getChildCount() == 0 || firstItem != currentItem - (visibleItems / 2 + 1)) {
			buildViewForMeasuring(width);
		}
		// itemsLayout has no parent, so it is laid out and drawn by hand here.
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());

		int currentIndex = currentItem - firstItem;
		float center = getHeight() / 2f;
		// With a 250 px view, 50 px rows and 5 visible rows, currentIndex is 3 and top is 125 -
		// 3.5*50 = -50, so child 3 spans 100 to 150 around the center at 125; scrollingOffset then
		// shifts all rows.
		float top = center - (currentIndex + 0.5f) * itemHeight + scrollingOffset;
		canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		canvas.translate(getPaddingLeft(), top);
		itemsLayout.draw(canvas);
		canvas.restore();

		// The two lines frame the current row, one row height apart around the vertical center.
		canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, centerPaint);
		canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, centerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A touch down stops any running fling and stops the parent from intercepting, so a
			// scrolling container does not take over the vertical drag.
			scroller.forceFinished(true);
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		// On release the wheel snaps only if no fling is running; a fling started by this gesture
		// snaps in computeScroll when it ends.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (scroller.isFinished()) {
				justify();
			}
		}
		return handled || true;
	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's movement since lastScrollY, then either snaps or asks
		// for another frame.
		if (scroller.computeScrollOffset()) {
			int currY = scroller.getCurrY();
			int delta = currY - lastScrollY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			if (scroller.isFinished()) {
				justify();
			} else {
				postInvalidateOnAnimation();
			}
		}
	}

	private void startScrolling() {
		// Drags and flings call this on every event; only the first call of a scroll notifies
		// listeners.
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/** Moves to the nearest row after scrolling. */
	private void justify() {
		if (itemHeight > 0 && Math.abs(scrollingOffset) > 0) {
			int offset = scrollingOffset;
			// An offset past half a row rolls on to the next row, otherwise it rolls back: with 40
			// px rows an offset of 25 scrolls 15 more and doScroll moves to the previous row,
			// while an offset of 10 scrolls -10 back.
			if (Math.abs(offset) > itemHeight / 2) {
				doScroll(offset > 0 ? itemHeight - offset : -itemHeight - offset);
			} else {
				doScroll(-offset);
			}
		}
		// The offset is zeroed and listeners get onScrollingFinished once, even when no snap was
		// needed.
		scrollingOffset = 0;
		invalidate();
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	/**
	 * Adds delta to scrollingOffset and turns whole rows of it into a new currentItem, leaving the
	 * row nearest the center as the current one.
	 */
	private void doScroll(int delta) {
		if (itemHeight <= 0) {
			return;
		}
		scrollingOffset += delta;
		// count is the number of whole rows scrolled, truncated toward zero; a positive offset
		// moves to earlier rows.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemCount = viewAdapter.getItemsCount();

		// fixPos is the remainder within a row; it counts only when it is past half a row, because
		// then the next row is nearer the center and becomes current.
		int fixPos = scrollingOffset % itemHeight;
		if (Math.abs(fixPos) <= itemHeight / 2) {
			fixPos = 0;
		}
		if (isCyclic && itemCount > 0) {
			// Example with 40 px rows, currentItem 5 and offset 65: count is 1 and pos is 4, then
			// fixPos 25 is over 20, so pos becomes 3 and count becomes 2, and the offset ends at
			// 65 - 80 = -15.
			if (fixPos > 0) {
				pos--;
				count++;
			} else if (fixPos < 0) {
				pos++;
				count--;
			}
			while (pos < 0) {
				pos += itemCount;
			}
			pos %= itemCount;
		} else {
			// A non-cyclic wheel stops at its ends: with currentItem 1 and 40 px rows, an offset
			// of 100 gives pos -1, so count becomes 1 and pos 0, and the leftover offset of 60 is
			// then cut to 0 below.
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= itemCount) {
				count = currentItem - itemCount + 1;
				pos = itemCount - 1;
			} else if (pos > 0 && fixPos > 0) {
				pos--;
				count++;
			} else if (pos < itemCount - 1 && fixPos < 0) {
				pos++;
				count--;
			}
		}

		int offset = scrollingOffset;
		if (pos != currentItem) {
			int old = currentItem;
			currentItem = pos;
			notifyChangingListeners(old, currentItem);
		}
		// Subtracting the rows consumed makes the offset relative to the new current row.
		scrollingOffset = offset - count * itemHeight;
		if (!isCyclic) {
			// no turning past the first or last row
			if (currentItem == 0 && scrollingOffset > 0) {
				scrollingOffset = 0;
			} else if (currentItem == itemCount - 1 && scrollingOffset < 0) {
				scrollingOffset = 0;
			}
		}
		if (scrollingOffset > getHeight()) {
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
		invalidate();
	}
}
