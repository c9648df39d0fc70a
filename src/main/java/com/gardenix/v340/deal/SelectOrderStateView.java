/*
 * Shows order-state labels in a white flow panel over a translucent black backdrop, each label
 * about a quarter of the screen wide. setLabelInfo rebuilds the labels only when the list changes
 * and marks the first as selected; setCheck moves the highlight, and each label's click goes to
 * SelectOrderStateLabelListener with its key, value and index.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.PageDataInfo.TextIntroCtro;
import com.gardenix.utils.Utils;
import com.gardenix.v300.sellercard.FlowLayout;

import java.util.ArrayList;

public class SelectOrderStateView extends RelativeLayout {
	/**
	 * labelList keeps the last applied labels for change checks; itemViews holds the label views
	 * in the index order setCheck uses.
	 */
	private ArrayList labelList = new ArrayList();
	private ArrayList itemViews = new ArrayList();
	public AllOrderListPage.SelectLabelListener mSelectLabelListener;
	
	private RelativeLayout.LayoutParams itemParams;
	private FlowLayout flowLayout;
	private LinearLayout.LayoutParams flowParams;
	private RelativeLayout container;

	
	public SelectOrderStateView(Context context, AllOrderListPage.SelectLabelListener selectLabelListener) {
		super(context);
		initLayout(context);
		mSelectLabelListener = selectLabelListener;
	}
	
	private void initLayout(Context context) {
		itemParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container = new RelativeLayout(context);
		container.setBackgroundColor(0x99000000);
		addView(container, itemParams);
		
		flowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		flowLayout = new FlowLayout(context);
		flowLayout.setBackgroundColor(Color.WHITE);
		flowLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), 0, Utils.getRealPixel2(40));
		// consumes taps on the panel itself
		flowLayout.setOnClickListener(new OnClickListener() {  
	        @Override  
	        public void onClick(View v) {  
	        }  
	    });
		container.addView(flowLayout, flowParams);
	}

	private void addLabelViews(Context context, ArrayList labelList2) {
		for (int i = 0; i < labelList2.size(); i++) {
			// Quarter of the width left after 30 units, padding included: e.g. (720 - 30) / 4 =
			// 172 with integer division.
			itemParams = new RelativeLayout.LayoutParams((Utils.getScreenW()-Utils.getRealPixel2(30))/4, LayoutParams.WRAP_CONTENT);
			SelectOrderStateItem label = new SelectOrderStateItem(this, context);
			label.setPadding(0, Utils.getRealPixel2(20), Utils.getRealPixel2(30), 0);
			if (i == 0) {
				label.setTextColor(0xffff9595);
				label.setColors(0xfffff2f2, 0xffff9595);
			} else {
				label.setTextColor(0xff666666);
				label.setColors(0xffffffff, 0xffdddddd);
			}
			// A label with a null key or value is still added to itemViews but gets no text or
			// listener, keeping indexes aligned with the list.
			if (((TextIntroCtro) labelList2.get(i)).value != null && ((TextIntroCtro) labelList2.get(i)).key != null) {
				label.setText(((TextIntroCtro) labelList2.get(i)).value);
				String labelString = ((TextIntroCtro) labelList2.get(i)).key;
				String labelValue = ((TextIntroCtro) labelList2.get(i)).value;
				label.setOnClickListener(new SelectOrderStateLabelListener(this, labelValue, labelString, i));
			}	
			itemViews.add(label);
			flowLayout.addView(label, itemParams);
		}
		
	}

	/**
	 * Resets every label to grey, then highlights the one at index; an index outside itemViews
	 * throws.
	 */
	public void setCheck(int index) {
		if(itemViews != null){
			if(itemViews.size() > 0){
				for (int j = 0; j < itemViews.size(); j++) {
					((SelectOrderStateItem) itemViews.get(j)).setTextColor(0xff666666);
					((SelectOrderStateItem) itemViews.get(j)).setColors(0xffffffff, 0xffdddddd);
				}
				((SelectOrderStateItem) itemViews.get(index)).setTextColor(0xffff9595);
				((SelectOrderStateItem) itemViews.get(index)).setColors(0xfffff2f2, 0xffff9595);
			}		
		}		
	}
	
	/**
	 * A null or empty list changes nothing. Otherwise equals compares element by element, so an
	 * identical list keeps the current selection, while any difference clears and rebuilds
	 * everything, moving the highlight back to index 0.
	 */
	public void setLabelInfo(ArrayList labels) {
		
		if (labels != null && labels.size()>0) {
			if (!labels.equals(labelList)) {
				labelList.clear();
				labelList.addAll(labels);
				if (itemViews.size() != 0) {
					itemViews.clear();
				}
				if (flowLayout.getChildCount() != 0) {
					flowLayout.removeAllViews();
				}
				addLabelViews(getContext(), labelList);
			}	
		}
	}

}
