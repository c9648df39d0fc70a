/*
 * Grid cell that shows one image thumbnail in a square ImageView of page.itemSize pixels.
 * bindImage records in page.imageMap which ImageView now shows which image and asks
 * page.thumbBuilder to fill it. A recycled cell is simply bound again with another image.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.common.photopicker.ImageStore;

class GridImageItemView extends RelativeLayout {
	final GridImagePage page;
	private ImageStore.ImageInfo imageInfo;
    /**
     * Holds a GridItemEmptyClickListener, whose onClick does nothing.
     */
    private View.OnClickListener clickListener;
    private ImageView thumbView;

    public GridImageItemView(GridImagePage p, Context context) {
        super(context);
		page = p;
        clickListener = new GridItemEmptyClickListener(this);
        initViews(context);
    }

    public GridImageItemView(GridImagePage p, Context context, AttributeSet attrs) {
        super(context, attrs);
		page = p;
        clickListener = new GridItemEmptyClickListener(this);
        initViews(context);
    }

    public GridImageItemView(GridImagePage p, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		page = p;
        clickListener = new GridItemEmptyClickListener(this);
        initViews(context);
    }

    public void initViews(Context context){
    	RelativeLayout.LayoutParams lp;
        // The thumbnail is a square of page.itemSize pixels on each side, centred in the cell.
        lp = new LayoutParams(page.itemSize, page.itemSize);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        thumbView = new ImageView(context);
        addView(thumbView, lp);
    }
    
    public void bindImage(ImageStore.ImageInfo img) {
    	// The entry for this image is removed before it is put back, so the image maps to this
    	// cell's ImageView.
    	if (page.imageMap.containsKey(img)) {
    		page.imageMap.remove(img);
    	}
    	
        imageInfo = img;
		page.imageMap.put(img, thumbView);
        // The thumbnail is requested only after the map entry exists, so the builder's result can
        // be matched to the view now showing the image.
        page.thumbBuilder.extractThumbnail(imageInfo, thumbView);
    }
}
