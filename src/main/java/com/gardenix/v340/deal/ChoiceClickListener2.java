/*
 * Stores the reason the user picks in a choice list as the detail page's cancelReasonText;
 * positions outside reasonItems are ignored, so a stray index cannot throw.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.ctrls.ChoicePage;

class ChoiceClickListener2 implements ChoicePage.OnChoiceClickListener {
    final OrderDetailPage page;

    ChoiceClickListener2(OrderDetailPage orderDetailPage) {
        page = orderDetailPage;
    }

    @Override
    public void onClick(View v, int position) {
        if (position >= 0 && position < page.reasonItems.length) {
            page.cancelReasonText = page.reasonItems[position];
        }
    }
}
