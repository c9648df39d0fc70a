/*
 * Builds a white bar of three equal-width tabs in code, indexed 0, 1 and 2 for type, filter and
 * sort, above a 1 px divider. Each tab's FrameLayout tag holds a Boolean for whether it is active.
 * setStatus applies the active or inactive text color and arrow image, and activating one tab
 * deactivates the other two. A tab click flips that tab's state and reports the new status to the
 * OnBtnClickListener, while setStatus, unselectBtns, setText and hide let the owner change tabs
 * without any callback.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class SeekBar extends RelativeLayout {
		
		/**
		 * Status values taken by setStatus and reported to OnBtnClickListener.
		 */
		public static final int STATUS_ACTIVE = 1;
		
		public static final int STATUS_INACTIVE = 0;
		
		/**
		 * When onClick is called, the tab's views already show the reported status.
		 */
		public interface OnBtnClickListener {
			
			/*
			 * tab: 0 --type, 1 --filter, 2 --sort
			 */
			public void onClick(int type, int status);
		}
		
		/**
		 * Tab containers; each tag is a Boolean marking the tab active, set to false in the
		 * constructor.
		 */
		FrameLayout typeTab;
		
		
		private ImageView typeArrow;
		
		private TextView typeText;
		
		
		FrameLayout filterTab;
		
		
		private ImageView filterArrow;
		
		private TextView filterText;
		
		
		FrameLayout sortTab;
		
		private ImageView sortArrow;
		
		private TextView sortText;
		
		
		
		private View bottomLine;
		
		/**
		 * One listener serves all three tabs and tells them apart by identity. With no
		 * OnBtnClickListener set, a click changes nothing.
		 */
		private View.OnClickListener clickListener = new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				if (v == typeTab) {
					if (btnClickListener != null) {
						// An active tab is deactivated alone and reports STATUS_INACTIVE;
						// otherwise setStatus activates it and clears the other two before
						// STATUS_ACTIVE is reported.
						if(typeTab.getTag().equals(true)){
							typeTab.setTag(false);
							typeText.setTextColor(0xff999999);
							typeArrow.setImageResource(2130837765);
							btnClickListener.onClick(0, STATUS_INACTIVE);
						}else{
							setStatus(0, STATUS_ACTIVE);
							btnClickListener.onClick(0, STATUS_ACTIVE);
						}
						
						
					}
					
				} else if (v == filterTab) {
					if (btnClickListener != null) {
						if(filterTab.getTag().equals(true)){
							filterTab.setTag(false);
							filterText.setTextColor(0xff999999);
							filterArrow.setImageResource(2130837765);
							btnClickListener.onClick(1, STATUS_INACTIVE);
						}else{
							setStatus(1, STATUS_ACTIVE);
							btnClickListener.onClick(1, STATUS_ACTIVE);
						}						
						
					}
				} else if (v == sortTab) {
					if (btnClickListener != null) {
						if(sortTab.getTag().equals(true)){
							sortTab.setTag(false);
							sortText.setTextColor(0xff999999);
							sortArrow.setImageResource(2130837765);
							btnClickListener.onClick(2, STATUS_INACTIVE);
						}else{
							setStatus(2, STATUS_ACTIVE);
							btnClickListener.onClick(2, STATUS_ACTIVE);
						}						
						
					}
				}
			}
		};

		
		OnBtnClickListener btnClickListener;
		
		
		public SeekBar(Context context) {
			super(context);
			
			// Bar height comes from Utils.getRealPixel2(90), scaled the same way as the arrow
			// margins.
			LayoutParams containerParams = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
			containerParams.addRule(RelativeLayout.BELOW, 1);			
			LinearLayout mainContainer = new LinearLayout(context);
			mainContainer.setBackgroundColor(0xffffffff);
			
			mainContainer.setOrientation(LinearLayout.HORIZONTAL);
			addView(mainContainer, containerParams);
			// Id 2 lets the divider be placed below the bar; relative rules are resolved at layout
			// time, so setting the id after addView works.
			mainContainer.setId(2);
			
			
			// Each tab has weight 1, so the visible tabs split the bar's width equally; a tab
			// hidden with hide is GONE and gives its share to the rest.
			LinearLayout.LayoutParams typeTabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			typeTabParams.weight = 1;
			
			 
			typeTab = new FrameLayout(context);
			mainContainer.addView(typeTab, typeTabParams);
			typeTab.setOnClickListener(clickListener);
			// The tag starts false, so the click listener's equals check never sees null.
			typeTab.setTag(false);
			FrameLayout.LayoutParams typeTitleParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			typeTitleParams.gravity = Gravity.CENTER;
			typeText = new TextView(context);
			typeTab.addView(typeText, typeTitleParams);
			typeText.setText("类型");
			typeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			typeText.setTextColor(0xff999999);
			
			FrameLayout.LayoutParams typeDownParamsImg = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The arrow sits at the right, 30 scaled px in from the edge. The type and filter tabs
			// also get a second image at the right edge without that margin; the sort tab does
			// not.
			typeDownParamsImg.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			typeDownParamsImg.rightMargin = Utils.getRealPixel2(30);
						
			typeArrow = new ImageView(context);
			typeArrow.setImageResource(2130837765);
			typeTab.addView(typeArrow,typeDownParamsImg);
			
			FrameLayout.LayoutParams typeIconParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			typeIconParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			ImageView typeImg = new ImageView(context);
			typeImg.setImageResource(2130837974);
			typeTab.addView(typeImg,typeIconParams);
			
			
			LinearLayout.LayoutParams filterTabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			filterTabParams.weight = 1;
			
			 
			filterTab = new FrameLayout(context);
			mainContainer.addView(filterTab, filterTabParams);
			filterTab.setOnClickListener(clickListener);
			filterTab.setTag(false);
			FrameLayout.LayoutParams filterTitleParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			filterTitleParams.gravity = Gravity.CENTER;
			filterText = new TextView(context);
			filterTab.addView(filterText, filterTitleParams);
			filterText.setText("筛选");
			filterText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			filterText.setTextColor(0xff999999);
			
			FrameLayout.LayoutParams filterDownParamsImg = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			filterDownParamsImg.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			filterDownParamsImg.rightMargin = Utils.getRealPixel2(30);
						
			filterArrow = new ImageView(context);
			filterArrow.setImageResource(2130837765);
			filterTab.addView(filterArrow,filterDownParamsImg);
			
			FrameLayout.LayoutParams filterIconParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			filterIconParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			ImageView filterImg = new ImageView(context);
			filterImg.setImageResource(2130837974);
			filterTab.addView(filterImg,filterIconParams);
			
			
			LinearLayout.LayoutParams sortTabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			sortTabParams.weight = 1;
			
			 
			sortTab = new FrameLayout(context);
			mainContainer.addView(sortTab, sortTabParams);
			sortTab.setOnClickListener(clickListener);
			sortTab.setTag(false);
			FrameLayout.LayoutParams sortTitleParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			sortTitleParams.gravity = Gravity.CENTER;
			sortText = new TextView(context);
			sortTab.addView(sortText, sortTitleParams);
			sortText.setText("排序");
			sortText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			sortText.setTextColor(0xff999999);
			
			FrameLayout.LayoutParams sortDownParamsImg = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			sortDownParamsImg.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			sortDownParamsImg.rightMargin = Utils.getRealPixel2(30);
						
			sortArrow = new ImageView(context);
			sortArrow.setImageResource(2130837765);
			sortTab.addView(sortArrow,sortDownParamsImg);
			
			
			
			// One-pixel line placed under the bar through its id 2; setBtmLineColor recolors it.
			LayoutParams bottomLineParams = new LayoutParams(LayoutParams.FILL_PARENT, 1);
					bottomLineParams.addRule(RelativeLayout.BELOW, 2);
					
			bottomLine = new View(context);
			bottomLine.setBackgroundColor(0xffd2d2d2);
			addView(bottomLine, bottomLineParams);
			bottomLine.setId(3);
		}
		
		/**
		 * Hides a tab with GONE; tab values other than 0, 1 and 2 are ignored.
		 */
		public void hide(int tab){
			if(tab == 0)
				typeTab.setVisibility(View.GONE);
			else if(tab == 1)
				filterTab.setVisibility(View.GONE);
			else if(tab == 2)
				sortTab.setVisibility(View.GONE);
		}
		
		/**
		 * Makes all three tabs inactive, for example when the panel they opened is hidden.
		 */
		public void unselectBtns() {
			// setStatus never calls the listener, so this reset sends no callback.
			setStatus(0, STATUS_INACTIVE);
			setStatus(1, STATUS_INACTIVE);
			setStatus(2, STATUS_INACTIVE);
		}
		
		public void setBtmLineColor(int color){
			bottomLine.setBackgroundColor(color);
		}
		
		public void setOnBtnClickListener(OnBtnClickListener listener) {
			btnClickListener = listener;
		}

		/**
		 * Applies a tab's status to its tag, text color and arrow. STATUS_ACTIVE turns the tab red
		 * with the active arrow and resets the other two to gray; any other status resets only
		 * that tab. Tab values outside 0 to 2 change nothing.
		 */
		public void setStatus(int tab, int status) {

			if(tab == 0){
				if(status == STATUS_ACTIVE){
					typeTab.setTag(true);
					typeText.setTextColor(0xffff6a6e);
					typeArrow.setImageResource(2130837766);
					
					sortTab.setTag(false);
					sortText.setTextColor(0xff999999);
					sortArrow.setImageResource(2130837765);
					
					filterTab.setTag(false);
					filterText.setTextColor(0xff999999);
					filterArrow.setImageResource(2130837765);
					
				}else{
					typeTab.setTag(false);
					typeText.setTextColor(0xff999999);
					typeArrow.setImageResource(2130837765);
				}
					
			}else if(tab == 1){
				if(status == STATUS_ACTIVE){
					filterTab.setTag(true);
					filterText.setTextColor(0xffff6a6e);
					filterArrow.setImageResource(2130837766);
					
					typeTab.setTag(false);
					typeText.setTextColor(0xff999999);
					typeArrow.setImageResource(2130837765);
					
					sortTab.setTag(false);
					sortText.setTextColor(0xff999999);
					sortArrow.setImageResource(2130837765);
					
				}else{
					filterTab.setTag(false);
					filterText.setTextColor(0xff999999);
					filterArrow.setImageResource(2130837765);
				}
					
			}else if(tab == 2){
				if(status == STATUS_ACTIVE){
					sortTab.setTag(true);
					sortText.setTextColor(0xffff6a6e);
					sortArrow.setImageResource(2130837766);
					
					filterTab.setTag(false);
					filterText.setTextColor(0xff999999);
					filterArrow.setImageResource(2130837765);
					
					typeTab.setTag(false);
					typeText.setTextColor(0xff999999);
					typeArrow.setImageResource(2130837765);
					
				}else{
					sortTab.setTag(false);
					sortText.setTextColor(0xff999999);
					sortArrow.setImageResource(2130837765);
				}
					
			}
			
			
			
		}

		/**
		 * Replaces a tab's label; other tab values are ignored and the tag stays as it was.
		 */
		public void setText(int tab, String string) {
			if(tab == 0)
				typeText.setText(string);
			else if(tab == 1)
				filterText.setText(string);
			else if(tab == 2)
				sortText.setText(string);			
			
		}
		
		/**
		 * Colors the tab red with a third arrow image but leaves its tag unchanged, so a tab
		 * marked this way while inactive is still activated by its next click, which swaps in the
		 * active arrow.
		 */
		public void setTextColor(int tab){ //修改为红色
			if(tab == 0){
				typeText.setTextColor(0xffff6a6e);
				typeArrow.setImageResource(2130837779);
				
			}
			else if(tab == 1){
				filterText.setTextColor(0xffff6a6e);
				filterArrow.setImageResource(2130837779);
			}
			else if(tab == 2){
				sortText.setTextColor(0xffff6a6e);
				sortArrow.setImageResource(2130837779);
			}
		}
		
}
