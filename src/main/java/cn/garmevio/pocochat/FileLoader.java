/*
 * Loads chat-message images and sounds on background thread pools and keeps the bookkeeping that
 * stops duplicate loads. DisplayImage routes a thumbnail by its address: local paths go to a
 * single-thread pool, "http" addresses go to a two-thread pool after a check against LoadorWait.
 * DisplaySound and loadSound queue sound tasks, skipping network sounds whose ids sit in
 * loadedSoundIds or LoadorWait. The static scaleBitmap overloads all end in the four-argument one,
 * which draws the source into a new bitmap of the target size. shutdown stops all three pools,
 * after which nothing more can be queued.
 */
package cn.garmevio.pocochat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import cn.garmevio.MQTTChat.MQTTChatMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件加载器
 * 图片与声音下载
 *
 */
public class FileLoader{
	
	/**
	 * Static, so one list is shared by every FileLoader. DisplayImage skips a thumbnail address
	 * found here unless force is set; nothing in this class adds to it.
	 */
	public static ArrayList LoadFail = new ArrayList(); // 加载失败的图片地址
	private static int threadPoolSize = 2; // 线程池个数
	
	/**
	 * putLocalPath keeps the first path stored for an id. getLocalPath hands a path back only
	 * while its file still exists.
	 */
	private Map localPaths = new HashMap(); //消息id，文件路径
	LoadSoundFinishListener soundFinishListener; // 声音下载监听
	
	/**
	 * DisplaySound and loadSound read this list to skip a network sound that was already loaded;
	 * only reMoveHistory changes it here.
	 */
	ArrayList loadedSoundIds = new ArrayList(); // 已加载过的Id列表
	
	/**
	 * Holds ids of network image loads and non-forced sound loads that were submitted, so a second
	 * request for the same id is dropped; ids are only added in this class.
	 */
	public ArrayList LoadorWait = new ArrayList();	//正在加载的聊天ID与 等待加载的聊天ID
	/**
	 * Matched with startsWith, so "https" addresses also count as network files.
	 */
	String httpPrefix = "http";
	Handler mainHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Two threads; runs network image loads and every SoundLoadTask from DisplaySound.
	 */
	private ExecutorService imageExecutor; // 网络图片与声音下载线程池
	/**
	 * One thread; runs local image loads and local sound preloads one at a time, in the order they
	 * were queued.
	 */
	private ExecutorService soundExecutor; // 本地图片与声音加载线程
	/**
	 * One thread; runs preloads for sounds that are network addresses or null.
	 */
	private ExecutorService localSoundExecutor; // 网络音频下载线程
	
	/**
	 * 构造函数
	 */
	public FileLoader(Context context)
	{
		imageExecutor = Executors.newFixedThreadPool(threadPoolSize); // 线程池里为多线程
		soundExecutor = Executors.newFixedThreadPool(1); // 线程池里为单一线程
		localSoundExecutor = Executors.newFixedThreadPool(1);
	}
	
	/**
	 * 格式化显示时长
	 * @param duration 时长（秒）
	 * @return 格式化显示的时长
	 */
	final String formatDuration(int duration)
	{
		String _durationStr;
		// Seconds are not zero-padded. 45 gives 45"; 125 gives 2 minutes 5 seconds, 2.5"; 3725
		// gives 1 hour 2 minutes 5 seconds, 1.2.5".
		if(duration < 60)
			_durationStr = String.valueOf(duration) + '\"';
		else
		{
			int hour = duration / 3600;
			int minute = (duration % 3600) / 60;
			duration = duration % 60;
			String _minute = String.valueOf(minute);
			String _second = String.valueOf(duration);
			
			if(hour > 0)
				_durationStr = String.valueOf(hour) + '.' + _minute + '.' + _second + '\"';
			else
				_durationStr = _minute + '.' + _second + '\"';
		}
		
		return _durationStr;
	}
	
	
	/**
	 * 加入消息的本地地址
	 * @param id 加入列表的消息id
	 * @param path 本地路径
	 */
	final void putLocalPath(String id, String path)
	{
		// The first path stored for an id wins; later calls with the same id are ignored, as are
		// null ids or paths.
		if(id != null && path != null && !localPaths.containsKey(id))
		{
			localPaths.put(id, path);
		}
	}
	
