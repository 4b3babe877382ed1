// Small replacement written for this project: stands in for the array adapter of the wheel picker
// library that com.ralvidor.wheel copies. Item i shows items[i].
package com.ralvidor.wheel.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends WheelTextAdapter {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		T item = items[index];
		return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
	}
}
