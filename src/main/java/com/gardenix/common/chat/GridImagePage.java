/*
 * Shows a four-column grid of image thumbnails that is resized to fit the page width. The
 * ThumbBuilder, the adapter and the scroll and click listeners are each built with this page. The
 * package-level fields, such as images, itemSize, thumbBuilder and imageSelectListener, are open
 * to these helpers in the same package. The key, back and result hooks all return false, so the
 * page consumes none of those events.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.gardenix.Yue.PLog;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridImagePage extends BasePage {
    ThumbBuilder thumbBuilder;
    List<ImageStore.ImageInfo> images = new ArrayList<ImageStore.ImageInfo>();
    private GridImageAdapter adapter;
    private GridView gridView;
    private int columnCount = 4;
    /**
     * Starts at 175 scaled pixels; onSizeChanged recomputes it from the actual width.
     */
    int itemSize = Utils.getRealPixel2(175);
    private int spacing = Utils.getRealPixel2(5);
    GridImagePage.OnImageSelectListener imageSelectListener;
    Map imageMap = new HashMap();
    boolean loaded = false;
    private AbsListView.OnScrollListener scrollListener = new GridScrollListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(this);

    public GridImagePage(Context context) {
        super(context);
        this.initView(context);
    }

    /**
     * thumbBuilder and the adapter are created before the grid is attached, so the grid never sees
     * a null adapter.
     */
    private void initView(Context context) {
        this.thumbBuilder = new ThumbBuilder(context);
        this.adapter = new GridImageAdapter(this);
        this.setBackgroundColor(-1315861);
        RelativeLayout.LayoutParams gvParams = new RelativeLayout.LayoutParams(-1, -1);
        gvParams.topMargin = Utils.getRealPixel(10);
        gvParams.bottomMargin = Utils.getRealPixel(10);
        this.gridView = new GridView(context);
        this.gridView.setNumColumns(this.columnCount);
        this.gridView.setVerticalSpacing(this.spacing);
        this.gridView.setHorizontalSpacing(this.spacing);
        this.gridView.setOnScrollListener(this.scrollListener);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(this.itemClickListener);
        // The transparent selector hides the press highlight, and a cache color hint of 0 keeps
        // the background from being tinted while scrolling.
        ColorDrawable dr = new ColorDrawable();
        dr.setAlpha(0);
        this.gridView.setSelector(dr);
        this.gridView.setCacheColorHint(0);
        this.addView(this.gridView, gvParams);
    }

    /**
     * Returns false, so key presses are not consumed here.
     */
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Returns false, so the back press is not consumed by this page.
     */
    public boolean onBack() {
        return false;
    }

    public void onClose() {
        super.onClose();
    }

    public void onRestore() {
    }

    /**
     * Fits as many 175+5 px cells as the width allows, then widens the cells to fill the row; 720
     * px gives 4 columns of 175 px. A width smaller than one cell still gives 1 column.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            PLog.out("onSizeChanged");
            this.spacing = Utils.getRealPixel2(5);
            this.itemSize = Utils.getRealPixel2(175);
            this.columnCount = Math.max(1, w / (this.itemSize + this.spacing));
            this.itemSize = w / this.columnCount - this.spacing;
            this.gridView.setNumColumns(this.columnCount);
        }

    }

    /**
     * The old list is cleared only when a different list object is passed in; this empties a list
     * the caller may still hold. Passing the same list just refreshes the grid.
     */
    public void setImage(ArrayList images) {
        if (this.images != null && this.images != images) {
            this.images.clear();
        }
        this.images = images;
        this.adapter.notifyDataSetChanged();

    }

    /**
     * Holds only one listener; each call replaces the previous one.
     */
    public void setOnImageSelectListener(GridImagePage.OnImageSelectListener listener) {
        this.imageSelectListener = listener;
    }

    public interface OnImageSelectListener {
        public void onSelected(ImageStore.ImageInfo image);
    }
}
