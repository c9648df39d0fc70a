package com.gardenix.ctrls;

/**
 * Gets the confirmed value as "yyyy-MM-dd HH:mm".
 */
public interface DateTimePicker$OnDateTimeChooseListener {

    public void OnDateTimeChoose(String date);

}
