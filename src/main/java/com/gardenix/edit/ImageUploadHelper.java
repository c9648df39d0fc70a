/*
 * Lets the user pick images from the album or the camera, optionally crop one into a round avatar
 * or a cover rectangle, then uploads the images off the UI thread and returns the bitmaps and URLs
 * through OnBitmapReturnListener. uploadWorks, modifyHeader or modifyCover first store sizes, URLs
 * and mode in fields, then show a source choice. The picker callback, or onActivityResult_2 once
 * the camera has written tempFilePath, feeds dispatchClip. dispatchClip either opens a ClipPage or
 * goes straight to uploadImages, which runs doUpload on a new thread. Results come back to the
 * main thread through mainHandler.
 */
package com.gardenix.edit;

import com.gardenix.Yue.Main;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.Toast;

import cn.garmevio.MQTTChat.HttpExecutor.HttpProgressListener;
import cn.garmevio.PhotoPicker.PhotoPickerPage;
import com.gardenix.utils.ZipUtils;

import com.gardenix.ClipImage.ClipPage;
import com.gardenix.Yue.BasePage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.PLog;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.Web;
import com.gardenix.Yue.YuePai;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/*
 * 图片上传工具
 * 功能介绍： 1.调用相机拍照  2.从本地相册选取相片  3.剪裁图片（头像或封面）  4.上传图片
 * 使用 ：
 *  1.上传图片 uploadWorks()
 *  2.修改头像或封面 modifyHeader（）和 modifyCover()
 * */
public class ImageUploadHelper extends BasePage {
	/**
	 * Request code for the camera intent; onActivityResult_2 only handles results that carry it.
	 */
	public static final int UPLOAD_RESULTCODE = 1;
	private final String logTag = "ImageUploadHelper";
	/**
	 * The camera writes every capture to this one fixed path, so each new capture replaces the
	 * previous one.
	 */
	private String tempFilePath = Utils.getSdcardPath() + "/YueYue/appdata/cache" + "/webtemp.img";
	/**
	 * Only modifyHeader and modifyCover set this field; it starts at 0, and 0 sends dispatchClip
	 * to the direct-upload branch.
	 */
	private int uploadMode;
	private final int modeHeader = 1;
	private final int modeCover = 2;
	/**
	 * Side length passed to Utils.scaleBitmap for the bitmaps handed to the listener after an
	 * upload.
	 */
	private int outputSize;
	/**
	 * Endpoint used off Wi-Fi; doUpload switches to uploadUrlWifi when Utils.isWifi() is true.
	 */
	private String uploadUrl;
	private String uploadUrlWifi;

	public ImageUploadHelper(Context context) {
		super(context);
		
		this.context = context;
	}
	
