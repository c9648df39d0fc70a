package com.gardenix.v300.sellercard;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;

/**
 * One list row: a header, a full-width photo with sale tag and name overlay, and a
 * price/discount/seller bar beneath.
 */
public class GoodsListPage4$GoodsItem extends RelativeLayout {
    private LineEdgingButton discountButton;

    ImageView photoView;
    private TextView headerView;
    private TextView saleView;
    private TextView sellerView;
    private TextView priceView;
    TextView nameView;
    private TextView badgeView;
    private View divider;
    
    public PageDataInfo.GoodsInfo currentInfo;
    
    String imageUrl;

    final GoodsListPage4 page;

    public GoodsListPage4$GoodsItem(GoodsListPage4 page, Context context) {
        super(context);
        this.page = page;
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(0xffffffff);

        {
            RelativeLayout.LayoutParams 
            params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(20));
            divider = new View(context);
            // Sibling ids 1 to 3 anchor the BELOW rules for header and photo. They only need to be
            // unique within this layout.
            divider.setId(1);
            divider.setBackgroundColor(0xFFF2F2F2);
            addView(divider, params);
        }
        
        {
            // headerView
            
            RelativeLayout.LayoutParams 
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Utils.getRealPixel2(60);
            params.bottomMargin = Utils.getRealPixel2(60);
            params.addRule(RelativeLayout.BELOW, divider.getId());
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            headerView = new TextView(context);
            headerView.setId(2);
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            headerView.setTextColor(0xff000000);
            addView(headerView, params);
        }
                
        {
            // photo
            
            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(720));
            params.addRule(RelativeLayout.BELOW, headerView.getId());
            photoView = new ImageView(context);
            photoView.setId(3);
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photoView.setImageResource(2130837799);
            addView(photoView, params);
        }
                
        {
            //   Badge
            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Utils.getRealPixel2(60);
            badgeView = new TextView(context);
            badgeView.setBackgroundResource(2130837746);
            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            badgeView.setTextColor(0xffffffff);
            badgeView.setGravity(Gravity.CENTER);
            addView(badgeView, params);
        }
        
        {	// Sale
        	RelativeLayout.LayoutParams 
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_TOP, photoView.getId());
            params.addRule(RelativeLayout.ALIGN_LEFT, photoView.getId());
            saleView = new TextView(context);
            saleView.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(10), Utils.getRealPixel2(30), Utils.getRealPixel2(10));
            saleView.setGravity(Gravity.CENTER);
            saleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            saleView.setTextColor(0xffffffff);
            // Only one corner is rounded, so the tag reads as a label attached to the photo's
            // top-left edge.
            saleView.setBackgroundDrawable(Utils.getGradientDrawable(0xFFFF5454, 0, 0, Utils.getRealPixel2(20), 0));
            addView(saleView, params);
        }
        
        { // Name                
            RelativeLayout.LayoutParams 
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, photoView.getId());
            params.addRule(RelativeLayout.ALIGN_LEFT, photoView.getId());
            // FIT_XY stretches the background across the full photo width behind the name text,
            // keeping white text readable on any photo.
            ImageView nameBg = new ImageView(context);
            nameBg.setImageResource(2130838056);
            nameBg.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(nameBg, params);
            
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, photoView.getId());
            params.addRule(RelativeLayout.ALIGN_LEFT, photoView.getId());
            params.leftMargin = Utils.getRealPixel2(30);
            params.bottomMargin = Utils.getRealPixel2(25);
            nameView = new TextView(context);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            nameView.setTextColor(0xffffffff);
            addView(nameView, params);
        }
        
        { // iconButton
            
            RelativeLayout.LayoutParams
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(110));
            params.addRule(RelativeLayout.BELOW, photoView.getId());

            RelativeLayout iconButton = new RelativeLayout(context);
            addView(iconButton, params);
            
            { // price
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.leftMargin = Utils.getRealPixel2(30);
                priceView = new TextView(context);
                priceView.setId(4);
                priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                priceView.setTextColor(0xff333333);
                iconButton.addView(priceView, params);
            }
            
            { // promotion
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(30));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.RIGHT_OF, priceView.getId());
                params.leftMargin = Utils.getRealPixel2(10);
                discountButton = new LineEdgingButton(context);
                discountButton.setLineWitdth(1);
                discountButton.setLineColor(0xFFFE9920, 0xFFFE9920);
                discountButton.setRadius(5.0f);
                discountButton.setTextSize(9.0f);
                discountButton.setTextColor(0xFFFE9920, 0xFFFE9920);
                discountButton.setTextLeftRightPadding(5);
                discountButton.setInsideColor(-1);
                discountButton.setSingleLine();
                iconButton.addView(discountButton, params);
                discountButton.setVisibility(View.GONE);
            }

            { // seller
                
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.rightMargin = Utils.getRealPixel2(30);
                sellerView = new TextView(context);
                sellerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                sellerView.setTextColor(0xff333333);
                iconButton.addView(sellerView, params);
            }
        }
    }
    
    public void setItemInfo(PageDataInfo.GoodsInfo info) {
        setItemInfo(info, null);
    }
    
    public void setItemInfo(PageDataInfo.GoodsInfo info, String header) {
        // Rebinding the same info object is skipped, which avoids restarting image downloads when
        // the adapter calls this again for an unchanged row.
        if (info != null && currentInfo != info) {
            currentInfo = info;
            
            // Reset to the placeholder first, so a recycled row never shows the previous item's
            // photo while the new one downloads.
            photoView.setImageResource(2130837799);

            if (TextUtils.isEmpty(header)) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
                headerView.setText(header);
            }
            
            // The non-empty branch never sets saleView back to VISIBLE. Once hidden on a recycled
            // row, it stays hidden.
            if(!TextUtils.isEmpty(info.saleTitle)){
            	saleView.setText(info.saleTitle);
            }else{
            	saleView.setVisibility(View.GONE);
            }
            
            if (!TextUtils.isEmpty(info.discountStr)) {
                discountButton.setText(info.discountStr);
                discountButton.setVisibility(View.VISIBLE);
            } else {
                discountButton.setVisibility(View.GONE);
            }
            
            nameView.setText(info.goodsName);
            priceView.setText(info.price);
            sellerView.setText(info.sellerName);
            
            imageUrl = info.image;
            // The photo is requested at screen width to match the MATCH_PARENT photo view. The
            // listener can use imageUrl to ignore results for a row that has since been rebound.
            page.imgLoader.dnImg(imageUrl, Utils.getScreenW(), new GoodsListPage4ItemImageListener(this));
            page.imgLoader.dnImg(currentInfo.promotionIcon, Utils.getRealPixel2(36), new GoodsListPage4ItemPromotionListener(this));
            setOnClickListener(new GoodsListPage4ItemClickListener(this, info));
            
            if (info.iconTxt != null && info.iconTxt.length() > 0) {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(info.iconTxt);
                // Only iconBg values 1 to 3 select a background. Any other value hides the badge
                // even if it has text.
                switch (info.iconBg) {
                    case 1:
                        badgeView.setBackgroundResource(2130837746);
                        break;
                    case 2:
                        badgeView.setBackgroundResource(2130837747);
                        break;
                    case 3:
                        badgeView.setBackgroundResource(2130837748);
                        break;
                    default:
                        badgeView.setVisibility(View.GONE);
                        break;
                }
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }
}
