/*
 * Builds one row for an article header: a bold title, a round avatar with author name and
 * description, a like button with its count, a floating "+1" label and a dashed divider. All of it
 * is laid out in code, with sizes scaled by Utils.getRealPixel2. bind copies a header into the
 * views and mirrors its liked state and count into package-visible fields, which
 * FindContentLikeClickListener edits later. The avatar is downloaded through the adapter's image
 * loader and delivered to FindContentImageLoadCallback. Binding the same header object again does
 * nothing, and the avatar is fetched again only when its URL changes.
 */
package com.gardenix.v391.findpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.utils.Utils;

class FindContentItemView extends RelativeLayout{

	/**
	 * The adapter that created this row; it gives access to the page, the page's handler and the
	 * shared image loader.
	 */
	final FindContentAdapter owner;
	
    private TextView titleView;
    RoundedImageView avatarView;
    private TextView nameView;
    private TextView descView;
    /**
     * This field and the like fields below are shared with FindContentLikeClickListener, which
     * toggles liked, adjusts likeCount and rewrites likeCountView without going through bind.
     */
    TextView likeCountView;
    private DashedLineView lineView;
    ImageView likeIcon;
    TextView plusOneView;
    AnimationSet plusOneAnim;
    
    boolean liked;
    int likeCount;
    /**
     * Starts empty so the equals checks never see null; bind replaces it only with a non-null
     * likeText.
     */
    String likeLabel = "";

    /**
     * The last bound header; bind compares it by reference and reads its avatar URL to detect a
     * change.
     */
    private ArticleHeaderData data;
    
    /**
     * Created during field initialization, before the constructor runs initViews, so it is ready
     * when likeLayout is wired up.
     */
    private OnClickListener likeClickListener = new FindContentLikeClickListener(this);

    public FindContentItemView(FindContentAdapter owner, Context context)
    {
        super(context);
        
        this.owner = owner;
        
        initViews(context);
    }

    private void initViews(Context context)
    {
    	this.setBackgroundColor(Color.WHITE);
    	
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        RelativeLayout contentLayout = new RelativeLayout(context);
        // Bottom padding is zero; the dashed line's top margin supplies the space below the header
        // block.
        contentLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
        addView(contentLayout, params);

        // title
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setTextColor(0xff333333);
        titleView.setId(1);
        contentLayout.addView(titleView, params);

        // head info
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, titleView.getId());
        params.topMargin = Utils.getRealPixel2(28);
        
        RelativeLayout infoLayout = new RelativeLayout(context);
        // With clipping off, children may draw outside infoLayout's bounds.
        infoLayout.setClipToPadding(false);
        infoLayout.setClipChildren(false);
        contentLayout.addView(infoLayout, params);

        // 64 by 64 scaled pixels; bind passes the same 64 to the image loader as the target size.
        params = new LayoutParams(Utils.getRealPixel2(64), Utils.getRealPixel2(64));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        avatarView = new RoundedImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarView.setBackgroundColor(0xffffffff);
        avatarView.setCornerRadius(10);
        avatarView.setBorderWidth(0);
        avatarView.setOval(true);
        // Id 1 is also titleView's id, but RelativeLayout rules resolve only among siblings, and
        // the two views have different parents.
        avatarView.setId(1);
        
