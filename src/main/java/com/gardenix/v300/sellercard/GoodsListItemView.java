/*
 * Builds one goods list row: a square cover on the left with a sold-out mask and a badge over it,
 * and an info block on its right. The info block holds the title, a price line with original and
 * struck prices plus an optional action button, a footnote, and a brand button in the bottom-right
 * corner. Every constructor stores the owning GoodsListView and then calls initViews, which
 * creates the layout once. bind copies a GoodsListItem into the views and starts cover and brand
 * icon downloads through the list's loaders. Their listeners compare the URL with the row's
 * current data before applying a bitmap.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;

class GoodsListItemView extends RelativeLayout{
    ImageView coverImage;
    private TextView titleView;
    private TextView priceView;
    private TextView originalPriceView;
    private TextView strikePriceView;
    private LineEdgingButton actionButton;
    IconButton brandButton;
    private TextView footerView;
    private TextView badgeView;
    private ImageView maskView;

    /**
     * The last bound item. bind compares against it by identity, and the click listener reads it
     * through getData.
     */
    GoodsListItem data;

    /**
     * Gives bind access to the list's two image loaders.
     */
    final GoodsListView listView;

    public GoodsListItemView(GoodsListView listView, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.listView = listView;
        initViews(context);
    }

    public GoodsListItemView(GoodsListView listView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.listView = listView;
        initViews(context);
    }

    public GoodsListItemView(GoodsListView listView, Context context) {
        super(context);
        this.listView = listView;
        initViews(context);
    }

    public GoodsListItem getData(){
    	return data;
    }
    
    public void initViews(Context context){
        RelativeLayout.LayoutParams layoutParams;
        LinearLayout.LayoutParams lp;
        
        this.setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));    	
        
        // Cover square of 200 scaled pixels; the mask and the info block reuse this 200 so they
        // line up with it.
        layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
        layoutParams.topMargin = Utils.getRealPixel2(30);
        layoutParams.leftMargin = Utils.getRealPixel2(30);
        layoutParams.bottomMargin = Utils.getRealPixel2(30);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ScaleType.CENTER_CROP);
        coverImage.setBackgroundResource(2130837795);
        addView(coverImage, layoutParams);
        // Id 1 is the anchor for the info block's RIGHT_OF rule and the split line's BELOW rule.
        coverImage.setId(1);

        // Same size and top and left margins as the cover. It is added after the cover, so the
        // translucent mask draws on top when shown.
        layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
        layoutParams.topMargin = Utils.getRealPixel2(30);
        layoutParams.leftMargin = Utils.getRealPixel2(30);
        maskView = new ImageView(context);
        maskView.setScaleType(ScaleType.CENTER_INSIDE);
        maskView.setBackgroundColor(0x4D000000);
        maskView.setImageResource(2130837887);
        addView(maskView, layoutParams);
        // Shown only for sold-out items, in bind.
        maskView.setVisibility(GONE);


        // Added after the mask, so it draws above both. Its left margin is 10 smaller than the
        // cover's, so it sticks out that far past the cover's left edge.
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Utils.getRealPixel2(30);
        layoutParams.leftMargin = Utils.getRealPixel2(20);
        badgeView = new TextView(context);
        badgeView.setBackgroundResource(2130837752);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        badgeView.setTextColor(0xffffffff);
        badgeView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(badgeView, layoutParams);

        // Fills the width to the right of the cover and is centred vertically in the row.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(200));
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = Utils.getRealPixel2(30);
        layoutParams.rightMargin = Utils.getRealPixel2(30);
        RelativeLayout infoView = new RelativeLayout(context);
        addView(infoView, layoutParams);
        
        // Brand button pinned to the bottom-right of the info block. Its text stays on one line
        // and is ellipsized beyond 120 scaled pixels.
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        brandButton = new IconButton(context);
        brandButton.setTextMarginLeft(Utils.getRealPixel2(9));
        brandButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        brandButton.setTextColor(0xFFFE9920);
        brandButton.getTextView().setMaxWidth(Utils.getRealPixel2(120));
        brandButton.getTextView().setSingleLine(true);
        brandButton.getTextView().setEllipsize(TruncateAt.END);
        infoView.addView(brandButton, layoutParams);
        
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Utils.getRealPixel2(3);
        titleView = new TextView(context);
        infoView.addView(titleView, layoutParams);
        titleView.setTextColor(Color.argb(0xFF, 0x33, 0x33, 0x33));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setId(3);
        
        // Bottom-aligned column: the price line first, then the footnote beneath it.
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = Utils.getRealPixel2(5);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LinearLayout vlayout = new LinearLayout(context);
        infoView.addView(vlayout, layoutParams);
        vlayout.setOrientation(LinearLayout.VERTICAL);
        
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout hlayout = new LinearLayout(context);
        hlayout.setOrientation(LinearLayout.HORIZONTAL);
        vlayout.addView(hlayout, lp);
        hlayout.setId(2);
        
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = Utils.getRealPixel2(5);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.BOTTOM);
        vlayout.addView(footerView, lp);
        footerView.setTextColor(Color.argb(0xFF, 0x99, 0x99, 0x99));
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        footerView.setId(4);
        
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceView = new TextView(context);
        hlayout.addView(priceView, lp);
        priceView.setTextColor(0xFFFF6A6E);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        originalPriceView = new TextView(context);
        hlayout.addView(originalPriceView, lp);
        originalPriceView.setTextColor(0xFF999999);
        originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Utils.getRealPixel2(10);
        strikePriceView = new TextView(context);
        strikePriceView.setTextColor(0xff999999);
        strikePriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        hlayout.addView(strikePriceView, lp);
        // Strike-through is set on the paint, so the style applies to any text set later.
        strikePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        actionButton = new LineEdgingButton(context);
        actionButton.setLineColor(0xFFFE9920, 0xFFFE9920);
        actionButton.setInsideColor(0xFFFFFFFF, 0xFFFFFFFF);
        actionButton.setTextColor(0xFFFE9920, 0xFFFE9920);
        actionButton.setLineWitdth(1);
        actionButton.setRadius(Utils.getRealPixel2(5));
        actionButton.setTextLeftRightPadding(Utils.getRealPixel(5));
        actionButton.setTextSize(9);
        hlayout.addView(actionButton, lp);
        // Stays hidden until bind receives non-empty buttonText.
        actionButton.setVisibility(GONE);
        
        // A 1-pixel divider across the row, placed below the cover and its bottom margin and
        // indented 30 to line up with the cover's left edge.
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams.addRule(RelativeLayout.BELOW, 1);
        layoutParams.leftMargin = Utils.getRealPixel2(30);
        View splitLine = new View(context);
        splitLine.setBackgroundColor(0xFFE6E6E6);
        addView(splitLine, layoutParams);
    }
    
    /**
     * data must not be null. Work is skipped when the same instance is bound again (an identity
     * compare), so an unchanged row keeps its images and does not restart downloads.
     */
    public void bind(GoodsListItem data){    	
    	if (data != this.data){
    		this.data = data;
    		
    		// Title, price and footnote are set as given, so a null value clears the text.
    		titleView.setText(data.title);
    		priceView.setText(data.price);
    		
    		// originalPrice and strikePrice are cleared when absent, so a recycled row does not keep
    		// the previous item's text when the new value is null.
    		if (data.originalPrice != null){
    			originalPriceView.setText(data.originalPrice);
    		}else{
    			originalPriceView.setText(null);
    		}
    		footerView.setText(data.footnote);
    		
    		// Both branches are needed because a reused row may still show the mask from a
    		// sold-out item.
    		if(data.soldOut){
    			maskView.setVisibility(VISIBLE);
    		}else{
    			maskView.setVisibility(GONE);
    		}
    		
    		if (data.strikePrice != null)
    		{
    			strikePriceView.setText(data.strikePrice);
                strikePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    		}
    		else
    			strikePriceView.setText(null);
    		
    		// Null or empty buttonText hides the button; its old text remains but is not visible.
    		if (data.buttonText != null && data.buttonText.length() > 0)
    		{
    			actionButton.setText(data.buttonText);
    			actionButton.setVisibility(View.VISIBLE);
    		}
    		else
    			actionButton.setVisibility(View.GONE);
    		
    		brandButton.setText(data.brandName);
    		// Clearing the brand icon first means a recycled row shows no stale icon, and the icon
    		// stays empty when brandImageUrl is null. IconButtonImageListener sets it only if the
    		// URL still matches.
    		brandButton.setButtonImage(null, null);
    		
    		if (data.brandImageUrl != null){
    			listView.dnImgLoader.dnImg(data.brandImageUrl, Utils.getRealPixel2(36), new IconButtonImageListener(this));
    		}
    		
    		// Removes the previous cover so a reused row does not show it during the download.
    		coverImage.setImageBitmap(null);
    		// Keyed by this row's hash code, with a requested size of twice the scaled 266;
    		// GoodsItemImageListener2 applies the result.
    		listView.imgLoader.loadImage(hashCode(), data.imageUrl, Utils.getRealPixel2(266)*2, new GoodsItemImageListener2(this));
    		
            if(!TextUtils.isEmpty(data.badgeText)){
                badgeView.setVisibility(VISIBLE);
                badgeView.setText(data.badgeText);
                // badgeBg values 1 to 3 pick a background. Any other value hides the badge despite
                // its text; for example, badgeText present with badgeBg 0 gives GONE. Empty text
                // also hides it.
                switch (data.badgeBg){
                    case 1:
                        badgeView.setBackgroundResource(2130837752);
                        break;
                    case 2:
                        badgeView.setBackgroundResource(2130837753);
                        break;
                    case 3:
                        badgeView.setBackgroundResource(2130837754);
                        break;
                    default:
                        badgeView.setVisibility(GONE);
                        break;
                }
            }else{
                badgeView.setVisibility(GONE);
            }
    	}
    }
}
