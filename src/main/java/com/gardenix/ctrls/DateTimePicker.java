/*
 * Shows a modal date-and-time chooser: five scrolling pickers for year, month, day, hour and
 * minute sit in a centred white dialog with cancel and confirm buttons, and the page hands itself
 * to Main's popupPage once built. Each picker's select listener writes its value into the page's
 * year, month, day, hour and minute fields, and confirm reads only those fields. Year and month
 * changes also rebuild the day picker, since its list length depends on both. The day picker
 * reports back through OnDayFixListener when the chosen day no longer exists in the new month.
 * Confirm formats the five fields as yyyy-MM-dd HH:mm, passes the string to the choose listener if
 * one is set, then closes the page.
 */
package com.gardenix.ctrls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DateTimePicker extends BasePage {

	private DateTimePicker.RangePicker yearPicker;
	private DateTimePicker.RangePicker monthPicker;
	/**
	 * Package-visible so the year and month listeners can rebuild it with the page's current year,
	 * month and day.
	 */
	DateTimePicker.DayPicker dayPicker;
	private DateTimePicker.RangePicker hourPicker;
	private DateTimePicker.RangePicker minutePicker;
	
	private Calendar calendar = Calendar.getInstance();
	int year = calendar.get(Calendar.YEAR);
	/**
	 * Calendar.MONTH is zero-based, so one is added; every month value in this class is 1 to 12,
	 * and daysInMonth relies on that.
	 */
	int month = calendar.get(Calendar.MONTH) + 1;
	int day = calendar.get(Calendar.DAY_OF_MONTH);
	int hour = calendar.get(Calendar.HOUR_OF_DAY);
	int minute = calendar.get(Calendar.MINUTE);
	private TextView cancelButton;
	private TextView confirmButton;
	
	/**
	 * May stay null; confirm checks it before calling, so a picker without a listener just closes.
	 */
	DateTimePicker.OnDateTimeChooseListener chooseListener;
	
	/**
	 * In dip; used as the text size of every picker and as the base of getLineH, so changing it
	 * resizes the selection band too.
	 */
	int textSize = 22;
	
	/**
	 * Views and listeners must exist before the page is handed to popupPage.
	 */
	public DateTimePicker(Context context) {
		super(context);
		initViews(context);
		Main.getInstance().popupPage(this);
	}
	
	/**
	 * Pads only single digits, so 7 becomes "07" and 123 stays "123"; picker items are built with
	 * this same function, so every lookup by value must go through it or indexOf will miss.
	 */
	String padNumber(int number) {
		if (number < 10) 
			return "0" + number;
		else
			return String.valueOf(number);
	}
	
	private void initViews(Context context) {
		// Alpha 0x99 over black dims whatever lies behind the dialog.
		this.setBackgroundColor(0x99000000);
		
		RelativeLayout.LayoutParams rlp = null;
		
		// The dialog is 90% of the screen width, and the picker row and button row are laid out
		// against this same width.
		int dialogWidth = (int)(Utils.getScreenW() * 0.9f);
		rlp = new RelativeLayout.LayoutParams(dialogWidth, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);		
		LinearLayout pickersLayout = new LinearLayout(context);
		addView(pickersLayout, rlp);
		pickersLayout.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(0xffffffff);
		shape.setCornerRadius(Utils.getRealPixel2(12));
		pickersLayout.setBackgroundDrawable(shape);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(dialogWidth, LayoutParams.WRAP_CONTENT);

		RelativeLayout pickerHolder = new RelativeLayout(context);
		pickersLayout.addView(pickerHolder, llp);
		
		// Fixed height of the picker row; the selection band added later is centred inside this
		// holder.
		rlp = new RelativeLayout.LayoutParams(dialogWidth, Utils.getRealPixel2(417));
		
		LinearLayout p = new LinearLayout(context);
		p.setOrientation(LinearLayout.HORIZONTAL);
		pickerHolder.addView(p, rlp);
		
		llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(110), LayoutParams.MATCH_PARENT);
		llp.topMargin = Utils.getRealPixel2(30);
		llp.leftMargin = Utils.getRealPixel2(70);
		llp.bottomMargin = Utils.getRealPixel2(30);
		yearPicker = new DateTimePicker.RangePicker(this, context);
		p.addView(yearPicker, llp);
		// If the current year falls outside 1900 to 2100, setRange widens the range to include it
		// rather than clamping.
		yearPicker.setRange(1900, 2100, year);
		
		// A 3-pixel-high dash between year and month, centred vertically.
		llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(15), 3);
		llp.gravity = Gravity.CENTER_VERTICAL;
		llp.leftMargin = Utils.getRealPixel2(15);
		llp.rightMargin = Utils.getRealPixel2(15);
		View v = new View(context);
		v.setBackgroundColor(0xff333333);
		p.addView(v, llp);
		
		llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(50), LayoutParams.MATCH_PARENT);
		llp.topMargin = Utils.getRealPixel2(30);
		llp.bottomMargin = Utils.getRealPixel2(30);
		monthPicker = new DateTimePicker.RangePicker(this, context);
		p.addView(monthPicker, llp);
		monthPicker.setRange(1, 12, month);
		
		llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(15), 3);
		llp.leftMargin = Utils.getRealPixel2(15);
		llp.rightMargin = Utils.getRealPixel2(15);
		llp.gravity = Gravity.CENTER_VERTICAL;
		v = new View(context);
		v.setBackgroundColor(0xff333333);
		p.addView(v, llp);
		
		llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(50), LayoutParams.MATCH_PARENT);
		llp.topMargin = Utils.getRealPixel2(30);
		llp.bottomMargin = Utils.getRealPixel2(30);
		dayPicker = new DateTimePicker.DayPicker(this, context);
		// No setRange here: the day picker builds its own 1..N list from today's date in its
		// constructor, which matches the page's initial fields.
		p.addView(dayPicker, llp);
		
		
		llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(50), LayoutParams.MATCH_PARENT);
		llp.topMargin = Utils.getRealPixel2(30);
		// The wider left margin sets the time pickers apart from the date pickers.
		llp.leftMargin = Utils.getRealPixel2(60);
		llp.bottomMargin = Utils.getRealPixel2(30);
		hourPicker = new DateTimePicker.RangePicker(this, context);
		p.addView(hourPicker, llp);
		hourPicker.setRange(0, 23, hour);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		llp.leftMargin = Utils.getRealPixel2(15);
		llp.rightMargin = Utils.getRealPixel2(15);
		TextView separator = new TextView(context);
		separator.setTextColor(0xff333333);
		separator.setText(":");
		p.addView(separator, llp);
		
		llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(50), LayoutParams.MATCH_PARENT);
		llp.topMargin = Utils.getRealPixel2(30);
		llp.bottomMargin = Utils.getRealPixel2(30);
		llp.rightMargin = Utils.getRealPixel2(70);
		minutePicker = new DateTimePicker.RangePicker(this, context);
		p.addView(minutePicker, llp);
		minutePicker.setRange(0, 59, minute);
		
		// The band is twice the text height and centred over the pickers; it is added after the
		// picker row, so its two divider lines draw on top and frame the selected row.
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getLineH());
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout rl = new RelativeLayout(context);
		rl.setBackgroundColor(0x00000000);
		pickerHolder.addView(rl, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		v = new View(context);
		v.setBackgroundColor(0xffdddddd);
		rl.addView(v, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		v = new View(context);
		v.setBackgroundColor(0xffdddddd);
		rl.addView(v, rlp);
		
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout btnsHolder = new RelativeLayout(context);
		pickersLayout.addView(btnsHolder, llp);
		btnsHolder.setMinimumHeight(Utils.getRealPixel2(15));
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlp.leftMargin = Utils.getRealPixel2(15);
		rlp.rightMargin = Utils.getRealPixel2(15);
		LinearLayout btnsContent = new LinearLayout(context);
		btnsHolder.addView(btnsContent, rlp);
		
		ColorDrawable normalColor = new ColorDrawable(0xffffffff);
		ColorDrawable pressedColor = new ColorDrawable(0xfff5f5f5);
		
		// Each button gets its own selector from newSelector, because one Drawable instance shared
		// by two views would share its pressed state.
		StateListDrawable btnBg = Utils.newSelector(normalColor, pressedColor);
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.weight = 1.0f;
		cancelButton = new TextView(context);
		btnsContent.addView(cancelButton, llp);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		cancelButton.setTextColor(0xff000000);
		cancelButton.setBackgroundDrawable(btnBg);
		cancelButton.setText("取消");
		
		cancelButton.setOnClickListener(new CancelClickListener(DateTimePicker.this));

		btnBg = Utils.newSelector(normalColor, pressedColor);
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.weight = 1.0f;
		confirmButton = new TextView(context);
		btnsContent.addView(confirmButton, llp);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		confirmButton.setTextColor(0xff000000);
		confirmButton.setBackgroundDrawable(btnBg);
		confirmButton.setText("确定");
		
		confirmButton.setOnClickListener(new ConfirmClickListener(DateTimePicker.this));
		
		// A one-pixel line across the top of the button row, plus a vertical one centred between
		// the two buttons.
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		v = new View(context);
		v.setBackgroundColor(0xffe6e6e6);
		btnsHolder.addView(v, rlp);
		
		rlp = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		v = new View(context);
		v.setBackgroundColor(0xffe6e6e6);
		btnsHolder.addView(v, rlp);
		
		
		// Listeners are attached only after every picker exists, because the year and month
		// listeners reach into dayPicker.
		yearPicker.setOnSelectListener(new YearSelectListener(DateTimePicker.this));
		monthPicker.setOnSelectListener(new MonthSelectListener(DateTimePicker.this));
		dayPicker.setOnSelectListener(new DaySelectListener(DateTimePicker.this));
		dayPicker.setOnDayFixListener(new DayFixListener(DateTimePicker.this));
		hourPicker.setOnSelectListener(new HourSelectListener(DateTimePicker.this));
		minutePicker.setOnSelectListener(new DateTimePickerSelectListener(DateTimePicker.this));
		
	}
	
	/**
	 * Converts textSize from dip to pixels and doubles it; for example, 22 dip at a density of 2
	 * gives 44 px, so the band is 88 px high.
	 */
	private int getLineH(){
		return (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,textSize,getContext().getResources().getDisplayMetrics()) * 2);
	}

    /**
     * The day picker gets year and month along with the day so it can size its list for that month
     * before it selects the day. The page fields are set directly, so the chosen values hold even
     * if setting a picker fires no listener.
     */
    public void setDate(int year, int month, int day, int hour, int minute) {
		yearPicker.setCurrentData(year);
        monthPicker.setCurrentData(month);
        dayPicker.setCurrentDate(year, month, day);
        hourPicker.setCurrentData(hour);
        minutePicker.setCurrentData(minute);

        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

	/**
	 * Takes epoch milliseconds and splits them in the default time zone, adding one to the
	 * zero-based month before delegating.
	 */
	public void setDate(long timestamp) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(timestamp));
		this.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
	}

	@SuppressLint("SimpleDateFormat")
	public void setFormatDate(final String formated) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		setDate(sdf.parse(formated).getTime());
	}

	public void setOnDateTimeChooseListener(DateTimePicker.OnDateTimeChooseListener listener) {
		chooseListener = listener;
	}
	
	private static class CancelClickListener implements OnClickListener {
		
		private final DateTimePicker page;
		
		public CancelClickListener(DateTimePicker page) {
			super();
			this.page = page;
		}

		@Override
		public void onClick(View v) {
			// Cancelling closes the picker and the listener is never called.
			Main.getInstance().closePopupPage(page);
		}
		
	}
	
	private static class ConfirmClickListener implements OnClickListener {
		
		private final DateTimePicker page;
		
		public ConfirmClickListener(DateTimePicker page) {
			super();
			this.page = page;
		}

		@Override
		public void onClick(View v) {
			// Month, day, hour and minute are zero-padded to two digits, so month 3, day 7, hour 9
			// and minute 5 give "-03-07 09:05" after the year; the year is not padded.
			String ret = page.year + "-" + page.padNumber(page.month) + "-" + page.padNumber(page.day) + " " 
					+ page.padNumber(page.hour) + ":" + page.padNumber(page.minute);

			if (page.chooseListener != null) {
				page.chooseListener.OnDateTimeChoose(ret);
			}
			
			// The picker is closed after the listener has run.
			Main.getInstance().closePopupPage(page);
		}
		
	}
	
	private static class YearSelectListener implements PickerCtrl.OnSelectListener {
		
		private final DateTimePicker page;
		
		public YearSelectListener(DateTimePicker page) {
			super();
			this.page = page;
		}

		@Override
		public void onSelect(int position, String str) {
			// Picker items are padded strings such as "05", which parseInt reads as 5.
			page.year = Integer.parseInt(str);				
			// Changing the year can change February's length, so the day list is rebuilt; if the
			// day no longer exists, DayFixListener lowers page.day.
			page.dayPicker.setCurrentDate(page.year, page.month, page.day);
		}
		
	}
	
	private static class MonthSelectListener implements PickerCtrl.OnSelectListener {
		
		private final DateTimePicker page;
		
		public MonthSelectListener(DateTimePicker page) {
			super();
			this.page = page;
		}

		@Override
		public void onSelect(int position, String str) {
			page.month = Integer.parseInt(str);
			// Months have 28 to 31 days, so the day list is rebuilt; for example, day 31 with
			// month 4 becomes day 30 through DayFixListener.
			page.dayPicker.setCurrentDate(page.year, page.month, page.day);
		}
		
	}
	
	private static class DaySelectListener implements PickerCtrl.OnSelectListener {
		
		private final DateTimePicker page;
		
		public DaySelectListener(DateTimePicker page) {
			super();
			this.page = page;
		}

		@Override
		public void onSelect(int position, String str) {
			// Only the page field changes; the day picker already shows this day.
			page.day = Integer.parseInt(str);
		}
		
	}
	
	private static class DayFixListener implements DateTimePicker.OnDayFixListener {
		
		private final DateTimePicker page;
		
		public DayFixListener(DateTimePicker page) {
			super();
			this.page = page;
		}

		@Override
		public void onDayFix(int day) {
			// Keeps page.day in step when the day picker moves the selection to the month's last
			// day, so confirm never returns a day the month lacks.
			page.day = day;
		}
		
	}
	
	private static class HourSelectListener implements PickerCtrl.OnSelectListener {
		
		private final DateTimePicker page;
		
		public HourSelectListener(DateTimePicker page) {
			super();
			this.page = page;
		}

		@Override
		public void onSelect(int position, String str) {
			page.hour = Integer.parseInt(str);
		}
		
	}
	
	private static class DateTimePickerSelectListener implements PickerCtrl.OnSelectListener {
		
		private final DateTimePicker page;
		
		public DateTimePickerSelectListener(DateTimePicker page) {
			super();
			this.page = page;
		}

		@Override
		public void onSelect(int position, String str) {
			// This is the minute picker's listener; it stores the minute.
			page.minute = Integer.parseInt(str);
		}
		
	}

	public static interface OnDateTimeChooseListener {

	    public void OnDateTimeChoose(String date);

	}

	/**
	 * Called with the new last day of the month when the previous day does not exist in it.
	 */
	public static interface OnDayFixListener {

	    public void onDayFix(int day);

	}

	/**
	 * Shows consecutive integers as zero-padded strings between min and max inclusive.
	 */
	public static class RangePicker extends PickerCtrl {

	    private ArrayList items;
	    private int min;
	    private int max;

	    final DateTimePicker page;

	    public RangePicker(DateTimePicker page, Context context) {
	        this(page, context, null);
	    }

	    public RangePicker(DateTimePicker page, Context context, AttributeSet attrs) {
	        this(page, context, attrs, 0);
	    }

	    public RangePicker(DateTimePicker page, Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);

	        this.page = page;

	        min = 0;
	        max = 0;

	        items = new ArrayList();
	        this.setTextColor(0xff333333);
	        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, page.textSize);
	        setLineColor(0x00000000);
	    }

	    /**
	     * Looks up the value among the items already built; a value outside the range gives -1, so
	     * selection falls back to the first item.
	     */
	    public void setCurrentData(int data) {
	        int pos = items.indexOf(page.padNumber(data));
	        if (pos <= 0) {
	            pos = 0;
	        }
	        super.setItems(items, pos);
	    }

	    /**
	     * Bounds may be passed in either order, and the range always grows to include data; for
	     * example, (1, 12, 15) lists 1 to 15.
	     */
	    public void setRange(int min, int max, int data) {
	        this.min = Math.min(min, max);
	        this.min = Math.min(this.min, data);
	        this.max = Math.max(min, max);
	        this.max = Math.max(this.max, data);

	        items.clear();
	        for (int i = this.min; i <= this.max; i++) {
	            items.add(page.padNumber(i));
	        }

	        // Because data is always inside the widened range, this lookup finds it; the guard
	        // only matters for position 0.
	        int pos = items.indexOf(page.padNumber(data));
	        if (pos <= 0) {
	            pos = 0;
	        }
	        super.setItems(items, pos);
	    }

	}

	/**
	 * Lists the days of the page's current month and moves the selection when that month is
	 * shorter than the chosen day.
	 */
	public static class DayPicker extends PickerCtrl {

	    /**
	     * Maps a day count (28, 29, 30 or 31) to its list of padded day strings, so switching
	     * months reuses the lists instead of building new ones.
	     */
	    private final HashMap daysCache;
	    private final Calendar calendar;
	    /**
	     * Starts at 0, which no month has, so the first updateDays always builds the list.
	     */
	    private int dayCount;
	    private int day;
	    private int month;
	    private int year;
	    private ArrayList dayItems;
	    private DateTimePicker.OnDayFixListener dayFixListener;

	    final DateTimePicker page;

	    public DayPicker(DateTimePicker page, Context context) {
	        this(page, context, null);
	    }

	    public DayPicker(DateTimePicker page, Context context, AttributeSet attrs) {
	        this(page, context, attrs, 0);
	    }

	    public DayPicker(DateTimePicker page, Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);

	        this.page = page;

	        daysCache = new HashMap();
	        calendar = Calendar.getInstance();
	        day = calendar.get(Calendar.DAY_OF_MONTH);
	        month = calendar.get(Calendar.MONTH) + 1;
	        year = calendar.get(Calendar.YEAR);
	        dayItems = new ArrayList();

	        this.setTextColor(0xff333333);
	        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, page.textSize);
	        setLineColor(0x00000000);
	        updateDays();
	    }

	    /**
	     * Uses the Gregorian leap rule: 2000 gives 29 days and 1900 gives 28. Any month outside 1
	     * to 12 falls to the default of 30.
	     */
	    private int daysInMonth(int year, int month) {
	        boolean leapYear = false;
	        int days = 0;

	        switch (month) {
	            case 1:
	            case 3:
	            case 5:
	            case 7:
	            case 8:
	            case 10:
	            case 12:
	                days = 31;
	                break;
	            case 2:
	                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
	                    leapYear = true;
	                }
	                days = leapYear ? 29 : 28;
	                break;
	            default:
	                days = 30;
	        }

	        return days;
	    }

	    /**
	     * Rebuilds the item list only when the number of days changes; otherwise it moves the
	     * selection within the current list.
	     */
	    private void updateDays() {

	        int daysCount = daysInMonth(year, month);
	        ArrayList days = null;
	        int pos = -1;

	        if (daysCount == dayCount) {
	            // A day missing from the list, such as 0, gives -1 and is moved to the first item.
	            pos = dayItems.indexOf(page.padNumber(day));
	            if (pos <= 0) {
	                pos = 0;
	            }
	            setSel(pos);
	        } else {
	            dayCount = daysCount;
	            if (!daysCache.containsKey(dayCount)) {
	                days = new ArrayList();
	                for (int i = 1; i <= daysCount; i++) {
	                    days.add(page.padNumber(i));
	                }
	                daysCache.put(dayCount, days);
	            } else {
	                // The cached list is shared, so dayItems may be the same object stored in the
	                // cache and must not be changed in place.
	                days = (ArrayList) daysCache.get(dayCount);
	            }

	            pos = days.indexOf(page.padNumber(day));

	            dayItems = days;

	            if (dayFixListener != null) {
	                // Fires only when the day is absent, such as 31 in a 30-day month, and passes
	                // the last item parsed back to an int, 30 here.
	                if (pos == -1) {
	                    dayFixListener.onDayFix(Integer.valueOf((String) days.get(days.size() - 1)));
	                }
	            }

	            // a day missing from this month falls back to the month's last day
	            if (pos < 0) {
	                pos = dayItems.size() - 1;
	            }
	            super.setItems(days, pos);
	        }
	    }

	    /**
	     * Stores all three values before updateDays, which reads them to size and select the list.
	     */
	    public void setCurrentDate(int year, int month, int day) {
	        this.year = year;
	        this.month = month;
	        this.day = day;

	        updateDays();
	    }

	    /**
	     * Clamps to 1..dayCount, so 0 becomes 1 and 35 in a 30-day month becomes 30. It only moves
	     * the selection and does not notify the page.
	     */
	    public void setCurrentDay(int day) {
	        int overflowDayCount = dayCount;
	        day = Math.max(day, 1);
	        day = Math.min(day, overflowDayCount);
	        this.day = day;

	        if (dayItems != null) {
	            int pos = dayItems.indexOf(page.padNumber(day));
	            if (pos <= 0) {
	                pos = 0;
	            }
	            setSel(pos);
	        }
	    }

	    public void setOnDayFixListener(DateTimePicker.OnDayFixListener listener) {
	        dayFixListener = listener;
	    }

	}
}
