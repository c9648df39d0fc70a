/*
 * Shows a consult card: a fixed-size thumbnail beside a title of up to three lines and a second
 * text pinned to the bottom. setConsultInfo binds a message and picks a received or sent
 * background. It fills the thumbnail from the memory cache or, on a miss, through FileLoader,
 * whose callback caches the bitmap and shows it only if the layout is still bound to that message.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;

public class ConsultLayout extends RelativeLayout {
    private TextView cardText2View, titleView;
    ImageView thumbView;
    /**
     * The message bound last. The image callback compares against it to skip results for a message
     * this view no longer shows.
     */
    MQTTChatMsg msg;
    public ConsultLayout(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(475), LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setPadding(Utils.getRealPixel2(18), Utils.getRealPixel2(20), Utils.getRealPixel2(10), Utils.getRealPixel2(20));
        mainLayout.setBackgroundColor(0xffffffff);
        addView(mainLayout, params);
        
        // The thumbnail is a 140 by 140 scaled square, cropped to fill, with a grey background
        // while empty.
        LinearLayout.LayoutParams thumbViewParam = new LinearLayout.LayoutParams(Utils.getRealPixel2(140), Utils.getRealPixel2(140));
        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbView.setBackgroundColor(0xffe2e2e2);
        mainLayout.addView(thumbView, thumbViewParam);
        
        LinearLayout.LayoutParams textLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        textLayoutParam.leftMargin = Utils.getRealPixel2(20);
        RelativeLayout contentLayout = new RelativeLayout(context);
        mainLayout.addView(contentLayout, textLayoutParam);
        
        RelativeLayout.LayoutParams titleViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setTextColor(0xff666666);
        titleView.setId(1);
        titleView.setMaxLines(3);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        contentLayout.addView(titleView, titleViewParam);
        
        RelativeLayout.LayoutParams text2ViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The second text is pinned to the bottom of the content area, so a short title leaves a
        // gap between the two texts.
        text2ViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cardText2View = new TextView(context);
        cardText2View.setTextColor(0xffff6a6e);
        cardText2View.setMaxLines(3);
        cardText2View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        cardText2View.setEllipsize(TextUtils.TruncateAt.END);
        contentLayout.addView(cardText2View, text2ViewParam);
    }
    
    public void setConsultInfo(MQTTChatMsg msg, FileLoader fileLoader, MemoryCache cache){
        this.msg = msg;
        // Any type other than TYPE_RECEIVE gets the sent background.
        if(msg.type==MQTTChatMsg.TYPE_RECEIVE)
            setBackgroundResource(2130837519);
        else
            setBackgroundResource(2130837539);
        
        titleView.setText(msg.cardText1);
        cardText2View.setText(msg.cardText2);
        
        // With no cache the thumbnail is left as it was, neither cleared nor loaded.
        if(cache!=null){
            if(msg.thumb!=null&&msg.thumb.length()>0){
                Bitmap value = cache.get(msg.thumb);
                if(value!=null){
                      if(this.msg!=null&&this.msg.id.equals(msg.id))
                          thumbView.setImageBitmap(value);
                }
                else{
                    if(msg.thumb!=null){
                        // The old bitmap is cleared before loading so a reused view does not show
                        // another message's image in the meantime.
                        thumbView.setImageBitmap(null); 
                        fileLoader.DisplayImage(false, msg, new ILoadFileCallback() {
                            
                            @Override
                            public void getFileSuccess(String url, Object object, Bitmap result) {
                                if(object!=null){
                                    MQTTChatMsg info = (MQTTChatMsg)object;
                                    if(result!=null){
                                        Bitmap value = cache.get(info.thumb);
                                        // The bitmap is cached only if no entry exists, so a thumb
                                        // loaded twice keeps the first bitmap.
                                        if(value==null)
                                            cache.put(info.thumb, result);
                                        
                                        // The bitmap is shown only when the layout still holds a
                                        // message with the loaded id and the requested message's
                                        // isTemp equals the loaded one's; otherwise it is only
                                        // cached.
                                        if(ConsultLayout.this.msg!=null&&ConsultLayout.this.msg.id.equals(info.id)&&msg.isTemp==info.isTemp)
                                            thumbView.setImageBitmap(result);
                                    }
                                }
                            }
                        });
                    }
                }
            }
            else
                thumbView.setImageBitmap(null);
        }
    }
}
