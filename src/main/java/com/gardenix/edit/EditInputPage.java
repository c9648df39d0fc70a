/*
 * Contract for input pages such as CreditLevelPage to accept a result listener.
 */
package com.gardenix.edit;

public interface EditInputPage {
	void setOnResultReturnListener(OnResultReturnListener listener);
}
