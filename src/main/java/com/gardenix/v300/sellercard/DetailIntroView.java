package com.gardenix.v300.sellercard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

/**
 * Detail rows of a service under a title: the service type first when there is one, then the
 * first visibleCount items and a one-way "more content" row that reveals the rest.
 */
class DetailIntroView extends LinearLayout {
	final ServiceDetailPage page;
	private LinearLayout contentLayout;
	private RelativeLayout moreRow;
	private ArrayList items;
	private int visibleCount;
	private boolean extraLoaded;

	public DetailIntroView(ServiceDetailPage page, Context context) {
		super(context);
		this.page = page;
		setOrientation(VERTICAL);
	}

	/**
	 * Builds the block from scratch; callers clear the old rows first. A null title leaves out the
	 * title row, a null service type its row.
	 */
	public void setItems(ArrayList items, int visibleCount, String title, PageDataInfo.TextIntroCtro serviceType) {
		this.items = items;
		this.visibleCount = visibleCount;
		extraLoaded = false;
		moreRow = null;

		if (title != null && title.length() > 0) {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
			TextView titleView = new TextView(getContext());
			titleView.setBackgroundColor(0xffffffff);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			titleView.setTextColor(0xff333333);
			titleView.setGravity(Gravity.CENTER_VERTICAL);
			titleView.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
			titleView.setText(title);
			addView(titleView, lp);

			lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
			View line = new View(getContext());
			line.setBackgroundColor(0xffdddddd);
			addView(line, lp);
		}

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayout = new LinearLayout(getContext());
		contentLayout.setBackgroundColor(0xffffffff);
		contentLayout.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
		contentLayout.setOrientation(VERTICAL);
		addView(contentLayout, lp);

		int count = items == null ? 0 : items.size();
		if (serviceType != null) {
			PageDataInfo.GoodsDetailTextCtro ctro = new PageDataInfo.GoodsDetailTextCtro();
			ctro.key = serviceType.key;
			ctro.value = serviceType.value;
			addRow(ctro, count == 0);
		}
		for (int i = 0; i < visibleCount && i < count; i++) {
			addRow((PageDataInfo.GoodsDetailTextCtro) items.get(i), i == count - 1);
		}

		if (count > visibleCount) {
			moreRow = new RelativeLayout(getContext());
			moreRow.setBackgroundColor(0xffffffff);
			moreRow.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
			moreRow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showExtra();
				}
			});

			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
			TextView moreText = new TextView(getContext());
			moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			moreText.setTextColor(0xff333333);
			moreText.setText("更多内容");
			moreText.setId(1);
			moreRow.addView(moreText, rlp);

			rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp.addRule(RelativeLayout.RIGHT_OF, moreText.getId());
			rlp.leftMargin = Utils.getRealPixel2(20);
			ImageView moreIcon = new ImageView(getContext());
			moreIcon.setImageResource(2130837504);
			moreRow.addView(moreIcon, rlp);

			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addView(moreRow, lp);
		}
	}

	private void addRow(PageDataInfo.GoodsDetailTextCtro ctro, boolean isLastOne) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayout.addView(page.createDetailTextView(ctro, isLastOne), lp);
	}

	/**
	 * Appends the hidden rows once and removes the more row; there is no collapse.
	 */
	final void showExtra() {
		if (items == null || extraLoaded) {
			return;
		}
		extraLoaded = true;
		for (int i = visibleCount; i < items.size(); i++) {
			addRow((PageDataInfo.GoodsDetailTextCtro) items.get(i), i == items.size() - 1);
		}
		if (moreRow != null) {
			moreRow.setVisibility(View.GONE);
		}
	}
}
