/*
 * Builds a button from an icon and a label placed in an inner horizontal LinearLayout inside this
 * LinearLayout. On touch it swaps in pressed versions of the icon, background color and text
 * color, and restores the normal ones on release or cancel, for whichever of these have been set.
 * Most setters forward to the inner views. setGravity, setOrientation and setMinimumWidth go to
 * the inner container, so they arrange the icon and label rather than the outer layout.
 * setIconPosition builds new inner views, so call it before any text, image or size setter.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class IconButton extends LinearLayout {

    private LinearLayout container;
    private ImageView iconView;
    private TextView textView;
    /**
     * For each state, a bitmap takes precedence over a drawable when both are set.
     */
    private Bitmap pressedBitmap = null, normalBitmap = null;
    private Drawable pressedDrawable = null, normalDrawable = null;

    /**
     * -1 marks a color as not set. Opaque white 0xFFFFFFFF is also -1 as an int, so it cannot be
     * used as a touch background color.
     */
    private int pressBackgroundColor = -1;
    private int normalBackgroundColor = -1;

    /**
     * 0 marks a color as not set, which rules out fully transparent black as a touch text color.
     */
    private int pressTextColor = 0;
    private int normalTextColor = 0;

    public IconButton(Context context) {
        super(context);
        initViews(context);
    }

    public IconButton(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 初始化View
     */
    private void initViews(
            Context context) {
        // The container spans the width and is centered; icon and label are added to it in that
        // order, so the icon comes first.
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, containerParams);

        // ImageView
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER;

        iconView = new ImageView(context);
        container.addView(iconView, iconParams);
        iconView.setScaleType(ScaleType.CENTER_INSIDE);

        // TextView
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;

        textView = new TextView(context);
        container.addView(textView, textParams);
    }

    @Override
    public boolean dispatchTouchEvent(
            MotionEvent event) {
        int action = event.getAction();
        // Pressed images appear only if set through setButtonImage with two bitmaps,
        // setButtonDrawable or setPressImage.
        if (action == MotionEvent.ACTION_DOWN) {
            if (pressedBitmap != null) {
                iconView.setImageBitmap(pressedBitmap);
            } else if (pressedDrawable != null) {
                iconView.setImageDrawable(pressedDrawable);
            }
            if (pressBackgroundColor != -1) {
                setBackgroundColor(pressBackgroundColor);
            }
            if (pressTextColor != 0) {
                textView.setTextColor(pressTextColor);
            }
        }
        // UP and CANCEL restore the normal look.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (normalBitmap != null) {
                iconView.setImageBitmap(normalBitmap);
            } else if (normalDrawable != null) {
                iconView.setImageDrawable(normalDrawable);
            }
            if (normalBackgroundColor != -1) {
                setBackgroundColor(normalBackgroundColor);
            }
            if (normalTextColor != 0) {
                textView.setTextColor(normalTextColor);
            }
        }

        // The event goes straight to this layout's own onTouchEvent instead of being dispatched,
        // so the icon and label never receive touches and clicks are handled by this view.
        return super.onTouchEvent(event);
    }

    /**
     * 获取文本
     */
    public String getText() {
        return textView.getText().toString();
    }


    public TextView getTextView() {
        return textView;
    }

    /**
     * 设置按钮样式
     */
    public void setButtonDrawable(Drawable drawable, Drawable pressedDrawable) {
        normalDrawable = drawable;
        this.pressedDrawable = pressedDrawable;
        iconView.setImageDrawable(normalDrawable);
    }

    /**
     * 设置按钮图片
     */
    public void setButtonImage(int drawableNormalId, int drawableKeyDownId) {
        // Sets a selector built from the two resources as the icon's background rather than its
        // image, so it does not interact with the bitmap and drawable swapping in
        // dispatchTouchEvent.
        iconView.setBackgroundDrawable(Utils.newSelector(getContext(), drawableNormalId, drawableKeyDownId));
    }

    public void setButtonImage(Bitmap bitmap) {
        // Shows the bitmap without storing it as the normal image, so a release restores
        // normalBitmap or normalDrawable instead, if one is set.
        iconView.setImageBitmap(bitmap);
    }

    /**
     * 设置按钮图片
     */
    public void setButtonImage(Bitmap bmp, Bitmap pressedBmp) {
        normalBitmap = bmp;
        pressedBitmap = pressedBmp;
        iconView.setImageBitmap(normalBitmap);
    }

    @Override
    public void setGravity(int gravity) {
        // container is null when this runs before initViews, as during construction, so the call
        // falls back to the outer layout.
        if (container == null) {
            super.setGravity(gravity);
            return;
        }
        container.setGravity(gravity);
    }

    /**
     * 设置Icon背景样式
     */
    public void setIconBackgroundDrawable(Drawable drawable) {
        iconView.setBackgroundDrawable(drawable);
    }

    /**
     * 设置图片距文字左边的距离
     */
    public void setIconMarginLeft(int marginLeft) {
        // Casts to the LinearLayout params the icon was added with in its container.
        LayoutParams imgParams = (LayoutParams) iconView.getLayoutParams();
        imgParams.leftMargin = marginLeft;
        iconView.setLayoutParams(imgParams);
        iconView.invalidate();
    }

    /**
     * 设置图片位置
     */
    public void setIconPosition(boolean isTop) {
        // Replaces both inner views with new ones, so text, images, colors, sizes and margins set
        // earlier must be applied again. With true the icon is added before the label and with
        // false after it, along the container's orientation, which is horizontal by default.
        container.removeAllViews();
        if (isTop) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            iconView = new ImageView(getContext());
            container.addView(iconView, lp);
            iconView.setScaleType(ScaleType.CENTER_INSIDE);

            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            textView = new TextView(getContext());
            container.addView(textView, lp);
        } else {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            textView = new TextView(getContext());
            container.addView(textView, lp);

            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            iconView = new ImageView(getContext());
            container.addView(iconView, lp);
            iconView.setScaleType(ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * 设置Icon尺寸
     */
    public void setIconSize(int width, int height) {
        LayoutParams iconPrams = (LayoutParams) iconView.getLayoutParams();
        iconPrams.width = width;
        iconPrams.height = height;
        iconView.setLayoutParams(iconPrams);
        iconView.invalidate();
    }

    @Override
    public void setMinimumWidth(int minwidth) {
        // Applied to the inner container, so the outer layout keeps its own minimum width.
        container.setMinimumWidth(minwidth);
    }

    /**
     * 设置正常状态的图片
     */
    public void setNormalImage(Bitmap bmp) {
        normalBitmap = bmp;
        iconView.setImageBitmap(normalBitmap);
    }

    /**
     * 设置按钮点击颜色
     */
    public void setOnTouchColor(int pressBackgroundColor, int normalBackgroundColor) {
        this.pressBackgroundColor = pressBackgroundColor;
        this.normalBackgroundColor = normalBackgroundColor;
    }

    public void setOnTouchTextColor(int textPressColor, int textNormalColor) {
        pressTextColor = textPressColor;
        normalTextColor = textNormalColor;
    }

    @Override
    public void setOrientation(int orientation) {
        if (container == null) {
            super.setOrientation(orientation);
            return;
        }
        container.setOrientation(orientation);
    }

    /**
     * 设置点击状态的图片
     */
    public void setPressImage(Bitmap bmp) {
        // Stored only; it is shown on the next ACTION_DOWN.
        pressedBitmap = bmp;
    }

    /**
     * 设置图片到文字的空间
     */
    public void setSpace(int width) {
        // Spaces the second child from the first: the label after initViews or
        // setIconPosition(true), the icon after setIconPosition(false). The margin goes on the
        // left in a horizontal container and on the top in a vertical one.
        View v = container.getChildAt(1);
        LayoutParams lp = (LayoutParams) v.getLayoutParams();

        if (container.getOrientation() == LinearLayout.HORIZONTAL) {
            lp.leftMargin = width;
        } else if (container.getOrientation() == LinearLayout.VERTICAL) {
            lp.topMargin = width;
        }
        v.setLayoutParams(lp);
    }

    /**
     * 设置文字
     */
    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * 设置字色
     */
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextColor(ColorStateList colors) {
        textView.setTextColor(colors);
    }

    public void setTextGravity(int gravity) {
        textView.setGravity(gravity);
    }

    /**
     * 设置文字距距离图片左边的距离
     */
    public void setTextMarginLeft(int marginLeft) {
        LayoutParams textParams = (LayoutParams) textView.getLayoutParams();
        textParams.leftMargin = marginLeft;
        textView.setLayoutParams(textParams);
        textView.invalidate();
    }

    /**
     * 设置边距
     */
    public void setTextMarginTop(int topMargin) {
        // Only the top margin of the label's existing params is changed.
        if (textView != null) {
            LayoutParams textParams = (LayoutParams) textView.getLayoutParams();
            textParams.topMargin = topMargin;
            textView.invalidate();
        }
    }

    /**
     * 设置字号
     */
    public void setTextSize(int size) {
        // With one argument, TextView reads the size in scaled pixels (sp).
        textView.setTextSize(size);
    }

    /**
     * 设置字号
     */
    public void setTextSize(int unit, int size) {
        // The unit is a TypedValue unit constant, such as pixels or dp.
        textView.setTextSize(unit, size);
    }
}
