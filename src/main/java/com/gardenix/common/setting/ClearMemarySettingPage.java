/*
 * Shows and clears two groups of cached files, chat images and page data, each a set of
 * directories listed in Configure. refreshCacheSizes walks both groups on a new thread and posts
 * their byte totals to a CacheHandler bound to the main looper. Tapping a row opens a
 * confirmation, and confirming calls Utils.clearCache on that group's directories and then counts
 * again. The first count starts at the end of initLayout, so until the handler gets a message both
 * size labels keep their placeholder text.
 */
package com.gardenix.common.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.R;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.DialogUtils;
import com.gardenix.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;

public class ClearMemarySettingPage extends BasePage{
	
	/**
	 * Row tags are passed to showClearConfirm as strings, for example CACHE_TYPE_PAGE + "" is "1".
	 */
	private static final int CACHE_TYPE_PAGE = 1;
	private static final int CACHE_TYPE_CHAT = 2;
	
	RelativeLayout pageCacheItem;
	RelativeLayout chatCacheItem;
	TextView pageCacheLabel;
	TextView chatCacheLabel;
	TextView pageCacheSize;
	TextView chatCacheSize;
	ProgressDialog progressDialog;
	
	/**
	 * Bound to the main looper, so totals posted from the counting thread are handled on the UI
	 * thread, where views can be changed.
	 */
	Handler handler = new CacheHandler(this, Looper.getMainLooper());
	
	private RelativeLayout titleBar;
	ImageButton backButton;
	private RelativeLayout contentLayout ;
	private ScrollView contentScroll ;
	
	public ClearMemarySettingPage(Context context) {
		super(context);
		initLayout(context);
	}
	
	/**
	 * Sums file lengths under each existing directory, recursing into subdirectories. A null
	 * array, a missing path or a path naming a plain file adds 0. A subdirectory adds the total of
	 * its contents and, through the exists check after it, its own length() as well. Example: a
	 * directory with a.jpg of 100 bytes and sub/ holding b.jpg of 50 bytes gives 100 + 50 + sub's
	 * own length.
	 */
	private long calculateCacheSize(String[] cacheDirs) {
		long totalSize = 0;
		if(cacheDirs != null) {
			for(String cachePath : cacheDirs) {
				File dirfile = new File(cachePath);
				if(dirfile.exists() && dirfile.isDirectory()) {
					File[] files = dirfile.listFiles();
					if(files != null && files.length > 0) {
						for(File file : files) {
							if (file.isDirectory()) {
								totalSize += calculateCacheSize(new String[] {file.getAbsolutePath()});
							}
							if (file.exists()) {
								totalSize += file.length();
							}
						}
					}
				}
			}
		}
		return totalSize;
	}
	
	/**
	 * Picks the largest unit that keeps the value at least 1 and prints two decimals with "#.00";
	 * below 1 byte the result is a single space. Example: 1536 is under 1048576, so 1536 / 1024 =
	 * 1.5 gives "1.50K", and 512 gives "512.00B".
	 */
	String formatCacheSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = " ";
        if (size < 1 ) {
            fileSizeString =  " ";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }

