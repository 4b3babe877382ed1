// Small replacement written for this project: stands in for the wheel view of the wheel picker library
// that com.ralvidor.wheel copies (not served by any registry). It shows the current item in the middle
// among its neighbours, drawn from the adapter's item views; a vertical drag or fling turns it, and
// every change of the current item (also one made by setCurrentItem) reaches each listener.
package com.ralvidor.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.ralvidor.wheel.adapters.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private final List<View> cache = new ArrayList<View>();
	private final Paint paint = new Paint();
	private final Scroller scroller;
	private final int minFlingVelocity;
	private WheelTextAdapter adapter;
	private int currentItem;
	private int itemHeight;
	/** How far, in pixels, the items are moved down from their resting place. */
	private float offset;
	private float lastTouchY;
	private int lastFlingY;
	private boolean flinging;
	private VelocityTracker velocity;


	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		paint.setColor(0x40000000);
		paint.setStrokeWidth(2);
	}

	/** Shows adapter's items; the current index is kept (callers set it afterwards). */
	public void setViewAdapter(WheelTextAdapter adapter) {
		this.adapter = adapter;
		cache.clear();
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Selects item index (ignored without an adapter or out of its range); animated scrolls to it. */
	public void setCurrentItem(int index, boolean animated) {
		if (itemCount() == 0 || index < 0 || index >= itemCount()) {
			return;
		}
		scroller.forceFinished(true);
		flinging = false;
		offset = animated ? (float) (index - currentItem) * itemHeight() : 0;
		change(index);
		settle();
		invalidate();
	}

	private void change(int index) {
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
				listener.onChanged(this, old, index);
			}
		}
	}

	private int itemCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int itemHeight() {
		if (itemHeight == 0 && itemCount() > 0) {
			itemHeight = measuredItem(0).getMeasuredHeight();
		}
		return itemHeight;
	}

	private View measuredItem(int index) {
		View item = adapter.getItem(index, null, null);
		item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		return item;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = itemCount();
		int width = count > 0 ? measuredItem(count - 1).getMeasuredWidth() : 0;
		// the widest item, sampled over about 50 items and the last
		for (int i = 0; i < count; i += Math.max(1, count / 50)) {
			width = Math.max(width, measuredItem(i).getMeasuredWidth());
		}
		width += getPaddingLeft() + getPaddingRight();
		int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = itemHeight();
		if (h == 0) {
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		float center = getHeight() / 2f;
		int first = currentItem + (int) Math.floor((-center - h / 2f - offset) / h);
		int last = currentItem + (int) Math.ceil((center + h / 2f - offset) / h);
		int slot = 0;
		for (int i = Math.max(first, 0); i <= Math.min(last, itemCount() - 1); i++, slot++) {
			View item = adapter.getItem(i, slot < cache.size() ? cache.get(slot) : null, null);
			if (slot < cache.size()) {
				cache.set(slot, item);
			} else {
				cache.add(item);
			}
			item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			item.layout(0, 0, width, h);
			canvas.save();
			canvas.translate(getPaddingLeft(), center - h / 2f + (i - currentItem) * h + offset);
			item.draw(canvas);
			canvas.restore();
		}
		// lines above and below the current item
		canvas.drawLine(0, center - h / 2f, getWidth(), center - h / 2f, paint);
		canvas.drawLine(0, center + h / 2f, getWidth(), center + h / 2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemHeight() == 0) {
			return false;
		}
		if (velocity == null) {
			velocity = VelocityTracker.obtain();
		}
		velocity.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			flinging = false;
			lastTouchY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			turnBy(event.getY() - lastTouchY);
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			turnBy(event.getY() - lastTouchY);
			velocity.computeCurrentVelocity(1000);
			int speed = (int) velocity.getYVelocity();
			velocity.recycle();
			velocity = null;
			if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(speed) > minFlingVelocity) {
				flinging = true;
				lastFlingY = 0;
				scroller.fling(0, 0, 0, speed, 0, 0, -1000000, 1000000);
				animateScroller();
			} else {
				settle();
			}
			break;
		}
		return true;
	}

	/** Moves the items by dy pixels; each whole item passed changes the current item. */
	private void turnBy(float dy) {
		int h = itemHeight();
		offset += dy;
		int target = Math.max(0, Math.min(itemCount() - 1, currentItem - Math.round(offset / h)));
		offset -= (currentItem - target) * h;
		if (Math.abs(offset) > h / 2f) {
			// at the first or last item: the wheel goes no further than half an item
			offset = Math.signum(offset) * h / 2f;
			if (flinging) {
				scroller.forceFinished(true);
			}
		}
		change(target);
		invalidate();
	}

	/** Brings the current item back to rest in the middle. */
	private void settle() {
		if (offset != 0) {
			scroller.startScroll(0, Math.round(offset), 0, -Math.round(offset), 300);
			animateScroller();
		}
	}

	private void animateScroller() {
		removeCallbacks(scrollStep);
		postOnAnimation(scrollStep);
	}

	/** One animation frame of a fling or of coming to rest. */
	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			if (!scroller.computeScrollOffset()) {
				return;
			}
			if (flinging) {
				turnBy(scroller.getCurrY() - lastFlingY);
				lastFlingY = scroller.getCurrY();
			} else {
				offset = scroller.getCurrY();
				invalidate();
			}
			if (scroller.isFinished() && flinging) {
				flinging = false;
				settle();
			}
			if (!scroller.isFinished()) {
				animateScroller();
			}
		}
	};
}
