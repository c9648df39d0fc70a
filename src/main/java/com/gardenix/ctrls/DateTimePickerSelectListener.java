/*
 * Stores each selected picker value as the picker's minute; the value must be decimal text, or
 * Integer.valueOf throws NumberFormatException.
 */
package com.gardenix.ctrls;

class DateTimePickerSelectListener implements PickerCtrl.OnSelectListener {
	final DateTimePicker picker;

	DateTimePickerSelectListener(DateTimePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onSelect(int pos, String value) {
		picker.minute = Integer.valueOf(value);
	}

}
