/*
 * Restyles a gender radio button whenever its checked state flips. When a button becomes checked,
 * its label goes to the attribute bar and to the card's selected item.
 */
package com.gardenix.common.profession;

import android.widget.CompoundButton;

class ProfessionGenderCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ProfessionGenderView view;

    ProfessionGenderCheckListener(ProfessionGenderView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            String s = buttonView.getText().toString();
            buttonView.setTextColor(0xffffffff);
            // The shared background objects from the view are swapped in, not copied, so checked
            // and unchecked buttons look alike.
            buttonView.setBackgroundDrawable(view.selectedBackground);
            view.attributeBar.switchGender(s, false);

            // Without a selected item only the views change. Otherwise the label becomes the
            // item's key and its value alike.
            if (view.card.selectedItem != null) {
                view.card.selectedItem.value = s;
                view.card.selectedItem.key = s;
            }
        } else {
            buttonView.setTextColor(0xff666666);
            buttonView.setBackgroundDrawable(view.normalBackground);
        }
    }
}
