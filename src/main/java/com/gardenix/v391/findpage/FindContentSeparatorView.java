/*
 * Draws a section gap: an optional white strip, 30 scaled pixels tall, above a 60-pixel band whose
 * colour comes from resources. showTop is fixed at construction and decides whether the white
 * strip takes any space.
 */
package com.gardenix.v391.findpage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

class FindContentSeparatorView extends RelativeLayout{

	final FindContentPage page;
	
    private View topView;
    private boolean showTop;

    public FindContentSeparatorView(FindContentPage page, Context context, boolean showTop)
    {
        super(context);
        
        this.page = page;
        
        this.showTop = showTop;

        initViews(context);
    }

    private void initViews(Context context)
    {
    	//topView
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(30));
        
        topView = new View(context);
        topView.setBackgroundColor(Color.WHITE);
        if (showTop) {
        	topView.setVisibility(View.VISIBLE);
        } else {
        	// GONE, unlike INVISIBLE, removes the strip from layout, so the band moves to the top
        	// and the view is 60 pixels tall instead of 90.
        	topView.setVisibility(View.GONE);
		}
        topView.setId(1);
        
        addView(topView, params);
        
        //bottomView
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(60));
        params.addRule(RelativeLayout.BELOW, topView.getId());
        
        View bottomView = new View(context);
        bottomView.setBackgroundColor(getResources().getColor(2131099693));
        
        addView(bottomView, params);
    }
}
