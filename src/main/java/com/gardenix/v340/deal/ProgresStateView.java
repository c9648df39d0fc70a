/*
 * Draws a horizontal row of order steps, one ProgressStateBar per entry, inside a container that
 * fills the width. setInitInfo copies the given list, removes the bars of an earlier call and
 * builds new ones. It sizes the connecting lines from the screen width and styles each bar by its
 * position and status.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.PageDataInfo.TradeProcess;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class ProgresStateView extends RelativeLayout {
	private RelativeLayout container;
	private LinearLayout stepsLayout;
	
	/**
	 * Holds a copy of the list last passed to setInitInfo, whose elements are read as
	 * TradeProcess.
	 */
	private ArrayList<PageDataInfo.TradeProcess> steps = new ArrayList<PageDataInfo.TradeProcess>();

	public ProgresStateView(Context context) {
		super(context);
		
		initViews(context);
	}

	public ProgresStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews(context);
	}

	public ProgresStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(0xffffffff);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		container = new RelativeLayout(context);
		addView(container, layoutParams1);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		stepsLayout = new LinearLayout(context);
		stepsLayout.setPadding(0, Utils.getRealPixel2(50), 0, 0);
		stepsLayout.setGravity(Gravity.CENTER_VERTICAL);
		stepsLayout.setId(6314);
		stepsLayout.setOrientation(LinearLayout.HORIZONTAL);
		container.addView(stepsLayout, layoutParams);

	}
	
	/**
	 * A null or empty list returns at once and keeps the bars already shown. Otherwise the whole
	 * row is rebuilt, so repeated calls do not stack bars.
	 */
	public void setInitInfo(ArrayList initInfo) {
		if(initInfo == null || initInfo.size() <= 0)
			return;
		
		steps.clear();
		steps.addAll(initInfo);
		if(stepsLayout.getChildCount() != 0)
			stepsLayout.removeAllViews();
		
		for(int i = 0; i < steps.size(); i++) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// A worked case for the line width below, taking getRealPixel2 as returning its
			// argument: a 1080 screen and 4 steps give (1080 - 120 - 96) / 6 = 144 per half-line.
			final ProgressStateBar stateBar = new ProgressStateBar(this, getContext());
			// Each bar draws two half-lines, so the space left after 120 of side margin and 24 per
			// dot is split into (n - 1) * 2 parts. A single step has no line to draw.
			stateBar.setLinesWidth(steps.size() < 2 ? 0 : (Utils.getScreenW()
					- Utils.getRealPixel2(120) - steps.size()
					* Utils.getRealPixel2(24)) / ((steps.size() - 1) * 2));
			//超过5个的情况
			if(steps.size() > 5)
				stateBar.setIconWidth(Utils.getRealPixel2(105));
			//首尾特殊处理
			if(i == 0) {
				// The first bar hides its left half-line but keeps it 60 wide, half of the 120
				// side margin, and a status-2 step passes 25 instead of 36 as its first margin.
				// With a single step only this branch runs.
				stateBar.setLeftLineVisibility(View.INVISIBLE);
				stateBar.setLeftLineWidth(Utils.getRealPixel2(60));
				stateBar.setCircleCentered(false);
				if(steps.get(i).status == 2)
					stateBar.setContainerMargins(Utils.getRealPixel2(25), 0);
				else
					stateBar.setContainerMargins(Utils.getRealPixel2(36), 0);
			} else if(i == steps.size() - 1) {
				// The last bar does the same on the right, and a status-2 step passes 12 instead
				// of 36 as its second margin.
				stateBar.setRightLineVisibility(View.INVISIBLE);
				stateBar.setRightLineWidth(Utils.getRealPixel2(60));
				stateBar.setCircleCentered(false);
				if(steps.get(i).status == 2)
					stateBar.setContainerMargins(0, Utils.getRealPixel2(12));
				else
					stateBar.setContainerMargins(0, Utils.getRealPixel2(36));
			} else {
				// Middle bars keep both half-lines and a centred circle.
				stateBar.centerState();
				stateBar.setCircleCentered(true);
			}
			
			//是否激活
			if(steps.get(i).status == 1)
				stateBar.setActiveColors();
			else
				stateBar.setGrayColors();
			
			// Colour and state follow separate checks: status 1 gets the active colours, while
			// only status 2 drops the top padding of 9 and is marked active. A status-2 step
			// therefore keeps the grey colours.
			if(steps.get(i).status == 2) {
				stateBar.setPadding(0, 0, 0, 0);
				stateBar.setActive(true);
			} else {
				stateBar.setPadding(0, Utils.getRealPixel2(9), 0, 0);
				stateBar.setActive(false);
			}
			
			// A null name leaves the label unset.
			if(steps.get(i).name != null)
				stateBar.setLabel(steps.get(i).name);
				
			stepsLayout.addView(stateBar, layoutParams);
		}
		
	}
}