	/**
	 * Each call starts its own thread, so calls made close together may post their results in
	 * either order.
	 */
	final void refreshCacheSizes() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long pageCacheTotalSize = calculateCacheSize(Configure.pageCacheDirs);
				long chatCacheTotalSize = calculateCacheSize(Configure.chatCacheDirs);
				Message msg = handler.obtainMessage();
				msg.what = 0;
				// The array holds the page total first and the chat total second. Whatever reads
				// this message must index it the same way.
				msg.obj = new long[] {pageCacheTotalSize, chatCacheTotalSize};
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			// The rows are told apart by view identity, not by id. Both rows share the same
			// listener with the back button.
			if(v == backButton) {
				Main.getInstance().closePopupPage(ClearMemarySettingPage.this);
			} else if(v == chatCacheItem) {
				String[] message = {"确定清除聊天图片缓存？", "聊天图片缓存已经清除。"};
				showClearConfirm(new String[]{CACHE_TYPE_CHAT+""}, message[0]);
			} else if(v == pageCacheItem) {
				String[] message = {"确定清除界面缓存？", "界面缓存已经清除。"};
				showClearConfirm(new String[]{CACHE_TYPE_PAGE+""}, message[0]);
			}
		}
	};
	
	final void showClearConfirm(final String[] cacheType, String message){
		if(cacheType != null){
			AlertDialog.Builder dialog = DialogUtils.getAlertDialog(getContext(), false);
			dialog.setMessage(message);
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog1, int which) {
					dialog1.dismiss();
				}
			});
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(final DialogInterface dialog, int which) {
					dialog.dismiss();
					// Any tag other than "1" clears the chat directories, so a page tag must equal
					// CACHE_TYPE_PAGE + "" exactly.
					Utils.clearCache(cacheType[0].equals(CACHE_TYPE_PAGE + "") ? Configure.pageCacheDirs : Configure.chatCacheDirs);
					// The recount starts after clearCache returns, so the labels are recomputed
					// from disk rather than simply set to zero.
					refreshCacheSizes();
				}
			});
			dialog.show();
		}
	}
	
	private void initLayout(Context context) {
		this.setBackgroundColor(0xffebebeb);

		
		RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		paramsTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// This id 1 belongs to the page's own children, so contentScrollParams' BELOW 1 resolves
		// to the title bar. A RelativeLayout matches rule ids only among its own children.
		titleBar.setId(1);
		paramsTitle = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View v = new View(context);
		v.setBackgroundResource(R.drawable.head_bg);
		titleBar.addView(v, paramsTitle);
		addView(titleBar, paramsTitle);
		
		RelativeLayout.LayoutParams Titleparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Titleparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleTxt = new TextView(getContext());
		titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleTxt.setTextColor(0xff333333);
		titleTxt.setText("清理缓存");
		titleBar.addView(titleTxt, Titleparams);
		
		RelativeLayout.LayoutParams backBtnLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backBtnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.btn_back, R.drawable.btn_back_on);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, backBtnLayoutParams);

		
		RelativeLayout.LayoutParams contentScrollParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentScrollParams.addRule(RelativeLayout.BELOW, 1);
		contentScroll = new ScrollView(context);
		addView(contentScroll ,contentScrollParams);
		
		FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayoutParams.topMargin = Utils.getRealPixel2(20);
		contentLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		contentLayout = new RelativeLayout(context);
		contentScroll.addView(contentLayout ,contentLayoutParams);
		
		//聊天缓存清理
		RelativeLayout.LayoutParams chatCacheParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		chatCacheItem = new RelativeLayout(context);
		chatCacheItem.setBackgroundColor(Color.WHITE);
		// Id 1 again, but inside contentLayout, where pageCacheParams uses BELOW 1 to put the page
		// row under this chat row.
		chatCacheItem.setId(1);
		chatCacheItem.setOnClickListener(clickListener);
		// The selector replaces the white background set just above.
		chatCacheItem.setBackgroundDrawable(Utils.newSelector(context, 2130837756, 2130837755));
		contentLayout.addView(chatCacheItem, chatCacheParams);
		
		RelativeLayout.LayoutParams clearChatLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clearChatLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		clearChatLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		clearChatLabelParams.leftMargin = Utils.getRealPixel2(25);
		chatCacheLabel = new TextView(context);
		chatCacheLabel.setText("清除聊天图片缓存");
		chatCacheLabel.setTextSize(14);
		chatCacheLabel.setTextColor(0xdd000000);
		// Id 2 is resolved inside chatCacheItem, so chatSizeParams' RIGHT_OF 2 means this label.
		// pageCacheItem also has id 2, but it lives in the outer content layout.
		chatCacheLabel.setId(2);
		chatCacheItem.addView(chatCacheLabel, clearChatLabelParams);
		
		RelativeLayout.LayoutParams chatSizeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		chatSizeParams.leftMargin = Utils.getRealPixel2(30);
		chatSizeParams.addRule(RelativeLayout.RIGHT_OF, 2);
		chatSizeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		chatCacheSize = new TextView(context);
		chatCacheSize.setText("正在计算缓存大小...");
		chatCacheSize.setTextSize(12);
		chatCacheSize.setTextColor(0xcc000000);
		chatCacheItem.addView(chatCacheSize, chatSizeParams);
		
		
		//界面缓存清理
		RelativeLayout.LayoutParams pageCacheParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		pageCacheParams.topMargin = Utils.getRealPixel2(20);
		pageCacheParams.addRule(RelativeLayout.BELOW, 1);
		pageCacheItem = new RelativeLayout(context);
		pageCacheItem.setBackgroundColor(Color.WHITE);
		pageCacheItem.setId(2);
		pageCacheItem.setOnClickListener(clickListener);
		pageCacheItem.setBackgroundDrawable(Utils.newSelector(context, 2130837756, 2130837755));
		contentLayout.addView(pageCacheItem, pageCacheParams);
		
		RelativeLayout.LayoutParams clearPageLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clearPageLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		clearPageLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		clearPageLabelParams.leftMargin = Utils.getRealPixel2(25);
		pageCacheLabel = new TextView(context);
		pageCacheLabel.setText("清除页面缓存");
		pageCacheLabel.setTextSize(14);
		pageCacheLabel.setTextColor(0xdd000000);
		// pageSizeParams' RIGHT_OF 3 refers to this id, inside pageCacheItem, to place the page
		// size text after this label.
		pageCacheLabel.setId(3);
		pageCacheItem.addView(pageCacheLabel, clearPageLabelParams);
		
		RelativeLayout.LayoutParams pageSizeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pageSizeParams.leftMargin = Utils.getRealPixel2(30);
		pageSizeParams.addRule(RelativeLayout.RIGHT_OF, 3);
		pageSizeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		pageCacheSize = new TextView(context);
		pageCacheSize.setText("正在计算缓存大小...");
		pageCacheSize.setTextSize(12);
		pageCacheSize.setTextColor(0xcc000000);
		pageCacheItem.addView(pageCacheSize, pageSizeParams);
		
		// Called last, so both rows and their size labels exist before the counting thread can
		// post.
		refreshCacheSizes();
	}
	
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		// None of the activity-result, back or key hooks act on this page; each returns false.
		return false;
	}

	@Override
	public void onRestore() {
		
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onClose() {
		// Only defers to BasePage. A count started by refreshCacheSizes is not stopped here and
		// still posts its message when done.
		super.onClose();
	}
}
