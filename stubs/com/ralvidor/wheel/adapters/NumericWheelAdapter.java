// Small replacement written for this project: stands in for the numeric adapter of the wheel picker
// library that com.ralvidor.wheel copies. Item i shows the number minValue + i, up to maxValue.
package com.ralvidor.wheel.adapters;

import android.content.Context;

public class NumericWheelAdapter extends WheelTextAdapter {
	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return String.valueOf(minValue + index);
	}
}
