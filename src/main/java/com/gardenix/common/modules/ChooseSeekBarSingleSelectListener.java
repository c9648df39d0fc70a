/*
 * Handles a sort selection. The first selected option becomes the seek bar's current sort option
 * and is merged into the shared JSON criteria. Its title is then shown on button 2 and reported,
 * with the criteria, through selectOptionListener.
 */
package com.gardenix.common.modules;

import com.gardenix.common.serverapi.PageDataInfo.OptionInfo;
import com.gardenix.ctrls.OptsView.OnSelectListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ChooseSeekBarSingleSelectListener implements OnSelectListener {

    final ChooseSeekBar seekBar;

    ChooseSeekBarSingleSelectListener(ChooseSeekBar chooseSeekBar) {
        this.seekBar = chooseSeekBar;
    }

    @Override
    public void onSelected(ArrayList selectedOptionInfos) {
        if (selectedOptionInfos.size() > 0) {
            // Kept on the seek bar so that a later filter selection can re-add it to fresh
            // criteria.
            seekBar.optionInfo = (OptionInfo) selectedOptionInfos.get(0);
            // The existing object is kept, so filter keys already present stay and only the sort
            // key is added or overwritten. For example, criteria holding one filter key plus a
            // newly chosen sort key ends up with both keys.
            if (seekBar.json == null) {
                seekBar.json = new JSONObject();
            }

            try {
                if (seekBar.optionInfo != null && seekBar.optionInfo.key != null
                        && seekBar.optionInfo.key.length() > 0 && seekBar.optionInfo.value != null) {
                    seekBar.json.put(seekBar.optionInfo.key, seekBar.optionInfo.value);
                }
            } catch (JSONException e) {
            }

            OptionInfo optionInfo = seekBar.optionInfo;
            String title = optionInfo.title;
            seekBar.seekBar.setText(2, title);
            seekBar.setSeekBarTextColor(2);
            seekBar.selectOptionListener.onSetTitle(2, title);
            seekBar.selectOptionListener.onSorted(seekBar.json);
        }
    }
}
