/*
 * Submit handler of the reason choice popup: it requires a reason already stored in
 * page.cancelReasonText, then runs the stored operation with that text and closes the popup.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.ChoicePage;

class ReasonSubmitListener implements View.OnClickListener
{
    final OrderDetailPage page;

    private final String reason;
    private final ChoicePage choicePage;

    ReasonSubmitListener(OrderDetailPage page, String reason, ChoicePage choicePage) {
        this.page = page;
        this.reason = reason;
        this.choicePage = choicePage;
    }

    @Override
    public void onClick(View v) {
        // A null or empty selection shows a prompt toast and returns early, leaving the popup open
        // for another choice.
        if (page.cancelReasonText == null || page.cancelReasonText.length() <= 0) {
            Toast.makeText(page.getContext(), "请选择原因", Toast.LENGTH_SHORT).show();
            return;
        }
        page.doOperate(reason, page.cancelReasonText);
        Main.getInstance().closePopupPage(choicePage);
    }
}
