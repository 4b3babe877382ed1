// Small replacement written for this project: stands in for the month calendar view of the
// com.marcohc.robotocalendar library (not served by any registry). It shows one month as a grid of
// days under a header with the month name and a left and a right arrow, marks the current day, the
// selected day and the marked days (underlined), and tells its listener about a tapped day and about
// the arrows (the listener then shows another month through initializeCalendar).
package com.marcohc.robotocalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class RobotoCalendarView extends LinearLayout {
	private static final int ACCENT = 0xFFE64A7B;
	private final TextView title;
	private final TextView[] cells = new TextView[42];
	private Calendar month = Calendar.getInstance();
	private Date currentDay, selectedDay;
	private final Set<String> markedDays = new HashSet<String>();
	private RobotoCalendarListener listener;

	public interface RobotoCalendarListener {
		void onDateSelected(Date date);

		void onRightButtonClick();

		void onLeftButtonClick();
	}


	public RobotoCalendarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RobotoCalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		LinearLayout header = row();
		TextView left = cell(header, "<", 20);
		title = cell(header, "", 18);
		((LayoutParams) title.getLayoutParams()).weight = 5;
		TextView right = cell(header, ">", 20);
		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onLeftButtonClick();
				}
			}
		});
		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onRightButtonClick();
				}
			}
		});
		LinearLayout weekDays = row();
		String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
		for (int i = 0; i < 7; i++) {
			cell(weekDays, names[(month.getFirstDayOfWeek() - 1 + i) % 7 + 1], 14).setTextColor(Color.GRAY);
		}
		OnClickListener dayClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null && v.getTag() != null) {
					Calendar day = (Calendar) month.clone();
					day.clear();
					day.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), (Integer) v.getTag());
					listener.onDateSelected(day.getTime());
				}
			}
		};
		for (int r = 0; r < 6; r++) {
			LinearLayout week = row();
			for (int c = 0; c < 7; c++) {
				cells[r * 7 + c] = cell(week, "", 16);
				cells[r * 7 + c].setOnClickListener(dayClick);
			}
		}
		showMonth();
	}

	private LinearLayout row() {
		LinearLayout row = new LinearLayout(getContext());
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private TextView cell(LinearLayout row, String text, int textSize) {
		TextView cell = new TextView(getContext());
		cell.setText(text);
		cell.setTextSize(textSize);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 16, 0, 16);
		row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return cell;
	}

	public void setRobotoCalendarListener(RobotoCalendarListener listener) {
		this.listener = listener;
	}

	/** Shows the month of the given calendar. */
	public void initializeCalendar(Calendar calendar) {
		month = (Calendar) calendar.clone();
		showMonth();
	}

	/** Marks date as today; the mark shows whenever its month is shown. */
	public void markDayAsCurrentDay(Date date) {
		currentDay = date;
		showMonth();
	}

	/** Marks date as the selected day; the mark shows whenever its month is shown. */
	public void markDayAsSelectedDay(Date date) {
		selectedDay = date;
		showMonth();
	}

	/** Marks date (underlined), besides the other marked days; the mark shows whenever its month is shown. */
	public void markDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		markedDays.add(c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_MONTH));
		showMonth();
	}

	private void showMonth() {
		title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
		Calendar first = (Calendar) month.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		int lead = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;
		int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < cells.length; i++) {
			TextView cell = cells[i];
			int day = i - lead + 1;
			boolean inMonth = day >= 1 && day <= days;
			cell.setText(inMonth ? String.valueOf(day) : "");
			cell.setTag(inMonth ? day : null);
			cell.setClickable(inMonth);
			boolean selected = inMonth && isShownDay(selectedDay, day);
			boolean today = inMonth && isShownDay(currentDay, day);
			GradientDrawable circle = null;
			if (selected) {
				circle = new GradientDrawable();
				circle.setShape(GradientDrawable.OVAL);
				circle.setColor(ACCENT);
			}
			cell.setBackground(circle);
			cell.setTextColor(selected ? Color.WHITE : today ? ACCENT : Color.DKGRAY);
			cell.setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
			boolean marked = inMonth && markedDays.contains(month.get(Calendar.YEAR) + "-" + month.get(Calendar.MONTH) + "-" + day);
			cell.setPaintFlags(marked ? cell.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG
					: cell.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		}
	}

	private boolean isShownDay(Date date, int day) {
		if (date == null) {
			return false;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.YEAR) == month.get(Calendar.YEAR) && c.get(Calendar.MONTH) == month.get(Calendar.MONTH)
				&& c.get(Calendar.DAY_OF_MONTH) == day;
	}
}
