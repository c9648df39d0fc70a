/*
 * Supplies a list view with image cards built from a list of BannerInfo entries, each card showing
 * a large image with an optional title and description. setBaseItemInfo or addBannerInfos replace
 * the held entries and notify the list, which then calls getCount and getView. getView reuses or
 * builds a ReviewItem and binds one entry to it. Only the first card receives the section title,
 * which is shown in a bar above its image. Cards load images through the adapter's shared
 * imageLoader and iconRes, and each card carries its entry as its tag for the shared click
 * listener.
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

public class ModuleBigImgListAdapter extends BaseAdapter implements ICtrl {
	/**
	 * Entries backing the list, replaced as a whole by addBannerInfos; an index in this list
	 * equals the list position.
	 */
	private ArrayList<BannerInfo> items = new ArrayList<BannerInfo>();
	/**
	 * Section heading from setBaseItemInfo, passed only to the card at position 0.
	 */
	private String title;
	private Context context;
	private View.OnClickListener clickListener;
	/**
	 * Package-visible so ReviewItem can reach the loader and placeholder icons through its adapter
	 * reference.
	 */
	DnImg imageLoader;
	DefaultIconRes iconRes;
	public ModuleBigImgListAdapter(Context context, DnImg imageLoader, View.OnClickListener clickListener) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
		this.iconRes = DefaultIconRes.getInstance(context);
	}
	
	/**
	 * Replaces rather than appends: the old entries are cleared first, and a null list leaves the
	 * adapter empty. notifyDataSetChanged must follow so the attached list asks for getCount and
	 * getView again; without it the list keeps drawing stale rows.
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
		// Returns the entry count, or 0 for an empty list.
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
		// Only a view of exactly the ReviewItem class is reused; any other convertView, or null,
		// gets a fresh card, so the cast below cannot fail.
		if (convertView != null && convertView.getClass() == ModuleBigImgListAdapter.ReviewItem.class) {
			view = convertView;
		} else {
			view = new ModuleBigImgListAdapter.ReviewItem(this, context);
		}
		
		ModuleBigImgListAdapter.ReviewItem item = (ModuleBigImgListAdapter.ReviewItem) view;
		// Only position 0 passes the section title; the other rows pass none, which hides the
		// title bar on a recycled card that was once the first. isLast is true only for the final
		// index: with 3 entries, position 2 gets no bottom padding and positions 0 and 1 get 20.
		if(position == 0){
			item.setItemInfo(items.get(position), position == items.size() - 1, title);
			// The tag is the bound BannerInfo, so the shared clickListener can read which entry
			// the tapped card shows through getTag.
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
	 * Sets title before addBannerInfos because addBannerInfos notifies the list, and the getView
	 * calls that follow read title. baseItemInfo must be non-null.
	 */
	public void setBaseItemInfo(PageDataInfo.BaseItemInfo baseItemInfo){
		title = baseItemInfo.title;
		addBannerInfos(baseItemInfo.mItems);
	}

	/**
	 * One card: a title bar that starts hidden, then a content block holding the image and a
	 * vertical stack of title and description text. It keeps the last bound entry, so binding the
	 * same entry again does nothing and an unchanged image URL is not fetched again.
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
	    final ModuleBigImgListAdapter adapter;

	    public ReviewItem(ModuleBigImgListAdapter adapter, Context context) {
	        super(context);
	        this.adapter = adapter;
	        initViews(context);
	    }

	    private void initViews(Context context) {
	        // The bar gets id 101 so contentLayout can be anchored BELOW it.
	        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
	        titleBar = new RelativeLayout(context);
	        titleBar.setBackgroundColor(Color.WHITE);
	        addView(titleBar, lp);
	        titleBar.setId(101);

	        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        lp.addRule(RelativeLayout.BELOW, titleBar.getId());
	        contentLayout = new RelativeLayout(context);
	        contentLayout.setBackgroundColor(Color.WHITE);
	        contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(19));
	        addView(contentLayout, lp);

	        // image
	        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        lp.topMargin = Utils.getRealPixel2(30);
	        lp.leftMargin = Utils.getRealPixel2(30);
	        lp.rightMargin = Utils.getRealPixel2(30);
	        imageContainer = new RelativeLayout(context);
	        contentLayout.addView(imageContainer, lp);


	        // Fixed image height; CENTER_CROP fills it, and the placeholder from iconRes shows
	        // until a download arrives. imageContainer takes id 3 so the text stack can sit BELOW
	        // it.
	        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(371));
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
	        titleText = new TextView(context);
	        titleText.setTextColor(0xff333333);
	        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	        titleBar.addView(titleText, lp);
	        // Hidden until setItemInfo gets a non-empty title or setTitle is called.
	        titleBar.setVisibility(View.GONE);
	    }

	    public void setItemInfo(BannerInfo itemInfo, boolean isLast) {
	        setItemInfo(itemInfo, isLast, null);
	    }

	    /**
	     * Does nothing for a null entry or for the entry already bound, so changes to title or
	     * isLast are not applied while the same instance stays bound. Every visual state is set
	     * both ways because the card may be recycled from another row.
	     */
	    public void setItemInfo(BannerInfo itemInfo, boolean isLast, String title) {
	        if ((itemInfo != null) && (this.itemInfo != itemInfo)) {
	            LayoutParams lp;
	            // With no title the image keeps its 30 top margin; with a title the bar sits
	            // directly above the image and the margin drops to 0. Both branches write the
	            // margin so a recycled card never keeps the other state.
	            if (TextUtils.isEmpty(title)) {
	                titleBar.setVisibility(View.GONE);
	                lp = (LayoutParams) imageContainer.getLayoutParams();
	                lp.topMargin = Utils.getRealPixel2(30);
	                imageContainer.setLayoutParams(lp);
	            } else {
	                titleBar.setVisibility(View.VISIBLE);
	                titleText.setText(title);
	                lp = (LayoutParams) imageContainer.getLayoutParams();
	                lp.topMargin = 0;
	                imageContainer.setLayoutParams(lp);
	            }
	            // Bottom padding of 20 separates this card from the next; the last card gets none.
	            if (!isLast) {
	                this.setPadding(0, 0, 0, Utils.getRealPixel2(20));
	            } else {
	                this.setPadding(0, 0, 0, Utils.getRealPixel2(0));
	            }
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
	            // Compares against the entry still held in this.itemInfo, which is why that field
	            // is updated only at the end. Example: a recycled card showing URL u is bound to a
	            // new entry whose URL is also u; its text is refreshed but no download starts.
	            if (
	                (this.itemInfo != null) && (this.itemInfo.imageUrl != null) && (itemInfo.imageUrl != null) && itemInfo.imageUrl.equals(this.itemInfo.imageUrl)) {
	                imageUrlEqual = true;
	            }
	            // Before a new fetch, the placeholder is put back so the previous image is not
	            // seen while the new one loads. The request asks for the screen width and passes a
	            // listener holding this card.
	            if ((!imageUrlEqual) && (itemInfo.imageUrl != null) && (itemInfo.imageUrl.length() > 0)) {
	                imageUrl = itemInfo.imageUrl;
	                image.setImageBitmap(null);
	                image.setImageBitmap(adapter.iconRes.getIcon440x225());
	                adapter.imageLoader.dnImg(imageUrl,
	                        Utils.getScreenW(),
	                        new ReviewItemImageListener(this));
	            }

	            this.itemInfo = itemInfo;
	        }
	    }

	    /**
	     * Turns the card into a header only: the content is hidden, the bar is shown and there is
	     * no bottom padding. setItemInfo does not change contentLayout's visibility.
	     */
	    public void setTitle(String title) {
	        contentLayout.setVisibility(View.GONE);
	        titleBar.setVisibility(View.VISIBLE);
	        titleText.setText(title);
	        this.setPadding(0, 0, 0, Utils.getRealPixel2(0));
	    }



	}
}
