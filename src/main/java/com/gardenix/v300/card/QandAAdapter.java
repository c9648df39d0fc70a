package com.gardenix.v300.card;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

/**
 * Rows of the question page: each question above its answer, from page.questions.
 */
class QandAAdapter extends BaseAdapter {
	final QandAPage page;

	QandAAdapter(QandAPage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.questions.size();
	}

	@Override
	public Object getItem(int position) {
		return page.questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row;
		TextView titleView;
		TextView contentView;
		if (convertView instanceof LinearLayout) {
			row = (LinearLayout) convertView;
			titleView = (TextView) row.getChildAt(0);
			contentView = (TextView) row.getChildAt(1);
		}
		else {
			row = new LinearLayout(page.getContext());
			row.setOrientation(LinearLayout.VERTICAL);
			row.setPadding(Utils.getRealPixel2(40), Utils.getRealPixel2(30), Utils.getRealPixel2(40), Utils.getRealPixel2(10));
			titleView = new TextView(page.getContext());
			titleView.setTextColor(0xff333333);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			row.addView(titleView);
			contentView = new TextView(page.getContext());
			contentView.setTextColor(0xff666666);
			contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			contentView.setPadding(0, Utils.getRealPixel2(15), 0, 0);
			row.addView(contentView);
		}
		PageDataInfo.FAQItem item = (PageDataInfo.FAQItem) page.questions.get(position);
		titleView.setText(item.tilte);
		contentView.setText(item.content);
		return row;
	}

}
