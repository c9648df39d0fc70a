package com.gardenix.v300.sellercard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

/**
 * The tag block of the detail page: a title row and the tags as outlined buttons in a flow
 * layout. A tag with a link opens it when tapped.
 */
class TagsView extends LinearLayout {
	final ServiceDetailPage page;
	private FlowLayout tagsLayout;

	public TagsView(ServiceDetailPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(0xffffffff);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		TextView titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setTextColor(0xff333333);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		titleView.setText("标签");
		addView(titleView, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		View line = new View(context);
		line.setBackgroundColor(0xffdddddd);
		addView(line, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tagsLayout = new FlowLayout(context);
		tagsLayout.setPadding(Utils.getRealPixel2(18), Utils.getRealPixel2(25), Utils.getRealPixel2(30), 0);
		addView(tagsLayout, lp);
	}

	/**
	 * Rebuilds the tags; a null list leaves the block empty.
	 */
	public void setTags(ArrayList tags) {
		tagsLayout.removeAllViews();
		if (tags == null) {
			return;
		}
		for (int i = 0; i < tags.size(); i++) {
			final BannerInfo tag = (BannerInfo) tags.get(i);
			if (tag == null || tag.title == null) {
				continue;
			}
			FlowLayout.LayoutParams flp = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(50));
			flp.leftMargin = Utils.getRealPixel2(12);
			flp.bottomMargin = Utils.getRealPixel2(25);
			LineEdgingButton button = new LineEdgingButton(getContext());
			button.setTextSize(12);
			button.setRadius(Utils.getRealPixel2(25));
			button.setLineWitdth(2);
			button.setTextLeftRightPadding(Utils.getRealPixel2(20));
			button.setTextColor(0xff555555, 0xff555555);
			button.setLineColor(0xffdddddd, 0xffdddddd);
			button.setInsideColor(0xffffffff, 0xffeeeeee);
			button.setText(tag.title);
			if (tag.link != null) {
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Main.getInstance().openLink(tag.link);
					}
				});
			}
			tagsLayout.addView(button, flp);
		}
	}
}
