/*
 * Renders a module with an optional header, with a title on the left and a "more" link on the
 * right, above a horizontally scrolling row of at most three image tiles. setData stores the item
 * info and hands it to bindInfo, which sets up the header and passes the banner list to
 * updateItems. updateItems grows or shrinks the row of ScrollItemView children to match the list,
 * then tags each tile with its banner and binds it. The image loader and moreLink are
 * package-visible for the tiles and for the more-link listener.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

class ThreeImgScrollView extends RelativeLayout implements ICtrl{
    private Context context;

    private RelativeLayout headerLayout;
    private LinearLayout contentLayout;
    private TextView titleView, moreView;
    private HorizontalScrollView scrollView;
    private LinearLayout scrollContent;
    
    /**
     * Link opened by the header's more view; it is replaced only when new info carries one, and
     * the more view is hidden otherwise.
     */
    Link moreLink;
    private PageDataInfo.BaseItemInfo itemInfo;
    private OnClickListener itemClickListener;
    DnImg imageLoader;
    
    final ModuleThreeImgScrollAdapter adapter;
    
    public ThreeImgScrollView(ModuleThreeImgScrollAdapter adapter, Context context, DnImg l, OnClickListener c) {
        super(context);
        this.adapter = adapter;
        this.context = context;
        this.imageLoader = l;
        this.itemClickListener = c;
        initViews(context);
    }
     
    private void initViews(Context context) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        addView(contentLayout, lp);
        
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        headerLayout = new RelativeLayout(context);
        contentLayout.addView(headerLayout, llp);
        
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        lp.leftMargin = Utils.getRealPixel2(30);
        titleView = new TextView(context);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        headerLayout.addView(titleView, lp);
        
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        lp.rightMargin = Utils.getRealPixel2(30);
        moreView = new TextView(context);
        moreView.setTextColor(0xff666666);
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Drawable resource id shown to the right of the more text.
        moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837706, 0);
        moreView.setCompoundDrawablePadding(Utils.getRealPixel2(15));
        headerLayout.addView(moreView, lp);
        moreView.setOnClickListener(new MoreLinkClickListener2(this));

        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setHorizontalFadingEdgeEnabled(false);
        contentLayout.addView(scrollView, llp);
        
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollContent = new LinearLayout(getContext());
        scrollContent.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(scrollContent, llp);
        
    }
    
    /**
     * Reconciles the number of tiles with the list, capped at three. For example, 5 items and no
     * tiles adds tiles 0 to 2 and binds the first three banners; a later list of 1 item removes
     * the last two tiles and binds only tile 0. A null list leaves the row untouched.
     */
    private void updateItems(ArrayList items){
        if(items != null){
            int cnt = scrollContent.getChildCount();
            if(cnt > items.size()){
                
                int p = items.size();
                // Removes cnt minus items.size tiles from the end, so the tiles that remain keep
                // their current banners and bitmaps until rebound below.
                while(p < cnt){
                    scrollContent.removeViewAt(scrollContent.getChildCount() - 1);
                    p++;
                }
                
            }else if(cnt < items.size()){
                
                // New tiles are added only up to index 2, so longer lists show just their first
                // three entries.
                for(int i = cnt; i < items.size() && i < 3; i++){
                    ScrollItemView item = new ScrollItemView(this, context);
                    item.setOnClickListener(itemClickListener);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = Utils.getRealPixel2(10);
                    lp.bottomMargin = Utils.getRealPixel2(10);
                    scrollContent.addView(item, lp);
                }
            }
            
            // Only the first tile gets a left margin, the same scaled 10 used for the gaps between
            // tiles; the others keep the zero default.
            for(int i = 0; i < scrollContent.getChildCount(); i++){
                ScrollItemView item = (ScrollItemView)scrollContent.getChildAt(i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)item.getLayoutParams(); 
                if(i == 0){
                    lp.leftMargin = Utils.getRealPixel2(10);
                }
                item.setLayoutParams(lp);
            }
            
            cnt = scrollContent.getChildCount();
            // Bounded by both sizes because the tile count can be lower than the list size.
            for(int i = 0; i < items.size() && i < cnt; i++){
                BannerInfo b = (BannerInfo)items.get(i);
                ScrollItemView item = (ScrollItemView)scrollContent.getChildAt(i);
                // The tag carries the banner, so code handling a tile click can get it from the
                // view.
                item.setTag(b);
                item.setBanner(b);
            }
        }
    }

    public void setData(com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo data) {
        // Clearing first means a null argument leaves itemInfo null, which hides the module in
        // bindInfo.
        itemInfo = null;
        if(data != null){
            this.itemInfo = data;
        }
        bindInfo(itemInfo);
    }
    
    void bindInfo(com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo info) {
        // Made visible first; the null-info branch below hides it again.
        setVisibility(VISIBLE);
        if (info != null) {
            // A non-empty title shows the header and removes the scroll row's top margin; without
            // a title the header is gone and a scaled 10 top margin keeps the tiles off the
            // module's top edge.
            if(info.title != null && info.title.length() > 0){
                headerLayout.setVisibility(VISIBLE);
                if (info.title != null)
                    titleView.setText(info.title);
                if (info.mMoreLink != null) {
                    moreLink = info.mMoreLink;
                    // A null moreTxt keeps the more view's previous text.
                    if (info.moreTxt != null)
                        moreView.setText(info.moreTxt);
                    moreView.setVisibility(VISIBLE);
                } else {
                    moreView.setVisibility(GONE);
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                lp.topMargin = 0;
                scrollView.setLayoutParams(lp);
            }else{
                headerLayout.setVisibility(GONE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                lp.topMargin = Utils.getRealPixel2(10);
                scrollView.setLayoutParams(lp);
            }
            
            // Reached for any non-null info, even with an empty list, so the module stays visible
            // and updateItems removes every tile.
            updateItems(info.mItems);
        }else if(info == null || info.mItems == null || info.mItems.size() == 0){
            // Reached only when info is null, and hides the whole module.
            setVisibility(GONE);
        }
    }
    
}
