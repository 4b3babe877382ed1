// Small replacement written for this project: the base the wheel picker library's text adapters share
// (the library that com.ralvidor.wheel copies). It makes one TextView per wheel item.
package com.ralvidor.wheel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class WheelTextAdapter {
	private final Context context;
	private int textSize = 24;

	protected WheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/** Text size of the items, in sp. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/** Styles an item's text view; called for every item the wheel draws, after its text is set. */
	protected void configureTextView(TextView view) {
		view.setTextColor(0xFF888888);
		view.setTextSize(textSize);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		view.setGravity(Gravity.CENTER);
		view.setLines(1);
	}

	/** The view of item index, reusing cachedView when given; null for an index out of range. */
	public View getItem(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView view = cachedView instanceof TextView ? (TextView) cachedView : null;
		if (view == null) {
			view = new TextView(context);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			view.setPadding(0, 6, 0, 6);
		}
		view.setText(getItemText(index));
		configureTextView(view);
		return view;
	}
}
