/*
 * Wheel adapter over the consecutive integers from minValue to maxValue inclusive. Index i stands
 * for minValue + i, written as a plain decimal or through the format string, and getItem puts that
 * text in a centred TextView, reusing the view passed in when it is a TextView. Text size and
 * colour are applied on every getItem call, so the setters affect rows built afterwards.
 */
package com.solnezo.gomaudio.view.wheel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

/**
 * Numeric wheel adapter: one text row for each value from min to max, written with an optional
 * format (e.g. "%02d").
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {

	/** The default min value */
	public static final int DEFAULT_MAX_VALUE = 9;

	/** The default max value */
	private static final int DEFAULT_MIN_VALUE = 0;

	private final Context context;
	private final int minValue;
	private final int maxValue;
	private final String format;
	/**
	 * Size in sp, as applied in getItem.
	 */
	private int textSize = 24;
	private int textColor = 0xFF101010;

	public NumericWheelAdapter(Context context) {
		this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public CharSequence getItemText(int index) {
		// With min 5, max 12 and format "%02d", the count is 8: index 3 gives value 8 and text
		// "08", while index 8 gives null.
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			// Locale.US fixes how the number is written whatever the device locale.
			return format != null ? String.format(Locale.US, format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// When maxValue is below minValue the count is zero or negative, so every index is
		// rejected.
		return maxValue - minValue + 1;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// Any other view type is replaced by a new TextView built from the stored context.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setTextColor(textColor);
		view.setText(getItemText(index));
		return view;
	}
}
