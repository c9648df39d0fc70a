/*
 * Builds an ad card for a feed item and rebinds it to new item data. The card shows a title with
 * an optional classify badge rendered as an inline image, a date, a large picture and a tag row.
 * setInfo fills these parts and requests the picture through DnImg only when the image URL
 * changes. FindADImageLoadListener shows the picture when it arrives, and FindADImageClickListener
 * opens the item link on tap; both read the package-visible info and imageView fields.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.ctrls.VerticalImageSpan;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * imageView and info are package-visible because the load and click listeners read them from
 * outside the class.
 */
class FindADImageView extends RelativeLayout implements ICtrl {
    ImageView imageView;
    final ModuleFindADImageAdapter adapter;
    private TextView titleView;
    private LineEdgingButton classifyButton;
    private TextView dateView;
    private LinearLayout contentLayout;
    PageDataInfo.BaseItemInfo info;
    private DnImg imageLoader;
    private FindLableItem tagView;
    private LinearLayout tagContainer;

    public FindADImageView(ModuleFindADImageAdapter adapter, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.adapter = adapter;
    }

    public FindADImageView(ModuleFindADImageAdapter adapter, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adapter = adapter;
    }

    /**
     * Only this constructor calls initViews and stores imageLoader, and setInfo depends on both
     * the child views and the loader.
     */
    public FindADImageView(ModuleFindADImageAdapter adapter, Context context, DnImg imageLoader) {
        super(context);
        this.adapter = adapter;
        this.imageLoader = imageLoader;
        initViews(context);
    }

