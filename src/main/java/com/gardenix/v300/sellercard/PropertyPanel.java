/*
 * Builds a collapsible section: a header row showing a property's title and icon, and below it a
 * content column that bindProperty refills from a PageDataInfo.Property. The content can hold a
 * figure block of four icon-and-text cells, followed by a heading-and-text pair for each
 * description entry. It ends with a spacer line when anything worth showing was added or the
 * caller passed hasData as true. setContentVisible shows or hides the column and tells the header
 * whether it is expanded.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.IconButton;
import com.gardenix.utils.Utils;

class PropertyPanel extends LinearLayout {
    final ServiceDetailPage page;
    private PropertyHeaderView header;
    private LinearLayout contentLayout;
    /**
     * Last value passed to setContentVisible; it is false until then, although contentLayout
     * starts visible.
     */
    private boolean contentVisible;
    public PropertyPanel(ServiceDetailPage page, Context context) {
        super(context);
        this.page = page;
        buildViews();
    }

    private void buildViews() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The header row has a fixed height of getRealPixel2(90), while the content column below
        // it wraps its children.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        header = new PropertyHeaderView(page, getContext());
        addView(header, params);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(contentLayout, params);
    }


    /**
     * Each call clears the content column first, so binding again replaces the previous content
     * rather than adding to it. A null prop leaves the header's title and icon unchanged and
     * builds no content, but the spacer is still added when hasData is true.
     */
    public void bindProperty(PageDataInfo.Property prop, boolean hasData) {
        if (prop != null) {
            header.setTitle(prop.title);
            header.setIcon(prop.icon);
        }
        contentLayout.removeAllViews();
        // hasContent starts from the caller's flag. A figure block, or any description whose key
        // and value are both non-empty, sets it to true.
        boolean hasContent = hasData;
        if (prop != null && prop.mFigure != null) {

            // The figure block counts as content whatever its fields hold.
            hasContent = true;
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Utils.getRealPixel2(45);
            TextView descLabel1 = new TextView(getContext());
            descLabel1.setTextColor(0xff333333);
            descLabel1.setText("身材");
            descLabel1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            contentLayout.addView(descLabel1, params);

            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Utils.getRealPixel2(30);
            params.leftMargin = Utils.getRealPixel2(40);
            params.rightMargin = Utils.getRealPixel2(40);
            LinearLayout figureLayout = new LinearLayout(getContext());
            figureLayout.setBackgroundColor(Color.WHITE);
            figureLayout.setOrientation(LinearLayout.HORIZONTAL);
            contentLayout.addView(figureLayout, params);

            // Each cell has weight 1 in the horizontal figure row, so the visible cells share its
            // width equally; when the cup cell is GONE, the other three split it.
            LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            linearLayoutParams.gravity = Gravity.CENTER;
            linearLayoutParams.weight = 1;
            IconButton iconButton = new IconButton(getContext());
            iconButton.setGravity(Gravity.CENTER);
            iconButton.setTextColor(0xff666666);
            iconButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            iconButton.setOrientation(IconButton.VERTICAL);
            iconButton.setTextMarginTop(Utils.getRealPixel2(12));
            iconButton.setButtonImage(R.drawable.basic_sellercard_figure_height, R.drawable.basic_sellercard_figure_height);
            figureLayout.addView(iconButton, linearLayoutParams);

            linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            linearLayoutParams.gravity = Gravity.CENTER;
            linearLayoutParams.weight = 1;
            IconButton iconButton1 = new IconButton(getContext());
            iconButton1.setGravity(Gravity.CENTER);
            iconButton1.setTextColor(0xff666666);
            iconButton1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            iconButton1.setOrientation(IconButton.VERTICAL);
            iconButton1.setTextMarginTop(Utils.getRealPixel2(12));
            iconButton1.setButtonImage(R.drawable.basic_sellercard_figure_weight, R.drawable.basic_sellercard_figure_weight);
            figureLayout.addView(iconButton1, linearLayoutParams);

            linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            linearLayoutParams.gravity = Gravity.CENTER;
            linearLayoutParams.weight = 1;
            IconButton iconButton2 = new IconButton(getContext());
            iconButton2.setGravity(Gravity.CENTER);
            iconButton2.setTextColor(0xff666666);
            iconButton2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            iconButton2.setOrientation(IconButton.VERTICAL);
            iconButton2.setTextMarginTop(Utils.getRealPixel2(12));
            iconButton2.setButtonImage(R.drawable.basic_sellercard_figure_cup, R.drawable.basic_sellercard_figure_cup);
            figureLayout.addView(iconButton2, linearLayoutParams);

            linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            linearLayoutParams.gravity = Gravity.CENTER;
            linearLayoutParams.weight = 1;
            IconButton iconButton3 = new IconButton(getContext());
            iconButton3.setGravity(Gravity.CENTER);
            iconButton3.setTextColor(0xff666666);
            iconButton3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            iconButton3.setOrientation(IconButton.VERTICAL);
            iconButton3.setTextMarginTop(Utils.getRealPixel2(12));
            iconButton3.setButtonImage(R.drawable.basic_sellercard_figure_bwh, R.drawable.basic_sellercard_figure_bwh);
            figureLayout.addView(iconButton3, linearLayoutParams);

            if (prop != null) {
                iconButton.setText(prop.mFigure.height);
                iconButton1.setText(prop.mFigure.weight);
                iconButton2.setText(prop.mFigure.cup_size);
                // A null or empty cup_size hides the cup cell and gives the measurements cell its
                // bwh2 image. The row then shows only height, weight and measurements.
                iconButton2.setVisibility(TextUtils.isEmpty(prop.mFigure.cup_size) ? View.GONE : View.VISIBLE);
                iconButton3.setButtonImage(!TextUtils.isEmpty(prop.mFigure.cup_size) ? R.drawable.basic_sellercard_figure_bwh : R.drawable.basic_sellercard_figure_bwh2,  !TextUtils.isEmpty(prop.mFigure.cup_size) ? R.drawable.basic_sellercard_figure_bwh : R.drawable.basic_sellercard_figure_bwh2);
                iconButton3.setText(prop.mFigure.bwh_size);
            }
        }
        if (prop != null && prop.mDescription != null) {
            // Each entry is cast to PageDataInfo.TextIntroCtro and yields a heading (size 18) with
            // a centred value (size 13) below it.
            for (int i = 0; i < prop.mDescription.size(); i++) {
                LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params1.topMargin = Utils.getRealPixel2(50);
                TextView descLabel = new TextView(getContext());
                descLabel.setTextColor(0xff333333);
                descLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                contentLayout.addView(descLabel, params1);

                params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params1.topMargin = Utils.getRealPixel2(15);
                params1.leftMargin = Utils.getRealPixel2(30);
                params1.rightMargin = Utils.getRealPixel2(30);
                TextView propSubLabel1 = new TextView(getContext());
                propSubLabel1.setTextColor(0xff666666);
                propSubLabel1.setGravity(Gravity.CENTER);
                propSubLabel1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                contentLayout.addView(propSubLabel1, params1);

                // Both labels are added before their texts are checked, then hidden if either text
                // is missing.
                String key = ((PageDataInfo.TextIntroCtro) prop.mDescription.get(i)).key;
                String value = ((PageDataInfo.TextIntroCtro) prop.mDescription.get(i)).value;
                descLabel.setText(key);
                propSubLabel1.setText(value);
                // A pair with a null or empty key or value is hidden and does not count as
                // content. For example, a set key with an empty value leaves both labels GONE.
                if (key != null && value != null  && key.length() != 0 && value.length() != 0) {
                    if (!hasContent) {
                        hasContent = true;
                    }
                }else {
                    descLabel.setVisibility(GONE);
                    propSubLabel1.setVisibility(GONE);
                }
            }
        }
        // The spacer is a one-pixel-high view with a top margin, placed after all other content.
        if (hasContent) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            params.topMargin = Utils.getRealPixel2(50);
            params.leftMargin = Utils.getRealPixel2(30);
            View splitLine1 = new View(getContext());
            contentLayout.addView(splitLine1, params);
        }
    }

    /**
     * GONE removes the column from layout, so a collapsed panel takes only the header's height.
     */
    public void setContentVisible(boolean visible) {
        contentVisible = visible;
        if (header != null) {
            header.setExpanded(visible);
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reports the stored flag, not the column's actual visibility.
     */
    public boolean getContentVisible() {
        return contentVisible;
    }
}
