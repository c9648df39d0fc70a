package com.gardenix.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Day wheel whose item count follows the chosen year and month; it keeps one item list per
 * distinct month length.
 */
public class DateTimePicker$DayPicker extends PickerCtrl {

    /**
     * Keyed by day count (28 to 31), so each list is built once and shared between months of equal
     * length.
     */
    private final HashMap daysCache;
    private final Calendar calendar;
    private int dayCount;
    private int day;
    private int month;
    private int year;
    private ArrayList dayItems;
    private DateTimePicker$OnDayFixListener dayFixListener;

    final DateTimePicker page;

    public DateTimePicker$DayPicker(DateTimePicker page, Context context) {
        this(page, context, null);
    }

    public DateTimePicker$DayPicker(DateTimePicker page, Context context, AttributeSet attrs) {
        this(page, context, attrs, 0);
    }

    public DateTimePicker$DayPicker(DateTimePicker page, Context context, AttributeSet attrs, int defStyle) {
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
                // Gregorian leap rule: 2000 and 2024 are leap years, 1900 is not.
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

    private void updateDays() {

        int daysCount = daysInMonth(year, month);
        ArrayList days = null;
        int pos = -1;

        // Same month length as the shown list: only the selection moves, no new items.
        if (daysCount == dayCount) {
            pos = dayItems.indexOf(page.padNumber(day));
            // Day not in the list (-1) falls back to the first item.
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
                days = (ArrayList) daysCache.get(dayCount);
            }

            pos = days.indexOf(page.padNumber(day));

            dayItems = days;

            if (dayFixListener != null) {
                // The old day is past the month end, e.g. 31 in a 30-day month; the listener gets
                // the last day, 30.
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

    public void setCurrentDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;

        updateDays();
    }

    /**
     * The day is clamped to 1..dayCount, so 0 becomes 1 and 35 in February becomes 28 or 29.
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

    public void setOnDayFixListener(DateTimePicker$OnDayFixListener listener) {
        dayFixListener = listener;
    }

}