    /**
     * Builds a white background holding a vertical column with 30-unit margins. The column holds a
     * title row, a date line, a cropped image 210 units tall on a grey placeholder colour, and a
     * tag row. classifyButton is configured here but never added to the hierarchy; setInfo only
     * renders it to a bitmap.
     */
    private void initViews(Context context) {
        LayoutParams lParams = null;
        LinearLayout bg = null;
        LinearLayout.LayoutParams contentLayoutParams = null;
        LinearLayout.LayoutParams contentParams = null;
        RelativeLayout.LayoutParams titleParams = null;
        LinearLayout.LayoutParams dateParams = null;
        LinearLayout.LayoutParams imageParams = null;
        RelativeLayout.LayoutParams buttonParams = null;
        LinearLayout.LayoutParams params = null;

        lParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bg = new LinearLayout(context);
        bg.setBackgroundColor(0xffffffff);
        addView(bg, lParams);

        contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.leftMargin = Utils.getRealPixel2(30);
        contentLayoutParams.rightMargin = Utils.getRealPixel2(30);
        contentLayoutParams.topMargin = Utils.getRealPixel2(30);
        contentLayoutParams.bottomMargin = Utils.getRealPixel2(30);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        bg.addView(contentLayout, contentLayoutParams);

        contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout textLayout = new RelativeLayout(context);
        textLayout.setId(1);
        contentLayout.addView(textLayout, contentParams);

        titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(0xff333333);
        titleView.setLineSpacing(Utils.getRealPixel2(6), 1);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        textLayout.addView(titleView, titleParams);

        buttonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        buttonParams.rightMargin = Utils.getRealPixel2(10);

        classifyButton = new LineEdgingButton(context);
        classifyButton.setInsideColor(0xffffffff);
        classifyButton.setLineWitdth(1);
        classifyButton.setTextGravity(0x11);
        classifyButton.setRadius(Utils.getRealPixel2(5));
        classifyButton.setLineColor(0xffcccccc, 0xffcccccc);
        classifyButton.setTextColor(0xff999999, 0xff999999);
        classifyButton.setTextLeftRightPadding(Utils.getRealPixel2(10));
        classifyButton.setTextSize(11);

        dateParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dateParams.topMargin = Utils.getRealPixel2(3);
        dateView = new TextView(context);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        dateView.setTextColor(0xff999999);
        contentLayout.addView(dateView, dateParams);

        imageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(210));
        imageParams.topMargin = Utils.getRealPixel2(20);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xffd2d2d2);
        contentLayout.addView(imageView, imageParams);

        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(30);
        tagContainer = new LinearLayout(context);
        contentLayout.addView(tagContainer, params);

        tagView = new FindLableItem(context);
        tagContainer.addView(tagView);

        setOnClickListener(clickListener);
    }

    /**
     * Rebinds only for a non-null info that is a different object. Passing the same instance
     * again, even after its fields have changed, does nothing, and passing null leaves the card as
     * it is.
     */
    public void setInfo(PageDataInfo.BaseItemInfo info) {
        if (info != null && info != this.info) {
            if (info.classifyTxt != null && info.classifyTxt.length() > 0) {
                classifyButton.setText(info.classifyTxt);
                // A colour of 0 counts as unset and falls back to the defaults, so a fully
                // transparent text or border colour can't be chosen.
                int textColor = info.classifyTxtColor == 0 ? 0xff999999 : info.classifyTxtColor;
                int lineColor = info.lineColor == 0 ? 0xffcccccc : info.lineColor;
                classifyButton.setLineColor(lineColor, lineColor);
                classifyButton.setTextColor(textColor, textColor);

                // 绘制控件的缓存Bitmap
                classifyButton.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // The button has no parent to lay it out. Measuring with UNSPECIFIED specs gives
                // its natural size, and laying it out at that size is needed before a drawing
                // cache can be built.
                classifyButton.layout(0, 0, classifyButton.getMeasuredWidth(), classifyButton.getMeasuredHeight());
                classifyButton.buildDrawingCache();
                // The cache is copied because destroyDrawingCache frees the cached bitmap, while
                // the copy has to outlive it inside the span.
                Bitmap bitmap = classifyButton.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                classifyButton.destroyDrawingCache();
                VerticalImageSpan imgSpan = new VerticalImageSpan(getContext(), bitmap);
                // The image span covers the four characters of "icon", so the badge appears before
                // the title with the trailing space as a gap; append then adds the title as plain
                // text after it.
                SpannableString spannable = new SpannableString("icon ");
                spannable.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(spannable);
                titleView.append(info.title);
            } else {
                titleView.setText(info.title);
            }

            dateView.setText(info.dateTxt);

            // The picture is requested again when there is no earlier info, either URL is null, or
            // the two URLs differ, and only when the new URL is non-empty. For example, rebinding
            // to another item with the same imageUrl keeps the bitmap already shown. A null or
            // empty new URL requests nothing and leaves the image view as it is.
            if ((this.info == null || this.info.imageUrl == null || info.imageUrl == null || !info.imageUrl.equals(this.info.imageUrl)) && info.imageUrl != null && info.imageUrl.length() > 0) {
                // Clearing the bitmap and restoring the grey placeholder hides the previous item's
                // picture while the new one loads; the load listener makes the background
                // transparent again.
                imageView.setImageBitmap(null);
                imageView.setBackgroundColor(0xffd2d2d2);
                // The listener checks the view's info then, so a late result for an earlier
                // binding is ignored.
                imageLoader.dnImg(info.imageUrl, Utils.getRealPixel2(660), new FindADImageLoadListener(this, info));
            }

            // These params replace the column's margins from initViews, changing the top margin
            // from 30 to 23. With tags, the bottom margin shrinks from 30 to 10, since the tag row
            // already sits 30 below the image.
            if(info.tagItems != null) {
                tagContainer.setVisibility(VISIBLE);
                tagView.setItemInfo(info.tagItems);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(23), Utils.getRealPixel2(30), Utils.getRealPixel2(10));
                contentLayout.setLayoutParams(params);
            } else {
                tagContainer.setVisibility(GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(23), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
                contentLayout.setLayoutParams(params);
            }
            // info is stored last, because the URL comparison above needs the previous info.
            this.info = info;
        }
    }

    /**
     * Field initialisers run after super() and before the constructor body, so this listener
     * already exists when initViews installs it.
     */
    View.OnClickListener clickListener = new FindADImageClickListener(this);
}
