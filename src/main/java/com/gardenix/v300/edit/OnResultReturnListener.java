/*
 * Callback by which an edit page returns its result, untyped.
 */
package com.gardenix.v300.edit;

public interface OnResultReturnListener{
	public void onResult(Object object);
}
