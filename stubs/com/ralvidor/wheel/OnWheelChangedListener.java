// Small replacement written for this project: stands in for the change listener of the wheel picker
// library that com.ralvidor.wheel copies (not served by any registry).
package com.ralvidor.wheel;

public interface OnWheelChangedListener {
	/** Called on every change of the wheel's current item, by a drag, a fling or setCurrentItem. */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