	public ImageUploadHelper(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
	}
	public ImageUploadHelper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
	}
	
	/**
	 * Starts the system camera with EXTRA_OUTPUT pointing at tempFilePath. The context must be an
	 * Activity because of the cast, and the result arrives in onActivityResult_2 under
	 * UPLOAD_RESULTCODE.
	 */
	final void openCamera() {
		File imgFile = null;
		
		// Creates the cache folder so the camera has a place to write the file.
		File parent = new File(Utils.getSdcardPath() + "/YueYue/appdata/cache");
		if(!parent.exists()){
			parent.mkdirs();
		}
		
		imgFile = new File(tempFilePath);
		
		// The old file is deleted first, so a file that exists after the camera returns was
		// written by this capture.
		if(imgFile != null && imgFile.exists()) imgFile.delete();
		
		Uri uri = Uri.fromFile(imgFile);
		
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("orientation",0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // A failure to launch the camera is swallowed: nothing is shown and no result arrives.
        try {
            ((Activity)context).startActivityForResult(intent, UPLOAD_RESULTCODE);
        } catch(Exception e) {
        	
        }
	}

	/**
	 * count is the most images the album picker may return; the camera branch always yields one.
	 */
	private void showSourceChoice(final int count) {
		ChoicePage choicePage = new ChoicePage(getContext());
		String[] items = {"从相册选", "拍一张"};
		choicePage.setTitle("选择图片来源");
		choicePage.setItems(items, new ChoicePage.OnItemClickListener() {
			@Override
			public void onItemClick(ChoicePage page, int index) {
				Main.getInstance().closePopupPage(page);
				if(index == 0) { // 从相册选
					openPhotoPicker(count);
				} else if(index == 1) { // 拍一张
					openCamera();
				}
			}
		});
		// Cancelling closes this helper page rather than the choice page, which ends the whole
		// flow.
		choicePage.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Main.getInstance().closePopupPage(ImageUploadHelper.this);
			}
		});
		Main.getInstance().popupPage(choicePage);
	}

	/**
	 * Replaces any open progress dialog, then runs doUpload on a plain thread through ChatItem.
	 * SingleUploadPostRunnable closes the dialog later on the main thread.
	 */
	private void uploadImages(String[] imgPaths) {
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(context, "", "图片上传中...");
		progressDialog.show();
		Thread thread = new Thread(new ChatItem(imgPaths));
		thread.start();
	}

	/**
	 * Header mode crops to a circle and cover mode to a rectangle; any other mode, as left by
	 * uploadWorks, uploads the chosen images unchanged.
	 */
	private void dispatchClip(String[] imgPaths, int photoSize){
		switch (uploadMode){
			case modeHeader:
				clipRoundImage(imgPaths, photoSize);
				break;
			case modeCover:
				clipRectangleImage(imgPaths, photoSize);
				break;
			default:
				uploadImages(imgPaths);
				break;
		}
	}
	
	/**
	 * Shared by the UI-thread code that opens the dialog and the posted runnable that closes it.
	 */
	ProgressDialog progressDialog;

	/**
	 * Longest side in pixels for images before upload. A value of 0 or less skips re-encoding in
	 * doUpload, and doUpload may lower the value in place.
	 */
	int photoSize;
	
	/**
	 * Passed to every upload; it returns false for each progress update and reports nothing.
	 */
	HttpProgressListener progressListener = new HttpProgressListener() {
		
		@Override
		public boolean onProgressUpdate(int max, int progress) {
			return false;
		}
	};
	
	/**
	 * Runs on the worker thread. When photoSize is positive, each image is decoded, shrunk,
	 * re-encoded as JPEG and collected. The files are then sent either as one zip or as one
	 * request per file. Returns true only if an upload succeeded and queued a listener callback.
	 */
	private boolean doUpload(String[] iconUrls, HttpProgressListener progressListener) {
		String uid = Configure.getLoginUid();
		
		ArrayList<Bitmap> ret_bitmaps = new ArrayList<Bitmap>();
		ArrayList<String> paths = new ArrayList<String>();
		ArrayList<String> rm_paths = new ArrayList<String>();
		
		// Example: a photoSize of 2000 with a maximum of 1280 becomes 1280, and the field keeps
		// the lowered value for later calls.
		if(photoSize>0){
			int maxOutputSize = Utils.getMaxOutputPhotoSize();
			if(photoSize > maxOutputSize){
				photoSize = maxOutputSize;
			}

			PLog.out(logTag, "photoSize:" + photoSize);

			for(int i=0;i<iconUrls.length;i++){
				String path = iconUrls[i];
				
				try {
					SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
					Date curDate = new Date(System.currentTimeMillis());
					String dateStr = formatter.format(curDate);
					
					// A random number from 0 to 9999 without zero-padding, so the length of the
					// name varies.
					String num = String.format(Locale.CHINA, "%d", (int)(Math.random()*10000));
					
					// The name is i+100, then a 14-digit timestamp, then the random number; for
					// example, the second image's name starts with 101. The index keeps names
					// apart when several images share the same second.
					String filename = Integer.toString(i+100) + dateStr + num + ".jpg";
					{
						String savePath = Utils.getSdcardPath() + "/YueYue/appdata/cache";
						
		            	File file = new File(savePath);
		            	if (!file.exists())
		            		file.mkdirs();
		            	
						savePath += filename;
						
						// decodeFile receives photoSize as a hint; the check below still scales
						// the image if either side stays larger.
						Bitmap TempBmp = Utils.decodeFile(path, photoSize);

						if (TempBmp != null && (TempBmp.getWidth() > photoSize || TempBmp.getHeight() > photoSize) ) {
							Bitmap tempBmp = Utils.scaleBitmap(TempBmp, photoSize);
							if (tempBmp != null) {
								TempBmp = tempBmp;
							}
						}

						if (TempBmp != null) {
							FileOutputStream out = new FileOutputStream(savePath);

							// The path is recorded before compressing, so the file is deleted at
							// the end even if writing fails.
							rm_paths.add(savePath);
							
							TempBmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
							path = savePath;
							out.close();
							paths.add(path);
							// The listener receives a second copy scaled to outputSize, not the
							// bitmap that was uploaded.
							ret_bitmaps.add(Utils.scaleBitmap(TempBmp, outputSize));
						}
					}
				} catch (Exception e) {
				}
			}
			// Only images that were re-encoded get uploaded; failures drop out without notice, so
			// this array can be shorter than the input.
			iconUrls = paths.toArray(new String[paths.size()]);
		}
		
		String pocoid = uid;
		String secret = "YOUR_HASH_SALT";
		
		// The hash header is the MD5 of the login uid followed by a constant string.
		String orgstr = (new StringBuilder(String.valueOf(pocoid)).append(secret)).toString();
		String hash = Utils.md5sum(orgstr);
		boolean result = false;
		
		HashMap<String, Object> values = new HashMap<String, Object>();
		HashMap<String, String> headers = new HashMap<String, String>();
		
		headers.put("os", "android");
		headers.put("os_ver", Build.VERSION.RELEASE);
		headers.put("client_ver", Utils.getAppVersionNoSuffix(context));
		headers.put("hash", hash);
		headers.put("poco_id", pocoid);

		String upload_url = uploadUrl;

		if(Utils.isWifi()){
			upload_url = uploadUrlWifi;
		}

		try {
			// useZip is true unless modifyHeader has cleared it on this instance.
			if(useZip) {
				ArrayList<String> paths_in = new ArrayList<String>();

				for (int i = 0; i < iconUrls.length; i++) {
					paths_in.add(iconUrls[i]);
				}

				String des_path = Utils.getSdcardPath() + "/YueYue/appdata/cache";
				{
					File file = new File(des_path);
					if (file.exists() || file.mkdirs()) {
						des_path = des_path + "/upload.zip";

						ZipUtils zipUtils = new ZipUtils();
						// All files go into one upload.zip in the cache folder and are sent in a
						// single request; the zip is deleted afterwards whether or not the upload
						// worked.
						if (zipUtils.zipFiles(paths_in, des_path)) {
							if (Web.uploadImages(upload_url, new String[]{des_path}, headers, values, progressListener)) {
								File temp = new File(des_path);
								temp.delete();

								// Server URLs are read from values under "urls" and handed to the
								// listener on the main thread, together with all collected
								// bitmaps.
								String[] urls = (String[]) values.get("urls");

								mainHandler.post(new ChatListAdapterHelper(ret_bitmaps, urls));

								result = true;
							}

							File temp = new File(des_path);
							temp.delete();
						}
					}
				}
			}
			else {
				for(int i=0;i<iconUrls.length;i++) {
					// Sends one request per file, reusing the same headers and values map. Each
					// success with a non-empty urls array posts the whole ret_bitmaps list
					// together with that request's URLs. Because the catch is outside the loop, an
					// exception ends the remaining uploads.
					if(Web.uploadImages(upload_url, new String[]{iconUrls[i]}, headers, values, progressListener)) {
						String[] urls = (String[]) values.get("urls");
						if (urls.length > 0) {
							mainHandler.post(new SingleUploadRunnable(ret_bitmaps, urls));

							result = true;
						}
					} else{
						PLog.out("test", "上传失败");
					}
				}
			}
		} catch (Exception e) {
		}

		// Removes the re-encoded temporary JPEGs whether the upload succeeded or not.
		for (int i = 0; i < rm_paths.size(); i++) {
			File temp = new File(rm_paths.get(i));
			temp.delete();
		}

		return result;
	}

	/**
	 * Mode 1 is used for multi-select and mode 0 for a single image. A confirmed choice goes
	 * straight to dispatchClip with the current photoSize.
	 */
	final void openPhotoPicker(int maxcount) {
		PhotoPickerPage photoPicker = new PhotoPickerPage(context);
		photoPicker.setChooseMaxNumber(maxcount);
		if(maxcount > 1){
			photoPicker.setMode(1);
		} else{
			photoPicker.setMode(0);
		}


		photoPicker.setOnCancelListener(new PhotoPickerPage.OnCancelListener() {
			@Override
			public void onCancel(PhotoPickerPage page) {
				Main.getInstance().closePopupPage(page);
			}
		});
		photoPicker.setOnChooseListener(new PhotoPickerPage.OnChooseListener() {
			@Override
			public void onChoose(final PhotoPickerPage page, String[] imgs) {
				dispatchClip(imgs, photoSize);
			}
		});
		Main.getInstance().popupPage(photoPicker);
	}

	/**
	 * Only the first path is cropped. The listener is told twice: once here with the cropped
	 * bitmap and the local saved path, and again after the upload with the server URLs.
	 */
	private void clipRoundImage(String[] images, int size) {
		if(images != null) {
			ClipPage clipRound = new ClipPage(context);
			clipRound.setRoundImage(images[0], size);
			clipRound.addOnClipListener(new ClipPage.OnClipListener() {
				@Override
				public void onClip(ClipPage page, Bitmap clipBmp, String saveImgPath) {
					Main.getInstance().closePopupPage(page);
					ArrayList<Bitmap> array = new ArrayList<Bitmap>();
					array.add(clipBmp);

					if(bitmapReturnListener != null){
						bitmapReturnListener.onReturn(array, new String[]{saveImgPath});
					}

					uploadImages(new String[]{saveImgPath});
				}
			});
			Main.getInstance().popupPage(clipRound);
		}
	}
	
	private void clipRectangleImage(String[] images, int size) {
		ClipPage clipRect = new ClipPage(context);
		// 0.75F is passed as the rectangle ratio, together with the size.
		clipRect.setRectangleImage(images[0], 0.75F, size);
		clipRect.addOnClipListener(new ClipPage.OnClipListener() {
			@Override
			public void onClip(ClipPage page, Bitmap clipBmp, String saveImgPath) {
				Main.getInstance().closePopupPage(page);
				ArrayList<Bitmap> array = new ArrayList<Bitmap>();
				array.add(clipBmp);

				if(bitmapReturnListener != null){
					bitmapReturnListener.onReturn(array, new String[]{saveImgPath});
				}

				uploadImages(new String[]{saveImgPath});
			}
		});
		Main.getInstance().popupPage(clipRect);
	}

	/**
	 * Cover flow: sets the mode, sizes and URLs before asking for a single image, because the
	 * later async steps read these fields.
	 */
	public void modifyCover(int photoSize, int outputSize, String uploadUrl, String uploadUrlWifi) {
		uploadMode = modeCover;
		this.outputSize = outputSize;
		this.photoSize = photoSize;
		this.uploadUrl = uploadUrl;
		this.uploadUrlWifi = uploadUrlWifi;
		showSourceChoice(1);
	}

	/**
	 * Chooses between the zipped branch and the per-file branch in doUpload.
	 */
	private boolean useZip = true;

	public void modifyHeader(int photoSize, int outputSize, String uploadUrl, String uploadUrlWifi) {
		uploadMode = modeHeader;
		this.outputSize = outputSize;
		this.photoSize = photoSize;
		this.uploadUrl = uploadUrl;
		this.uploadUrlWifi = uploadUrlWifi;

		// Avatar uploads go one file per request and bypass the zip branch.
		useZip = false;

		showSourceChoice(1);
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_CANCELED){
			Main.getInstance().closePopupPage(ImageUploadHelper.this);
		} else
		if(requestCode == UPLOAD_RESULTCODE){
			File sysImgFile = new File(tempFilePath);
			if(resultCode == Activity.RESULT_OK && sysImgFile.exists()) {
				dispatchClip(new String[]{tempFilePath}, photoSize);
			}
			return true;
		}
		return false;
	}

	OnBitmapReturnListener bitmapReturnListener;

	public void setOnBitmapReturnListener(OnBitmapReturnListener listener){
		bitmapReturnListener = listener;
	}

	public void uploadWorks(int maxcount, int photoSize, int outputSize, String uploadUrl, String uploadUrlWifi) {
		this.outputSize = outputSize;
		this.photoSize = photoSize;
		this.uploadUrl = uploadUrl;
		this.uploadUrlWifi = uploadUrlWifi;

		showSourceChoice(maxcount);
	}

	Context context;
	/**
	 * Bound to the main looper so the worker thread can hand results to UI code.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface OnBitmapReturnListener {
		void onReturn(ArrayList<Bitmap> bitmaps, String[] urls);
	}

	/**
	 * Worker-thread body: runs doUpload, then posts the outcome so the dialog and the toast are
	 * touched only on the main thread.
	 */
	class ChatItem implements Runnable{

		String[] paths;

		public ChatItem(String[] paths){
			this.paths = paths;
		}

		@Override
		public void run() {
			boolean result = doUpload(paths, progressListener);

			// Posted after any listener callbacks that doUpload queued from this same thread, so
			// it runs after them on the main thread.
			mainHandler.post(new SingleUploadPostRunnable(result));
		}
	}

	class SingleUploadPostRunnable implements Runnable{

		boolean result;

		public SingleUploadPostRunnable(boolean result){
			this.result = result;
		}

		@Override
		public void run() {
			// Always closes the dialog; shows the failure toast only when no upload produced a
			// callback.
			if(progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if(!result) {
				Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Delivers one per-file upload result; bitmaps is the full list shared by all these posts.
	 */
	class SingleUploadRunnable implements Runnable{
		ArrayList<Bitmap> bitmaps;
		String[] urls;

		public SingleUploadRunnable(ArrayList<Bitmap> bitmaps, String[] urls){
			this.bitmaps = bitmaps;
			this.urls = urls;
		}

		@Override
		public void run() {
			if(bitmapReturnListener != null){
				bitmapReturnListener.onReturn(bitmaps, urls);
			}
		}
	}

	/**
	 * Delivers the zipped upload result: every bitmap, together with the URLs from the single
	 * response.
	 */
	class ChatListAdapterHelper implements Runnable {

		ArrayList<Bitmap> bitmaps;
		String[] urls;

		public ChatListAdapterHelper(ArrayList<Bitmap> bitmaps, String[] urls) {
			this.bitmaps = bitmaps;
			this.urls = urls;
		}

		public void run(){

			if(bitmapReturnListener != null){
				bitmapReturnListener.onReturn(bitmaps, urls);
			}
		}
	}

}
