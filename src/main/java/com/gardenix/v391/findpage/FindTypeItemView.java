/*
 * Draws one selected type as a rounded, outlined button in the type grid of FindTypeSelectPage.
 * FindTypeAdapter binds an entry and its position each time it shows the view. A click removes
 * that position from selectedList through ItemRemoveClickListener. A long press forwards to the
 * grid's item long-click listener to start a drag.
 */
package com.gardenix.v391.findpage;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;

class FindTypeItemView extends RelativeLayout {
    final FindTypeSelectPage page;
    private LineEdgingButton button;
    /**
     * This field is initialized before the constructor body runs, so it already exists when
     * initViews attaches it to the button.
     */
    private View.OnClickListener clickListener = new ItemRemoveClickListener(this);
    /**
     * Holds the adapter index of the bound entry. The adapter sets it after every bind, and the
     * remove and long-press handlers read it, so a recycled view always carries its current index.
     */
    int position;

    public FindTypeItemView(FindTypeSelectPage page, Context context) {
        super(context);
        this.page = page;
        this.initViews(context);
    }

    private void initViews(Context context) {
        this.setBackgroundColor(0);
        LayoutParams layoutParams = new LayoutParams(Utils.getRealPixel2(142), Utils.getRealPixel2(60));
        layoutParams.leftMargin = Utils.getRealPixel2(30);
        this.button = new LineEdgingButton(this.getContext());
        this.button.setTextColor(-13421773, -13421773);
        this.button.setSingleLine();
        this.button.setTextSize(14.0F);
        this.button.setInsideColor(-1, -1);
        this.button.setLineWitdth(1);
        this.button.setLineColor(-3355444, -3355444);
        this.button.setRadius(Utils.getRealPixel2(10));
        this.button.setTextLeftRightPadding(Utils.getRealPixel2(20));
        this.button.setOnClickListener(this.clickListener);
        // The clickable button keeps touches from the grid, so its long press starts the grid's
        // drag for this cell.
        this.button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DragableGridView grid = FindTypeItemView.this.page.gridView;
                // Both the position and the id are set to the stored index, which matches
                // FindTypeAdapter.getItemId returning the index.
                return grid.getOnItemLongClickListener().onItemLongClick(grid, FindTypeItemView.this, FindTypeItemView.this.position, (long)FindTypeItemView.this.position);
            }
        });
        this.addView(this.button, layoutParams);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setColors(int textNormalColor, int textPressedColor) {
        this.button.setTextColor(textNormalColor, textPressedColor);
    }

    public void bind(PageDataInfo.FindTypeInfo info) {
        this.button.setText(info.name);
        // Names of three or more characters use size 14 and shorter names use 12. For example, a
        // two-character name is drawn at 12.
        if(info.name != null && info.name.length() >= 3) {
            this.button.setTextSize(14.0F);
        } else {
            this.button.setTextSize(12.0F);
        }

        // Hidden entries are set to INVISIBLE and other entries are made VISIBLE again, so a reused
        // view shows once the flag clears.
        if(info.hide) {
            this.setVisibility(4);
        } else {
            this.setVisibility(0);
        }
    }
}
