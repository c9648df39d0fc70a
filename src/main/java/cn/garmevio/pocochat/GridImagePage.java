/*
 * Shows a list of ImageInfo pictures in a GridView of square-ish cells and reports a tapped
 * picture through OnImageSelectListener. ImageGridAdapter gets this page and reads images and
 * itemSize from it; ThumbBuilder is made here for it. onSizeChanged sets the column count and item
 * size from the width, and the scroll listener tells the adapter whether the grid is moving.
 * setImage swaps the list and asks the adapter to redraw.
 */
package cn.garmevio.pocochat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.garmevio.PhotoPicker.ImageStore.ImageInfo;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.PLog;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridImagePage  extends BasePage
{
	private ImageGridAdapter imageAdapter;
	ThumbBuilder thumbBuilder;
	
	OnImageSelectListener imageSelectListener;
	
	List images = new ArrayList();
	Map thumbCache = new HashMap();
	
	private GridView gridView;
	private int columnCount = 4;
	/**
	 * Starts at the default size; onSizeChanged recomputes it for the real width so the cells fill
	 * the row.
	 */
	int itemSize = Utils.getRealPixel2(175);
	private int spacing = Utils.getRealPixel2(5);
	
	boolean multiSelect = false;

	public GridImagePage(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context)
	{
		thumbBuilder = new ThumbBuilder(context);
		imageAdapter = new ImageGridAdapter(this);
		setBackgroundColor(0xffebebeb);
		LayoutParams _contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		_contentParams.topMargin = Utils.getRealPixel(10);
		_contentParams.bottomMargin = Utils.getRealPixel(10);
		gridView = new GridView(context);
        gridView.setNumColumns(columnCount);
        gridView.setVerticalSpacing(spacing);
        gridView.setHorizontalSpacing(spacing);
        gridView.setOnScrollListener(scrollListener);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(itemClickListener);
        ColorDrawable _sel = new ColorDrawable();
        _sel.setAlpha(0);
        gridView.setSelector(_sel);
        gridView.setCacheColorHint(0);
        addView(gridView, _contentParams);
	}

	public boolean onBack() {
		return false;
	}

	public boolean onPause() {
		return false;
	}

	public void onRestore() {

	}

	public boolean onResume() {
		return false;
	}

	public boolean onStart() {
		return false;
	}

	public boolean onStop() {
		return false;
	}
	
	public boolean onDestroy() {
		return false;
	}

	public void onClose() {
		
	}

	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) 
	{
		return false;
	}

	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		super.onSizeChanged(w, h, oldw, oldh);
		if(w > 0 && h > 0)
		{
			PLog.out("onSizeChanged");
			spacing = Utils.getRealPixel2(5);
			itemSize = Utils.getRealPixel2(175);
			
			// Columns are sized to fit the width, e.g. w=720 with item 175 and spacing 5 gives 4
			// columns and an item size of 175. At least one column is kept, and the new columnCount
			// is passed to gridView.
			columnCount = Math.max(1, w / (itemSize + spacing));
			itemSize = w / columnCount - spacing;
			gridView.setNumColumns(columnCount);
		}
	}
	
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() 
	{
        public void onScrollStateChanged(AbsListView view, int scrollState) 
        {
        	// State 0 is SCROLL_STATE_IDLE; the adapter is flagged while the grid scrolls or
        	// flings and cleared once it stops.
        	if(scrollState == 0)
        	{
        		imageAdapter.setImageScroll(false);
        	}
        	else
        	{
                imageAdapter.setImageScroll(true);
        	}
        }

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
		{
			
		}
    };
    
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() 
    {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
        {
        	if(imageSelectListener != null)
        	{
        		// The position indexes images directly, so the adapter must show images in the
        		// same order.
        		ImageInfo info = (ImageInfo)images.get(position);
        		imageSelectListener.onSelected(info);
        	}
        }
    };
    
    public void setOnImageSelectListener(OnImageSelectListener listener)
    {
    	this.imageSelectListener = listener;
    }
    
    public void setImage(ArrayList images)
    {
    	// A different list replaces the old one, and the old list is emptied first, so any caller
    	// still holding it sees it cleared. Passing the same list again keeps its contents and
    	// only refreshes the grid.
    	if(this.images != null && this.images != images)
    	{
    		this.images.clear();
    	}
    	this.images = images;
    	imageAdapter.notifyDataSetChanged();
    }
    
    public interface OnImageSelectListener {
    	public void onSelected(ImageInfo image);
    }
}
