/*
 * Shows two rows, one for the chat-image cache and one for the page cache, and fills in each row's
 * size from a background thread started during construction. Tapping a row opens a confirmation
 * dialog. On confirm, a worker thread deletes every directory in that row's list through
 * Utils.deleteFiles. Back on the UI thread, a non-cancellable progress dialog appears, and a
 * message to the main-looper handler is delayed 3 seconds. The handler dismisses the dialog, shows
 * a toast and sets that row's size to "0.00B". ITEM_CHAT_CACHE and ITEM_PAGE_CACHE serve as both
 * the row view ids and the handler message codes, and progressDialog is the state passed from the
 * confirm path to the handler.
 */
package cn.garmevio.Setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import com.gardenix.utils.DialogUtils;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.MainActivity;
import com.gardenix.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;

public class ClearMemarySettingPage extends BasePage {
	private RelativeLayout titleBar;
	ImageButton backButton;//返回
	private ScrollView scrollView;
	private RelativeLayout contentRoot;
	
	/**
	 * These two values are used both as setId values for the rows and as Message.what codes, so
	 * each one must stay unique within contentRoot and within handleMessage's switch.
	 */
	private static final int ITEM_CHAT_CACHE = 1;
	private static final int ITEM_PAGE_CACHE = 2;
	RelativeLayout chatCacheLayout;
	RelativeLayout pageCacheLayout;
	

	TextView pageCacheText;
	TextView pageCacheSizeText;
	TextView chatCacheText;
	TextView chatCacheSizeText;
	
	/**
	 * This is non-null only between the confirm path showing it and the handler dismissing it. It
	 * is always written and cleared on the UI thread.
	 */
	ProgressDialog progressDialog;
	
