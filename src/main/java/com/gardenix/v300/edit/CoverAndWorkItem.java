/*
 * Shows a titled three-column grid of the user's gallery pictures and keeps the title's
 * "(count/max)" text in step with workList. setEditUserInfo supplies the info and the picture
 * limit, initWorksPicPosition fills workList from the info's URLs, and setWorksBitmap later
 * attaches downloaded bitmaps by URL. New pictures are added through addWorkImage or
 * insertWorkImage, both of which go through insertWork. openWorksUpload opens the upload page with
 * a listener bound to this item. The grid adapter reads workList and is refreshed after each
 * change.
 */
package com.gardenix.v300.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CoverAndWorkItem extends RelativeLayout{
	final String tag = CoverAndWorkItem.class.getName();
	WorkGridAdapter workAdapter;
	TextView titleView;
	private CoverItemView coverView;
	DragableGridView gridView;
	/**
	 * Holds PicItemData entries, and index 0 may hold a null placeholder that the title counts
	 * leave out, so code reading it must allow null entries.
	 */
	List workList;
	EditUserInfo userInfo;
	/**
	 * Upper bound on gallery pictures, copied from userInfo.picNum in setEditUserInfo; zero until
	 * then.
	 */
	int maxPicCount;
	
	private ImageUploadHelper uploadHelper; 
	
	public CoverAndWorkItem(Context context) {
		super(context);
		initViews(context);
	}

	public CoverAndWorkItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CoverAndWorkItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(0xffffffff);
		
		setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30),
				Utils.getRealPixel2(30), Utils.getRealPixel2(40));
		
		RelativeLayout.LayoutParams layoutParams;
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleView = new TextView(context);
		// The id lets the hint text align to the title's baseline and the grid sit below it.
		titleView.setId(3);
		titleView.setTextColor(0xff333333);
		titleView.setText("上传我的个人图集(0/0)");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addView(titleView, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_BASELINE, titleView.getId());
		TextView view = new TextView(context);
		view.setText("新上传展示在前");
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		view.setTextColor(0xffaaaaaa);
		addView(view, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
		layoutParams.topMargin = Utils.getRealPixel2(20);
		gridView = new DragableGridView(context);
		gridView.setNumColumns(3);
		gridView.setVerticalSpacing(Utils.getRealPixel2(20));
		gridView.setHorizontalSpacing(Utils.getRealPixel2(20));
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setSelector(getResources().getDrawable(2131099669));
		gridView.setFadingEdgeLength(0);
		gridView.setFocusable(false);
		addView(gridView, layoutParams);
		// Drag reordering in the grid is reported to CoverWorkDragListener, which is given this
		// item.
		gridView.setOnPositionChangeListener(new CoverWorkDragListener(this));
		
		workAdapter = new WorkGridAdapter(this);
		gridView.setAdapter(workAdapter);
		
		workList = new ArrayList();
		
		uploadHelper = new ImageUploadHelper(context);
	}	
	
	final void insertWorkImage(Bitmap bitmap, String imgUrl, int index) {
		insertWork(bitmap, imgUrl, index);
	}
	
	/**
	 * Replaces uploadHelper with a fresh page for the cover image and shows it; unlike
	 * openWorksUpload, it starts no upload call.
	 */
	final void openUploadPage(Context context) {
		uploadHelper = new ImageUploadHelper(context);
		uploadHelper.setOnBitmapReturnListener(new CoverImageReturnListener(this));
		Main.getInstance().popupPage(uploadHelper);
	}
	
	/**
	 * Adds one picture at insertIndex, or at the end when it is -1, then trims to the limit.
	 * Within the limit the shown count is size minus one for the null first entry; past it, entry
	 * 0 is dropped. Example with maxPicCount 9: null plus 8 pictures is 9 entries, one more makes
	 * 10, entry 0 is removed, and the title reads 9/9.
	 */
	private void insertWork(Bitmap bitmap, String imgUrl, int insertIndex) {
		PicItemData data = new PicItemData(this);
		data.bitmap = bitmap;
		data.url = imgUrl;
		
		if (insertIndex != -1)
			workList.add(insertIndex, data);
		else
			workList.add(data);
		
		if (workList.size() <= maxPicCount) {
			titleView.setText("上传我的个人图集("
					+ (workList.size() - 1) + "/" + maxPicCount + ")");
		} else {
			workList.remove(0);
			titleView.setText("上传我的个人图集("
					+ workList.size() + "/" + maxPicCount + ")");
		}
		
		workAdapter.notifyDataSetChanged();
	}
	
	final void openWorksUpload(Context context) {
		uploadHelper = new ImageUploadHelper(context);
		// Remaining slots are the limit minus the pictures, again minus one for the first entry:
		// with maxPicCount 9 and null plus 3 pictures, remainCount is 6. Needs setEditUserInfo to
		// have run, since userInfo supplies the size and post URLs.
		int remainCount = maxPicCount - (workList.size() - 1);
		uploadHelper.setOnBitmapReturnListener(new WorkImageReturnListener(this));
		Main.getInstance().popupPage(uploadHelper);
		
		uploadHelper.uploadWorks(remainCount, userInfo.picSize, Utils.getRealPixel2(180),
				userInfo.postPicUrl, userInfo.postPicUrlWifi);
	}

	public void addWorkImage(Bitmap bitmap, String imageUrl) {
		insertWork(bitmap, imageUrl, -1);
	}

	public boolean infoIsEmpty() {
		if (userInfo == null)
			return true;
		
		return false;
	}

	/**
	 * Rebuilds workList from userInfo.picUrl, copying at most maxPicCount URLs with no bitmaps
	 * yet. A null first entry is put in front only while the list is below the limit, so a full
	 * list has no placeholder and its full size is the count. When picUrl is null it is replaced
	 * by an empty list, and the method returns before notifying the adapter.
	 */
	public void initWorksPicPosition() {
		workList.clear();
		
		if (userInfo.picUrl != null) {
			for (int i = 0; i < userInfo.picUrl.size(); i++) {
				PicItemData item = new PicItemData(this);
				item.url = (String) userInfo.picUrl.get(i);
				item.bitmap = null;
				workList.add(item);
				
				if (i == maxPicCount - 1)
					break;
			}
		} else {
			userInfo.picUrl = new ArrayList();
			workList.add(0, null);
			titleView.setText("上传我的个人图集(0/" + maxPicCount + ")");
			return;
		}
		
		if (workList.size() < maxPicCount) {
			workList.add(0, null);
			int picCount = (workList.size() - 1) > 0 ? (workList.size() - 1) : 0;
			titleView.setText("上传我的个人图集("
					+ picCount + "/" + maxPicCount + ")");
		} else {
			titleView.setText("上传我的个人图集("
					+ workList.size() + "/" + maxPicCount + ")");
		}
			
		workAdapter.notifyDataSetChanged();
	}

	/**
	 * Recycles and clears each bitmap held in workList, skipping null entries; the entries
	 * themselves stay in the list.
	 */
	public void recyleAllBitmap() {
		for (int i = 0; i < workList.size(); i++) {
			if (workList.get(i) != null && ((PicItemData)workList.get(i)).bitmap != null) {
				((PicItemData)workList.get(i)).bitmap.recycle();
				((PicItemData)workList.get(i)).bitmap = null;
			}
		}
	}
	
	public void setBgColor(int color) {
		setBackgroundColor(color);
	}
	
	/**
	 * Has no effect while coverView is null; otherwise the cover's background drawable is cleared
	 * before the bitmap is set.
	 */
	public void setCoverImage(Bitmap coverBitmap) {
		if (coverView == null)
			return;
		
		coverView.setCoverBackground((Drawable)null);
		coverView.setCoverBitmap(coverBitmap);
	}
	
	public void setEditUserInfo(EditUserInfo userInfo) {
		this.userInfo = userInfo;
		// maxPicCount is read by every count and limit in this class, so this should run before
		// initWorksPicPosition or openWorksUpload.
		maxPicCount = userInfo.picNum;
		
		titleView.setText("上传我的个人图集(0/" + maxPicCount + ")");
	}
	
	/**
	 * Gives the bitmap to the first entry whose URL matches; null input is ignored, and the
	 * adapter is notified even when no entry matches.
	 */
	public void setWorksBitmap(Bitmap bm, String url) {
		if (bm == null || url == null)
			return;
		
		for (int i = 0; i < workList.size(); i++) {
			if (workList.get(i) != null && ((PicItemData)workList.get(i)).url.equals(url)) {
				if (i == 0 ||  i == 1)
					PLog.out(tag, url);
				
				((PicItemData)workList.get(i)).bitmap = bm;
				break;
			}
		}
		
		workAdapter.notifyDataSetChanged();
	}
}
