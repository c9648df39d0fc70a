/*
 * Builds the share dialog's content in code: a fixed-width rounded panel that stacks a title, a
 * divider, a QR image and a hint line, plus a close button pinned to the top right. The
 * constructor lays everything out, and setQrContent later fills the image. Clicking the close
 * button dismisses the owning share page's dialog through DismissClickListener.
 */
package com.gardenix.common.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.zxing.BarcodeUtils.BarcodeUtil;

class ShareQrView extends RelativeLayout {
    ImageView qrImage;
    LinearLayout panel;
    ImageView closeButton;
    final SharePage sharePage;

    public ShareQrView(SharePage page, Context context) {
        super(context);
        this.sharePage = page;
        this.initView(context);
    }

    private void initView(Context context) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius((float)Utils.getRealPixel2(10));
        background.setColor(-1);
        // The panel is 520 scaled pixels wide with wrap-content height (-2). It is centered
        // horizontally (rule 14) and sits 40 scaled pixels below the top.
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(520), -2);
        panelParams.addRule(14);
        panelParams.topMargin = Utils.getRealPixel2(40);
        this.panel = new LinearLayout(context);
        this.panel.setOrientation(LinearLayout.VERTICAL);
        this.panel.setBackgroundDrawable(background);
        this.addView(this.panel, panelParams);
        // Gravity 1 centers the title horizontally inside the vertical panel, and its text size is
        // given in dp (unit 1).
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        titleParams.gravity = 1;
        titleParams.topMargin = Utils.getRealPixel2(25);
        TextView title = new TextView(context);
        title.setText("扫码分享");
        title.setTextSize(1, 16.0F);
        title.setTextColor(-16777216);
        this.panel.addView(title, titleParams);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(1));
        dividerParams.topMargin = Utils.getRealPixel2(30);
        View divider = new View(context);
        divider.setBackgroundColor(Color.rgb(210, 210, 210));
        this.panel.addView(divider, dividerParams);
        // The image slot is 400 by 400 scaled pixels, the same size that setQrContent passes to
        // createQRCode, so the rendered bitmap and the slot match.
        LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(400), Utils.getRealPixel2(400));
        qrParams.gravity = 1;
        qrParams.topMargin = Utils.getRealPixel2(40);
        this.qrImage = new ImageView(context);
        this.qrImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.panel.addView(this.qrImage, qrParams);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-2, -2);
        hintParams.gravity = 1;
        hintParams.topMargin = Utils.getRealPixel2(35);
        hintParams.bottomMargin = Utils.getRealPixel2(40);
        TextView hint = new TextView(context);
        hint.setText("扫一扫分享给好友");
        hint.setTextSize(1, 14.0F);
        hint.setTextColor(-10066330);
        this.panel.addView(hint, hintParams);
        // The close button wraps its content and is aligned to the parent's right and top (rules
        // 11 and 10), 20 scaled pixels down. It is a sibling of the panel rather than a child, so
        // it overlays the panel instead of joining the vertical stack.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(-2, -2);
        closeParams.addRule(11);
        closeParams.addRule(10);
        closeParams.topMargin = Utils.getRealPixel2(20);
        this.closeButton = new ImageView(context);
        this.closeButton.setBackgroundDrawable(Utils.newSelector(context, 2130838017, 2130838016));
        this.addView(this.closeButton, closeParams);
        this.closeButton.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Renders content as a QR bitmap at 400 scaled pixels and shows it, replacing any earlier
     * image. This is usable any time after construction, because initView has already created
     * qrImage.
     */
    public void setQrContent(String content) {
        Bitmap qrCode = BarcodeUtil.createQRCode(content, Utils.getRealPixel2(400), false);
        this.qrImage.setImageBitmap(qrCode);
    }
}
