/*
 * Routes clicks on the information item. A RelativeLayout row is dispatched by its Integer tag to
 * the name, city or resume editor, and the avatar view opens the avatar picker.
 */
package com.gardenix.v300.edit;

import android.view.View;
import android.widget.RelativeLayout;

class InformationItemClickListener implements View.OnClickListener {

    final InformationItem item;

    InformationItemClickListener(InformationItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if(view instanceof RelativeLayout) {
            // The tag must be an Integer. Values other than 0, 1 and 2 fall through with no
            // action.
            int tag = (Integer) view.getTag();
            switch (tag) {
                case 0:
                    item.openNameEditor();
                    break;
                case 1:
                    item.openCityPicker();
                    break;
                case 2:
                    item.openResumeEditor();
                    break;
            }
        } else if(view == item.avatarView) {
            item.openAvatarPicker(item.getContext());
        }
    }
}
