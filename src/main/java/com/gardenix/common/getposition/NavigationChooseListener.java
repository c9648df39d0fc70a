package com.gardenix.common.getposition;

import android.content.pm.ResolveInfo;
import android.location.Location;

import com.amap.api.maps2d.model.Marker;

/**
 * Opens the marker's position in the map app picked in the dialog. With no app (null), the system
 * is asked, which ends in the page's "no map app" toast.
 */
class NavigationChooseListener implements IntentAppDialog.OnActivityChooseListener {
    final SearchPositionPage page;
    private final Location location;
    private final Marker marker;

    NavigationChooseListener(SearchPositionPage page, Location location, Marker marker) {
        this.page = page;
        this.location = location;
        this.marker = marker;
    }

    @Override
    public void onActivtiyChoose(ResolveInfo resolveInfo) {
        String packageName = null;
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            packageName = resolveInfo.activityInfo.packageName;
        }
        this.page.navigateWithApp(this.marker, packageName);
    }
}
