/*
 * Shows a three-column draggable grid of photos with a counter below it, and opens an image upload
 * page to add more. setUploadInfo supplies the limit and the existing picture URLs, and builds the
 * entries from them. Returned images go through insertWorkImage or addWorkImage. These add an
 * entry, update the counter, notify the change listener and refresh the adapter. setWorksBitmap
 * later attaches a downloaded bitmap to the entry with a matching path, and recyleAllBitmap frees
 * the bitmaps the entries hold.
 */
package com.gardenix.v300.tradepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;
import com.gardenix.utils.Utils;
import com.gardenix.v300.edit.DragableGridView;
import com.gardenix.v300.edit.ImageUploadHelper;

import java.util.ArrayList;
import java.util.List;

public class BuyerShow extends RelativeLayout{
	final String tag = BuyerShow.class.getName();
	private BuyerShowPhotoView coverHelper;
	private ImageUploadHelper uploadHelper;
	DragableGridView imageGrid;
	BuyerShowPhotoAdapter adapter;
	BuyerShow.UpLoadImageInfo uploadInfo;
	/**
	 * Upper bound on photos, copied from picNum in setUploadInfo; it is zero until then.
	 */
	int maxImageNum;
	TextView countText;
	BuyerShow.ImageNumChangeListener changeListener;
	/**
	 * Entries shown by the grid. Index 0 may be null, so every loop over the list checks for null.
	 */
	List<PhotoItemInfo> workItems;
	String worksTitle = "上传图片";

	public BuyerShow(Context context) {
		super(context);
		initViews(context);
	}
	
	public BuyerShow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public BuyerShow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	private void initViews(Context context) {
		this.setBackgroundColor(0xffffffff);
		this.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(38));
		
