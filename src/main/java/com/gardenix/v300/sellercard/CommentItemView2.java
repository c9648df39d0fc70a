/*
 * Lays out one comment row: a round avatar at top left, the commenter's name to its right, the
 * comment text below the avatar, and the time and goods lines side by side under the text. The
 * views are built once in the constructor. bindComment then fills the texts and starts the avatar
 * download through the page's image loader. It hands the result to a CommentAvatarListener, which
 * writes into the package-visible avatar field.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class CommentItemView2 extends RelativeLayout {
    final ServiceDetailPage page;
    /**
     * Package-visible so CommentAvatarListener can set the downloaded bitmap on it.
     */
    RoundedImageView avatar;
    private TextView nameView,
            commentView,
            timeView,
            goodsView;

    public CommentItemView2(ServiceDetailPage page, Context context) {
        super(context);
        this.page = page;
        buildViews(context);
    }

    private void buildViews(Context context) {
        setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25), Utils.getRealPixel2(30), Utils.getRealPixel2(27));
        setBackgroundColor(Color.WHITE);
        // The avatar is square, 56 by 56 in getRealPixel2 units, and setOval(true) then draws it
        // as a circle.
        LayoutParams params = new LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
        avatar = new RoundedImageView(context);
        avatar.setOval(true);
        avatar.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.basic_default_avatar));
        // The ids 1, 2 and 3 only serve the RIGHT_OF and BELOW rules inside this layout; goodsView
        // needs no id because nothing is placed relative to it.
        avatar.setId(1);
        addView(avatar, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.getRealPixel2(17);
        params.topMargin = Utils.getRealPixel2(5);
        params.addRule(RIGHT_OF, avatar.getId());
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        nameView.setSingleLine();
        // Single line, capped at half the screen width and ellipsized at the end, so a long name
        // cannot run past the middle of the row.
        nameView.setMaxWidth(Utils.getScreenW() / 2);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextColor(0xff555555);
        addView(nameView, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(16);
        params.addRule(BELOW, avatar.getId());
        commentView = new TextView(context);
        commentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // At most two lines of comment text, with an ellipsis after that.
        commentView.setMaxLines(2);
        commentView.setEllipsize(TextUtils.TruncateAt.END);
        commentView.setTextColor(0xff666666);
        commentView.setId(2);
        addView(commentView, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(8);
        params.addRule(BELOW, commentView.getId());
        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        timeView.setTextColor(0xffaaaaaa);
        timeView.setId(3);
        addView(timeView, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(8);
        params.leftMargin = Utils.getRealPixel2(8);
        // Placing goodsView below the comment text and right of timeView puts the time and goods
        // texts on one line.
        params.addRule(BELOW, commentView.getId());
        params.addRule(RIGHT_OF, timeView.getId());
        goodsView = new TextView(context);
        goodsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        goodsView.setTextColor(0xffaaaaaa);
        goodsView.setSingleLine();
        goodsView.setEllipsize(TextUtils.TruncateAt.END);
        addView(goodsView, params);
    }

    /**
     * A null comment changes nothing, so the row keeps whatever it showed before. Each non-null
     * call starts a new download with a new listener bound to that comment, passing
     * getRealPixel2(40) as the second argument.
     */
    public void bindComment(PageDataInfo.CommentInfo comment){
        if(comment != null){
            nameView.setText(comment.name);
            commentView.setText(comment.comment);
            timeView.setText(comment.time);
            goodsView.setText(comment.goodsInfo);
            page.imageLoader.dnImg(comment.icon, Utils.getRealPixel2(40), new CommentAvatarListener(this,comment));
        }
    }
}
