/*
 * Builds one article card. A cover image area carries a category tag at its top left and a date
 * bar with a clock icon at its bottom right, followed by a title and a description of up to two
 * lines each. setItemData fills the card from a BaseItemInfo, downloads the cover through the
 * owning module's image loader with a FindArticleImageListener, and attaches a
 * FindArticleClickListener that opens the item's link. The description, the category tag and the
 * date bar are each hidden when their text is empty.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;

class FindArticleItemView extends RelativeLayout {

    final FindArticleModule owner;
    /**
     * Package-visible so that FindArticleImageListener can set the downloaded bitmap.
     */
    ImageView coverImage;

    /**
     * Item last bound, used to skip rebinding the same object and to detect an unchanged image
     * URL.
     */
    private PageDataInfo.BaseItemInfo itemInfo;
    private TextView dateText;
    private TextView titleView;
    private TextView descView;
    private TextView categoryView;
    private RelativeLayout imageContainer;
    private RelativeLayout dateBar;
    private ImageView dateIcon;
    private RelativeLayout textContainer;
    private DefaultIconRes iconRes;

    public FindArticleItemView(FindArticleModule owner, Context context) {
        super(context);
        this.owner = owner;
        initViews(context);
    }

    private void initViews(Context context) {
        iconRes = DefaultIconRes.getInstance(context);
        setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The image area is screen width times 9/16 tall; for example, a width of 1080 gives 1080
        // * 9 / 16 = 607 after integer division. The padding of 30 on the top and sides insets the
        // cover inside it.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.getScreenW() * 9 / 16);
        imageContainer = new RelativeLayout(context);
        imageContainer.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
        // Id 1 lets textContainer be placed below this area.
        imageContainer.setId(1);
        addView(imageContainer, params1);

        params1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.getScreenW() * 9 / 16);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Placeholder until setItemData loads a picture.
        coverImage.setImageBitmap(iconRes.getIcon600x191());
        imageContainer.addView(coverImage, params1);

        GradientDrawable gradientDrawable = new GradientDrawable();
        int color = 0x7f000000;
        gradientDrawable.setColor(color);

        // 标签
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Utils.getRealPixel2(36));
        // The tag has no position rules, so it sits at the top-left of the image area inside its
        // padding, on the translucent black background built above.
        categoryView = new TextView(context);
        categoryView.setPadding(Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10), 0);
        categoryView.setTextSize(11);
        categoryView.setTextColor(0xffffffff);
        categoryView.setText("");
        categoryView.setBackgroundDrawable(gradientDrawable);
        categoryView.setGravity(Gravity.CENTER);
        imageContainer.addView(categoryView, params2);

        // 日期条
        params2 = new RelativeLayout.LayoutParams(
                Utils.getRealPixel2(120),
                Utils.getRealPixel2(36));
        // Pins the date bar to the bottom-right corner of the image area.
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dateBar = new RelativeLayout(context);
        dateBar.setBackgroundResource(R.drawable.date_bkg);
        dateBar.setVisibility(VISIBLE);
        imageContainer.addView(dateBar, params2);

        params2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.leftMargin = Utils.getRealPixel2(6);
        params2.rightMargin = Utils.getRealPixel2(10);
        dateText = new TextView(context);
        dateText.setTextSize(10);
        // dateIcon is placed LEFT_OF this id, so the id must be set before that rule is built.
        dateText.setId(0xe44);
        dateText.setTextColor(Color.WHITE);
        dateText.setText("");
        dateBar.addView(dateText, params2);

        params2 = new RelativeLayout.LayoutParams(
                Utils.getRealPixel2(24),
                Utils.getRealPixel2(24));
        // The clock icon sits left of the date text, and both are centered vertically in the bar.
        params2.addRule(RelativeLayout.LEFT_OF, dateText.getId());
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        dateIcon = new ImageView(context);
        dateIcon.setBackgroundResource(R.drawable.date_clock_icon);
        dateBar.addView(dateIcon, params2);

        // 内容容器
        params2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.topMargin = Utils.getRealPixel2(20);
        // Places the text block below the image area through its id 1.
        params2.addRule(RelativeLayout.BELOW, imageContainer.getId());
        textContainer = new RelativeLayout(context);
        int padding = Utils.getRealPixel2(27);
        textContainer.setPadding(padding, 0, padding, Utils.getRealPixel2(25));
        addView(textContainer, params2);

        // 标题
        params2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        // The description is placed below the title through this id.
        titleView.setId(0x23);
        titleView.setTextSize(16);
        titleView.setTextColor(0xff333333);
        titleView.setMaxLines(2);
        titleView.setText("");
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        textContainer.addView(titleView, params2);

        // 描述
        params2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.topMargin = Utils.getRealPixel2(5);
        params2.addRule(RelativeLayout.BELOW, titleView.getId());
        descView = new TextView(context);
        descView.setTextSize(13);
        descView.setTextColor(0xff999999);
        descView.setMaxLines(2);
        descView.setText("");
        descView.setEllipsize(TextUtils.TruncateAt.END);
        textContainer.addView(descView, params2);
    }

    /**
     * Ignores null and the object already bound. The cover is reloaded unless both old and new
     * image URLs are non-null and equal. In that case a placeholder is shown first, and a download
     * starts only for a non-empty URL. An empty title keeps the previous title text, while an
     * empty description, category or date hides its view.
     */
    public void setItemData(PageDataInfo.BaseItemInfo itemInfo) {
        if (itemInfo != null && itemInfo != this.itemInfo) {
            boolean isImageChanged = true;
            if (this.itemInfo != null
                    && this.itemInfo.imageUrl != null
                    && itemInfo.imageUrl != null
                    && itemInfo.imageUrl.equals(this.itemInfo.imageUrl)) {
                isImageChanged = false;
            }

            if (itemInfo.title != null && itemInfo.title.length() > 0) {
                titleView.setText(itemInfo.title);
            }

            if (itemInfo.description != null && itemInfo.description.length() > 0) {
                // An empty description is hidden, so the card shrinks to the title alone.
                descView.setVisibility(VISIBLE);
                descView.setText(itemInfo.description);
            } else {
                descView.setVisibility(GONE);
            }

            if (isImageChanged) {
                coverImage.setImageBitmap(iconRes.getIcon440x225());
                if (itemInfo.imageUrl != null && itemInfo.imageUrl.length() > 0) {
                    // The size argument is the same screen-width-times-9/16 value used for the
                    // cover height in initViews.
                    owner.imageLoader.dnImg(itemInfo.imageUrl, Utils.getScreenW() * 9 / 16, new FindArticleImageListener(this));
                }
            }

            // 标签
            if (!TextUtils.isEmpty(itemInfo.classifyTxt)) {
                categoryView.setVisibility(View.VISIBLE);
                categoryView.setText(itemInfo.classifyTxt);
            } else {
                categoryView.setVisibility(View.GONE);
            }

            if (itemInfo.dateTxt != null && itemInfo.dateTxt.length() > 0) {
                dateBar.setVisibility(View.VISIBLE);
                dateText.setText(itemInfo.dateTxt);
            } else {
                dateBar.setVisibility(View.GONE);
            }
            // A new listener is attached for every bound item, since each listener holds its own
            // item info.
            setOnClickListener(new FindArticleClickListener(this, itemInfo));
            // Recorded last, so the next call compares against this item.
            this.itemInfo = itemInfo;
        }
    }
}
