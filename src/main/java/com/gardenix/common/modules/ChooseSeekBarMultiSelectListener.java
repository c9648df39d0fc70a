/*
 * Handles a filter selection from the seek bar's options view by rebuilding the shared JSON
 * criteria and reporting it, together with the button title, through selectOptionListener.
 */
package com.gardenix.common.modules;

import com.gardenix.common.serverapi.PageDataInfo.OptionInfo;
import com.gardenix.ctrls.OptsView.OnSelectListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ChooseSeekBarMultiSelectListener implements OnSelectListener {

    final ChooseSeekBar seekBar;

    ChooseSeekBarMultiSelectListener(ChooseSeekBar chooseSeekBar) {
        this.seekBar = chooseSeekBar;
    }

    @Override
    public void onSelected(ArrayList selectedOptionInfos) {
        // An empty selection leaves the criteria, the button text and the listener untouched.
        if (selectedOptionInfos.size() > 0) {
            // A fresh object drops filter keys from earlier selections. Options with a null or
            // empty key or a null value are skipped, and a later option with the same key
            // overwrites an earlier one.
            seekBar.json = new JSONObject();
            try {
                for (OptionInfo optionInfo : (ArrayList<OptionInfo>) selectedOptionInfos) {
                    if (optionInfo.key != null && optionInfo.key.length() > 0 && optionInfo.value != null) {
                        seekBar.json.put(optionInfo.key, optionInfo.value);
                    }
                }

                // Re-adds the current sort option so that a new filter keeps the chosen sort
                // order.
                if (seekBar.optionInfo != null && seekBar.optionInfo.key != null
                        && seekBar.optionInfo.key.length() > 0 && seekBar.optionInfo.value != null) {
                    seekBar.json.put(seekBar.optionInfo.key, seekBar.optionInfo.value);
                }
            } catch (JSONException e) {
            }

            // Button 1 always shows the fixed filter label, not the chosen values.
            String title = "筛选";
            seekBar.seekBar.setText(1, title);
            seekBar.setSeekBarTextColor(1);
            seekBar.selectOptionListener.onSetTitle(1, title);
            seekBar.selectOptionListener.onFiltered(seekBar.json);
        }
    }
}
