/*
 * Backs a list with cards built from BannerInfo entries: entries are swapped in whole, the list is
 * notified, and getView binds one entry per card. The first card also gets the section title in a
 * bar above it, and later cards hide that bar. Here the image fills the content block edge to edge
 * with no margins and stands 405 high. It keeps that position whether or not the title bar shows.
 * Images are fetched through the adapter's imageLoader, with iconRes supplying the placeholder.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.List;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gardenix.utils.Utils;
import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Same as ModuleBigImgListAdapter, but it builds ModuleBigImgListAdapter1.ReviewItem cards.
 */
public class ModuleBigImgListAdapter1 extends BaseAdapter implements ICtrl {
	/**
	 * Entries in list order, replaced wholesale by addBannerInfos.
	 */
	private ArrayList<BannerInfo> items = new ArrayList<BannerInfo>();
	/**
	 * Heading shown only on the card at position 0.
	 */
	private String title;
	private Context context;
	private View.OnClickListener clickListener;
	/**
	 * Reached by ReviewItem through its adapter field, so every card shares one loader and one
	 * placeholder source.
	 */
	DnImg imageLoader;
	DefaultIconRes iconRes;
	public ModuleBigImgListAdapter1(Context context, DnImg imageLoader, View.OnClickListener clickListener) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
		this.iconRes = DefaultIconRes.getInstance(context);
	}
	
	/**
	 * Clears before adding, so each call replaces the list, and null leaves it empty. The notify
	 * call makes the attached list re-read the count and the rows.
	 */
	public void addBannerInfos(List infos) {
		items.clear();
		if (infos != null) {
			items.addAll(infos);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Zero when there are no entries.
		if (items != null) {
			if (items.size() > 0) {
				return items.size();
			}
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
		View view;
		// The exact class match keeps the later cast valid; null or foreign views lead to a new
		// card.
		if (convertView != null && convertView.getClass() == ModuleBigImgListAdapter1.ReviewItem.class) {
			view = convertView;
		} else {
			view = new ModuleBigImgListAdapter1.ReviewItem(this, context);
		}
		
		ModuleBigImgListAdapter1.ReviewItem item = (ModuleBigImgListAdapter1.ReviewItem) view;
		// The title goes to row 0 only. Example with 2 entries: row 0 gets the title and, not
		// being last, 20 bottom padding; row 1 is last, so it gets no title bar and no padding.
		if(position == 0){
			item.setItemInfo(items.get(position), position == items.size() - 1, title);
			// Storing the entry as the tag lets clickListener find which entry was tapped.
			item.setTag(items.get(position));
			item.setOnClickListener(clickListener);
		}else{
			item.setItemInfo(items.get(position), position == items.size() - 1);
			item.setTag(items.get(position));
			item.setOnClickListener(clickListener);
		}
		return view;
	}
	
	/**
	 * title must be set before addBannerInfos notifies the list, or the first redraw would use the
	 * old heading. A null argument throws.
	 */
	public void setBaseItemInfo(PageDataInfo.BaseItemInfo baseItemInfo){
		title = baseItemInfo.title;
		addBannerInfos(baseItemInfo.mItems);
	}

	/**
	 * Card view: a hidden title bar over a white content block of image plus title and description
	 * text. It remembers its bound entry to skip repeated binds and repeated image fetches.
	 */
	public static class ReviewItem extends RelativeLayout {
	    private RelativeLayout titleBar;
	    private RelativeLayout contentLayout;
	    private TextView titleText;
	    private RelativeLayout imageContainer;
	    ImageView image;
	    String imageUrl;
	    private TextView titleView;
	    private TextView descrView;
	    private BannerInfo itemInfo;
	    final ModuleBigImgListAdapter1 adapter;

	    public ReviewItem(ModuleBigImgListAdapter1 adapter, Context context) {
	        super(context);
	        this.adapter = adapter;
	        initViews(context);
	    }

	    private void initViews(Context context) {
	        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
	            LayoutParams.MATCH_PARENT,
	            Utils.getRealPixel2(90));
	        titleBar = new RelativeLayout(context);
	        titleBar.setBackgroundColor(Color.WHITE);
	        addView(titleBar, lp);
	        // Id 101 lets contentLayout use the BELOW rule against the bar.
	        titleBar.setId(101);

	        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        lp.addRule(RelativeLayout.BELOW, titleBar.getId());
	        contentLayout = new RelativeLayout(context);
	        contentLayout.setBackgroundColor(Color.WHITE);
	        contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(19));
	        addView(contentLayout, lp);

	        // image
	        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        imageContainer = new RelativeLayout(context);
	        contentLayout.addView(imageContainer, lp);


	        // The image is 405 tall and crops to fill; container id 3 anchors the text stack below
	        // it.
	        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(405));
	        image = new ImageView(context);
	        image.setId(3);
	        image.setScaleType(ScaleType.CENTER_CROP);
	        image.setImageBitmap(adapter.iconRes.getIcon440x225());
	        imageContainer.setBackgroundColor(0xffeeeeee);
	        imageContainer.addView(image, lp);
	        imageContainer.setId(3);

	        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        lp.addRule(RelativeLayout.BELOW, imageContainer.getId());
	        LinearLayout textLayout = new LinearLayout(context);
	        contentLayout.addView(textLayout, lp);

	        textLayout.setOrientation(LinearLayout.VERTICAL);

	        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        lllp.leftMargin = Utils.getRealPixel2(30);
	        lllp.rightMargin = Utils.getRealPixel2(30);
	        lllp.topMargin = Utils.getRealPixel2(19);
	        titleView = new TextView(context);
	        titleView.setId(4);
	        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
	        titleView.setTextColor(0xff333333);
	        titleView.setLineSpacing(Utils.getRealPixel2(9), 1.0f);
	        titleView.setMaxLines(2);
	        titleView.setEllipsize(TextUtils.TruncateAt.END);
	        textLayout.addView(titleView, lllp);

	        lllp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        lllp.leftMargin = Utils.getRealPixel2(30);
	        lllp.rightMargin = Utils.getRealPixel2(30);
	        descrView = new TextView(context);
	        descrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
	        descrView.setTextColor(0xff999999);
	        descrView.setLineSpacing(Utils.getRealPixel2(5), 1.0f);
	        descrView.setMaxLines(3);
	        descrView.setEllipsize(TextUtils.TruncateAt.END);
	        textLayout.addView(descrView, lllp);
	        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        lp.addRule(RelativeLayout.CENTER_VERTICAL);
	        // The centered heading also gets a left margin of 30.
	        lp.leftMargin = Utils.getRealPixel2(30);
	        titleText = new TextView(context);
	        titleText.setTextColor(0xff333333);
	        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	        titleBar.addView(titleText, lp);
	        titleBar.setVisibility(View.GONE);
	    }

	    public void setItemInfo(BannerInfo itemInfo, boolean isLast) {
	        setItemInfo(itemInfo, isLast, null);
	    }

	    /**
	     * A null entry, or the same instance already bound, changes nothing. The image margin is
	     * not touched here because this layout gives the image no top margin to adjust.
	     */
	    public void setItemInfo(BannerInfo itemInfo, boolean isLast, String title) {
	        if ((itemInfo != null) && (this.itemInfo != itemInfo)) {
	            if (TextUtils.isEmpty(title)) {
	                titleBar.setVisibility(View.GONE);
	            } else {
	                titleBar.setVisibility(View.VISIBLE);
	                titleText.setText(title);
	            }
	            // Cards other than the last are padded 20 at the bottom as spacing.
	            if (!isLast) {
	                this.setPadding(0, 0, 0, Utils.getRealPixel2(20));
	            } else {
	                this.setPadding(0, 0, 0, Utils.getRealPixel2(0));
	            }
	            // A null or empty title or description hides its text view, so the stack shrinks.
	            if ((itemInfo.title != null) && (itemInfo.title.length() > 0)) {
	                titleView.setVisibility(View.VISIBLE);
	                titleView.setText(itemInfo.title);
	            } else {
	                titleView.setVisibility(View.GONE);
	            }
	            if ((itemInfo.descr != null) && (itemInfo.descr.length() > 0)) {
	                descrView.setVisibility(View.VISIBLE);
	                descrView.setText(itemInfo.descr);
	            } else {
	                descrView.setVisibility(View.GONE);
	            }

	            // skip reloading when the image URL is unchanged
	            boolean imageUrlEqual = false;
	            // Reads this.itemInfo before it is replaced at the end, so it still holds the
	            // previous entry's URL.
	            if (
	                (this.itemInfo != null) && (this.itemInfo.imageUrl != null) && (itemInfo.imageUrl != null) && itemInfo.imageUrl.equals(this.itemInfo.imageUrl)) {
	                imageUrlEqual = true;
	            }
	            // On a new non-empty URL, the placeholder replaces the old bitmap before the fetch
	            // at screen width is requested, passing a listener that holds this card.
	            if ((!imageUrlEqual) && (itemInfo.imageUrl != null) && (itemInfo.imageUrl.length() > 0)) {
	                imageUrl = itemInfo.imageUrl;
	                image.setImageBitmap(null);
	                image.setImageBitmap(adapter.iconRes.getIcon440x225());
	                adapter.imageLoader.dnImg(imageUrl,
	                        Utils.getScreenW(),
	                        new ReviewItem1ImageListener(this));
	            }

	            this.itemInfo = itemInfo;
	        }
	    }

	    /**
	     * Header-only mode: hides the content block and shows the bar with no bottom padding.
	     * setItemInfo leaves contentLayout's visibility alone.
	     */
	    public void setTitle(String title) {
	        contentLayout.setVisibility(View.GONE);
	        titleBar.setVisibility(View.VISIBLE);
	        titleText.setText(title);
	        this.setPadding(0, 0, 0, Utils.getRealPixel2(0));
	    }
	}
}
