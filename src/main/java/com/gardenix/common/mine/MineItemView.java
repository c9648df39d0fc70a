package com.gardenix.common.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.utils.Utils;

/**
 * One menu row: optional icon, title, new tag, optional avatar with a red dot, count text, arrow
 * and dividers. Child ids 1, 2, 11 and 12 tie the layout rules together and must stay unique
 * within the row.
 */
class MineItemView extends RelativeLayout {
    View bottomDivider;
    ImageView iconView;
    RoundedImageView avatarView;
    TextView titleView;
    TextView countView;
    View topDivider;
    ImageView newTagView;
    RelativeLayout avatarLayout;
    final MinePage page;

    public MineItemView(MinePage minePage, Context context) {
        super(context);
        this.page = minePage;
        initViews(context);
    }

    private void initViews(Context context) {
        // Pressed and normal background colors come from two resource ids.
        setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));

        RelativeLayout.LayoutParams itemIconLayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemIconLayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        itemIconLayParams.addRule(RelativeLayout.CENTER_VERTICAL);
        itemIconLayParams.leftMargin = Utils.getRealPixel2(30);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Id 1 lets the title sit right of the icon; while the icon is GONE the title stays near
        // the left edge.
        iconView.setId(1);
        iconView.setVisibility(GONE);
        this.addView(iconView, itemIconLayParams);

        RelativeLayout.LayoutParams itemTitleLayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemTitleLayParams.addRule(RelativeLayout.CENTER_VERTICAL);
        itemTitleLayParams.addRule(RelativeLayout.RIGHT_OF, 1);
        itemTitleLayParams.leftMargin = Utils.getRealPixel2(30);
        titleView = new TextView(context);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.addView(titleView, itemTitleLayParams);
        // The id is set after addView but before the new tag's rule reads it.
        titleView.setId(2);

        // The new tag is fixed at 56 by 30 design units, just right of the title and shifted down
        // by 20.
        itemIconLayParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(30));
        itemIconLayParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        itemIconLayParams.leftMargin = Utils.getRealPixel2(8);
        itemIconLayParams.topMargin = Utils.getRealPixel2(20);
        newTagView = new ImageView(context);
        newTagView.setBackgroundResource(R.drawable.new_tag);
        this.addView(newTagView, itemIconLayParams);
        this.newTagView.setVisibility(GONE);

        itemIconLayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemIconLayParams.addRule(RelativeLayout.CENTER_VERTICAL);
        itemIconLayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        itemIconLayParams.rightMargin = Utils.getRealPixel2(30);
        ImageView arrowIcon = new ImageView(context);
        // Id 11 lets the avatar and the count text sit left of the arrow.
        arrowIcon.setId(11);
        arrowIcon.setBackgroundResource(R.drawable.ic_arrow_right);
        this.addView(arrowIcon, itemIconLayParams);

        itemIconLayParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
        itemIconLayParams.addRule(RelativeLayout.CENTER_VERTICAL);
        itemIconLayParams.addRule(RelativeLayout.LEFT_OF, 11);
        itemIconLayParams.rightMargin = Utils.getRealPixel2(15);
        avatarLayout = new RelativeLayout(context);
        // Id 12 anchors the count text left of the avatar.
        avatarLayout.setId(12);
        this.addView(avatarLayout, itemIconLayParams);
        // Hidden until setAvatar gets a bitmap.
        avatarLayout.setVisibility(View.GONE);

        itemIconLayParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
        avatarView = new RoundedImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarView.setBorderWidth(1);
        avatarView.setBorderColor(0xffEBEBEB);
        avatarView.setMutateBackground(true);
        avatarView.setOval(true);
        // Starts with the default head until a real avatar arrives.
        Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.head_default_big);
        avatarView.setImageBitmap(bp);
        this.avatarLayout.addView(avatarView, itemIconLayParams);

        // Small red dot in the top right corner of the avatar.
        itemIconLayParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(12), Utils.getRealPixel2(12));
        itemIconLayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        itemIconLayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        itemIconLayParams.rightMargin = Utils.getRealPixel2(3);
        View indicatorView = new View(context);
        GradientDrawable round = new GradientDrawable();
        round.setColor(0xffff3d3d);
        round.setShape(GradientDrawable.OVAL);
        indicatorView.setBackgroundDrawable(round);
        this.avatarLayout.addView(indicatorView, itemIconLayParams);

        RelativeLayout.LayoutParams itemvalueLayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemvalueLayParams.addRule(RelativeLayout.CENTER_VERTICAL);
        itemvalueLayParams.addRule(RelativeLayout.LEFT_OF, 11);
        // Both rules use LEFT_OF, so the second replaces the first and the count sits left of the
        // avatar layout. While that layout is GONE, RelativeLayout uses the gone view's position
        // instead.
        itemvalueLayParams.addRule(RelativeLayout.LEFT_OF, 12);
        itemvalueLayParams.rightMargin = Utils.getRealPixel2(15);
        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countView.setTextColor(0xffff6a6e);
        countView.setVisibility(GONE);
        this.addView(countView, itemvalueLayParams);

        // Dividers are one pixel high, not scaled.
        itemvalueLayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        itemvalueLayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.topDivider = new View(context);
        this.topDivider.setBackgroundColor(getResources().getColor(R.color.list_item_divider_color));
        this.topDivider.setVisibility(View.GONE);
        this.addView(topDivider, itemvalueLayParams);

        itemvalueLayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        itemvalueLayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bottom divider starts 30 design units in, in line with the icon;
        // setBottomDividerMargin changes it.
        itemvalueLayParams.leftMargin = Utils.getRealPixel2(30);
        this.bottomDivider = new View(context);
        this.bottomDivider.setBackgroundColor(getResources().getColor(R.color.list_item_divider_color));
        this.addView(bottomDivider, itemvalueLayParams);
    }

    /**
     * A zero id keeps the icon hidden and the title margin unchanged but still clears the image.
     */
    public void setIconResource(int resId) {
        if (resId != 0) {
            this.iconView.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            // Raw 20 pixels, not scaled like the other margins.
            params.leftMargin = 20;
            titleView.setLayoutParams(params);
        }
        this.iconView.setImageResource(resId);
    }

    /**
     * A null bitmap hides the avatar and its red dot.
     */
    public void setAvatar(Bitmap bp) {
        if (bp != null) {
            avatarLayout.setVisibility(View.VISIBLE);
            avatarView.setImageBitmap(bp);
        } else {
            avatarLayout.setVisibility(View.GONE);
        }

    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setNewTagVisible(boolean visible) {
        this.newTagView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBottomDividerVisibility(int visibility) {
        this.bottomDivider.setVisibility(visibility);
    }

    /**
     * Null or empty text hides the count entirely.
     */
    public void setCountText(String text) {
        if (text != null && text.length() > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(text);
        } else {
            countView.setVisibility(View.GONE);
        }

    }

    public void setBottomDividerMargin(int left) {
        // Only the params are changed, without setLayoutParams, so the new margin shows at the
        // next layout pass.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomDivider.getLayoutParams();
        params.leftMargin = left;
    }

    public void setTopDividerVisibility(int visibility) {
        this.topDivider.setVisibility(visibility);
    }

    public void setCountTextColor(int color) {
        countView.setTextColor(color);
    }

}
