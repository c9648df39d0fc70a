/*
 * Builds one row of the settings list in code. A title sits on the left. On the right, from the
 * edge inward, come an arrow, a hidden badge, a hidden avatar with a red dot, and a hidden value
 * text, with a thin divider along the bottom. The setters show or hide these parts and change the
 * value text's margin or anchor so it stays beside whichever neighbour is visible.
 */
package com.gardenix.common.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.utils.Utils;

class SettingItemView extends RelativeLayout {
    TextView titleView;
    RoundedImageView avatarView;
    TextView valueView;
    RelativeLayout avatarLayout;
    ImageView arrowView;
    ImageView badgeIcon;
    final SettingPage settingPage;

    public SettingItemView(SettingPage settingPageRef,Context context) {
        super(context);
        this.settingPage = settingPageRef;
        this.initViews(context);
    }

    private void initViews(Context context) {
        RelativeLayout.LayoutParams params;

        this.setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Margins and sizes throughout go through Utils.getRealPixel2 rather than being used
        // directly.
        params.leftMargin = Utils.getRealPixel2(30);
        this.titleView = new TextView(context);
        this.titleView.setTextColor(0xff000000);
        this.titleView.setTextSize(14);
        this.addView(this.titleView, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = Utils.getRealPixel2(30);
        this.arrowView = new ImageView(context);
        // Ids 1, 2 and 12 are anchors for the LEFT_OF rules below. The badge sits left of the
        // arrow (1), the avatar layout left of the badge (2), and the value left of the avatar
        // layout (12).
        this.arrowView.setId(1);
        this.arrowView.setBackgroundResource(R.drawable.setting_arrow);
        this.addView(this.arrowView, params);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(20), Utils.getRealPixel2(20));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.LEFT_OF, 1);
        params.rightMargin = Utils.getRealPixel2(30);
        this.badgeIcon = new ImageView(context);
        this.badgeIcon.setId(2);
        this.badgeIcon.setBackgroundResource(R.drawable.chat_recent_session_unread);
        this.addView(this.badgeIcon, params);
        // When the badge is GONE, RelativeLayout resolves a LEFT_OF rule on it through the badge's
        // own LEFT_OF rule. So while the badge is hidden, the avatar layout sits left of the
        // arrow.
        this.badgeIcon.setVisibility(View.GONE);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.LEFT_OF, 2);
        params.rightMargin = Utils.getRealPixel2(15);
        this.avatarLayout = new RelativeLayout(context);
        this.avatarLayout.setId(12);
        this.addView(this.avatarLayout, params);
        // The avatar stays hidden until setAvatarBitmap receives a non-null bitmap.
        this.avatarLayout.setVisibility(View.GONE);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
        this.avatarView = new RoundedImageView(context);
        this.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.avatarView.setBorderWidth(1.0F);
        this.avatarView.setBorderColor(0xffebebeb);
        this.avatarView.setMutateBackground(true);
		this.avatarView.setOval(true);
        // A default head icon is set first, so the avatar never appears blank.
        this.avatarView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_head_icon));
        this.avatarLayout.addView(this.avatarView, params);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(12), Utils.getRealPixel2(12));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.rightMargin = Utils.getRealPixel2(3);
        // This red oval is pinned to the avatar's top-right corner. It has no field, so it shows
        // whenever the avatar layout shows.
        View badgeOval = new View(context);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(0xffff3d3d);
		drawable.setShape(GradientDrawable.OVAL);
		badgeOval.setBackgroundDrawable(drawable);
        this.avatarLayout.addView(badgeOval, params);


        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.LEFT_OF, 2);
        // This second LEFT_OF replaces the first, because both write the same rule slot. The value
        // is anchored to the avatar layout (12). While that layout is GONE, the anchor passes
        // through its rule to the badge, and then to the arrow.
        params.addRule(RelativeLayout.LEFT_OF, 12);
        params.rightMargin = Utils.getRealPixel2(30);
        this.valueView = new TextView(context);
        this.valueView.setTextColor(0xffaaaaaa);
        this.valueView.setTextSize(13);
        this.addView(this.valueView, params);
        this.valueView.setVisibility(View.GONE);

        // The height of 1 is raw pixels, unlike the converted margins.
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View line = new View(context);
        line.setBackgroundColor(0xffeeeeee);
        this.addView(line, params);
    }

    public void setValueColor(int color) {
        this.valueView.setTextColor(color);
    }

    /**
     * A bitmap shows the avatar and narrows the value's right margin to 13 so the value sits close
     * to it. A null bitmap hides the avatar and restores the 30 margin. The existing layout params
     * are edited in place.
     */
    public void setAvatarBitmap(Bitmap avatar) {
        RelativeLayout.LayoutParams param;

        if (avatar != null) {
            this.avatarLayout.setVisibility(View.VISIBLE);
            this.avatarView.setImageBitmap(avatar);
            param = (RelativeLayout.LayoutParams)this.valueView.getLayoutParams();
            param.rightMargin = Utils.getRealPixel2(13);
            this.valueView.setLayoutParams(param);
        } else {
            this.avatarLayout.setVisibility(View.GONE);
            param = (RelativeLayout.LayoutParams)this.valueView.getLayoutParams();
            param.rightMargin = Utils.getRealPixel2(30);
            this.valueView.setLayoutParams(param);
        }
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setBadgeVisible(boolean visible) {
        this.badgeIcon.setVisibility(visible ? View.VISIBLE: View.GONE);
    }

    public void setValue(String value) {
        // A null value hides the value text, while an empty string keeps it visible but blank.
        this.valueView.setVisibility(value == null ? View.GONE: View.VISIBLE);
        this.valueView.setText(value);
    }

    /**
     * Hiding the arrow adds ALIGN_PARENT_RIGHT to the value's existing params, which keep their
     * LEFT_OF rule and margin. Showing the arrow gives the value fresh params anchored left of the
     * badge (2) instead of the avatar layout, with a 30 margin. This drops ALIGN_PARENT_RIGHT and
     * any margin set by setAvatarBitmap.
     */
    public void setArrowVisible(boolean visible) {
        RelativeLayout.LayoutParams param;

        this.arrowView.setVisibility(visible ? VISIBLE: GONE);
        if (!visible) {
            param = (RelativeLayout.LayoutParams)this.valueView.getLayoutParams();
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            this.valueView.setLayoutParams(param);
        } else {
            param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.CENTER_VERTICAL);
            param.addRule(RelativeLayout.LEFT_OF, 2);
            param.rightMargin = Utils.getRealPixel2(30);
            this.valueView.setLayoutParams(param);
        }
    }
}
