/*
 * Builds one comment row in code and refills it for each comment. The row holds a header with the
 * avatar, name, time and goods line, and a star rating, then the comment text, a horizontal strip
 * of image thumbnails, an optional reply box and a divider. initViews runs once from the
 * constructor to create the view tree. bind runs for every adapter getView and rewrites the texts,
 * shows or hides the reply box and image strip, and rebuilds the thumbnails. It then takes the
 * avatar from the owning page's bitmap cache, or clears it and starts a download whose callback
 * object is handed this view.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.StarBar;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class CommentItemView extends LinearLayout {
    /**
     * Package-visible, unlike the other child views, so other classes in this package can reach
     * the avatar directly.
     */
    RoundedImageView avatar;
    private TextView nameText;
    private TextView timeText;
    private TextView goodsText;
    private StarBar ratingBar;
    private TextView titleText;
    private HorizontalScrollView imageScroll;
    private LinearLayout imageRow;
    private LinearLayout replyLayout;
    private TextView replyText;

    /**
     * The same list object as the bound comment's imgs, not a copy, replaced on every bind.
     */
    ArrayList imageList;
    /**
     * The comment most recently passed to bind; null until the first bind.
     */
    PageDataInfo.CommentInfo commentInfo;

    final CurrentCommentPage owner;
    public CommentItemView(final CurrentCommentPage owner, Context context) {
        super(context);
        this.owner = owner;
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        // Background is a selector from Utils.newSelector, built from a raw resource id and the
        // light tab color.
        setBackgroundDrawable(Utils.newSelector(context, 2131099694, R.color.tab_bg_light));

        LinearLayout.LayoutParams llayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llayoutParams.leftMargin = Utils.getRealPixel2(30);
        RelativeLayout headerLayout = new RelativeLayout(context);
        // RelativeLayout resolves rule ids among siblings of the same parent, so reusing id 1
        // works. In headerLayout, RIGHT_OF 1 finds the avatar, and inside rightInfoLayout, BELOW 1
        // finds nameText.
        headerLayout.setId(1);
        addView(headerLayout, llayoutParams);

        // Avatar is 80 by 80 scaled units; the same 80 is the size requested when the icon is
        // downloaded in bind.
        RelativeLayout.LayoutParams rlayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
        llayoutParams.topMargin = Utils.getRealPixel2(40);
        avatar = new RoundedImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setId(1);
        avatar.setOval(true);
        headerLayout.addView(avatar, rlayoutParams);

        rlayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlayoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
        // Centers the name, time and rating block vertically against the avatar's height.
        rlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rlayoutParams.leftMargin = Utils.getRealPixel2(20);
        RelativeLayout rightInfoLayout = new RelativeLayout(context);
        headerLayout.addView(rightInfoLayout, rlayoutParams);

        rlayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameText = new TextView(context);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameText.setTextColor(Color.BLACK);
        // Name is capped at half the screen width and cut to one line with an end ellipsis, so it
        // stays clear of the star bar pinned to the right of the same block.
        nameText.setMaxWidth(Utils.getScreenW() / 2);
        nameText.setSingleLine();
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setId(1);
        rightInfoLayout.addView(nameText, rlayoutParams);

        rlayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the time and goods row under nameText, the id-1 child of rightInfoLayout.
        rlayoutParams.addRule(RelativeLayout.BELOW, 1);
        rlayoutParams.topMargin = Utils.getRealPixel2(5);
        LinearLayout timeGoodRow = new LinearLayout(context);
        rightInfoLayout.addView(timeGoodRow, rlayoutParams);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeText = new TextView(context);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        timeText.setTextColor(0xffaaaaaa);
        timeGoodRow.addView(timeText, rlayoutParams);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llayoutParams.leftMargin = Utils.getRealPixel2(5);
        llayoutParams.rightMargin = Utils.getRealPixel2(25);
        goodsText = new TextView(context);
        goodsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        goodsText.setTextColor(0xffaaaaaa);
        goodsText.setSingleLine();
        // Goods text is single line with an end ellipsis; its 25-unit right margin keeps it off
        // the block's edge.
        goodsText.setEllipsize(TextUtils.TruncateAt.END);
        timeGoodRow.addView(goodsText, llayoutParams);

        rlayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlayoutParams.topMargin = Utils.getRealPixel2(5);
        // Star bar sits at the top right of the info block with a 30-unit right margin.
        rlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlayoutParams.rightMargin = Utils.getRealPixel2(30);
        ratingBar = new StarBar(context);
        rightInfoLayout.addView(ratingBar, rlayoutParams);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llayoutParams.topMargin = Utils.getRealPixel2(20);
        llayoutParams.leftMargin = Utils.getRealPixel2(28);
        llayoutParams.rightMargin = Utils.getRealPixel2(25);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleText.setTextColor(0xff333333);
        addView(titleText, llayoutParams);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llayoutParams.topMargin = Utils.getRealPixel2(25);
        // The image strip starts GONE, and bind makes it visible only when the comment has images.
        // Scrollbars and fading edges are turned off.
        imageScroll = new HorizontalScrollView(context);
        imageScroll.setHorizontalScrollBarEnabled(false);
        imageScroll.setVerticalScrollBarEnabled(false);
        // Right padding of 30 keeps the last thumbnail from touching the right edge when scrolled
        // to the end.
        imageScroll.setPadding(0, 0, Utils.getRealPixel2(30), 0);
        imageScroll.setFadingEdgeLength(0);
        imageScroll.setVisibility(View.GONE);
        addView(imageScroll, llayoutParams);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imageRow = new LinearLayout(context);
        // A HorizontalScrollView takes a single child, so every thumbnail goes into imageRow.
        imageScroll.addView(imageRow, llayoutParams);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llayoutParams.topMargin = Utils.getRealPixel2(15);
        llayoutParams.leftMargin = Utils.getRealPixel2(30);
        llayoutParams.rightMargin = Utils.getRealPixel2(30);
        replyLayout = new LinearLayout(context);
        replyLayout.setPadding(Utils.getRealPixel2(25), Utils.getRealPixel2(30), Utils.getRealPixel2(25), Utils.getRealPixel2(20));
        replyLayout.setBackgroundResource(R.drawable.comment_reply_bg);
        addView(replyLayout, llayoutParams);
        // Hidden by default; bind shows the reply box only for a non-empty reply.
        replyLayout.setVisibility(GONE);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        replyText = new TextView(context);
        replyText.setTextColor(0xff666666);
        replyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        replyLayout.addView(replyText, llayoutParams);

        // The divider's height is a raw 1 pixel, not passed through getRealPixel2, while its
        // margins are scaled.
        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        llayoutParams.leftMargin = Utils.getRealPixel2(30);
        llayoutParams.rightMargin = Utils.getRealPixel2(30);
        llayoutParams.topMargin = Utils.getRealPixel2(40);
        View diverView = new View(context);
        diverView.setBackgroundColor(getResources().getColor(R.color.tab_bg_line));
        addView(diverView, llayoutParams);
    }

    /**
     * Rewrites every shown field from the given comment so a recycled row carries nothing visible
     * from its previous one. Must run after initViews, which the constructor guarantees.
     */
    public void bind(PageDataInfo.CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
        nameText.setText(commentInfo.name);
        timeText.setText(commentInfo.time);
        goodsText.setText(commentInfo.goodsInfo);
        titleText.setText(commentInfo.comment);
        // The comment's rating is handed to StarBar.setStarNum as the number of stars to draw.
        ratingBar.setStarNum(commentInfo.rating);
        imageList = commentInfo.imgs;

        // Reply box shows only for a non-null, non-empty reply; otherwise it is hidden, so a
        // recycled row drops an earlier reply.
        if(commentInfo.reply != null && commentInfo.reply.length() > 0) {
            replyLayout.setVisibility(View.VISIBLE);
            replyText.setText(commentInfo.reply);
        } else {
            replyLayout.setVisibility(View.GONE);
        }

        // For example, three images make the strip VISIBLE, while a null or empty list makes it
        // GONE.
        imageScroll.setVisibility(commentInfo.imgs == null || commentInfo.imgs.size() <= 0 ? View.GONE : View.VISIBLE);

        // Old thumbnails are removed only on this branch; when the strip is GONE, whatever
        // children it still has are hidden with it.
        if(imageScroll.getVisibility() == View.VISIBLE) {
            imageRow.removeAllViews();
            for(int i = 0; i < commentInfo.imgs.size(); i++) {
                // Each thumbnail is 120 by 120. The first gets a 30-unit left margin to line up
                // with the row's inset, and the rest get 20, so three images have margins 30, 20
                // and 20.
                LinearLayout.LayoutParams llayoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
                llayoutParams.leftMargin = i == 0 ? Utils.getRealPixel2(30) : Utils.getRealPixel2(20);

                // Each thumbnail is given this row as its owner, and all of them share the row's
                // single imageClickListener.
                ImageThumbView image = new ImageThumbView(this, getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageInfo(commentInfo.imgs.get(i));
                image.setOnClickListener(imageClickListener);
                image.setBackgroundResource(R.drawable.image_bg);
                imageRow.addView(image, llayoutParams);
            }
        }

        // The owner's cache is keyed by the icon URL string. On a hit the bitmap is set at once.
        // On a miss the avatar is cleared first, so a recycled row does not keep showing the
        // previous commenter's picture while the download runs.
        Bitmap bitmap = owner.cache.get(commentInfo.icon);
        if(bitmap != null) {
            avatar.setImageBitmap(bitmap);
        } else {
            avatar.setImageDrawable(null);
            owner.imageLoader.dnImg(commentInfo.icon, Utils.getRealPixel2(80), new IconDownloadListener(this));
        }
    }

    /**
     * Field initializers run right after super(context) and before initViews, so this listener
     * already exists when bind attaches it to thumbnails.
     */
    private View.OnClickListener imageClickListener = new ImageClickListener(this);
}
