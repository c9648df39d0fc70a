/*
 * Decides whether a touch sequence on the browser counts as a drag. It records the down point and
 * sets page.ready once movement on either axis reaches the system touch slop.
 */
package com.gardenix.v391.findpage;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

class ImageBrowserTouchListener2 implements View.OnTouchListener{

	final ImageBrowserPage page;
	
	ImageBrowserTouchListener2(ImageBrowserPage page){
		this.page = page;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			page.downX = event.getX();
			page.downY = event.getY();
			page.ready = false;
			break;
		case MotionEvent.ACTION_MOVE:
            if(Math.abs(page.downX - event.getX()) >= ViewConfiguration.get(page.getContext()).getScaledTouchSlop() || Math.abs(page.downY - event.getY()) >= ViewConfiguration.get(page.getContext()).getScaledTouchSlop()){

            	page.ready = true;
            }
            else
            	page.ready = false;
            break;
		}
		// The event is consumed only after the finger passes the slop, so taps and small moves
		// reach other handlers; other actions, such as up, return the last value.
		return page.ready;
	}
}
