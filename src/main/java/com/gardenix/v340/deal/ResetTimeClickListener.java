/*
 * Handles clicks on the reset-time page. Back and cancel both act as the system back key, confirm
 * submits only after a new time has been chosen, and the new-time row builds a date-time picker.
 */
package com.gardenix.v340.deal;

import android.app.Activity;
import android.view.View;

import com.gardenix.ctrls.DateTimePicker;

import java.text.ParseException;

class ResetTimeClickListener implements View.OnClickListener {
    final ResetTimePage page;

    ResetTimeClickListener(ResetTimePage page) {
        this.page = page;
    }

    public void onClick(View v) {
        if (v == this.page.backButton) {
            ((Activity) this.page.getContext()).onBackPressed();
        } else if (v == this.page.confirmButton) {
            if (this.page.extraText != null) {
                this.page.submitResetTime();
            }
        } else if (v == this.page.cancelButton) {
            ((Activity) this.page.getContext()).onBackPressed();
        } else if (v == this.page.newTimeItem) {
            DateTimePicker dateTimePicker = new DateTimePicker(this.page.getContext());
            // With no chosen time yet, the picker keeps its own default. Otherwise it starts at
            // the chosen text, or at the current time when that text fails to parse.
            if (this.page.extraText != null) {
                try {
                    dateTimePicker.setFormatDate(this.page.extraText);
                } catch (ParseException e) {
                    dateTimePicker.setDate(System.currentTimeMillis());
                }
            }
            // The date listener writes the picked time into extraText, which is what makes the
            // confirm branch above go ahead.
            dateTimePicker.setOnDateTimeChooseListener(new ResetTimeDateListener(this));
        }
    }
}
