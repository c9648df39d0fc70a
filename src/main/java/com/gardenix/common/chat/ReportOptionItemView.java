/*
 * Single reason row on the report page: a title, a check icon at the right and a thin divider at
 * the bottom. Whether the row is checked is stored only as the check icon's visibility, so
 * setChecked and isChecked read and write that one value.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

class ReportOptionItemView extends RelativeLayout {
	final ReportPage page;
    TextView titleView;
	ImageButton checkIcon;
	public String text;
	private View divider;
	
    public ReportOptionItemView(ReportPage p, Context context) {
        super(context);
		page = p;
        initViews(context);
    }

	private void setCheckVisibility(int visibility) {
		checkIcon.setVisibility(visibility);
		// The explicit invalidate asks for a redraw right after the visibility change.
		checkIcon.invalidate();
	}

    private void initViews(Context context){
        setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
        RelativeLayout.LayoutParams lp;

        // The title spans the full width; the check icon is added later and is drawn over its
        // right end.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Utils.getRealPixel2(30);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(0xff333333);
        addView(titleView, lp);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = Utils.getRealPixel2(30);
        checkIcon = new ImageButton(context);
        checkIcon.setButtonImage(2130837597, 2130837597);
        // Rows start unchecked.
        checkIcon.setVisibility(GONE);
        addView(checkIcon, lp);

        // A divider one pixel high, inset on the left and pinned to the bottom edge.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.leftMargin = Utils.getRealPixel2(30);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(2131099696));
        addView(divider, lp);
    }

	public void setCheckImages(int normalResId, int checkedResId){
		checkIcon.setButtonImage(normalResId, checkedResId);
	}
    
    public void setText(String text) {
		titleView.setText(text);
    	this.text = text;
    }

	public void setChecked(boolean b) {
		setCheckVisibility(b ? VISIBLE : GONE);
	}

	public boolean isChecked() {
		// GONE and INVISIBLE both read as unchecked.
		return checkIcon.getVisibility() == VISIBLE;
	}
    
    public String getText(){
    	return text;
    }

    /**
     * Hides the divider with GONE, so it takes no space, for example on the last row.
     */
    public void setDividerVisible(boolean b) {
        divider.setVisibility(b ? VISIBLE : GONE);
    }
}