		//作品列表
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		imageGrid = new DragableGridView(context);
		imageGrid.setNumColumns(3);
		imageGrid.setVerticalSpacing(Utils.getRealPixel2(20));
		imageGrid.setHorizontalSpacing(Utils.getRealPixel2(20));
		imageGrid.setVerticalScrollBarEnabled(false);
		imageGrid.setStretchMode(GridView.NO_STRETCH);
		imageGrid.setColumnWidth(Utils.getRealPixel2(190));
		imageGrid.setSelector(getResources().getDrawable(2131099669));
		imageGrid.setFadingEdgeLength(0);
		imageGrid.setFocusable(false);
		imageGrid.setId(4);
		this.addView(imageGrid, lp);
		imageGrid.setOnPositionChangeListener(new BuyerShowDragListener(this));
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, imageGrid.getId());
		lp.topMargin = Utils.getRealPixel2(20);
		countText = new TextView(context);
		countText.setId(3);
		countText.setTextColor(0xffaaaaaa);
		countText.setText(worksTitle + "(0/0)");
		countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		this.addView(countText, lp);
		
		adapter = new BuyerShowPhotoAdapter(this);
		imageGrid.setAdapter(adapter);
		
		workItems = new ArrayList<PhotoItemInfo>();
		
		uploadHelper = new ImageUploadHelper(context);
	}
	
	/**
	 * Places the entry at a given index, unlike addWorkImage, which appends.
	 */
	final void insertWorkImage(Bitmap bmp, String imgPath, int position) {
		addWorkItem(bmp, imgPath, position);
	}

	final void showImagePicker(Context context) {
		// A fresh upload page is made on each call, replacing the one created in initViews.
		uploadHelper = new ImageUploadHelper(context);
		uploadHelper.setOnBitmapReturnListener(new CoverImageReturnListener(this));
		Main.getInstance().popupPage(uploadHelper);
	}
	
	private void addWorkItem(Bitmap bmp, String imgPath, int position){
		PhotoItemInfo info = new PhotoItemInfo(this);
		info.image = bmp;
		info.imagePath = imgPath;
		// A position of -1 appends. Any other value must lie within 0 to size, or add throws
		// IndexOutOfBoundsException.
		if(position != -1) {
			workItems.add(position, info);
		}else
		{
			workItems.add(info);
		}
		// Example with maxImageNum 3: adding b to [null, a] gives size 3, so the text reads (2/3).
		// Adding c then gives size 4, index 0 is removed, and the text reads (3/3).
		if (workItems.size() <= maxImageNum) {
			countText.setText(worksTitle + "(" + (workItems.size() - 1) + "/" + maxImageNum + ")");			
		}
		else{
			// Whichever entry sits first is removed, which is the null slot when one is present.
			workItems.remove(0);
			countText.setText(worksTitle + "(" + workItems.size() + "/" + maxImageNum + ")");
		}
		if(changeListener != null)
			changeListener.onChange();
		adapter.notifyDataSetChanged();
	}
	
	final void showWorksUploader(Context context) {
		uploadHelper = new ImageUploadHelper(context);
		
		// Number of images still allowed, treating one entry as the null slot. With maxImageNum 9
		// and [null, a, b], it is 9 - 2 = 7. uploadInfo must already be set, since its sizes and
		// URLs are read below.
		int minNum = maxImageNum - (workItems.size() - 1);
		uploadHelper.setOnBitmapReturnListener(new BuyerShowUploadListener(this));
		Main.getInstance().popupPage(uploadHelper);
		uploadHelper.uploadWorks(minNum, uploadInfo.picSize, Utils.getRealPixel2(180), uploadInfo.postPicUrl, uploadInfo.postPicUrlWifi);
	}
	
	public void addWorkImage(Bitmap bmp, String imgPath)
	{
		addWorkItem(bmp, imgPath, -1);
	}

	public boolean infoIsEmpty()
	{
		return uploadInfo == null;
	}
	
	public void initWorksPicPosition()
	{
		workItems.clear();
		if(uploadInfo.picUrl != null) {
			// At most maxImageNum URLs are copied. For example, with 5 URLs and a limit of 3, the
			// loop stops after index 2.
			for(int i = 0; i < uploadInfo.picUrl.size(); i++)
			{
				PhotoItemInfo info = new PhotoItemInfo(this);
				info.imagePath = (String) uploadInfo.picUrl.get(i);
				info.image = null;
				workItems.add(info);
				if(i == maxImageNum - 1)
				{
					break;
				}
			}
			// while there is room, a null entry at index 0 is kept and not counted as an image
			if(workItems.size() < maxImageNum)
			{
				workItems.add(0, null);
				// The guard keeps the count at zero or more; a list holding only the null slot has
				// size 1 and shows 0 images.
				int num = workItems.size()-1 > 0 ? workItems.size()-1 : 0;
				countText.setText(worksTitle + "(" + num + "/" + maxImageNum + ")");			
			}
			else
			{				
				// A full list has no null slot, so its size is the image count.
				countText.setText(worksTitle + "(" + workItems.size() + "/" + maxImageNum + ")");			
			}
			adapter.notifyDataSetChanged();
		}else
		{
			// A missing URL list is replaced by an empty one, so later reads of picUrl get a list.
			uploadInfo.picUrl = new ArrayList<String>();
			workItems.add(0, null);
			countText.setText(worksTitle + "(0/" + maxImageNum + ")");						
		}
	}
	
	public void recyleAllBitmap()
	{
		for(int i = 0; i < workItems.size(); i++)
		{
			// The null slot and entries still waiting for their bitmap are skipped.
			if(workItems.get(i) != null && workItems.get(i).image != null)
			{
				workItems.get(i).image.recycle();
				// Clearing the reference keeps a second call from recycling the same bitmap again.
				workItems.get(i).image = null;
			}
		}
	}

	public void setBgColor(int c) {
		this.setBackgroundColor(c);
	}

	/**
	 * coverHelper is never assigned in this class, so without it the cover is left as it is.
	 */
	public void setCoverImage(Bitmap bmp) {
		if (coverHelper == null)
			return;
		
		coverHelper.setPhotoBackground((Drawable)null);
		coverHelper.setPhotoBitmap(bmp);
	}

	public void setOnChangeListener(BuyerShow.ImageNumChangeListener l){
		changeListener = l;
	}
	
	public void setUploadInfo(BuyerShow.UpLoadImageInfo info)
	{
		uploadInfo = info;
		// A null info only clears uploadInfo; the limit, counter and entries keep their previous
		// values.
		if(uploadInfo != null)
		{
			maxImageNum = uploadInfo.picNum;
			countText.setText(worksTitle + "(0/" + maxImageNum + ")");
			// Rebuilds the entries from picUrl, dropping any earlier ones.
			initWorksPicPosition();
		}
	}

	public void setWorksBitmap(Bitmap bmp, String imgPath)
	{
		// Both arguments are needed; if either is null, the entries and the grid stay unchanged.
		if(bmp != null && imgPath != null)
		{
			for(int i = 0; i < workItems.size(); i++)
			{
				// Only the first entry with a matching path gets the bitmap.
				if(workItems.get(i) != null && workItems.get(i).imagePath.equals(imgPath))
				{
					// Paths found at index 0 or 1 are written to the log.
					if(i == 0 || i == 1)
					{
						PLog.out(tag, imgPath);
					}
					workItems.get(i).image = bmp;
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	public void setWorksTitle(String t)
	{
		worksTitle = t;
		// The count is size minus one, the same formula addWorkItem uses while the list is below
		// the limit.
		countText.setText(worksTitle + "(" + (workItems.size() - 1) + "/" + maxImageNum + ")");
	}
	

	public static class UpLoadImageInfo{
			public int picNum;
			public int picSize;
			public String postPicUrl;
			public String postPicUrlWifi;
			public String coverImg;
			public String coverTips;
			public String picTips;
			public int coverSize;
			public String uploadTips;
			public String postCoverUrl;			//上传封面图
			public String postCoverUrlWifi;
			/**
			 * Raw list of picture URLs; initWorksPicPosition casts each element to String.
			 */
			public ArrayList picUrl;		//各个图片的url
			public int picMinNum = 1;
		}

	public static interface ImageNumChangeListener{
			public void onChange();
		}
}