	/**
	 * 创建缩略图
	 * @param source 源图
	 * @param max 缩略图的宽度
	 * @return 缩略图
	 */
	public static Bitmap scaleBitmap(Bitmap source, int max)
	{
		Bitmap _bit = null;
		// getConfig can return null for some bitmap formats, so ARGB_8888 is used instead.
		Bitmap.Config config = source.getConfig();
		if(null == config)
		{
			config = Bitmap.Config.ARGB_8888;
		}
		
		int _srcWidth = source.getWidth();
		int _srcHeight = source.getHeight();
		// Width is fixed to max and height keeps the aspect ratio: a 400x200 source with max 100
		// gives ratio 2.0 and a 100x50 result.
		float _ratio = (float)_srcWidth / (float)_srcHeight;
		int _dstWidth = max;
		int _dstHeight = (int)(max / _ratio);
		
		_bit = scaleBitmap(source, _dstWidth, _dstHeight, config);
		
		return _bit;
	}
	
	/**
	 * 创建缩略图
	 * @param source 原图
	 * @param dstWidth 缩略图宽度
	 * @param dstHeight 缩略图高度
	 * @param config 缩略图的像素格式
	 * @return 缩略图
	 */
	public static Bitmap scaleBitmap(Bitmap source, int dstWidth, int dstHeight, Bitmap.Config config)
	{
		// A very wide source can give a height below 1 (a 1000x1 source with max 100 gives 0), so
		// each side is clamped to at least 1 pixel.
		if(dstWidth < 1) dstWidth = 1;
		if(dstHeight < 1) dstHeight = 1;
		Bitmap _bit = Bitmap.createBitmap(dstWidth, dstHeight, config);


		Canvas canvas = new Canvas(_bit);
		int _flag = 0;
		_flag |= Paint.ANTI_ALIAS_FLAG;
		_flag |= Paint.FILTER_BITMAP_FLAG;
		// The filter adds anti-aliasing and bitmap filtering to every draw on this canvas, which
		// smooths the scaled result. The null source rect makes drawBitmap stretch the whole
		// source into the target rect.
		PaintFlagsDrawFilter _pfd = new PaintFlagsDrawFilter(0, _flag);
		canvas.setDrawFilter(_pfd);
		canvas.drawBitmap(source, null, new Rect(0, 0, dstWidth,
				dstHeight), null);

		return _bit;
	}
	
	public static Bitmap scaleBitmap(Bitmap source, int max, Bitmap.Config config, boolean lessLimit)
	{
		Bitmap _bit = source;
		
		int _srcWidth = source.getWidth();
		int _srcHeight = source.getHeight();
		// With lessLimit false the image is always rescaled to width max, enlarging it if needed.
		// With lessLimit true a source with both sides under max comes back unchanged as the same
		// object: 80x60 with max 100 is returned as is, 120x60 becomes 100x50.
		if(!lessLimit || _srcWidth >= max || _srcHeight >= max)
		{
			float _ratio = (float)_srcWidth / (float)_srcHeight;
			int _dstWidth = max;
			int _dstHeight = (int)((float)_dstWidth / _ratio);

			_bit = scaleBitmap(source, _dstWidth, _dstHeight, config);
		}
		
		return _bit;
	}
	
	public static Bitmap scaleBitmap(Bitmap source, int max, boolean lessLimit)
	{
		Bitmap _bit;
		Bitmap.Config config = source.getConfig();
		if(null == config)
		{
			config = Bitmap.Config.ARGB_8888;
		}

		_bit = scaleBitmap(source, max, config, lessLimit);
		
		return _bit;
	}
	

