/*
 * Lets the user shoot or pick photos, optionally crop the first one, then re-encode and upload
 * them from a background thread. A public entry such as modifyHeader, modifyCover or uploadWorks
 * stores sizes, URLs and the edit mode, then shows a two-item chooser. A camera result comes back
 * through onActivityResult_2 into dispatchEdit. dispatchEdit sends the image to a round or
 * rectangular clip page, or straight to startUpload, which shows a progress dialog and starts
 * UploadTask on a new thread. uploadImages does the blocking resize, zip and HTTP work, then posts
 * its results to the main-thread handler.
 */
package com.gardenix.v300.edit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;
import com.gardenix.Yue.Web;
import com.gardenix.common.clip.ClipPage;
import com.gardenix.common.photopicker.PhotoPickerPage;
import com.gardenix.ctrls.AlertBtmChooseDialog;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.HttpExecutor.HttpProgressListener;
import com.gardenix.utils.Utils;
import com.gardenix.utils.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadHelper extends BasePage {
	/**
	 * Request code for the camera intent; onActivityResult_2 matches on it to pick up the captured
	 * file.
	 */
	public static final int  UPLOAD_RESULTCODE = 1;
	/**
	 * Used only as the log tag, not as a path.
	 */
	private final String tempImagePath = "ImageUploadHelper"; 
	/**
	 * Fixed file the camera writes into; openCamera deletes any old copy first, so the existence
	 * check in onActivityResult_2 does not pick up an earlier photo.
	 */
	private String tempImagePath2 = Utils.getSdcardPath()+"/YueYue/appdata/cache"+"/webtemp.img";;
	private String uploadUrl;
	private String wifiUploadUrl;
	/**
	 * Stays 0 unless modifyHeader (roundMode) or modifyCover (rectMode) sets it; dispatchEdit
	 * treats any other value as "upload without cropping".
	 */
	private int editMode;
	private final int roundMode = 1;
	private final int rectMode = 2;
	/**
	 * Longest side in pixels for re-encoded uploads; 0 or less makes uploadImages send the source
	 * files unchanged.
	 */
	int photoSize;
	/**
	 * Longest side of the thumbnail bitmaps built from each re-encoded image.
	 */
	private int thumbSize;
	OnBitmapReturnListener bitmapReturnListener;
	/**
	 * Bound to the main looper so results posted from the upload thread run on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * When true, all images go up as one zip file; modifyHeader switches this off so each file is
	 * sent in its own request.
	 */
	private boolean useZip = true;
	Context context;
	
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
	 * Creates the cache folder, removes the previous capture and asks the camera app to write into
	 * tempImagePath2. The context must be an Activity; if the intent cannot be started the
	 * exception is swallowed and nothing else happens.
	 */
	final void openCamera(){
		File file = new File(Utils.getSdcardPath()+"/YueYue/appdata/cache");
		if(!file.exists()){
			file.mkdirs();
		}
		File temp = new File(tempImagePath2);
		if(temp.exists()){
			temp.delete();
		}
		Uri photoUri = Uri.fromFile(temp);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("orientation", 0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		try {
			((Activity)context).startActivityForResult(intent, UPLOAD_RESULTCODE);//采用ForResult打开
		} catch (Exception e) {
		}
	}
	
	@SuppressWarnings("deprecation")
	private void showChooseDialog(int maxNumber){
		String[] items = {"拍摄","从相册选择"};
		AlertBtmChooseDialog dialog = new AlertBtmChooseDialog(getContext());
		dialog.setChoooseItems(items);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnChooseListener(new ImageChooseListener(this, maxNumber));
	}
	
	/**
	 * Blocks on file and network work, so it runs off the UI thread. Returns true once at least
	 * one upload succeeds; any exception ends the attempt and returns whatever ret holds at that
	 * point.
	 */
	boolean uploadImages(String[] imgs, HttpProgressListener listener){
		boolean ret = false;
		String deviceId = Configure.getLoginUid();
		
		ArrayList<Bitmap> outputBitmaps = new ArrayList<Bitmap>();
	    
	    ArrayList<String> realImagesPaths = new ArrayList<String>();
	    
	    ArrayList<String> uploadImgs = new ArrayList<String>();
	    
		// Only re-encode the images when an output size is given; otherwise the originals are uploaded
		if(photoSize > 0){
			// The requested size is capped by Utils.getMaxOutputPhotoSize and the cap is written
			// back to the field, e.g. a request of 2000 against a limit of 1280 becomes 1280 for
			// this and later calls.
			int mphotoSize = Utils.getMaxOutputPhotoSize();
			if(photoSize > mphotoSize)
				photoSize = mphotoSize;
		    
		    PLog.out(tempImagePath, "photoSize:"+photoSize);
		    
		    for(int i=0; i<imgs.length; ++i) {
				String fileName = imgs[i];
				
				try {
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
					String time = format.format(new Date());
					String code = String.format(Locale.CHINA,"%d", (int)(Math.random()*10000));
					// The name is the index plus 100, a 14-digit timestamp and a random number
					// below 10000, e.g. index 0 with code 42 gives "100", the time, then "42.jpg",
					// so files written in the same second still differ.
					String realPhotoPkgName = Integer.toString(i + 100) + time + code + ".jpg";
					
					String photoPath = Utils.getSdcardPath()+"/YueYue/appdata/cache";
			        File file = new File(photoPath);
			        if(!file.exists())
			            file.mkdirs();
				
			        photoPath += "/" + realPhotoPkgName;
			        
			        // The decoder is given photoSize, and the check below scales again only if a
			        // side still exceeds it.
			        Bitmap bitmap = Utils.decodeFile(fileName, photoSize);
					
					if(bitmap != null && (bitmap.getWidth() > photoSize || bitmap.getHeight() > photoSize)){
						Bitmap sdBitmap = Utils.scaleBitmap(bitmap, photoSize);
						if(sdBitmap != null)
							bitmap = sdBitmap;
					}
					
					if(bitmap != null){
		                FileOutputStream outputStream = new FileOutputStream(photoPath);
		                
		                realImagesPaths.add(photoPath);
		                
		                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
		                outputStream.close();
		                
		                uploadImgs.add(photoPath);
		               
		                // Thumbnails are made from the re-encoded bitmap and collected in the same
		                // order as uploadImgs.
		                Bitmap b = Utils.scaleBitmap(bitmap, thumbSize);
		                outputBitmaps.add(b);
		                
					}
					
				} catch (Exception e) {
				}
			}
		    
		    // From here on imgs holds only the re-encoded files; an image that failed to decode or
		    // write is simply absent, so later indexes can shift.
		    imgs = uploadImgs.toArray(new String[uploadImgs.size()]);
		}
		
		// The request carries an MD5 of the login uid joined to a fixed suffix, plus OS and client
		// details, as one JSON string under the "params" key.
		String sign = Utils.md5sum(deviceId+"YOUR_HASH_SALT");
		HashMap<String, Object> out = new HashMap();
		HashMap<String, String> params = new HashMap();
		JSONObject paramsJson = new JSONObject();
		try {
			paramsJson.put("os", "android");
			paramsJson.put("os_ver", Build.VERSION.RELEASE);
			paramsJson.put("client_ver", Utils.getAppVersionNoSuffix(context)); 
			paramsJson.put("hash", sign); 
			paramsJson.put("poco_id", deviceId);
			paramsJson.put("role", "yuebuyer");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		params.put("params", paramsJson.toString());
		String urlString = uploadUrl;

		// On Wi-Fi the separate Wi-Fi URL replaces the default one.
		if(Utils.isWifi()){
			urlString = wifiUploadUrl;
		}
		try{
			// A failed mkdirs or zip throws into the outer catch, so the method returns false
			// without sending anything.
			if (useZip) {
				ArrayList<String> filePathList = new ArrayList<String>();
				for(int i=0;i<imgs.length;i++){
					filePathList.add(imgs[i]);
				}
				
				String desDir = Utils.getSdcardPath()+"/YueYue/appdata/cache";
				File file = new File(desDir);
				if(!file.exists()){
					if(!file.mkdirs()){
						throw new Exception();
					}
				}
				String desFilePath = desDir+"/"+"upload.zip";
				if(!new ZipUtils().zipFiles(filePathList, desFilePath)){
					throw new Exception();
				}
				if(Web.uploadImages(urlString, new String[]{desFilePath}, params, out, listener)){
					File f = new File(desFilePath);
					f.delete();
					// The server's URLs come back in out under "urls"; BitmapRecycleTask receives
					// them with the thumbnails and paths on the main thread.
					String[] urls   = (String[])out.get("urls");
					
					handler.post(new BitmapRecycleTask(this, outputBitmaps, urls, imgs));
					ret = true;
				}
				File f = new File(desFilePath);
				f.delete();
			}else {
				// Each successful file posts its own BitmapRecycleLogTask, so one call can post
				// several times.
				for(int i=0;i<imgs.length;i++){
					if(Web.uploadImages(urlString, new String[]{imgs[i]}, params, out, listener)){
						String[] urls   = (String[])out.get("urls");
						
						if(urls.length > 0){
							handler.post(new BitmapRecycleLogTask(this, outputBitmaps, urls, imgs));
							ret = true;
						}
					}else {
						PLog.out("test", "上传失败");
					}
				}
			}
		}catch (Exception e) {
		}
		return ret;
	}
	
	HttpProgressListener progressListener = new UploadProgressListener(this);
	ProgressDialog progressDialog;
	/**
	 * Dismisses any dialog still open before showing a new one, so only one progress dialog is up
	 * at a time.
	 */
	void startUpload(final String[] files){
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(context, "", "图片上传中...");
		progressDialog.show();
		new Thread(new UploadTask(this, files)).start();
	}
	
	/**
	 * Both clip modes use only imgs[0].
	 */
	void dispatchEdit(String[] imgs, int photoSize){
		switch (editMode) {
		case roundMode:
			openRoundClip(imgs, photoSize);
			break;
		case rectMode:
			openRectClip(imgs, photoSize);
			break;
		default:
			startUpload(imgs);
			break;
		}
	}
	
	/**
	 * A limit above 1 switches the picker to multi-select; 1 or less uses single-select.
	 */
	final void openPhotoPicker(int chooseNumber){
		PhotoPickerPage pickerPage = new PhotoPickerPage(context);
		pickerPage.setChooseMaxNumber(chooseNumber);
		if(chooseNumber > 1){
			pickerPage.setMode(PhotoPickerPage.MODE_MULTI);// 设置多选模式
		}
		else{
			pickerPage.setMode(PhotoPickerPage.MODE_SINGLE);// 设置单选模式
		}
		pickerPage.setOnCancelListener(new PhotoPickerCancelListener(this));
		pickerPage.setOnChooseListener(new PhotoPickerChooseListener(this, pickerPage));
		Main.getInstance().popupPage(pickerPage);
	}
	
	/**
	 * Round crop for the avatar flow; a null imgs does nothing.
	 */
	private void openRoundClip(String[] imgs, int photoSize){
		if(imgs != null){
			ClipPage clipPage = new ClipPage(context);
			clipPage.setRoundImage(imgs[0], photoSize);
			clipPage.addOnClipListener(new ImageClipListener(this, clipPage));
			Main.getInstance().popupPage(clipPage);
		}
	}
	
	/**
	 * Crops to an aspect ratio of 2.4 at photoSize; imgs must be non-null and non-empty here.
	 */
	private void openRectClip(String[] imgs, int photoSize){
		ClipPage clipPage = new ClipPage(context);
		clipPage.setRectangleImage(imgs[0],2.4f,photoSize);
		clipPage.addOnClipListener(new ImageClipFallbackListener(this, clipPage));
		Main.getInstance().popupPage(clipPage);
	}
	
	/**
	 * Cover flow: one photo, rectangular crop, zipped upload.
	 */
	public void modifyCover(int photoSize, int thumbSize, String imageUrl, String imageUrlWifi){
		this.editMode = rectMode;
		this.thumbSize = thumbSize;
		this.photoSize = photoSize;
		this.uploadUrl = imageUrl;
		this.wifiUploadUrl = imageUrlWifi;
		showChooseDialog(1);
	}
	
	/**
	 * Same as modifyCover except that editMode is left as is, so on a fresh helper the image is
	 * uploaded without cropping.
	 */
	public void modifyCoverNoclip(int photoSize, int thumbSize, String imageUrl, String imageUrlWifi){
		this.thumbSize = thumbSize;
		this.photoSize = photoSize;
		this.uploadUrl = imageUrl;
		this.wifiUploadUrl = imageUrlWifi;
		showChooseDialog(1);
	}

	/**
	 * Avatar flow: one photo, round crop, and each file uploaded in its own request.
	 */
	public void modifyHeader(int photoSize, int thumbSize, String imageUrl, String imageUrlWifi){
		this.editMode = roundMode;
		this.thumbSize = thumbSize;
		this.photoSize = photoSize;
		this.uploadUrl = imageUrl;
		this.wifiUploadUrl = imageUrlWifi;
		useZip = false;
		showChooseDialog(1);
	}
	
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data){
		if (resultCode == Activity.RESULT_CANCELED){
			Main.getInstance().closePopupPage(this);
		}else if(requestCode == UPLOAD_RESULTCODE){
			File file = new File(tempImagePath2);
			if(resultCode == Activity.RESULT_OK && file.exists()) {
				dispatchEdit(new String[]{tempImagePath2}, photoSize); 
			}
			return true;
		}
		return false;
	}
	
	public void setOnBitmapReturnListener(OnBitmapReturnListener listener){
		this.bitmapReturnListener = listener;
	}
	/**
	 * editMode is not touched, so on a fresh helper work pictures skip cropping and are zipped;
	 * maxNumber caps how many may be chosen.
	 */
	public void uploadWorks(int maxNumber, int photoSize,int thumbSize,String imageUrl, String wifi_imageUrl){
		this.thumbSize = thumbSize;
		this.photoSize = photoSize;
		this.uploadUrl = imageUrl;
		this.wifiUploadUrl = wifi_imageUrl;
		showChooseDialog(maxNumber);
	}
	
	/**
	 * Callback shape for returning thumbnails together with server URLs and local paths.
	 */
	public interface OnBitmapReturnListener {
		public void onReturn(ArrayList<Bitmap> bitmaps, String[] url, String[] path);
	}
}
