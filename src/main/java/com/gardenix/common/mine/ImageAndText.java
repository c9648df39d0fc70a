package com.gardenix.common.mine;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * A two-state tab of the bill page: an image and a text that both follow the button status. With
 * imageAsBackground the image fills the tab behind the text; otherwise it sits above the text.
 */
public class ImageAndText extends LinearLayout {
    private ImageView imageView;
    private TextView textView;
    private boolean imageAsBackground;
    private boolean status = false;
    private int selectedImage;
    private int normalImage;
    private int normalColor = 0xff000000;
    private int selectedColor = 0xff000000;

    public ImageAndText(Context context, String text, boolean imageAsBackground) {
        super(context);
        this.imageAsBackground = imageAsBackground;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        if (!imageAsBackground) {
            imageView = new ImageView(context);
            addView(imageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(15);
        params.bottomMargin = Utils.getRealPixel2(15);
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(15);
        addView(textView, params);
    }

    /**
     * The first image shows while the status is set, the second while it is not.
     */
    public void setButtonImage(int selectedRes, int normalRes) {
        selectedImage = selectedRes;
        normalImage = normalRes;
        updateStatus();
    }

    public void setTextColor(int normal, int selected) {
        normalColor = normal;
        selectedColor = selected;
        updateStatus();
    }

    public void setButtonStatus(boolean selected) {
        status = selected;
        updateStatus();
    }

    public boolean getButtonStatus() {
        return status;
    }

    private void updateStatus() {
        int res = status ? selectedImage : normalImage;
        if (res != 0) {
            if (imageAsBackground) {
                setBackgroundResource(res);
            } else {
                imageView.setImageResource(res);
            }
        }
        textView.setTextColor(status ? selectedColor : normalColor);
    }
}
