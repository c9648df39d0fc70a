/*
 * Builds, in code, a page that tells the user to open an address in a computer browser for
 * editing, with a title bar holding a close button, a logo, a prompt line and an address line. The
 * views are stacked with BELOW rules that use ids 1, 2 and 3, set on the title bar, the logo and
 * the prompt. Long-pressing the address line copies an address string resource to the clipboard
 * and shows a toast confirming the copy.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import com.gardenix.Yue.R;
public class LeadToPC extends BasePage{

	public LeadToPC(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context){
		this.setBackgroundColor(getResources().getColor(R.color.main_bg));
		// A single full-size RelativeLayout inside the page holds every view, and the BELOW rules
		// are resolved within it.
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout leadToPClayout = new RelativeLayout(context);
		this.addView(leadToPClayout,linearParams);
		
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,Utils.getRealPixel2(100));
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout title = new RelativeLayout(context);
		title.setId(1);
		title.setBackgroundResource(R.drawable.top_bar_bg);
		leadToPClayout.addView(title,titleParams);
		
		RelativeLayout.LayoutParams cancelImgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cancelImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cancelImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageButton  cancelImg = new ImageButton(context);
		cancelImg.setButtonImage(2130837722, 2130837721);
		// Goes back like the back key; finishing the activity would close the whole app.
		cancelImg.setOnClickListener(new LeadToPCBackListener(this));
		title.addView(cancelImg, cancelImgParams);
		
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		logoParams.addRule(RelativeLayout.BELOW, title.getId());
		logoParams.topMargin = Utils.getRealPixel2(Utils.getRealPixel2(80));
		ImageView logoIcon = new ImageView(context);
		// With a MATCH_PARENT width and CENTER_CROP, the logo image is scaled to cover the view
		// and its overflow is cropped evenly on both sides.
		logoIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		logoIcon.setImageResource(R.drawable.user_drivetopc_icon);
		logoIcon.setId(2);
		leadToPClayout.addView(logoIcon,logoParams);
		
		RelativeLayout.LayoutParams promTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		promTextParams.addRule(RelativeLayout.BELOW,logoIcon.getId());
		promTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		promTextParams.topMargin = Utils.getRealPixel2(Utils.getRealPixel2(70));
		TextView promtext = new TextView(context);
		promtext.setTextColor(0xffff6a6e);
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this size is in density-independent pixels.
		promtext.setTextSize(1,19);
		promtext.setText("用电脑浏览器打开，进行编辑");
		leadToPClayout.addView(promtext, promTextParams);
		// The id is set after addView but before layout runs, which is enough for the BELOW rule
		// on the next text view to find it.
		promtext.setId(3);
		
		RelativeLayout.LayoutParams promText1Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,	LayoutParams.WRAP_CONTENT);
		promText1Params.addRule(RelativeLayout.BELOW, promtext.getId());
		promText1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		promText1Params.topMargin = Utils.getRealPixel2(Utils.getRealPixel2(3));
		TextView promtext1 = new TextView(context);
		promtext1.setTextColor(0xff999999);
		promtext1.setTextSize(1,20);
		promtext1.setText("www.webapp.example");
		leadToPClayout.addView(promtext1, promText1Params);
		promtext1.setOnLongClickListener(longClickListener);
	}
	
	
	
	
	/**
	 * Returning true consumes the long press, so it is not also handled as an ordinary click.
	 */
	OnLongClickListener longClickListener = new OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			android.content.ClipboardManager clip = (android.content.ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE); 
			// The copied text comes from a string resource, not from the text shown in the view,
			// so the two must be kept in step by hand.
			clip.setText(getResources().getString(R.string.leadto_pc_htmladress)); 
			Utils.showToast(getContext(), Toast.LENGTH_SHORT, R.string.leadto_pc_copysucess);
			return true;
		}
	};
}
