/*
 * Handles taps on the two filter buttons of the seek bar. Deactivating a button hides the options
 * view. Activating one fills the view with the type options (button 0) or the sort options (any
 * other index), attaches a matching select listener that reaches the list through this object, and
 * shows the view.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.SeekBar;
import com.gardenix.ctrls.SeekBar.OnBtnClickListener;

class FilterButtonClickListener implements OnBtnClickListener {
    final FavoriteServiceList serviceList;

    FilterButtonClickListener(FavoriteServiceList list) {
        serviceList = list;
    }

    @Override
    public void onClick(int idx, int showing) {
        if (showing == SeekBar.STATUS_INACTIVE) {
            serviceList.optsView.hide();
        } else {
            // Nothing opens until a load has stored a result, because the type and sort option
            // lists are only built in LoadGoodsResultTask.
            if (serviceList.result != null) {
                if (idx == 0) {
                    if (serviceList.typeOption != null) {
                        serviceList.optsView.setOnSelectListener(new TypeOptionSelectListener(this));
                        serviceList.optsView.setOptions(serviceList.typeOption);
                        serviceList.optsView.show();
                    }
                } else {
                    if (serviceList.sortOption != null) {
                        serviceList.optsView.setOnSelectListener(new SortOptionSelectListener(this));
                        serviceList.optsView.setOptions(serviceList.sortOption);
                        serviceList.optsView.show();
                    }
                }
            }
        }
    }
}
