/*
 * Builds a white form section with a cover picker and a three-column draggable grid of work
 * images, and keeps the grid's backing list worksList in step with a count label. While fewer than
 * picLimit works are held, worksList keeps a null placeholder at index 0, so the labels then show
 * size minus one. setEditUserInfo must run before initWorksPicPosition and the two picker methods,
 * because they read userInfo and picLimit. Each picker opens a fresh ImageUploadHelper as a popup
 * page with a listener registered on it. The adapter is notified after each change to the list.
 */
package com.gardenix.edit;

import com.gardenix.Yue.Main;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.PLog;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;

import java.util.ArrayList;
import java.util.List;

public class CoverAndWorkItem extends RelativeLayout{
	final private String logTag = "CoverAndWorkPage";
	CoverImageView coverImageView;
	DragableGridView worksGrid;
	TextView worksCountText;
	WorksAdapter worksAdapter;
	/**
	 * Entries are WorkItem objects or a null placeholder at index 0; the list is raw, so every
	 * read casts.
	 */
	List worksList;
	EditUserInfo userInfo;
	private TextView tipsText;
	/**
	 * Maximum number of works, copied from EditUserInfo.picNum by setEditUserInfo; it stays zero
	 * until then.
	 */
	int picLimit;
	private ImageUploadHelper uploadHelper;
	public CoverAndWorkItem(Context context) {
		super(context);
		
		initViews(context);
	}
	
