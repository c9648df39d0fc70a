package com.gardenix.ctrls;

/**
 * Gets the day that replaces a selected day the new month does not have.
 */
public interface DateTimePicker$OnDayFixListener {

    public void onDayFix(int day);

}
