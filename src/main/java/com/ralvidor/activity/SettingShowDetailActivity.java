/*
 * Reads a date and a flag from the launching intent, derives a pregnancy timeline from them and
 * shows it as HTML in a single text view. onCreate binds the views first, then reads the year,
 * month, day and lmp extras and passes them to getDetailText. getDetailText fixes a last-cycle
 * date and a due date, offsets each milestone from the last-cycle date, and counts the whole weeks
 * elapsed until now. It also picks a sign from the due date's month and day. The cancel label is
 * the only click handled, and it just closes the screen.
 */
package com.ralvidor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SettingShowDetailActivity extends Activity implements View.OnClickListener 
{

	/**
	 * True when the received date is the start of the last cycle; false, which is also the default
	 * when the extra is absent, means it is the due date.
	 */
	boolean lmp;

	int year, month, day;

	// gestation period (40 weeks) in seconds
	private long gest = 60l * 24l * 7l * 40l * 60l ;
	
	private LinearLayout topLinearBack;

	private Date today;
	// last cycle date: the entered date if it is the LMP, otherwise the
	// entered date moved back by gest (280 days)
	private Date enteredDate;

	private TextView detailTextview,topTextCancel;

	private TextView topTextTitle;
	
	
	/**
	 * Views are bound before the extras are read because the last step writes into detailTextview;
	 * an absent year, month or day extra arrives as 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_show_detail_act);
		initUI();
		setView();
		
		Intent setting_Intent = this.getIntent();
		year = setting_Intent.getIntExtra("year", 0);
		// Passed unchanged to Calendar.set in getDetailText, where month counts from 0 for
		// January.
		month = setting_Intent.getIntExtra("month", 0);
		day = setting_Intent.getIntExtra("day", 0);
		lmp = setting_Intent.getBooleanExtra("lmp", false);
		detailTextview.setText(Html.fromHtml(getDetailText(day, month, year,lmp)));
	}
	private void initUI() 
	{
		detailTextview=(TextView)findViewById(R.id.act_setting_detail_tv_detail);
		
		topTextCancel=(TextView)findViewById(R.id.lay_setting_top_text_cancel);
		// The activity is its own listener, so onClick receives the cancel label's id.
		topTextCancel.setOnClickListener(this);
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		case R.id.lay_setting_top_text_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	// function for date calculation and setting date to textview
	private String getDetailText(int mday, int mMonth, int mYear,boolean islmpDate)
	{
		// The current instant is read once and reused by both the week count and the past-due
		// test, so both compare against the same moment.
		today = new Date();
		Calendar myCal = Calendar.getInstance();
		// Calendar.set changes only year, month and day, so every derived instant keeps the
		// current time of day.
		myCal.set(mYear, mMonth, mday);

		// expected birth date
		long date;
		// if the entered date is the LMP then add the gestation period to it,
		// otherwise the entered date is the birth date
		if (!islmpDate)
		{
			date = myCal.getTimeInMillis();
			// entered date changed
			enteredDate = new Date(myCal.getTimeInMillis() - gest * 1000);
		} else
		{
			enteredDate = new Date(myCal.getTimeInMillis());
			// gest is in seconds and a long, so multiplying by 1000 gives milliseconds without int
			// overflow: 24,192,000 s becomes 24,192,000,000 ms, or 280 days.
			date = myCal.getTimeInMillis() + gest * 1000;
		}
		// last cycle + 14 days
		long conception = enteredDate.getTime() + 14 * 24 * 60 * 60 * 1000l;
		// last cycle + 5 weeks
		myCal.setTime(enteredDate);
		// Adding to WEEK_OF_MONTH moves forward by whole weeks and rolls into later months and
		// years. Each milestone resets myCal to enteredDate first, so the offsets never pile up;
		// for example, the 1st of March plus 5 weeks gives the 5th of April.
		myCal.add(Calendar.WEEK_OF_MONTH, 5);
		long test = myCal.getTimeInMillis();

		// last cycle + 12 weeks
		myCal.setTime(enteredDate);

		myCal.add(Calendar.WEEK_OF_MONTH, 12);
		long firstTriEnd = myCal.getTimeInMillis();

		// last cycle + 18 weeks
		myCal.setTime(enteredDate);

		myCal.add(Calendar.WEEK_OF_MONTH, 18);
		long firsMove = myCal.getTimeInMillis();

		// last cycle + 6 weeks
		myCal.setTime(enteredDate);

		myCal.add(Calendar.WEEK_OF_MONTH, 6);
		long heartbeat = myCal.getTimeInMillis();

		// last cycle + 27 weeks
		myCal.setTime(enteredDate);

		myCal.add(Calendar.WEEK_OF_MONTH, 27);
		long sectionTriEnd = myCal.getTimeInMillis();
		Calendar cal = Calendar.getInstance();
		// A separate calendar holds the due date; MONTH is 0-based, hence the +1 below, giving 1
		// to 12.
		cal.setTimeInMillis(date);
		int birthday = cal.get(Calendar.DAY_OF_MONTH);
		int birthmonth = cal.get(Calendar.MONTH) + 1;
		cal.get(Calendar.YEAR);
		String todaydate = String.valueOf(new Date(today.getTime()));
		long pre_week = 0;
		String zodiac = "";
		String detailText = "";
		String weeks = "";
		Log.e("today date in detail", "" + todaydate);
		Log.e("entered date in detail", "" + new Date(enteredDate.getTime()));
		// Divides the elapsed milliseconds down to whole weeks, truncating at each step. For 73
		// days (6,307,200,000 ms), that is /3600 = 1,752,000, /24 = 73,000, /7 = 10,428, /1000 =
		// 10 weeks. A last-cycle date in the future gives a negative count.
		pre_week = ((today.getTime() - enteredDate.getTime()) / 60 / 60 / 24 / 7) / 1000;
		Log.e("pre week detail", "" + pre_week);
		// Once the due date is past, the count is forced to 0 so the not-pregnant branch below is
		// used.
		if (date < today.getTime())
		{
			pre_week = 0;
		}
		// The singular label is used only for a count of exactly 1.
		if (pre_week != 1)
		{
			weeks = getResources().getString(R.string.detail_PREGNANCY_WEEKS);
		} else
		{
			weeks = getResources().getString(R.string.detail_PREGNANCY_WEEK);
		}
		// The branches are tested in calendar order, and the first match wins; if none matches,
		// zodiac stays empty. For example, a due date of 25 March gives birthmonth 3 and birthday
		// 25, which selects Aries.
		if ((birthmonth == 1 && birthday > 20)
				|| (birthmonth == 2 && birthday < 20))
		{
			zodiac = getString(R.string.detail_zodiac_AQUARIUS);
		} else if ((birthmonth == 2 && birthday > 18)
				|| (birthmonth == 3 && birthday < 21))
		{
			zodiac = getString(R.string.detail_zodiac_PISCES);
		} else if ((birthmonth == 3 && birthday > 20)
				|| (birthmonth == 4 && birthday < 21))
		{
			zodiac = getString(R.string.detail_zodiac_ARIES);
		} else if ((birthmonth == 4 && birthday > 20)
				|| (birthmonth == 5 && birthday < 22))
		{
			zodiac = getString(R.string.detail_zodiac_TAURUS);
		} else if ((birthmonth == 5 && birthday > 21)
				|| (birthmonth == 6 && birthday < 22))
		{
			zodiac = getString(R.string.detail_zodiac_GEMINI);
		} else if ((birthmonth == 6 && birthday > 21)
				|| (birthmonth == 7 && birthday < 24))
		{
			zodiac = getString(R.string.detail_zodiac_CANCER);
		} else if ((birthmonth == 7 && birthday > 23)
				|| (birthmonth == 8 && birthday < 24))
		{
			zodiac = getString(R.string.detail_zodiac_LEO);
		} else if ((birthmonth == 8 && birthday > 23)
				|| (birthmonth == 9 && birthday < 24))
		{
			zodiac = getString(R.string.detail_zodiac_VIRGIN);
		} else if ((birthmonth == 9 && birthday > 23)
				|| (birthmonth == 10 && birthday < 24))
		{
			zodiac = getString(R.string.detail_zodiac_BALANCE);
		} else if ((birthmonth == 10 && birthday > 23)
				|| (birthmonth == 11 && birthday < 23))
		{
			zodiac = getString(R.string.detail_zodiac_SCORPION);
		} else if ((birthmonth == 11 && birthday > 22)
				|| (birthmonth == 12 && birthday < 23))
		{
			zodiac = getString(R.string.detail_zodiac_SAGITTARIUS);
		} else if ((birthmonth == 12 && birthday > 22)
				|| (birthmonth == 1 && birthday < 21))
		{
			zodiac = getString(R.string.detail_zodiac_CAPRICORN);
		}
		// Two-digit day, full month name in the default locale, four-digit year.
		SimpleDateFormat dt1 = new SimpleDateFormat("dd MMMM yyyy");
		StringBuffer sb = new StringBuffer();
		
	

		sb.append("<strong>"+getString(R.string.detail_last_cycle)
				+ " "+ dt1.format(enteredDate) 
				+ "</strong><br/><br/>");
		sb.append(getString(R.string.detail_NEW_BORN)
				+ " " + dt1.format(new Date(date))+"<br/>");
		sb.append(getString(R.string.detail_zodiac) + " " + zodiac + ".<br/>");
		sb.append(getString(R.string.detail_CONCEPTION)
				+ " " + dt1.format(new Date(conception)));
		sb.append(" " + getString(R.string.detail_TEST) + " "
				+ dt1.format(new Date(test)) + ".<br/><br/>");
		sb.append(getString(R.string.detail_EXTRA_INFO) + "  <br/>");
		// Covers a last-cycle date still ahead, a due date already passed, and the first six days,
		// which truncate to 0 weeks.
		if (pre_week <= 0)
		{
			sb.append(getString(R.string.detail_PREGNANCY_NOT) + "<br/>");
			sb.append(getString(R.string.detail_FIRST_TRIM_END_OLD) + " "
					+ dt1.format(new Date(firstTriEnd)) + ".<br/>");
			sb.append(getString(R.string.detail_SECOND_TRIM_END_OLD) + " "
					+ dt1.format(new Date(sectionTriEnd)) + ".<br/>");
		} else
		{
			sb.append(getString(R.string.detail_PREGNANCY) + " " + pre_week
					+ " " + weeks + " "
					+ getString(R.string.detail_PREGNANCY_PREGNANT) + ".<br/>");
			sb.append(getString(R.string.detail_FIRST_MOVE) + " "
					+ dt1.format(new Date(firsMove)) + ".<br/>");
			sb.append(getString(R.string.detail_HEART_BEAT) + " "
					+ dt1.format(new Date(heartbeat)) + ".<br/>");
			sb.append(getString(R.string.detail_FIRST_TRIM_END) + " "
					+ dt1.format(new Date(firstTriEnd)) + ".<br/>");
			sb.append(getString(R.string.detail_SECOND_TRIM_END) + " "
					+ dt1.format(new Date(sectionTriEnd)) + ".<br/>");
		}
		detailText = sb.toString();
		return detailText;
	}
	private void setView() 
	{
		
	}

}
