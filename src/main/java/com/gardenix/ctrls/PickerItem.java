/*
 * Plain holder for one picker entry: its text, layout measures, weight and an arbitrary tag.
 */
package com.gardenix.ctrls;

class PickerItem {

	final PickerCtrl picker;

	PickerItem(PickerCtrl picker) {
		this.picker = picker;
	}

	public String value;
	public float offset;
	public float height;
	public float width;
	public float weight;
	public Object tag;
}
