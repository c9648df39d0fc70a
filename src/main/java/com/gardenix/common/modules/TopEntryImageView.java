/*
 * Builds a grid of entry cells from a list of banners: two rows of two cells for up to four items,
 * and three columns when there are more, with thin grey divider lines drawn over the grid.
 * setItems drops every earlier child and rebuilds the whole grid on each call. It collects the
 * EntryItemView cells in itemViews, reorders them from column order into row order and binds
 * banners to them in that order. The cells share one EntryClickListener and the image loader, both
 * reached through this view.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

class TopEntryImageView extends RelativeLayout implements ICtrl {
    
    /**
     * Cells in the order banners are bound; they are built column by column, then replaced by a
     * row-ordered list near the end of setItems.
     */
    private ArrayList itemViews = new ArrayList();

    DnImg imageLoader = null;
    
    /**
     * One click listener shared by every cell; it reads the banner from the clicked cell's tag.
     */
    OnClickListener itemClickListener = new EntryClickListener(this);

    final ModuleTopEntryImageAdapter adapter;
    
    public TopEntryImageView(ModuleTopEntryImageAdapter adapter, Context context, DnImg imageLoader) {
        super(context);
        this.adapter = adapter;
        this.imageLoader = imageLoader;
        initViews(context);
    }

    private void initViews(Context context){
        setBackgroundColor(0xffffffff);
    }
    
    public void setItems(ArrayList items){
        if(items != null){
            // A full rebuild: old cells are discarded, so the new cells start with no banner and
            // always request their images.
            removeAllViews();
            itemViews.clear();

            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            
            LinearLayout.LayoutParams lp;
            
            // Two columns of two weighted cells each, giving itemViews the order column 0 top,
            // column 0 bottom, column 1 top, column 1 bottom; these four cells are built whatever
            // the list size, even for an empty list.
            for(int i = 0; i < 2; i++){
                lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                lp.weight = 1;
                
                LinearLayout cLayout = new LinearLayout(getContext());
                cLayout.setOrientation(LinearLayout.VERTICAL);
                layout.addView(cLayout, lp);
                
                for(int j = 0; j < 2; j++){
                    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    lp.weight = 1;
                    // The left margin is narrower when a third column follows.
                    if(items.size() > 4)
                        lp.leftMargin = Utils.getRealPixel2(30);
                    else
                        lp.leftMargin = Utils.getRealPixel2(60);
                    lp.rightMargin = Utils.getRealPixel2(35);
                    EntryItemView item = new EntryItemView(this, getContext());
                    cLayout.addView(item, lp);
                    itemViews.add(item);
                }
            }
            
            RelativeLayout.LayoutParams pLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(layout, pLayout);

            // Six or more items add a third column of two cells, itemViews 4 and 5; exactly five
            // items add a single cell, itemViews 4, as the third column.
            if(items.size() > 5){
                lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                lp.weight = 1;
                
                LinearLayout cLayout = new LinearLayout(getContext());
                cLayout.setOrientation(LinearLayout.VERTICAL);
                layout.addView(cLayout, lp);
                
                for(int j = 0; j < 2; j++){
                    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    lp.weight = 1;
                    if(items.size() > 4)
                        lp.leftMargin = Utils.getRealPixel2(30);
                    else
                        lp.leftMargin = Utils.getRealPixel2(60);
                    lp.rightMargin = Utils.getRealPixel2(35);
                    EntryItemView item = new EntryItemView(this, getContext());
                    cLayout.addView(item, lp);
                    itemViews.add(item);
                }
                
            }else if(items.size() > 4){
                // With exactly five items, the fifth cell spans the column's full height and has a
                // wider right margin than the cells in two-cell columns.
                lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                lp.weight = 1;
                lp.leftMargin = Utils.getRealPixel2(30);
                lp.rightMargin = Utils.getRealPixel2(40);
                EntryItemView item = new EntryItemView(this, getContext());
                layout.addView(item, lp);
                itemViews.add(item);
                
            }

            // Added after the grid, so the divider lines draw on top of the cells and cover the
            // same area.
            pLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            RelativeLayout dividerLayout = new RelativeLayout(getContext());
            addView(dividerLayout, pLayout);
            
            // reorder the column-built views into row order and draw the divider lines
            if(items.size() > 5){
                // Row order for six cells: the top row is cells 0, 2 and 4 and the bottom row is
                // cells 1, 3 and 5, so banners 0 to 2 fill the top row from left to right.
                ArrayList items2 = new ArrayList();
                items2.add((EntryItemView)itemViews.get(0));
                items2.add((EntryItemView)itemViews.get(2));
                items2.add((EntryItemView)itemViews.get(4));
                items2.add((EntryItemView)itemViews.get(1));
                items2.add((EntryItemView)itemViews.get(3));
                items2.add((EntryItemView)itemViews.get(5));
                itemViews = items2;
                
                // A full-width horizontal line through the middle, plus vertical lines at one and
                // two thirds of the screen width, for example at 360 and 720 on a 1080-wide
                // screen.
                pLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                pLayout.addRule(CENTER_VERTICAL);
                View line = new View(getContext());
                line.setBackgroundColor(0xffdddddd);
                dividerLayout.addView(line, pLayout);
                
                pLayout = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
                pLayout.leftMargin = Utils.getScreenW() / 3;
                View line1 = new View(getContext());
                line1.setBackgroundColor(0xffdddddd);
                dividerLayout.addView(line1, pLayout);

                pLayout = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
                pLayout.leftMargin = Utils.getScreenW()*2 / 3;
                View line2 = new View(getContext());
                line2.setBackgroundColor(0xffdddddd);
                dividerLayout.addView(line2, pLayout);
                
            }else if(items.size() > 4){
                // With five items, cell 4 is the tall third column, so it takes banner 2 and the
                // bottom row gets banners 3 and 4 in cells 1 and 3.
                ArrayList items2 = new ArrayList();
                items2.add((EntryItemView)itemViews.get(0));
                items2.add((EntryItemView)itemViews.get(2));
                items2.add((EntryItemView)itemViews.get(4));
                items2.add((EntryItemView)itemViews.get(1));
                items2.add((EntryItemView)itemViews.get(3));
                itemViews = items2;
                
                // The horizontal line stops at two thirds of the screen width, so it does not
                // cross the tall fifth cell.
                pLayout = new RelativeLayout.LayoutParams(Utils.getScreenW()*2 / 3, 1);
                pLayout.addRule(CENTER_VERTICAL);
                View line = new View(getContext());
                line.setBackgroundColor(0xffdddddd);
                dividerLayout.addView(line, pLayout);
                
                pLayout = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
                pLayout.leftMargin = Utils.getScreenW() / 3;
                View line1 = new View(getContext());
                line1.setBackgroundColor(0xffdddddd);
                dividerLayout.addView(line1, pLayout);

                pLayout = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
                pLayout.leftMargin = Utils.getScreenW()*2 / 3;
                View line2 = new View(getContext());
                line2.setBackgroundColor(0xffdddddd);
                dividerLayout.addView(line2, pLayout);
                
            }else{
                // Four or fewer items use the 2 by 2 grid in row order 0, 2, 1, 3, divided by a
                // centred cross.
                ArrayList items2 = new ArrayList();
                items2.add((EntryItemView)itemViews.get(0));
                items2.add((EntryItemView)itemViews.get(2));
                items2.add((EntryItemView)itemViews.get(1));
                items2.add((EntryItemView)itemViews.get(3));
                itemViews = items2;
                
                pLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                pLayout.addRule(CENTER_VERTICAL);
                View line = new View(getContext());
                line.setBackgroundColor(0xffdddddd);
                dividerLayout.addView(line, pLayout);
                
                pLayout = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
                pLayout.addRule(CENTER_HORIZONTAL);
                View line1 = new View(getContext());
                line1.setBackgroundColor(0xffdddddd);
                dividerLayout.addView(line1, pLayout);
            }
            
            // Binds as many cells as there are banners: with two items, only the top row is
            // filled, and the other cells keep the default icon and an empty title. Items beyond
            // the cell count, that is after the sixth, are not shown.
            for(int i = 0; i < itemViews.size() && i < items.size(); i++){
                BannerInfo b = (BannerInfo)items.get(i);
                EntryItemView view = (EntryItemView)itemViews.get(i);
                
                view.setBanner(b);
            }
        }
    }
    
}
