/*
 * Stores the time picked in the date-time picker on the page and shows it in the new-time row,
 * with the leading icon on and the trailing icon off. It then rebuilds the confirm button's
 * background selector from the page's active and inactive drawables.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.DateTimePicker;
import com.gardenix.utils.Utils;

class ResetTimeDateListener implements DateTimePicker.OnDateTimeChooseListener {
    final ResetTimeClickListener owner;

    ResetTimeDateListener(ResetTimeClickListener owner) {
        this.owner = owner;
    }

    public void OnDateTimeChoose(String time) {
        this.owner.page.extraText = time;
        this.owner.page.newTimeItem.setValue(this.owner.page.extraText);
        this.owner.page.newTimeItem.setLeadingIconVisible(true);
        this.owner.page.newTimeItem.setTrailingIconVisible(false);
        this.owner.page.confirmButton.setBackgroundDrawable(
                Utils.newSelector(this.owner.page.getContext(),
                        this.owner.page.activeDrawable,
                        this.owner.page.inactiveDrawable,
                        this.owner.page.activeDrawable,
                        this.owner.page.inactiveDrawable));
    }
}
