/*
 * Draws a chat card message either as a text bubble with a title row or, for card style 3, as a
 * ConsultLayout with a thumbnail. initViews builds both inside one container. setCardContent first
 * calls setArrowsDirection to show one and hide the other and to pick the received or sent
 * backgrounds, then fills the texts for the chosen style. Views are kept between calls, so text
 * from an earlier message stays in any view the new style does not set.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;

public class CardTemplate extends RelativeLayout{
    private ConsultLayout consultLayout;
    private LinearLayout bubbleLayout, textLayout;
    private TextView cardTitleView, cardText1View, cardText2View, cardText3View;
    private RelativeLayout arrowLayout; 
    private ImageView arrowView;
    private RelativeLayout bubbleContainer;
    
    public CardTemplate(Context context) {
        super(context);
        initViews(context);
        
    }

    private void initViews(Context context){
        // The outer container is 475 scaled units wide, and the bubble inside is 470 and centred,
        // leaving a small margin on each side.
        LayoutParams params = new LayoutParams(Utils.getRealPixel2(475), LayoutParams.WRAP_CONTENT);
        bubbleContainer = new RelativeLayout(context);
        addView(bubbleContainer, params);
        
        params = new LayoutParams(Utils.getRealPixel2(470), LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bubbleLayout = new LinearLayout(context);
        bubbleLayout.setId(3);
        bubbleLayout.setOrientation(LinearLayout.VERTICAL);
        bubbleContainer.addView(bubbleLayout, params);
        
        LinearLayout.LayoutParams textLayParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        // The bubble stacks the text block above the title row with the arrow, in that order.
        bubbleLayout.addView(textLayout, textLayParam);
        
        LinearLayout.LayoutParams text2LayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text2LayoutParam.leftMargin = Utils.getRealPixel2(15);
        text2LayoutParam.rightMargin = Utils.getRealPixel2(30);
        text2LayoutParam.bottomMargin = Utils.getRealPixel2(15);
        text2LayoutParam.topMargin = Utils.getRealPixel2(7);
        cardText1View = new TextView(context);
        cardText1View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        cardText1View.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        // cardText1View sits above cardText2View, and setCardContent resets its size for each
        // style.
        textLayout.addView(cardText1View, text2LayoutParam);

        LinearLayout.LayoutParams text1LayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text1LayoutParam.bottomMargin = Utils.getRealPixel2(15);
        text1LayoutParam.leftMargin = Utils.getRealPixel2(13);
        cardText2View = new TextView(context);
        // The large 34dip second line is shown only for style 1.
        cardText2View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
        cardText2View.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        textLayout.addView(cardText2View, text1LayoutParam);
        cardText3View = new TextView(context);

        LinearLayout.LayoutParams arrowViewParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
        arrowLayout = new RelativeLayout(context);
        arrowLayout.setBackgroundColor(Color.WHITE);
        bubbleLayout.addView(arrowLayout, arrowViewParam);
        
        RelativeLayout.LayoutParams titleViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleViewParam.addRule(RelativeLayout.CENTER_VERTICAL);
        cardTitleView = new TextView(context);
        cardTitleView.setId(1);
        cardTitleView.setSingleLine();
        cardTitleView.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
        cardTitleView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        cardTitleView.setGravity(Gravity.CENTER_VERTICAL);
        // This call uses the default unit of TextView.setTextSize(float), which is sp, while the
        // other texts use dip.
        cardTitleView.setTextSize(16);
        arrowLayout.addView(cardTitleView, titleViewParam);

        RelativeLayout.LayoutParams arrowParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParam.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParam.rightMargin = Utils.getRealPixel2(20);
        arrowView = new ImageView(context);
        arrowView.setImageResource(2130837696);
        arrowLayout.addView(arrowView, arrowParam);
        
        params = new LayoutParams(Utils.getRealPixel2(475), LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        consultLayout = new ConsultLayout(context);
        // The consult view starts hidden and is shown only by setArrowsDirection for card style 3.
        consultLayout.setVisibility(View.GONE);
        bubbleContainer.addView(consultLayout, params);
    }
    
    private void setArrowsDirection(MQTTChatMsg msg){
        // Style 3 swaps the bubble for the consult view, and any other value, including unknown
        // ones, shows the bubble.
        if(msg.cardStyle==3){
            bubbleLayout.setVisibility(View.GONE);
            consultLayout.setVisibility(View.VISIBLE);
        }
        else{
            bubbleLayout.setVisibility(View.VISIBLE);
            consultLayout.setVisibility(View.GONE);
            // Received and sent messages use different backgrounds for both the text block and the
            // title row; any type other than TYPE_RECEIVE gets the sent pair.
            if(msg.type==MQTTChatMsg.TYPE_RECEIVE){
                textLayout.setBackgroundResource(2130837512);
                arrowLayout.setBackgroundResource(2130837511);
            } 
            else{
                textLayout.setBackgroundResource(2130837514);
                arrowLayout.setBackgroundResource(2130837513);
            }
        }
    }
    
    public void setCardContent(MQTTChatMsg msg, FileLoader fileLoader, MemoryCache cache){
        // Visibility and backgrounds are set before the switch, so a style that matches no case
        // still shows the bubble with its previous texts.
        setArrowsDirection(msg);
        
        switch (msg.cardStyle) {
        case 1:{
            if(msg!=null){
                cardTitleView.setText(msg.cardTitle);
                cardText1View.setText(msg.cardText1);
                // The size is set on each bind because style 2 changes it to 20dip and the view
                // may be reused.
                cardText1View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                cardText2View.setText(msg.cardText2);
                // cardText3View is created in initViews but not added to the layout, so this
                // text is kept without being shown.
                if(msg.cardText3!=null&&msg.cardText3.length()>0)
                    cardText3View.setText(msg.cardText3);
            }
            // Style 1 shows the second line that style 2 hides.
            cardText2View.setVisibility(View.VISIBLE);
        }
            break;
        case 2:{
            if(msg!=null){
                cardTitleView.setText(msg.cardTitle);
                cardText1View.setText(msg.cardText1);
                cardText1View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                if(msg.cardText3!=null&&msg.cardText3.length()>0)
                    cardText3View.setText(msg.cardText3);
            }
            // Style 2 hides the large second line but keeps its old text, which shows again if the
            // view is later bound to a style 1 card.
            cardText2View.setVisibility(View.GONE);
            
        }
            break;
        case 3:
            // Style 3 leaves the bubble texts untouched and passes the file loader and cache on to
            // the consult view.
            consultLayout.setConsultInfo(msg, fileLoader, cache);
            break;
        default:
            break;
        }
        
    }
}
