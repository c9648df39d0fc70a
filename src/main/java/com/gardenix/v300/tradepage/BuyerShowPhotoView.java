/*
 * One photo cell of the buyer-show grid: a rounded, center-cropped image with a delete icon at its
 * top right. A tap on the icon goes through PhotoDeleteClickListener to confirmDelete. Its
 * AlertPage hands this view and its stored position to DeleteConfirmListener or
 * DeleteCancelListener. bindPhotoClick instead sends taps on the image to
 * BuyerShow.showImagePicker. Because views are recycled, setData and setPosition must be called on
 * every bind.
 */
package com.gardenix.v300.tradepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.Yue.Main;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.utils.Utils;

class BuyerShowPhotoView extends RelativeLayout {
    public final static int MODE_PREVIEW = 1; //预览
    public final static int MODE_DELETABLE = 2; //可delete

    private RoundedImageView photoView;
    private ImageView deleteIcon;
    private String imagePath;
    int position;
    final BuyerShow buyerShow;

    public BuyerShowPhotoView(BuyerShow buyerShow, Context context) {
        super(context);
        this.buyerShow = buyerShow;
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(180));
        // The 10-pixel top and right margins leave a strip where the right-aligned delete icon
        // sits at the photo's corner.
        lp.topMargin = Utils.getRealPixel2(10);
        lp.rightMargin = Utils.getRealPixel2(10);
        photoView = new RoundedImageView(context);
        photoView.setId(1);
        photoView.setCornerRadius(Utils.getRealPixel2(10));
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(photoView, lp);

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deleteIcon = new ImageView(getContext());
        deleteIcon.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837619, 2130837618));
        addView(deleteIcon, lp);
    }

    final void confirmDelete() {
        final AlertPage alertPage = new AlertPage(getContext());
        alertPage.setText("", "是否确认删除？");
        alertPage.setNegativeButton("取消", new DeleteCancelListener(this, alertPage));
        alertPage.setPositiveButton("确定", new DeleteConfirmListener(this, alertPage));
        // Both button listeners close this dialog themselves after they act.
        Main.getInstance().popupPage(alertPage);
    }

    public void bindPhotoClick() {
        photoView.setOnClickListener(new PhotoViewClickListener(this));
        // Long presses on the image are cleared, so only the tap reaches the picker.
        photoView.setOnLongClickListener(null);
    }

    public void bindDeleteClick(final int mode) {
        // A fresh listener replaces any earlier one, so a recycled view never keeps an old mode.
        deleteIcon.setOnClickListener(new PhotoDeleteClickListener(this, mode));
    }

    public void setPhotoBitmap(Bitmap bit) {
        // The new params replace the 180-pixel square from initViews with 206 by 274 and carry no
        // margins.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(206), Utils.getRealPixel2(274));
        photoView.setLayoutParams(lp);
        photoView.setImageBitmap(bit);
    }

    public void setPhotoBackground(Drawable background) {
        photoView.setBackgroundDrawable(background);
    }

    public void setData(PhotoItemInfo info) {
        // The image and background change only when a bitmap is present; otherwise the view keeps
        // what it showed before.
        if (info.image != null) {
            photoView.setImageBitmap(info.image);
            photoView.setBackgroundDrawable(null);
        }
        imagePath = info.imagePath;
        // Hidden items become INVISIBLE and keep their cell. Other items are made visible
        // again, so a recycled view shows its photo.
        if (info.hidden) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void hideDelete() {
        deleteIcon.setVisibility(GONE);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void showDelete() {
        deleteIcon.setVisibility(VISIBLE);
    }
}
