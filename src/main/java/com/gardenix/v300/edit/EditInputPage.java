/*
 * Declares the one call an edit input page offers for registering a result listener.
 */
package com.gardenix.v300.edit;

public interface EditInputPage {
	public void setOnResultReturnListener(OnResultReturnListener listener);
}