	public ClearMemarySettingPage(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * Walks each path recursively and adds up entry lengths. A null array gives 0, and a path that
	 * is missing or is not a directory adds 0. For a subdirectory entry, the recursive total is
	 * added and then the entry's own File.length() as well, because it also passes the exists
	 * check. For example, a folder holding files of 100 and 300 bytes gives 400.
	 */
	private long getDirSize(String[] paths){
		long size = 0;
		if(paths == null)
			return size;
		for(String path : paths){
			File dir = new File(path);
			if(dir.exists() && dir.isDirectory()){
				// File.listFiles returns null when the path is not a readable directory, so the
				// null check keeps the loop from failing on I/O errors.
				File[] files = dir.listFiles();
				if(files!= null && files.length > 0){
					for(File file : files){
						if(file.isDirectory())
							size += getDirSize(new String[]{file.getAbsolutePath()});
						if(file.exists())
							size += file.length();
					}
				}
			}
		}
		return size;
	}
	
	/**
	 * Picks a unit by thresholds at powers of 1024. Below 1 it returns a single space; below 1024
	 * it shows bytes; after that it divides down to K, M or G. For example, 1536 becomes
	 * 1536/1024.0 = 1.5, shown as "1.50K", and 5242880 becomes "5.00M". Within each bucket the
	 * quotient is at least 1, so the optional integer digit of "#.00" always prints.
	 */
	private String formatSize(long size){
		String str = " ";
		DecimalFormat df = new DecimalFormat( "#.00" ); 
		if(size < 1)
			return str;
		if(size < 1024){
			return df.format((double)size) + "B";
		}
		if(size < 1024*1024){
			return df.format(size/1024.0) + "K";
		}
		// 1024*1024*1024 is 1073741824, which still fits in an int, so this comparison does not
		// overflow.
		if(size < 1024*1024*1024){
			return df.format(size/(1024*1024.0)) + "M";
		}
		else
			return df.format(size/(1024*1024*1024.0)) + "G";
	}
	
	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread even though the message is
	 * queued from inside a runOnUiThread block. Touching the dialog and the TextViews here is
	 * allowed because of that.
	 */
	Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case ITEM_CHAT_CACHE:
				
				if(progressDialog != null){
					progressDialog.dismiss();
					progressDialog = null;
				}
				Toast.makeText(getContext(), "环信图片缓存已清理", Toast.LENGTH_SHORT).show();
				// The size text is set to "0.00B" directly after the clear, without rerunning
				// getDirSize.
				chatCacheSizeText.setText("0.00B");
				break;
			case ITEM_PAGE_CACHE:
				if(progressDialog != null){
					progressDialog.dismiss();
					progressDialog = null;
				}
				Toast.makeText(getContext(), "页面缓存已清理", Toast.LENGTH_SHORT).show();
				pageCacheSizeText.setText("0.00B");
				break;
			}
		}
	};
	
	/**
	 * Both directory walks run on a new thread so large caches do not block the UI. The results
	 * are then posted through runOnUiThread, because only the UI thread may set TextView text. The
	 * directory lists here must match those passed to showClearDialog, or the shown size and what
	 * is deleted will differ.
	 */
	final void startCalculateCacheSize(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				final long chatSize = getDirSize(Utils.getCacheDir(getContext()));
				final long pageSize = getDirSize(new String[]{Configure.getSharePageCacheDir(), Configure.getMainPageCacheDir()});
				MainActivity.mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						chatCacheSizeText.setText(formatSize(chatSize));
						pageCacheSizeText.setText(formatSize(pageSize));
					}
				});
			}
		}).start();
		
	}
	
	private void initViews(Context context){
		setBackgroundColor(0xffebebeb);
		//--------titlebar----------------------------------------
        RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        title_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View bmp_titlebar_bk = new View(context);
		bmp_titlebar_bk.setBackgroundResource(2130837735);
		titleBar.addView(bmp_titlebar_bk, lp);
		addView(titleBar, lp);
		
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleTxt = new TextView(getContext());
		titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleTxt.setTextColor(0xff333333);
		titleTxt.setText("清理缓存");
		titleBar.addView(titleTxt, rl);
		
		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl3.addRule(RelativeLayout.CENTER_VERTICAL);
		rl3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//返回
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837670, 2130837669);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, rl3);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp2.addRule(RelativeLayout.BELOW, 1);
		scrollView = new ScrollView(context);
		addView(scrollView, lp2);
		
		FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp3.topMargin = Utils.getRealPixel2(40);
		lp3.gravity = Gravity.CENTER_HORIZONTAL;
		contentRoot = new RelativeLayout(context);
		scrollView.addView(contentRoot, lp3);
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		chatCacheLayout = new RelativeLayout(context);
		chatCacheLayout.setBackgroundColor(0xffffffff);
		// Id 1 matches the titleBar's id, but RelativeLayout rules resolve among siblings only.
		// Inside contentRoot, the page row's BELOW 1 therefore means "below the chat row".
		chatCacheLayout.setId(ITEM_CHAT_CACHE);
		chatCacheLayout.setOnClickListener(clickListener);
		chatCacheLayout.setBackgroundDrawable(Utils.newSelector(context, 2130837715, 2130837714));
		contentRoot.addView(chatCacheLayout, rlp);
		
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp2.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp2.leftMargin = Utils.getRealPixel2(25);
		chatCacheText = new TextView(context);
		chatCacheText.setText("清除聊天图片缓存");
		chatCacheText.setTextSize(14);
		chatCacheText.setTextColor(0xdd000000);
		// Id 2 is the RIGHT_OF anchor for this row's size text. It lives inside chatCacheLayout,
		// so it does not clash with the page row's id of the same value in contentRoot.
		chatCacheText.setId(2);
		chatCacheLayout.addView(chatCacheText, rlp2);
		
		RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp3.leftMargin = Utils.getRealPixel2(30);
		rlp3.addRule(RelativeLayout.RIGHT_OF, 2);
		rlp3.addRule(RelativeLayout.CENTER_VERTICAL);
		chatCacheSizeText = new TextView(context);
		chatCacheSizeText.setText("正在计算缓存大小...");
		chatCacheSizeText.setTextSize(12);
		chatCacheSizeText.setTextColor(0xcc000000);
		chatCacheLayout.addView(chatCacheSizeText, rlp3);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		rlp.topMargin = Utils.getRealPixel2(20);
		// Without this rule, both rows would stack at the top of contentRoot. The 20-unit top
		// margin is the gap under the chat row.
		rlp.addRule(RelativeLayout.BELOW, 1);
		pageCacheLayout = new RelativeLayout(context);
		pageCacheLayout.setBackgroundColor(0xffffffff);
		pageCacheLayout.setId(ITEM_PAGE_CACHE);
		pageCacheLayout.setOnClickListener(clickListener);
		pageCacheLayout.setBackgroundDrawable(Utils.newSelector(context, 2130837715, 2130837714));
		contentRoot.addView(pageCacheLayout, rlp);
		
		RelativeLayout.LayoutParams rlp4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp4.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp4.leftMargin = Utils.getRealPixel2(25);
		pageCacheText = new TextView(context);
		pageCacheText.setText("清除页面缓存");
		pageCacheText.setTextSize(14);
		pageCacheText.setTextColor(0xdd000000);
		// Id 3 anchors the page size text's RIGHT_OF rule within pageCacheLayout.
		pageCacheText.setId(3);
		pageCacheLayout.addView(pageCacheText, rlp4);
		
		RelativeLayout.LayoutParams rlp5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp5.leftMargin = Utils.getRealPixel2(30);
		rlp5.addRule(RelativeLayout.RIGHT_OF, 3);
		rlp5.addRule(RelativeLayout.CENTER_VERTICAL);
		pageCacheSizeText = new TextView(context);
		pageCacheSizeText.setText("正在计算缓存大小...");
		pageCacheSizeText.setTextSize(12);
		pageCacheSizeText.setTextColor(0xcc000000);
		pageCacheLayout.addView(pageCacheSizeText, rlp5);
		
		// This must come after both size TextViews exist, because the background job writes into
		// them.
		startCalculateCacheSize();
	}
	
	/**
	 * Returns without a dialog when dirs is null. Cancel only dismisses. Confirm runs the
	 * deletions off the UI thread in list order. The message code sent to the handler is chosen by
	 * searching msg for a marker word. The chat-cache prompt built in clickListener contains that
	 * word and maps to ITEM_CHAT_CACHE, while the page prompt does not and falls to
	 * ITEM_PAGE_CACHE. Rewording either prompt can reset the wrong row.
	 */
	final void showClearDialog(final String[] dirs, final String msg){
		if(dirs == null)
			return;
		AlertDialog.Builder builder = DialogUtils.getAlertDialog(getContext(), false);
		builder.setMessage(msg);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();	
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						for(String path : dirs)
							Utils.deleteFiles(path);

						MainActivity.mainActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
					        	// The dialog is created only after every deleteFiles call has
					        	// returned. Because it is not cancellable, only the handler's
					        	// delayed message dismisses it.
					        	progressDialog = new ProgressDialog(MainActivity.mainActivity);
					        	progressDialog.setMessage("正在清理...");
					        	progressDialog.setCancelable(false);
					        	progressDialog.show();
					        	// The delay is 3000 ms, so the progress dialog stays up for 3
					        	// seconds after deletion finishes before the toast and the reset.
					        	handler.sendMessageDelayed(handler.obtainMessage(msg.contains("环信")? ITEM_CHAT_CACHE:ITEM_PAGE_CACHE), 3000);
							}
						});
					}
				}).start();
			}
		});
		builder.show();
	}
	
	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == backButton){
				MainActivity.mainActivity.onBackPressed();
			}
			else if(v == chatCacheLayout){
				// Utils.getCacheDir gives the same path list that startCalculateCacheSize measures
				// for the chat row.
				showClearDialog(Utils.getCacheDir(getContext()), "确定清理图片缓存？\n（包括环信聊天存储图片信息）");
			}
			else if(v == pageCacheLayout){
				// These two directories are the same ones whose combined size is shown on the page
				// row.
				showClearDialog(new String[]{Configure.getSharePageCacheDir(), Configure.getMainPageCacheDir()}, "确定要清除页面缓存？");
			}
		}
	};
	
	/**
	 * Like every lifecycle hook here, this does nothing. The boolean hooks all return false.
	 */
	@Override
	public void onClose() {
		
	}

	@Override
	public void onRestore() {
		
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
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
	public boolean onStop() {
		return false;
	}

	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

}
