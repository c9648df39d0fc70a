/*
 * Shows a goods card in chat, stacked vertically: a divider, a row with a thumbnail beside the
 * name, price and description, a rounded outline button, and a closing divider. setGoodsInfo binds
 * a message, fills the three texts, and takes the thumbnail from the memory cache or loads it
 * through FileLoader. The button sends the bound message again through the MessageManager of the
 * message's user, so setGoodsInfo must run before it is tapped.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;
import com.gardenix.v300.sellercard.LineEdgingButton;

public class GoodsLayout extends LinearLayout {
    private TextView nameView, priceView, descView;
    ImageView thumbView;
    /**
     * Set by setGoodsInfo and read by resendMessage and the image callback; it is null until the
     * first bind.
     */
    MQTTChatMsg msg;
    public GoodsLayout(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context){
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(0xffffffff);
        LinearLayout.LayoutParams line1Param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        View line1View = new View(context);
        line1View.setBackgroundColor(0xffe6e6e6);
        this.addView(line1View, line1Param);
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout goodsLayout = new RelativeLayout(context);
        // The goods row has no bottom padding, since the button below adds its own top margin.
        goodsLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
        this.addView(goodsLayout, layoutParams);
        
        RelativeLayout.LayoutParams thumbViewParam = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
        thumbViewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        thumbView = new ImageView(context);
        thumbView.setBackgroundResource(2130837783);
        thumbView.setId(1);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        goodsLayout.addView(thumbView, thumbViewParam);

        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The info column is placed to the right of the thumbnail by id, so the thumbnail needs
        // its id before this rule is added.
        layoutParam.addRule(RelativeLayout.RIGHT_OF, thumbView.getId());
        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setPadding(Utils.getRealPixel2(25), Utils.getRealPixel2(5), 0, Utils.getRealPixel2(5));
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        goodsLayout.addView(infoLayout, layoutParam);
        
        LinearLayout.LayoutParams nameViewParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        nameView.setTextColor(0xff000000);
        infoLayout.addView(nameView, nameViewParam);

        LinearLayout.LayoutParams priceViewParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceViewParam.topMargin = Utils.getRealPixel2(40);
        priceView = new TextView(context);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        priceView.setTextColor(0xffff6a6e);
        infoLayout.addView(priceView, priceViewParam);

        LinearLayout.LayoutParams descViewParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descViewParam.topMargin = Utils.getRealPixel2(15);
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        descView.setTextColor(0xff999999);
        infoLayout.addView(descView, descViewParam);
      
        LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
        buttonLayoutParam.topMargin = Utils.getRealPixel2(30);
        // The button is centred under the goods row, and its minimum width and text padding keep
        // short labels from making it narrow.
        buttonLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        LineEdgingButton sendButton = new LineEdgingButton(context);
        sendButton.setMinimumWidth(Utils.getRealPixel2(240));
        sendButton.setLineColor(0xffff6a6e, 0xffffb4b6);
        sendButton.setInsideColor(0xffffffff);
        sendButton.setLineWitdth(1);
        sendButton.setTextColor(0xffff6a6e, 0xffffb4b6);
        sendButton.setRadius(Utils.getRealPixel2(35));
        sendButton.setText("发送服务链接");
        sendButton.setTextLeftRightPadding(Utils.getRealPixel2(40));
        addView(sendButton, buttonLayoutParam);
        // A tap sends the bound message again.
        sendButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                resendMessage();
            }
        });

        LinearLayout.LayoutParams line2Param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line2Param.topMargin = Utils.getRealPixel2(30);
        View line2View = new View(context);
        line2View.setBackgroundColor(0xffe6e6e6);
        this.addView(line2View, line2Param);

    }
    
    public void setGoodsInfo(MQTTChatMsg msg, MemoryCache cache, final FileLoader fileloader){
        this.msg = msg;
        nameView.setText(msg.cardText1);
        priceView.setText(msg.cardText2);
        descView.setText(msg.cardText3);
        
        // On a cache hit the bitmap is read from the cache twice. On a miss, the previous bitmap
        // stays visible until the load succeeds.
        if(cache.get(msg.thumb)!=null)
            thumbView.setImageBitmap(cache.get(msg.thumb));
        else{
            fileloader.DisplayImage(false, msg, new ILoadFileCallback() {
                
                @Override
                public void getFileSuccess(String url, Object object, final Bitmap result) {
                    if(object!=null){
                        MQTTChatMsg info = (MQTTChatMsg)object;
                        if(result!=null){
                            // The loaded bitmap is saved through the MessageManager of the
                            // requested message's user under that message's thumb key, not into
                            // the cache passed in.
                            MessageManager.getInstance(msg.user.id).saveImgToCache(msg.thumb, result);
                           
                            // The bitmap is shown only if the view is still bound to a message
                            // with the loaded id and the requested message's isTemp matches the
                            // loaded one's.
                            if(GoodsLayout.this.msg!=null&&GoodsLayout.this.msg.id.equals(info.id)&&msg.isTemp==info.isTemp){
                                // post runs the update on the view's UI thread, so the bitmap is
                                // set there whichever thread delivers the callback.
                                thumbView.post(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        thumbView.setImageBitmap(result);
                                    }
                                    
                                });
                            }
                        }
                    }
                }
            });
        }
    }
    
    final void resendMessage() {
        // Both send callbacks are empty, so the outcome of the send does not change this view.
        MessageManager.getInstance(msg.user.id).sendMessage(msg, new MessageManager.ISendMessageCallback() {
            @Override
            public void sendBegin(MQTTChatMsg chatMsg, int sendId) {

            }

            @Override
            public void sendFinish(boolean success, MQTTChatMsg chatMsg, int err_code, int sendId) {
            }

        });
        
    }

}
