/*
 * Builds one row of the collected list in code. A fixed-height content layout holds an oval avatar
 * on the left, a block of text to its right, and a thin divider along the bottom. The text block
 * is a relative layout: a small grey text pinned to the right, a single-line name to its left that
 * ends in an ellipsis, and a subtitle below the name. StoreAdapter reaches the avatar, name,
 * subtitle and time views through these package fields and fills them for each item.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class StoreItemView extends RelativeLayout {
    RoundedImageView avatarView;
    TextView nameView, timeView, subtitleView;
    private TextView extraView;

    public StoreItemView(final CollectedTabView page, Context context) {
        super(context);

        this.page = page;
        initLayout();
    }

    final CollectedTabView page;
    private void initLayout() {
        setBackgroundDrawable(Utils.newSelector(getContext(), 2131099694, 2131099695));
        RelativeLayout contentLayout = new RelativeLayout(page.page.context);
        // The content layout's height is 140 units passed through getRealPixel2. The avatar is
        // centred vertically within it, and the divider is aligned to its bottom.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(140));
        addView(contentLayout, lp);

        int id = 0;
        RelativeLayout.LayoutParams params = null;

        // avatar
        id= 1;
        avatarView = new RoundedImageView(page.page.context);
        // The id lets siblings in the RelativeLayout refer to this view: the text block is placed
        // RIGHT_OF id 1.
        avatarView.setId(id);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Width and height both use page.page.avatarSize, the value StoreAdapter also passes when
        // it downloads covers, so the bitmap is requested at the size it is shown.
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(page.page.avatarSize), Utils.getRealPixel2(page.page.avatarSize));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = Utils.getRealPixel2(20);
        params.topMargin = Utils.getRealPixel2(20);
        params.bottomMargin = Utils.getRealPixel2(20);
        avatarView.setImageResource(2130837783);
        avatarView.setOval(true);
        contentLayout.addView(avatarView, params);

        //content
        RelativeLayout.LayoutParams rpl = new RelativeLayout.LayoutParams(-1, -2);
        rpl.addRule(RelativeLayout.RIGHT_OF, avatarView.getId());
        rpl.addRule(RelativeLayout.CENTER_VERTICAL);
        rpl.leftMargin = Utils.getRealPixel2(20);
        RelativeLayout contentRightLayout = new RelativeLayout(page.page.context);
        contentRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentRightLayout.setId(16152);
        contentLayout.addView(contentRightLayout, rpl);

        RelativeLayout.LayoutParams timeViewParams
                = new RelativeLayout.LayoutParams(-2, -2);
        timeViewParams.addRule(ALIGN_PARENT_RIGHT);
        timeViewParams.rightMargin = Utils.getRealPixel2(20);

        timeView = new TextView(page.page.context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        timeView.setTextColor(0xffaaaaaa);
        // The name view's LEFT_OF rule depends on this id, so it must not clash with another id in
        // contentRightLayout.
        timeView.setId(45831);
        contentRightLayout.addView(timeView, timeViewParams);

        nameView = new TextView(page.page.context);
        id = 2;
        nameView.setId(id);
        nameView.setTextColor(0xff333333);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // A MATCH_PARENT width with LEFT_OF the time view makes the name fill the space up to the
        // time text, where the ellipsis cuts it.
        params = new RelativeLayout.LayoutParams(-1, -2);
        params.bottomMargin = Utils.getRealPixel2(9);
        params.addRule(RelativeLayout.LEFT_OF, timeView.getId());
        contentRightLayout.addView(nameView, params);

        rpl = new RelativeLayout.LayoutParams(-2, -2);
        // The subtitle is placed BELOW the name through the name's id, 2.
        rpl.addRule(RelativeLayout.BELOW, nameView.getId());

        subtitleView = new TextView(page.page.context);
        subtitleView.setTextColor(0xff666666);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        contentRightLayout.addView(subtitleView, rpl);

        //bottom line
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        // The divider is aligned to the bottom of the content layout, so it tracks that layout's
        // fixed height and is inset 20 units from the left.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.leftMargin = Utils.getRealPixel2(20);
        View bottomLine = new View(page.page.context);
        bottomLine.setBackgroundResource(2131099696);
        contentLayout.addView(bottomLine, params);


    }
}
