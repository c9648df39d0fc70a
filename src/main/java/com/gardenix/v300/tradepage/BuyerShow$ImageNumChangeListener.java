package com.gardenix.v300.tradepage;

/**
 * Told each time an image is added through addWorkItem.
 */
public interface BuyerShow$ImageNumChangeListener{
		public void onChange();
	}
