/*
 * Lists review entries as image cards, each showing a banner image with a title and description
 * under it. The first card also carries a header with the section title and an optional more link.
 * setBaseItemInfo keeps the section's title, more text and link, then loads the entries without
 * any placeholder, so position n is entry n. getView passes the header values only for position 0;
 * other rows get nulls, which hides the header. Each card loads its image through the adapter's
 * DnImg and shows the icon from getIcon600x191 until then.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.List;

public class ModuleReviewListAdapter extends BaseAdapter implements ICtrl {
	
	private ArrayList items = new ArrayList();
	private Context context;
    private String title;
    private Link moreLink;
    private String moreTxt;
	DnImg imageLoader;
    DefaultIconRes defaultIcon;
    private View.OnClickListener clickListener;
		
	public ModuleReviewListAdapter(Context context, DnImg imageLoader, View.OnClickListener clickListener) {
		this.context = context;
		this.imageLoader = imageLoader;
        this.clickListener = clickListener;
        defaultIcon = DefaultIconRes.getInstance(context);
	}
	
	/**
	 * Replaces rather than appends; null leaves the list empty.
	 */
	public void addBannerInfos(List list) {
		items.clear();
		if (list != null) {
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

        // Only row 0 gets the header values. With entries A, B and C and a title, A shows the
        // header while B and C do not. Every row, the first included, is tagged with its entry and
        // is clickable.
        if (position == 0) {
            rcView.setItemInfo((BannerInfo)items.get(position), position == items.size()-1, title, moreTxt, moreLink);
            rcView.setTag(items.get(position));
            rcView.setOnClickListener(clickListener);
        } else {
            rcView.setItemInfo((BannerInfo)items.get(position), position == items.size()-1);
            rcView.setTag(items.get(position));
            rcView.setOnClickListener(clickListener);
        }
		return convertView;
	}

    public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo) {
        title = itemInfo.title;
        moreLink = itemInfo.mMoreLink;
        moreTxt = itemInfo.moreTxt;
        addBannerInfos(itemInfo.mItems);
    }

    /**
     * Card view with a header band (id 101) on top and the content below it. The header starts
     * hidden, and setItemInfo decides on each bind whether to show it.
     */
    public static class ReviewItem extends RelativeLayout {
        final ModuleReviewListAdapter adapter;
        private RelativeLayout headerLayout;
        private TextView headerText;
        private TextView moreView;
        private RelativeLayout contentLayout;
        private RelativeLayout imageContainer;
        ImageView image;
        private TextView titleView;
        private TextView descView;

        public ReviewItem(ModuleReviewListAdapter adapter, Context context) {
            super(context);
            this.adapter = adapter;
            initViews(context);
        }

        private void initViews(Context context) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
            headerLayout = new RelativeLayout(context);
            headerLayout.setBackgroundColor(0xffffffff);
            addView(headerLayout, lp);
            headerLayout.setId(101);

            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, headerLayout.getId());
            contentLayout = new RelativeLayout(context);
            contentLayout.setBackgroundColor(0xffffffff);
            // 19 scaled pixels of space under the text block end each card.
            contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(19));
            addView(contentLayout, lp);

            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = Utils.getRealPixel2(30);
            lp.leftMargin = Utils.getRealPixel2(30);
            lp.rightMargin = Utils.getRealPixel2(30);
            imageContainer = new RelativeLayout(context);
            contentLayout.addView(imageContainer, lp);

            // The image is 210 scaled pixels tall and inset 1 pixel inside a grey container, which
            // leaves a thin grey frame around it.
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(210));
            lp.leftMargin = 1;
            lp.bottomMargin = 1;
            lp.topMargin = 1;
            lp.rightMargin = 1;
            image = new ImageView(context);
            image.setId(3);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(adapter.defaultIcon.getIcon600x191());
            imageContainer.setBackgroundColor(0xffeeeeee);
            imageContainer.addView(image, lp);
            imageContainer.setId(3);

            // Text column placed below the image container by its id.
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, imageContainer.getId());
            LinearLayout layout = new LinearLayout(context);
            contentLayout.addView(layout, lp);
            layout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.leftMargin = Utils.getRealPixel2(30);
            lp.rightMargin = Utils.getRealPixel2(30);
            llp.topMargin = Utils.getRealPixel2(19);
            titleView = new TextView(context);
            titleView.setId(4);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            titleView.setTextColor(0xff333333);
            titleView.setLineSpacing(Utils.getRealPixel2(9), 1);
            // The title wraps to at most two lines and the description to three, each ending in an
            // ellipsis.
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(titleView, llp);

            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.leftMargin = Utils.getRealPixel2(30);
            lp.rightMargin = Utils.getRealPixel2(30);
            descView = new TextView(context);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            descView.setTextColor(0xff999999);
            descView.setLineSpacing(Utils.getRealPixel2(5), 1);
            descView.setMaxLines(3);
            descView.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(descView, llp);


            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Header title is centred in the 90-pixel band; the more view sits at its bottom
            // right.
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            headerText = new TextView(context);
            headerText.setTextColor(0xff333333);
            headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            headerLayout.addView(headerText, lp);

            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.rightMargin = Utils.getRealPixel2(30);
            moreView = new TextView(context);
            moreView.setText("更多");
            moreView.setTextColor(0xff666666);
            moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837706, 0);
            moreView.setCompoundDrawablePadding(Utils.getRealPixel2(12));
            headerLayout.addView(moreView, lp);
            // The more view has its own click listener, built with this card and separate from the
            // row listener the adapter sets.
            moreView.setOnClickListener(new ReviewItemClickListener(this));
            headerLayout.setVisibility(GONE);

        }

        /**
         * Entry last bound, which setItemInfo compares against by reference.
         */
        private BannerInfo itemInfo;
        /**
         * Short form used for every row except the first: no title, more text or link, so the
         * header stays hidden.
         */
        public void setItemInfo(BannerInfo info, boolean isLastItem) {
            setItemInfo(info, isLastItem, null, null, null);
        }

        public void setItemInfo(BannerInfo info, boolean isLastItem, String title, String moreTxt, Link moreLink) {
            // Null is ignored. Binding the same entry object again returns at once, so redrawing
            // an unchanged row does not restart the image download; header and padding then keep
            // their last values.
            if (info == null || itemInfo == info) return;

            itemInfo = info;
            // The header shows when there is a title or a more link. When it is hidden, the image
            // gets a 30-pixel top margin; when it is shown, the margin is 0 so the image starts
            // right under the band.
            if (TextUtils.isEmpty(title) && moreLink == null) {
                headerLayout.setVisibility(GONE);
                LayoutParams lp = (LayoutParams)imageContainer.getLayoutParams();
                lp.topMargin = Utils.getRealPixel2(30);
                imageContainer.setLayoutParams(lp);
            } else {
                headerLayout.setVisibility(VISIBLE);
                LayoutParams lp = (LayoutParams)imageContainer.getLayoutParams();
                lp.topMargin = 0;
                imageContainer.setLayoutParams(lp);
            }
            // The title text can be hidden while the band stays visible for the more link alone.
            if (TextUtils.isEmpty(title)) {
                headerText.setVisibility(GONE);
            } else {
                headerText.setVisibility(VISIBLE);
                headerText.setText(title);
            }

            // Link is kept on the card; the more text is shown only when a link is present.
            this.moreLink = moreLink;
            if (this.moreLink != null) {
                moreView.setText(moreTxt);
                moreView.setVisibility(VISIBLE);
            } else {
                moreView.setVisibility(GONE);
            }

            // 20 scaled pixels separate the cards; the last card gets none.
            if (!isLastItem) {
                setPadding(0, 0, 0, Utils.getRealPixel2(20));
            } else {
                setPadding(0, 0, 0, Utils.getRealPixel2(0));
            }

            image.setImageBitmap(null);

            if (info.title != null && info.title.length() > 0) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(info.title);
            } else {
                titleView.setVisibility(GONE);
            }

            if (info.descr != null && info.descr.length() > 0) {
                descView.setVisibility(VISIBLE);
                descView.setText(info.descr);
            } else {
                descView.setVisibility(GONE);
            }

            // The URL is kept on the card. The default icon shows until the download, requested at
            // full screen width, reports back through a listener built with this card.
            imageUrl = info.imageUrl;
            image.setImageBitmap(adapter.defaultIcon.getIcon600x191());
            adapter.imageLoader.dnImg(imageUrl, Utils.getScreenW(), new ReviewItemImageListener2(this));
        }

        /**
         * Header-only form: hides the content block and shows the header with the title and, if a
         * link is given, the more text, with no bottom padding.
         */
        public void setTitle(String title, String moreTxt, Link moreLink) {
            this.moreLink = moreLink;
            contentLayout.setVisibility(GONE);
            headerLayout.setVisibility(VISIBLE);
            headerText.setText(title);
            if (this.moreLink != null) {
                moreView.setText(moreTxt);
                moreView.setVisibility(VISIBLE);
            } else {
                moreView.setVisibility(GONE);
            }
            setPadding(0, 0, 0, Utils.getRealPixel2(0));
        }

        String imageUrl;
        Link moreLink;
    }
}
