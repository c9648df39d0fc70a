/*
 * Builds one titled group of city buttons for the other-locations part of LocationPage. bindGroup
 * lays the group's locations out three per row, and each button carries its LocationInfo as a tag.
 * All buttons share one CityButtonClickListener, which saves and reports the chosen city. The
 * button whose LocationId equals the saved location id is drawn in the highlight colours.
 */
package com.gardenix.v300.hot;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.SuportLocationItemInfo;
import com.gardenix.common.serverapi.ServiceUtils.LocationInfo;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;

class CityGroupView extends RelativeLayout {
    private TextView titleView;
    private LinearLayout gridLayout;
    final LocationPage page;
    /**
     * One listener instance serves every button this view creates, because the tapped city is read
     * from the button's tag.
     */
    private View.OnClickListener cityClickListener = new CityButtonClickListener(this);

    public CityGroupView(LocationPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context) {
        // The value -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        setBackgroundColor(-1);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(42);
        params.leftMargin = Utils.getRealPixel2(27);

        titleView = new TextView(getContext());
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The id only needs to be unique among this layout's children, so that the grid below can
        // be anchored to the title with a BELOW rule.
        titleView.setId(1);
        addView(titleView, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, titleView.getId());

        gridLayout = new LinearLayout(context);
        gridLayout.setOrientation(LinearLayout.VERTICAL);
        addView(gridLayout, params);
    }

    public void bindGroup(SuportLocationItemInfo group) {
        // A null group leaves the previous title and buttons in place.
        if (group != null) {
            titleView.setText(group.title);
            // Clearing first makes a second bindGroup replace the grid rather than append to it.
            gridLayout.removeAllViews();
            if (group.mLocations != null) {
                // Each row holds three buttons, and each button has a 30 left margin. If
                // getRealPixel2 returned its input unchanged on a 720 wide screen, each button
                // would be (720 - 120) / 3 = 200 wide. The three margins would then use 90 of the
                // 120, leaving 30 at the right edge.
                int itemWidth = (Utils.getScreenW() - Utils.getRealPixel2(120)) / 3;
                int itemHeight = Utils.getRealPixel2(60);
                // This is a ceiling division by three. With 7 locations the result is 7/3 + 1 = 3
                // rows, with 6 it is 2 rows, and with 0 it is 0 rows, so the grid stays empty.
                int rowCount = group.mLocations.size() / 3 + (group.mLocations.size() % 3 == 0 ? 0 : 1);

                for (int row = 0; row < rowCount; ++row) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = Utils.getRealPixel2(30);

                    LinearLayout rowLayout = new LinearLayout(getContext());
                    gridLayout.addView(rowLayout, params);

                    // The second condition stops at the last location of a partial row. With 7
                    // locations, row 2 runs only col 0, which is index 6.
                    for (int col = 0; col < 3 && row * 3 + col < group.mLocations.size(); ++col) {
                        LocationInfo city = (LocationInfo) group.mLocations.get(row * 3 + col);
                        // A null entry adds no button to its slot, so the later buttons in that
                        // row move one place left.
                        if (city != null) {
                            params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                            params.leftMargin = Utils.getRealPixel2(30);

                            LineEdgingButton button = new LineEdgingButton(getContext());
                            button.setText(city.name);
                            button.setTextGravity(Gravity.CENTER);
                            button.setTag(city);
                            button.setTextColor(0xff656565, 0xffffffff);
                            button.setTextSize(12.0F);
                            button.setInsideColor(0xffffffff, 0xffff686a);
                            button.setRadius(Utils.getRealPixel2(10));
                            button.setSingleLine();
                            button.setLineColor(0xffcbcbcb, 0xffff686a);
                            button.setLineWitdth(1);
                            button.setOnClickListener(cityClickListener);
                            rowLayout.addView(button, params);
                            // The highlighted city gets the same value in both colour arguments of
                            // each setter, so it keeps one fixed look. The match is a string
                            // equality on LocationId against the saved id.
                            if (Configure.getLocationId().equals(city.LocationId)) {
                                button.setTextColor(0xffffffff, 0xffffffff);
                                button.setInsideColor(0xffff686a, 0xffff686a);
                                button.setLineColor(0xffff686a, 0xffff686a);
                            }
                        }
                    }
                }
            }

        }
    }
}
