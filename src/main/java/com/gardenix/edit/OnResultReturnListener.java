/*
 * Single-method callback that receives an edit result as an untyped Object.
 */
package com.gardenix.edit;

public interface OnResultReturnListener {
	public void onResult(Object data);
}
