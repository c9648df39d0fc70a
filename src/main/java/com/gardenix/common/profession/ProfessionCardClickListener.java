/*
 * Selects a profession card on its first tap of the main button and notifies the card's complete
 * listener. Taps on a card that is already selected do nothing.
 */
package com.gardenix.common.profession;

import android.view.View;

class ProfessionCardClickListener implements View.OnClickListener {
    final ProfessionCard card;

    ProfessionCardClickListener(ProfessionCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (v == card.mainButton) {
            if (card.selected) {
               return;
            } else {
                card.selected = true;
                card.setBtnOn();
            }
            if (card.completeListener != null) {
                // The listener is optional. Without it the card only switches its own button on.
                card.completeListener.onSet(card.self);
            }
        }
    }
}
