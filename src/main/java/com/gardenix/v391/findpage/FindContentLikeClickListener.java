/*
 * Toggles an item view's like state on tap, updating its icon, count colour and text locally, then
 * reports to the server on a new thread. A new like adds one and shows the +1 label with its
 * float-and-fade animation. It also posts HidePlusOneRunnable on the page handler to hide the
 * label after 1000 ms, matching the animation. Unliking subtracts one, but never below zero.
 */
package com.gardenix.v391.findpage;

import android.view.View;

class FindContentLikeClickListener implements View.OnClickListener{

	final FindContentItemView itemView;
	 
	FindContentLikeClickListener(FindContentItemView itemView){
		this.itemView = itemView;
	}
     
    @Override
    public void onClick(View v)
    {
        if (this.itemView.liked == false)
        {
        	this.itemView.likeIcon.setImageResource(2130837609);
        	this.itemView.likeCountView.setTextColor(0xffff5959);
        	this.itemView.likeCount += 1;
        	this.itemView.plusOneView.setVisibility(View.VISIBLE);
        	this.itemView.plusOneView.startAnimation(this.itemView.plusOneAnim);
        	this.itemView.owner.page.handler.postDelayed(new HidePlusOneRunnable(this), 1000);
            
        	this.itemView.liked = true;
        } else
        {
        	this.itemView.likeIcon.setImageResource(2130837608);
        	this.itemView.likeCountView.setTextColor(0xff555555);
        	if(this.itemView.likeCount > 0)
        		this.itemView.likeCount -= 1;
        	this.itemView.liked = false;
        }

        // Count text follows bind's rule, except that a positive count is always followed by 赞;
        // for example, going from 0 to 1 shows 1赞.
        if (this.itemView.likeCount <= 0)
        {
        	if (this.itemView.likeLabel.equals("赞")) {
        		this.itemView.likeLabel = "赞一下";
    		}
        	this.itemView.likeCountView.setText(this.itemView.likeLabel);
        } else
        	this.itemView.likeCountView.setText(this.itemView.likeCount + "赞");

        // PostLikeRunnable calls the page's postFindLikeInfo off the UI thread; the local state
        // has already changed and does not wait for it.
        new Thread(new PostLikeRunnable(this)).start();
    }
}
