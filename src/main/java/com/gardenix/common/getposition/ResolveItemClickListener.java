/*
 * Passes a tapped row in IntentAppDialog's app list to its choose listener as the matching
 * ResolveInfo, then dismisses the dialog.
 */
package com.gardenix.common.getposition;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

class ResolveItemClickListener implements AdapterView.OnItemClickListener {
    final IntentAppDialog dialog;

    ResolveItemClickListener(IntentAppDialog d) {
        this.dialog = d;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        // The size check keeps `pos` inside `resolveInfos`; with no listener set, the tap is
        // ignored.
        if (this.dialog.activityChooseListener != null && this.dialog.resolveInfos.size() > pos) {
            this.dialog.activityChooseListener.onActivtiyChoose((ResolveInfo) this.dialog.resolveInfos.get(pos));
            // The dialog is dismissed only after a choice was delivered.
            if (this.dialog.dialog != null) {
                this.dialog.dialog.dismiss();
            }
        }
    }
}
