/*
 * Dark overlay page that shows a user's avatar, name and intro text in a card, above a bottom bar
 * whose centre image carries a CloseClickListener. initViews builds the layout with a bundled
 * default avatar. setIntroInfo fills in the name and intro and asks DnImg to download the avatar,
 * passing a ConfirmRequestTask as the callback. blurBitmap turns a bitmap into a blurred drawable.
 */
package com.gardenix.v300.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;

import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

public class AboutMePage extends BasePage {
	/**
	 * Downloads the avatar requested in setIntroInfo.
	 */
	private DnImg imageLoader = new DnImg();
	
	RoundedImageView avatarImage;
    private ImageView avatarButton;
	private TextView nameText;
	private TextView introText;

    public AboutMePage(Context context) {
        super(context);
        
        initViews(context);
    }
    /**
     * Draws the bitmap at half size (r is 2) with bitmap filtering, then blurs that copy with
     * FastBlur at radius 20. Example: a 400x300 bitmap becomes a 200x150 blurred drawable, so the
     * blur works on a quarter of the pixels.
     */
    private Drawable blurBitmap(Bitmap bitmap){
        System.currentTimeMillis();
    	
        float r = 2;

        int width = (int) (bitmap.getWidth() / r);
        int height = (int) (bitmap.getHeight() / r);

        Bitmap overlay = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);

        // Scaling the canvas by 1/r lets the full-size bitmap be drawn at 0,0 and land exactly on
        // the half-size overlay.
        canvas.scale(1 / r, 1 / r);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        float radius = 20;
        overlay = FastBlur.doBlur(overlay, (int)radius, true);
        Drawable d = new BitmapDrawable(getResources(),overlay);
        return d;
    }

    private void initViews(Context context) {
        RelativeLayout.LayoutParams params;
        // The 0xdd alpha keeps whatever is behind the page partly visible.
        setBackgroundColor(0xdd000000);

        // child of title layer
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        // The bar is pinned to the bottom; its id 1 anchors the content card above it.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setId(1);
        addView(titleBar, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        avatarButton = new ImageView(context);
        avatarButton.setBackgroundDrawable(Utils.newSelector(context, 2130837798, 2130837797));
        titleBar.addView(avatarButton, params);
        avatarButton.setOnClickListener(new CloseClickListener(this));

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = Utils.getRealPixel2(100);
        params.leftMargin = Utils.getRealPixel2(40);
        params.rightMargin = Utils.getRealPixel2(40);
        // The card fills the space above the bottom bar, with top and side margins scaled by
        // getRealPixel2.
        params.addRule(RelativeLayout.ABOVE, titleBar.getId());

        LinearLayout contentLayer;
        contentLayer = new LinearLayout(context);
        contentLayer.setOrientation(LinearLayout.VERTICAL);
        contentLayer.setBackgroundResource(2130837658);
        addView(contentLayer, params);

        LinearLayout.LayoutParams lparams;
        lparams = new LinearLayout.LayoutParams(Utils.getRealPixel2(160), Utils.getRealPixel2(160));
        lparams.topMargin = Utils.getRealPixel2(40);
        lparams.gravity = Gravity.CENTER_HORIZONTAL;
        avatarImage = new RoundedImageView(context);
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarImage.setBorderColor(0xff888888);
        //设置边框宽度
        avatarImage.setBorderWidth(2.0f);
        // The bundled default image shows until another image is set on avatarImage.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), 2130837737);
        avatarImage.setImageBitmap(bmp);
        avatarImage.setOval(true);
        contentLayer.addView(avatarImage, lparams);

        lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lparams.gravity = Gravity.CENTER_HORIZONTAL;
        lparams.topMargin = Utils.getRealPixel2(40);
        nameText = new TextView(context);
        nameText.setTextColor(0xff000000);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        contentLayer.addView(nameText, lparams);

        lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lparams.leftMargin = Utils.getRealPixel2(40);
        lparams.rightMargin = Utils.getRealPixel2(40);
        lparams.topMargin = Utils.getRealPixel2(30);
        lparams.gravity = Gravity.CENTER_HORIZONTAL;

        RelativeLayout rl = new RelativeLayout(context);
        contentLayer.addView(rl, lparams);

        RelativeLayout.LayoutParams rparams;
        // A full-width grey line, with a shorter centred coloured line added after it so the
        // coloured segment draws over the middle of the grey one.
        rparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        View v = new View(context);
        v.setBackgroundColor(0xffe6e6e6);
        rl.addView(v, rparams);

        rparams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(128), 1);
        rparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        v = new View(context);
        v.setBackgroundColor(0xff5d9feb);
        rl.addView(v, rparams);

        lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lparams.leftMargin = Utils.getRealPixel2(40);
        lparams.rightMargin = Utils.getRealPixel2(40);

        // The intro scrolls inside the card when it is long; fading edges and the scrollbar are
        // turned off.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setFadingEdgeLength(0);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setPadding(0, Utils.getRealPixel2(40), 0, 0);
        contentLayer.addView(scrollView, lparams);

        introText = new TextView(getContext());
        introText.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        introText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        scrollView.addView(introText);
    }

    /**
     * Sets the texts right away, then requests the avatar at the same scaled 160 size as
     * avatarImage; the callback is given the url.
     */
    public void setIntroInfo(String avatarUrl, String name, String intro) {
        introText.setText(intro);
        nameText.setText(name);

        imageLoader.dnImg(avatarUrl, Utils.getRealPixel2(160), new ConfirmRequestTask(this, avatarUrl));
    }
}