        infoLayout.addView(avatarView, params);
        
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_TOP, avatarView.getId());
        params.addRule(RelativeLayout.RIGHT_OF, avatarView.getId());
        params.leftMargin = Utils.getRealPixel2(20);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameView.setTextColor(0xff333333);
        nameView.setId(2);
        infoLayout.addView(nameView, params);
        
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, avatarView.getId());
        params.addRule(RelativeLayout.BELOW, nameView.getId());
        params.leftMargin = Utils.getRealPixel2(20);
        // A negative one-pixel margin pulls the description up slightly against the name.
        params.topMargin = -Utils.getRealPixel2(1);
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descView.setTextColor(0xff666666);
        infoLayout.addView(descView, params);

        // A right-hand column aligned to the avatar's bottom edge, so the like strip sits level
        // with the bottom of the avatar.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, avatarView.getId());
        RelativeLayout actionLayout = new RelativeLayout(context);
        infoLayout.addView(actionLayout, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LinearLayout likeLayout = new LinearLayout(context);
        // The whole icon-and-count strip is the tap target for liking.
        likeLayout.setOnClickListener(likeClickListener);
        likeLayout.setId(3);
        actionLayout.addView(likeLayout, params);
        
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
        likeIcon = new ImageView(context);
        likeIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        likeIcon.setImageResource(2130837608);
        likeIcon.setId(4);
        likeLayout.addView(likeIcon, layoutParams);
        
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		layoutParams.leftMargin = Utils.getRealPixel2(14);
		layoutParams.topMargin = Utils.getRealPixel2(3);
        likeCountView = new TextView(context);
        likeCountView.setId(3);
        likeCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        likeCountView.setTextColor(0xff555555);
        likeLayout.addView(likeCountView, layoutParams);

        // plus one
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // ALIGN_PARENT_BOTTOM is a boolean rule, so the non-zero id passed here only acts as true:
        // the label starts at the column's bottom, centred across it.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, likeLayout.getId());

        plusOneView = new TextView(context);
        plusOneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        plusOneView.setTextColor(0xffff6a6e);
        plusOneView.setText("+1");
        // Hidden until a like; FindContentLikeClickListener shows it, and HidePlusOneRunnable
        // hides it again once the animation is over.
        plusOneView.setVisibility(View.GONE);
        actionLayout.addView(plusOneView, params);
        
        // dash line
        params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(2));
        params.topMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.BELOW, avatarView.getId());
        lineView = new DashedLineView(owner.page, context);
        lineView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
        infoLayout.addView(lineView, params);
        
        // With false, each child keeps its own interpolator. Both children run for 1000 ms
        // together, lifting the label 40 scaled pixels while fading it from opaque to transparent.
        plusOneAnim = new AnimationSet(false);
        TranslateAnimation transAnim = new TranslateAnimation(0, 0, 0, -Utils.getRealPixel2(40));
        transAnim.setDuration(1000);
        
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(1000);
        
        plusOneAnim.addAnimation(transAnim);
        plusOneAnim.addAnimation(alphaAnim);
    }

    public void bind(ArticleHeaderData headerData)
    {
        // A header that is already bound is skipped, so edits made in place to that object are not
        // redisplayed.
        if (headerData != null && headerData != data)
        {
        	// An empty title, name or description leaves the view's current text in place.
        	if (!TextUtils.isEmpty(headerData.title)) {
        		titleView.setText(headerData.title);
        	}
        	
        	if (!TextUtils.isEmpty(headerData.nickname)) {
        		nameView.setText(headerData.nickname);
        	}
        	
        	if (!TextUtils.isEmpty(headerData.desc)) {
        		descView.setText(headerData.desc);
        	}
        	
            this.liked = headerData.liked;
            this.likeCount = headerData.likeCount;
            
            if (headerData.likeText != null) {
            	likeLabel = headerData.likeText;
            }
            
        	// The icon and count colour follow the liked flag, with the same resources and colours
        	// the like listener uses.
        	if (this.liked) {
        		likeIcon.setImageResource(2130837609);
        		likeCountView.setTextColor(0xffff5959);
        	} else{
        		likeIcon.setImageResource(2130837608);
        		likeCountView.setTextColor(0xff555555);
        	}
        	
        	// At zero or fewer likes the label is shown alone, and 赞 becomes 赞一下. A positive count
        	// is prefixed and 赞一下 turns back into 赞; for example, count 5 with label 赞一下 shows 5赞.
        	if (likeCount <= 0) {
        		if (likeLabel.equals("赞")) {
        			likeLabel = "赞一下";
        		}
        		likeCountView.setText(likeLabel);
        	}
        	else {
        		if (likeLabel.equals("赞一下")) {
        			likeLabel = "赞";
        		}
        		likeCountView.setText(likeCount + likeLabel);
        	}
            
            // The avatar is loaded again unless both the old and new URLs are non-null and equal,
            // so the first bind always loads it.
            boolean bIconChanged = true;
            if (data != null)
            {
                if (data.avatarUrl != null && headerData.avatarUrl != null && headerData.avatarUrl.equals(data.avatarUrl))
                    bIconChanged = false;
            }
            if (bIconChanged)
            {
                // Clears the old picture first, so the previous avatar does not stay on screen
                // while the download runs.
                avatarView.setImageBitmap(null);
                
                // An empty URL gets a flat grey placeholder instead of a download.
                if (headerData.avatarUrl.length() > 0)
                {
                	 
                	owner.imageLoader.dnImg(headerData.avatarUrl, 
                			Utils.getRealPixel2(64), new FindContentImageLoadCallback(this, headerData));
                } else
                {
                    avatarView.setImageDrawable(new ColorDrawable(0xffd2d2d2));
                }
            }
            
            // Stored last so that the URL comparison above sees the previous header.
            data = headerData;
        }
    }
}
