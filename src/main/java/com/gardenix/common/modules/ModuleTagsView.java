/*
 * Shows a titled block of tappable pill-shaped tags on white: a title bar, a one-pixel divider and
 * a FlowLayout that wraps the tags. Each constructor stores the adapter and runs initViews, so the
 * views exist before bind is called. bind hides the title bar for a null or empty title and
 * rebuilds every tag from the item's mItems, each entry cast to BannerInfo; its title becomes the
 * label and its link is stored as the view tag. All tags share one TagClickListener, which reads
 * that tag and opens the link.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.v300.sellercard.FlowLayout;

import org.apache.http.util.TextUtils;

class ModuleTagsView extends RelativeLayout implements ICtrl {
	private TextView titleView;
	private RelativeLayout titleBar;
	private FlowLayout tagsLayout;
	/**
	 * One listener serves all tags; it reads the link from whichever view was tapped, so no
	 * per-tag state is needed.
	 */
	private OnClickListener tagClickListener = new TagClickListener(this);
	final ModuleTagsAdapter adapter;
	
	public ModuleTagsView(ModuleTagsAdapter adapter, Context context) {
		super(context);
		
		this.adapter = adapter;
		initViews(context);
	}

	public ModuleTagsView(ModuleTagsAdapter adapter, Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.adapter = adapter;
		initViews(context);
	}

	public ModuleTagsView(ModuleTagsAdapter adapter, Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		this.adapter = adapter;
		initViews(context);
	}
	
	private void initViews(Context context) {
		RelativeLayout.LayoutParams parentLayoutParams = 
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setBackgroundColor(0xffffffff);
		addView(parentLayout, parentLayoutParams);
		
		LinearLayout.LayoutParams titleBarLayoutParams =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		
		titleBar = new RelativeLayout(context);
		parentLayout.addView(titleBar, titleBarLayoutParams);
		
		RelativeLayout.LayoutParams titleViewParams = 
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleViewParams.leftMargin = Utils.getRealPixel2(30);
		
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		
		titleBar.addView(titleView, titleViewParams);
		
		LinearLayout.LayoutParams whiteLineLayoutParams =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		
		LinearLayout whiteLine = new LinearLayout(context);
		whiteLine.setBackgroundColor(0xffeeeeee);
		parentLayout.addView(whiteLine, whiteLineLayoutParams);

		LinearLayout.LayoutParams tagsLayoutParams = 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Each tag carries a 30-unit left margin, so this 30-unit right margin gives the wrapped
		// rows equal space on both sides.
		tagsLayoutParams.topMargin = Utils.getRealPixel2(30);
		tagsLayoutParams.rightMargin = Utils.getRealPixel2(30);
		
		tagsLayout = new FlowLayout(context);
		parentLayout.addView(tagsLayout, tagsLayoutParams);
	}
	
	public void bind(PageDataInfo.BaseItemInfo item) {
		if (item != null) {
			if (item.title != null  && TextUtils.isEmpty(item.title) == false) {
				titleView.setText(item.title);
				titleBar.setVisibility(View.VISIBLE);
			} else {
				titleBar.setVisibility(View.GONE);
			}
			
			if (item.mItems != null) {
				// Old tags are removed before new ones are added, so rebinding does not duplicate
				// them; when mItems is null the previous tags stay.
				tagsLayout.removeAllViews();
			
				int len = item.mItems.size();
				
				for (int i = 0; i < len; i++) {
                    FlowLayout.LayoutParams tagParams =
                            new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));

                    tagParams.leftMargin = Utils.getRealPixel2(30);
                    tagParams.bottomMargin = Utils.getRealPixel2(30);

                    LineEdgingButton tag = new LineEdgingButton(getContext());
                    // Each element of mItems must be a BannerInfo, or this cast throws
                    // ClassCastException.
                    tag.setText(((BannerInfo) item.mItems.get(i)).title);
                    tag.setTextColor(0xff666666, 0xff666666);
                    tag.setLineColor(0xffcccccc, 0xffeeeeee);
                    tag.setSingleLine();
                    tag.setTextSize(14);
                    // TagClickListener opens the Link stored here; a null link makes the tap do
                    // nothing.
                    tag.setTag(((BannerInfo) item.mItems.get(i)).link);
                    tag.setInsideColor(0xffffffff, 0xffeeeeee);
                    tag.setLineWitdth(1);
                    // A radius of 30 scaled units is half the 60-unit tag height, which rounds the
                    // ends fully.
                    tag.setRadius(Utils.getRealPixel2(30));
                    tag.setOnClickListener(tagClickListener);
                    tag.setTextLeftRightPadding(Utils.getRealPixel2(30));

                    tagsLayout.addView(tag, tagParams);
				}
				
				tagsLayout.invalidate();
			}
		}
	}
}
