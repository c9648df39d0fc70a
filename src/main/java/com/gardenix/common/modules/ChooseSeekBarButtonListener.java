/*
 * Routes clicks on the seek bar's two buttons: index 1 leads to filtering and index 2 to sorting.
 * This happens only when the button is not inactive and the seek bar has screening info with the
 * matching filter or sort data. Exactly one of seekBarClickListener and selectOptionListener must
 * be set. The first is told about the click; the second makes the seek bar open its own filter or
 * sort panel. With both set or neither set, the click does nothing.
 */
package com.gardenix.common.modules;

import com.gardenix.ctrls.SeekBar;
import com.gardenix.ctrls.SeekBar.OnBtnClickListener;

class ChooseSeekBarButtonListener implements OnBtnClickListener {

    final ChooseSeekBar seekBar;

    ChooseSeekBarButtonListener(ChooseSeekBar chooseSeekBar) {
        this.seekBar = chooseSeekBar;
    }

    @Override
    public void onClick(int index, int flag) {
        if (flag != SeekBar.STATUS_INACTIVE && seekBar.screeningInfo != null) {
            if (index == 1) {
                if (seekBar.screeningInfo.mFilterItem != null) {
                    if (seekBar.seekBarClickListener != null && seekBar.selectOptionListener == null) {
                        seekBar.seekBarClickListener.onClickFilter();
                    } else if (seekBar.seekBarClickListener == null && seekBar.selectOptionListener != null) {
                        seekBar.showFilter();
                    }
                }
            } else if (index == 2) {
                if (seekBar.screeningInfo.mGoodsSortInfo != null) {
                    if (seekBar.seekBarClickListener != null && seekBar.selectOptionListener == null) {
                        seekBar.seekBarClickListener.onClickSort();
                    } else if (seekBar.seekBarClickListener == null && seekBar.selectOptionListener != null) {
                        seekBar.showSort();
                    }
                }
            }
        }
    }
}
