package com.gardenix.ctrls;

import java.util.ArrayList;

/**
 * Gets the answers from OptsView.getOutput when a selection is submitted. The list may be empty.
 */
public interface OptsView$OnSelectListener {
    public void onSelected(ArrayList answers);
}
