/*
 * Shows one row in the list of opened cities: the city name on the left, a check image on the
 * right that appears only for the saved city, and a divider along the bottom. bindLocation stores
 * the LocationInfo so that the page's click listener can read it back through getLocation. Whether
 * the row is checked is not kept as a separate flag; it is read from the check image's visibility.
 */
package com.gardenix.v300.hot;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.ServiceUtils.LocationInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

class CityItemView extends RelativeLayout {
    TextView nameView;
    ImageButton checkButton;
    public LocationInfo location;
    final LocationPage page;

    public CityItemView(LocationPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    /**
     * The invalidate call requests a redraw straight after the visibility change.
     */
    private void setCheckVisibility(int visibility) {
        checkButton.setVisibility(visibility);
        checkButton.invalidate();
    }

    private void initViews(Context context) {
        // The selector gives the row a white background with a different colour while it is
        // pressed, so a tap is visible on the row.
        setBackgroundDrawable(Utils.newSelector(context, R.color.white, R.color.city_item_press));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.getRealPixel2(40);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameView.setTextColor(Color.BLACK);
        addView(nameView, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = Utils.getRealPixel2(30);

        checkButton = new ImageButton(context);
        checkButton.setButtonImage(R.drawable.v3_hot_city_check, R.drawable.v3_hot_city_check);
        // The check starts hidden. Only bindLocation or setChecked can show it.
        checkButton.setVisibility(View.GONE);
        addView(checkButton, params);

        // This is a one-pixel divider at the bottom edge, inset 30 from the left.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        View line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.line_color));
        addView(line, params);
    }

    public void setCheckImages(int normalRes, int pressedRes) {
        checkButton.setButtonImage(normalRes, pressedRes);
    }

    public void bindLocation(LocationInfo location) {
        // A null location leaves the previous name, stored location and check state unchanged.
        if (location != null) {
            nameView.setText(location.name);
            this.location = location;
            // The row is checked only when its LocationId equals the id saved in Configure.
            setChecked(Configure.getLocationId().equals(location.LocationId));
        }
    }

    public void setChecked(boolean checked) {
        setCheckVisibility(checked ? VISIBLE : GONE);
    }

    /**
     * This returns true only after setChecked(true), or after a bind that matched the saved id.
     */
    public boolean isChecked() {
        return checkButton.getVisibility() == VISIBLE;
    }

    public LocationInfo getLocation() {
        return location;
    }
}
