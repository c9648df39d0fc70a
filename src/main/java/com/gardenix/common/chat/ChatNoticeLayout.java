/*
 * Shows a notice card message as a vertical stack: title, a wide image, a description and an extra
 * line, filled from the message's card fields by setItemInfo. The image comes from the shared
 * MemoryCache when it holds the thumb; otherwise a DnImg download is requested with a
 * ChatNoticeImageListener that receives this layout and the cache.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

public class ChatNoticeLayout extends LinearLayout {
    
    private TextView titleView;
    private TextView descView;
    private TextView extraView;
    ImageView imageView;
    MQTTChatMsg msg;
    

    public ChatNoticeLayout(Context context) {
        super(context);
        
        setOrientation(LinearLayout.VERTICAL);
        initView(context);
    }
    
    private void initView(Context context) {
        setBackgroundResource(2130837698);
        setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(15), 
                Utils.getRealPixel2(30), Utils.getRealPixel2(25));
        
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setTextColor(0xff000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.addView(titleView, params);
        
        params = new LayoutParams(
                LayoutParams.MATCH_PARENT, Utils.getRealPixel2(326));
        params.topMargin = Utils.getRealPixel2(25);
        imageView = new ImageView(context);
        // This bundled picture stays until setItemInfo supplies a cached bitmap or the download
        // listener acts.
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), 
                2130837610));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(imageView, params);
        
        params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(25);
        descView = new TextView(context);
        descView.setTextColor(0xff999999);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        this.addView(descView, params);
        
        params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(20);
        extraView = new TextView(context);
        extraView.setTextColor(0xff000000);
        extraView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        this.addView(extraView, params);
    }
    
    /**
     * Can be called again on a reused layout: the texts are replaced each time. The image is
     * replaced only on a cache hit for msg.thumb; on a miss the view keeps its current bitmap and
     * a download is requested at width getRealPixel2(584). The fileloader argument is not read
     * here.
     */
    public void setItemInfo(MQTTChatMsg msg, FileLoader fileloader, 
			MemoryCache memoryCache, DnImg imageLoader) {
        this.msg = msg;
        titleView.setText(msg.cardTitle);
        descView.setText(msg.cardText1);
        extraView.setText(msg.cardText2);
        Bitmap bmp = memoryCache.get(msg.thumb);
		if (bmp == null) {
			imageLoader.dnImg(msg.thumb, 
					Utils.getRealPixel2(584), new ChatNoticeImageListener(this, memoryCache));
		} else {
			imageView.setImageBitmap(bmp);
		}
	}
}