	/**
	 * 显示图片
	 * @param force 强制下载
	 * @param chat 聊天消息实例
	 * @param listener 图片加载监听
	 */
	public void	DisplayImage(boolean force, MQTTChatMsg chat, ImageLoadListener listener)
	{
		// A thumbnail that failed before is retried only when force is true.
		if(!LoadFail.contains(chat.thumb) || force)
		{ 
			// Local thumbnails are not checked against LoadorWait, so repeated calls queue
			// repeated tasks.
			if(!chat.thumb.startsWith(httpPrefix))
			{
				ImageLoadTask _task = new ImageLoadTask(this, chat, listener);
				soundExecutor.submit(new ImageLoadRunnable(this, _task));
			}
			else
			{
				// Network loads are de-duplicated by message id, not by address.
				if(!LoadorWait.contains(chat.id))
				{
					LoadorWait.add(chat.id);
					ImageLoadTask _task = new ImageLoadTask(this, chat, listener);
					imageExecutor.submit(new ImageLoadRunnable(this, _task));
				}
			}
		}
	}
	
	
	/**
	 * 显示声音
	 * @param chat 聊天消息实例
	 * @param path 音频保存路径
	 * @param force 强制下载
	 */
	public void DisplaySound(MQTTChatMsg chat, String path, boolean force, String playId)
	{
		SoundLoadRequest _request = new SoundLoadRequest(this, path);
		if(force)
		{
			imageExecutor.submit(new SoundLoadTask(this, _request, chat, playId));
		}
		else
		{
			// Skipped when this sound was loaded before or is already queued or running.
			if(!loadedSoundIds.contains(chat.id) && !LoadorWait.contains(chat.id))
			{
				LoadorWait.add(chat.id);
				imageExecutor.submit(new SoundLoadTask(this, _request, chat, playId));
			}
		}
	}
	
	/**
	 * 根据消息id号获取缓存的本地路径
	 * @param id 消息id号
	 * @return 消息所属本地路径
	 */
	public String getLocalPath(String id) 
	{
		if(id != null)
		{
			if(localPaths.containsKey(id))
			{
				// A cached path whose file has since been deleted gives null, the same as an
				// unknown id.
				File file = new File((String) localPaths.get(id));
				if(file.exists())
					return (String) localPaths.get(id);
				else
					return null;
				
			}
		}
		return null;
	}
	
	/**
	 * 消息是否正在加载
	 * @param id 消息id号
	 * @return 是否在加载或等待加载列表中
	 */
	public boolean isOnload(String id)
	{ 
		return LoadorWait.contains(id);
	}
	
	/**
	 * 加载声音
	 * @param chat 聊天信息
	 * @param path 音频保存路径
	 */
	public void loadSound(MQTTChatMsg chat, String path)
	{
		// A null sound goes to the else branch and is treated like a network sound.
		if(chat.sound != null && !chat.sound.startsWith(httpPrefix))
		{ // 本地声音
			soundExecutor.submit(new SoundPreloadTask(this, chat, path));
		}
		else
		{ // 网络音频下载
			// Local sounds are always queued; network ones only when not yet loaded.
			if(!loadedSoundIds.contains(chat.id)) // 未加载过的音频
			{ 
				localSoundExecutor.submit(new SoundPreloadTask(this, chat, path));
			}
		}
	}
	
	/**
	 * 从已加载列表中移除
	 * @param chat
	 */
	public void reMoveHistory(Map chat)
	{
		if(loadedSoundIds.contains(chat))
		{
			loadedSoundIds.remove(chat);
		}
	}
	
	/**
	 * 设置声音加载完成监听
	 * @param listener
	 */
	public void setOnLoadSoundFinishListener(LoadSoundFinishListener listener)
	{
		this.soundFinishListener= listener;
	}
	
	/**
	 * 关闭所有线程
	 */
	public void shutdown()
	{
		// shutdownNow interrupts running tasks and drops queued ones; any later submit to these
		// pools is rejected with RejectedExecutionException.
		if(imageExecutor != null)
			imageExecutor.shutdownNow();
		if(soundExecutor != null)
			soundExecutor.shutdownNow();
		if(localSoundExecutor != null)
			localSoundExecutor.shutdownNow();
	}
	
	/**
	 * Callbacks for image loads: progress for one message id, then the finished bitmap with its
	 * message.
	 */
	public interface ImageLoadListener {
		public void onProgressFinish(String id);
		public void onProgress(String id, int progress, int max);
		public void onLoadFinish(MQTTChatMsg chat, Bitmap img);
	}
	
	/**
	 * Callbacks for sound loads, each with a success flag.
	 */
	public interface LoadSoundFinishListener {
		public void onCurrentLoadSoundFinish(MQTTChatMsg chat, boolean success);
		public void onDelayLoadSoundFinish(MQTTChatMsg chat, boolean success);
	}
}