	public CoverAndWorkItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews(context);
	}
	
	public CoverAndWorkItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		this.setBackgroundColor(0xFFFFFFFF);
		this.setPadding(Utils.getRealPixel2(26), Utils.getRealPixel2(30), Utils.getRealPixel2(26), Utils.getRealPixel2(40));
		
		RelativeLayout.LayoutParams params;
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView  coverTitle = new TextView(context);
		coverTitle.setId(1);
		coverTitle.setTextColor(0xff666666);
		coverTitle.setText("上传封面");
		coverTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		addView(coverTitle, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(20);
		params.addRule(RelativeLayout.BELOW, coverTitle.getId());
		
		RelativeLayout coverLayout = new RelativeLayout(context);
		coverLayout.setId(2);
		coverLayout.setFocusable(true);
		coverLayout.setFocusableInTouchMode(true);
		addView(coverLayout, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		coverImageView = new CoverImageView(this, context);
		coverImageView.setId(3);
		coverImageView.setCoverDrawable(Utils.newSelector(getContext(), 2130837506, 2130837505));
		coverImageView.resetState();
		coverImageView.refresh();
		coverLayout.addView(coverImageView, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = Utils.getRealPixel2(30);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.RIGHT_OF, coverImageView.getId());
		
		tipsText = new TextView(context);
		tipsText.setTextColor(0xffaaaaaa);
		tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		coverLayout.addView(tipsText, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, coverLayout.getId());
		params.setMargins(0, Utils.getRealPixel2(50), 0, Utils.getRealPixel2(20));
		
		worksCountText = new TextView(context);
		worksCountText.setId(3);
		worksCountText.setTextColor(0xff666666);
		worksCountText.setText("要求上传本人作品(0/0)");
		worksCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		addView(worksCountText, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_BASELINE, worksCountText.getId());
		
		TextView hintText = new TextView(context);
		hintText.setText("新上传作品靠前显示");
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		hintText.setTextColor(0xffaaaaaa);
		addView(hintText, params);
		
		// The height given here is overridden by DragableGridView.onMeasure, which measures
		// against a very large AT_MOST bound.
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.BELOW, worksCountText.getId());
		worksGrid = new DragableGridView(context);
		worksGrid.setNumColumns(3);
		worksGrid.setVerticalSpacing(Utils.getRealPixel2(15));
		worksGrid.setHorizontalSpacing(Utils.getRealPixel2(15));
		worksGrid.setVerticalScrollBarEnabled(false);
		worksGrid.setSelector(getResources().getDrawable(
				2131099669));
		worksGrid.setFadingEdgeLength(0);
		addView(worksGrid, params);
		
		// Reorders made by dragging are reported to CoverPositionListener, which is given this
		// item.
		worksGrid.setOnPositionChangeListener(new CoverPositionListener(this));
		worksAdapter = new WorksAdapter(this);
		worksGrid.setAdapter(worksAdapter);
		
		worksList = new ArrayList();
		uploadHelper = new ImageUploadHelper(context);
	}
	
	/**
	 * Inserts at the given index; -1 appends, as addWorkImage does.
	 */
	final void addWorkAt(Bitmap bitmap, String name, int position) {
		insertWork(bitmap, name, position);
	}
	
	/**
	 * Replaces uploadHelper with a fresh one for this context and shows it as a popup page. It
	 * then starts the cover flow with the size and upload URLs from userInfo, which must already
	 * be set.
	 */
	final void showCoverPicker(Context context) {
		uploadHelper = new ImageUploadHelper(context);
		uploadHelper.setOnBitmapReturnListener(new CoverPickListener(this));
		Main.getInstance().popupPage(uploadHelper);
		uploadHelper.modifyCover(userInfo.coverSize, Utils.getRealPixel2(170), userInfo.postCoverUrl, userInfo.postCoverUrlWifi);
	}
	
	private void insertWork(Bitmap bitmap, String name, int position) {
		WorkItem mWorkItem = new WorkItem(this);
		mWorkItem.bitmap = bitmap;
		mWorkItem.path = name;
		// Any index other than -1 must lie in 0..size, or add throws IndexOutOfBoundsException.
		if (position != -1) {
			worksList.add(position, mWorkItem);
		} else
			worksList.add(mWorkItem);
		// Example with picLimit 6: [null,a,b] plus c gives size 4, which is within the limit, so
		// the label reads (3/6). [null,a,b,c,d,e] plus f gives size 7, so index 0 is dropped and
		// the label reads (6/6).
		if(worksList.size() <= picLimit){
			worksCountText.setText("要求上传本人作品(" + (worksList.size() - 1) + "/" + picLimit + ")");
		}else{
			worksList.remove(0);
			worksCountText.setText("要求上传本人作品(" + worksList.size() + "/" + picLimit + ")");
		}
		worksAdapter.notifyDataSetChanged();
	}
	
	final void showWorksPicker(Context context) {
		uploadHelper = new ImageUploadHelper(context);
		// Counts the free slots without the placeholder: picLimit 6 with [null,a,b] gives 6 - 2 =
		// 4.
		int picNum = picLimit - (worksList.size() - 1);
		uploadHelper.setOnBitmapReturnListener(new WorksPickListener(this));
		Main.getInstance().popupPage(uploadHelper);
		uploadHelper.uploadWorks(picNum, userInfo.picSize, Utils.getRealPixel2(206), userInfo.postPicUrl, userInfo.postPicUrlWifi);
	}
	
	public void addWorkImage(Bitmap cropped, String name) {
		insertWork(cropped, name, -1);
	}
	
	/**
	 * True until setEditUserInfo has been called with a non-null value.
	 */
	public boolean infoIsEmpty() {
		return userInfo == null;
	}
	
	/**
	 * Rebuilds worksList from userInfo.picUrl, with null bitmaps to be filled in later by
	 * setWorksBitmap. Nothing changes if picUrl is null.
	 */
	public void initWorksPicPosition() {
		if(userInfo.picUrl != null){
			worksList.clear();
			for (int i = 0; i < userInfo.picUrl.size(); i++) {
				WorkItem mWorkItem = new WorkItem(this);
				mWorkItem.path = (String) userInfo.picUrl.get(i);
				mWorkItem.bitmap = null;
				worksList.add(mWorkItem);
				// Stops after picLimit entries, so any extra URLs are dropped.
				if(i == picLimit - 1){
					break;
				}
			}
			// The null placeholder goes to index 0 only while a slot is still free, and the count
			// then leaves it out.
			if(worksList.size() < picLimit){
				worksList.add(0,null);
				worksCountText.setText("要求上传本人作品(" + (worksList.size() - 1) + "/" + picLimit + ")");
			}else{
				worksCountText.setText("要求上传本人作品(" + worksList.size() + "/" + picLimit + ")");
			}
			worksAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Each recycled reference is nulled, so later reads through worksList find null instead of a
	 * recycled bitmap.
	 */
	public void recyleAllBitmap(){
		for(int i = 0; i < worksList.size(); i++){
			if(worksList.get(i) != null && ((WorkItem)worksList.get(i)).bitmap != null){
				((WorkItem)worksList.get(i)).bitmap.recycle();
				((WorkItem)worksList.get(i)).bitmap = null;
			}
		}
	}
	
	public void setBgColor(int color) {
		this.setBackgroundColor(color);
	}

	public void setCoverImage(Bitmap cover) {
		// Clears the selector drawable set in initViews before handing over the bitmap.
		coverImageView.setCoverDrawable((Drawable) null);
		coverImageView.setCoverBitmap(cover);
	}

	public void setCoverTipsText(String str) {
		tipsText.setText(str);
	}

	/**
	 * Copies picNum into picLimit, which each later count label and slot calculation uses.
	 */
	public void setEditUserInfo(EditUserInfo info) {
		userInfo = info;
		picLimit = userInfo.picNum;
		worksCountText.setText("要求上传本人作品(" + (worksList.size() - 1) + "/" + picLimit + ")");
	}

	/**
	 * Attaches the bitmap to the first non-null item whose path equals path. Null arguments return
	 * without a refresh, but a path with no match still refreshes the adapter.
	 */
	public void setWorksBitmap(Bitmap b, String path) {
		if(b == null || path == null){
			return;
		}
		
		for(int i = 0; i < worksList.size(); i++){
			if(worksList.get(i) == null)
				continue;
			if(((WorkItem)worksList.get(i)).path.equals(path)){
				if(i == 0 || i == 1){
					PLog.out(logTag, path);
				}
				((WorkItem)worksList.get(i)).bitmap = b;
				break;
			}
		}
		worksAdapter.notifyDataSetChanged();
	}
	
}
