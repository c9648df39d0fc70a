/*
 * One row of the notification list: a grey index number on the left, the message description
 * beside it and an action button on the right. bind fills the row from a PendingMsg and its
 * position; setText shows arbitrary text and remembers it for getText.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.ServiceUtils.PendingMsg;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

class NotificationListItemView extends RelativeLayout {
	final NotificationListDialog dialog;
    TextView indexView;
    TextView descView;
    ImageButton actionButton;
	public String text;
	public PendingMsg msg;
	
    public NotificationListItemView(NotificationListDialog d, Context context) {
        super(context);
		dialog = d;
        initViews(context);
    }
    
    private void initViews(Context context){
        // The background is a selector built from two colour resources, so the row changes look
        // while pressed.
        setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
        RelativeLayout.LayoutParams lp;
        
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Utils.getRealPixel2(30);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        indexView = new TextView(context);
        indexView.setTextSize(14);
        // The id lets the description be laid out RIGHT_OF the index below; it must be unique
        // among this row's children.
        indexView.setId(1);
        indexView.setTextColor(Color.rgb(0xaa, 0xaa, 0xaa));
        addView(indexView, lp);
        
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Utils.getRealPixel2(30);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Relies on indexView having id 1.
        lp.addRule(RelativeLayout.RIGHT_OF, 1);
        descView = new TextView(context);
        descView.setTextSize(17);
        descView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        addView(descView, lp);
        
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pinned to the right edge with a right margin that matches the left margins of the text
        // views.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = Utils.getRealPixel2(30);
        actionButton = new ImageButton(context);
        actionButton.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837706, 2130837706));
        addView(actionButton, lp);
    }
    
    public String getText(){
    	// Returns only what setText stored; bind does not change this field.
    	return text;
    }
    
    /**
     * Replaces the action button's default selector with the given normal and pressed images.
     */
    public void setButtonBackground(int normalResId, int selectedResId){
    	actionButton.setBackgroundDrawable(Utils.newSelector(getContext(), normalResId, selectedResId));
    }
    
    public void bind(int index, PendingMsg msg){
        this.msg = msg;
        descView.setText(msg.desc);
        // The index is converted to text by concatenation, e.g. 3 becomes "3".
        indexView.setText(index+"");
    }
    
    public void setText(String text) {
		descView.setText(text);
    	this.text = text;
    }
}
