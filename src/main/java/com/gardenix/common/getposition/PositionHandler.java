package com.gardenix.common.getposition;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.gardenix.v300.sellercard.HandlerHelper;

/**
 * Handler of PositionPage. Besides the page's posted runnables it takes MSG_LOCATE_TIMEOUT from
 * LocationWorkerThread: no fix came in time, so the page works without one.
 */
class PositionHandler extends HandlerHelper {
    static final int MSG_LOCATE_TIMEOUT = 1;
    final PositionPage page;

    PositionHandler(PositionPage page, Object referent) {
        super(referent);
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOCATE_TIMEOUT && !this.page.located && getEntry() != null) {
            this.page.inLocationMode = false;
            if (this.page.mapMode == PositionPage.MAP_MODEL_BROWSE) {
                // The target is shown without the user's own position.
                postRunnable(new LocateRunnable(this.page));
            } else {
                // Moving the map under the pin still searches around the chosen spot.
                this.page.needsLocate = false;
                this.page.centerPin.setVisibility(View.VISIBLE);
            }
            this.page.setProgressVisibility(View.GONE);
            Toast.makeText(this.page.getContext(), "定位失败", Toast.LENGTH_SHORT).show();
        }
    }
}
