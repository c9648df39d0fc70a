/*
 * Holds one position: latitude and longitude, both 0 until set, plus an optional Address.
 */
package com.gardenix.common.getposition;

import android.location.Address;

public class GPSInfo {
	public double latitude = 0;// 纬度
	public double longitude = 0;// 经度
	public Address address = null;
}
