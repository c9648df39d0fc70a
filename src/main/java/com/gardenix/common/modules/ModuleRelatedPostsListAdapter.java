/*
 * Shows a titled list of related posts. Row 0 is a title bar with the section title, and each
 * later row shows one entry's title over a dashed divider. setBaseItemInfo records the title,
 * loads the entries behind a placeholder in slot 0, and then notifies the list. Every row is a
 * ReviewItem that holds both layouts and switches which one is visible, so one reusable view type
 * covers the header and the entries. Clicks on entry rows reach the shared listener with the entry
 * as the view's tag.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ModuleRelatedPostsListAdapter extends BaseAdapter implements ICtrl {
	
	private ArrayList items = new ArrayList();
	private Context context;
    private View.OnClickListener clickListener;
    private String title;
		
	public ModuleRelatedPostsListAdapter(Context context, View.OnClickListener clickListener) {
		this.context = context;
        this.clickListener = clickListener;
	}
	
	/**
	 * Clears first, so each call replaces rather than appends. A null list gives zero rows, and a
	 * non-null empty one gives just the title row.
	 */
	public void addBannerInfos(List list) {
		items.clear();
		if (list != null) {
			// slot 0 is a placeholder for the title row
			items.add(new BannerInfo());
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if ( items != null && items.size() > 0 ) {
			return items.size();
		}
		return 0;
	}


	@Override
	public Object getItem(int position) {
		return null;
	}


	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if ( convertView == null || convertView.getClass() != ReviewItem.class ) {
			convertView = new ReviewItem(this, context);
		}
        ReviewItem rcView = (ReviewItem) convertView;

        // The title row carries no tag and no listener, so a recycled view that last showed an
        // entry loses its click handling here.
        if (position == 0) {
            rcView.setTitle(title);
            rcView.setTag(null);
            rcView.setOnClickListener(null);
        } else {
            rcView.setItemInfo((BannerInfo)items.get(position));
            rcView.setTag(items.get(position));
            rcView.setOnClickListener(clickListener);
        }
		return convertView;
	}

    public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo) {
        title = itemInfo.title;
        addBannerInfos(itemInfo.mItems);
    }

    /**
     * Row view holding two overlapping children of the root layout: infoLayout for an entry and
     * titleBar for the section title. Only one of them is visible at a time, set by setItemInfo or
     * setTitle.
     */
    public static class ReviewItem extends RelativeLayout {
        final ModuleRelatedPostsListAdapter adapter;
        private RelativeLayout infoLayout;
        private TextView titleView;

        private RelativeLayout titleBar;
        private TextView titleText;

        public ReviewItem(ModuleRelatedPostsListAdapter adapter, Context context) {
            super(context);
            this.adapter = adapter;
            initViews(context);
        }

        private void initViews(Context context) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            infoLayout = new RelativeLayout(context);
            infoLayout.setBackgroundColor(0xffffffff);
            addView(infoLayout, lp);

            // Entry content band, 90 scaled pixels tall and inset 30 on each side.
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
            lp.leftMargin = Utils.getRealPixel2(30);
            lp.rightMargin = Utils.getRealPixel2(30);
            RelativeLayout layout = new RelativeLayout(context);
            infoLayout.addView(layout, lp);

            lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
            // One-pixel dashed divider across the top of the band, put on a software layer so it
            // is drawn in software.
            DashedLineView2 dline = new DashedLineView2(adapter, context);
            dline.setId(1);
            dline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            layout.addView(dline, lp);

            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Title is centred vertically in the band, kept to one line and cut with an ellipsis
            // at the end.
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            titleView = new TextView(context);
            titleView.setTextColor(0xff666666);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(titleView, lp);


            lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(86));
            titleBar = new RelativeLayout(context);
            titleBar.setBackgroundColor(0xffffffff);
            addView(titleBar, lp);

            // Small accent bar of 4 by 28 scaled pixels; the title text is placed to its right
            // through the bar's id 4.
            lp = new LayoutParams(Utils.getRealPixel2(4), Utils.getRealPixel2(28));
            lp.leftMargin = Utils.getRealPixel2(30);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            View vline = new View(context);
            vline.setId(4);
            vline.setBackgroundColor(0xffff6a6e);
            titleBar.addView(vline, lp);

            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = Utils.getRealPixel2(20);
            lp.addRule(RelativeLayout.RIGHT_OF, vline.getId());
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            titleText = new TextView(context);
            titleText.setTextColor(0xffff6a6e);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            titleBar.addView(titleText, lp);

            // Hidden until setTitle runs, so a new view shows the entry layout by default.
            titleBar.setVisibility(GONE);

        }

        /**
         * Toggles both layouts on every call because a recycled view may last have shown the title
         * bar.
         */
        public void setItemInfo(BannerInfo info) {
            infoLayout.setVisibility(VISIBLE);
            titleBar.setVisibility(GONE);
            titleView.setText(info.title);
        }

        /**
         * Mirror of setItemInfo: hides the entry band and shows the title bar.
         */
        public void setTitle(String str) {
            infoLayout.setVisibility(GONE);
            titleBar.setVisibility(VISIBLE);
            titleText.setText(str);
        }

    }
}
