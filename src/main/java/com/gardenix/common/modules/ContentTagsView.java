/*
 * Shows an item's tags as rounded buttons in a flow layout below a dashed divider. setData decides
 * visibility and divider spacing from the item's tag list, and when tags exist setTags rebuilds
 * one button per tag, each opening its link through TagLinkClickListener.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.v300.sellercard.FlowLayout;

import java.util.ArrayList;

/**
 * 标签
 */
class ContentTagsView extends RelativeLayout implements ICtrl {
	/**
	 * 虚线
	 */
	private DashedLineView dividerView;
	/**
	 * 标签按钮
	 */
	private FlowLayout tagFlow;
	final ModuleFindContentTagsAdapter owner;

	public ContentTagsView(ModuleFindContentTagsAdapter owner, Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.owner = owner;
		buildLayout(context);
	}

	public ContentTagsView(ModuleFindContentTagsAdapter owner, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
		buildLayout(context);
	}

	public ContentTagsView(ModuleFindContentTagsAdapter owner, Context context) {
		super(context);
		this.owner = owner;
		buildLayout(context);
	}

	/**
	 * Takes the margin in design units and scales it with getRealPixel2; the divider must already
	 * hold RelativeLayout params, which buildLayout gives it.
	 */
	private void setDividerTopMargin(int margin) {
		LayoutParams params = (LayoutParams) dividerView.getLayoutParams();
		params.topMargin = Utils.getRealPixel2(margin);
		dividerView.setLayoutParams(params);
	}

	private void buildLayout(Context context) {
		setBackgroundColor(Color.WHITE);
		// A strip 1 unit high, inset 30 left and right, with a 40 top margin that setData may
		// later change to 20.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		params.topMargin = Utils.getRealPixel2(40);
		params.leftMargin = Utils.getRealPixel2(30);
		params.rightMargin = Utils.getRealPixel2(30);
		dividerView = new DashedLineView(this, context);
		dividerView.setId(1);
		// Renders the divider in a software layer instead of through hardware acceleration.
		dividerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		addView(dividerView, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The flow sits below the divider through its id 1, so changing the divider's top margin
		// moves the tags too.
		params.addRule(RelativeLayout.BELOW, dividerView.getId());
		params.topMargin = Utils.getRealPixel2(30);
		params.leftMargin = Utils.getRealPixel2(30);
		params.rightMargin = Utils.getRealPixel2(30);
		tagFlow = new FlowLayout(context);
		tagFlow.setId(2);
		addView(tagFlow, params);
	}


	private void setTags(ArrayList<BannerInfo> tags) {
		// A null list returns before clearing, leaving the previous buttons in place.
		if (tags == null) {
			return;
		}
		// Buttons are rebuilt from scratch on each call, so repeated calls do not accumulate old
		// tags.
		tagFlow.removeAllViews();
		int i,count = tags.size();
		for (i = 0; i < count; i++) {
			final Link link = tags.get(i).link;
			// Each button is 50 units high, with 30 units of right and bottom margin between
			// buttons.
			FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(50));
			params.rightMargin = Utils.getRealPixel2(30);
			params.bottomMargin = Utils.getRealPixel2(30);
			LineEdgingButton button = new LineEdgingButton(getContext());
			button.setTextSize(13);
			button.setText(tags.get(i).title);
			button.setRadius(Utils.getRealPixel2(30));
			button.setTextColor(0xFF555555, 0xFF555555);
			button.setInsideColor(0xFFEEEEEE, 0xFFaaaaaa);
			button.setTextLeftRightPadding(Utils.getRealPixel2(30));
			// Tags without a link get no click listener.
			if (link != null) {
				button.setOnClickListener(new TagLinkClickListener(this, link));
			}
			tagFlow.addView(button, params);
		}
		tagFlow.invalidate();
	}

	/**
	 * With no tags, the flow is hidden and the divider becomes invisible but keeps its space,
	 * moved up to a top margin of 20. A later item with tags shows them again at the original margin.
	 */
	public void setData(PageDataInfo.BaseItemInfo item) {
		// A null item changes nothing and keeps the previous tags and spacing.
		if (item != null) {
			if (item.tagItems != null && item.tagItems.size() > 0) {
				tagFlow.setVisibility(VISIBLE);
				dividerView.setVisibility(VISIBLE);
				setDividerTopMargin(40);
				setTags(item.tagItems);
			} else {
				tagFlow.setVisibility(GONE);
				dividerView.setVisibility(INVISIBLE);
				setDividerTopMargin(20);
			}
		}
	}

}
