/*
 * Builds one row of a seller list in code and fills it from a StoreInfo. The constructor lays out
 * a fixed-height row with a square cover on the left, name and location along the top, rating and
 * goods count along the bottom, a divider, and an overlay plus icon for sellers flagged as on
 * service. bindStoreInfo sets the texts and either takes the cover from the owning
 * FavoriteSellerList's cache or shows a placeholder and starts a download whose
 * SellerCoverListener writes back into this view.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.StarBar;
import com.gardenix.utils.Utils;

class SellerCardItemView extends RelativeLayout {
    final FavoriteSellerList sellerList;
    /**
     * Last bound store; SellerCoverListener compares its cover URL with a finished download so a
     * reused row does not show another seller's image.
     */
    PageDataInfo.StoreInfo storeInfo;
    /**
     * Not private because SellerCoverListener sets the downloaded bitmap on it directly.
     */
    ImageView coverImage;
    private TextView location;
    private TextView sellerNameView;
    private StarBar ratingBar;
    private TextView goodsNumView;
    private View maskView;
    private ImageView onServiceIcon;

    public SellerCardItemView(FavoriteSellerList context, Context cxt) {
        super(cxt);
        sellerList = context;
        buildLayout(cxt);
    }

    private void buildLayout(Context context) {
        setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
        // Sizes pass through Utils.getRealPixel2, so the row is 260 scaled units high and the
        // cover 200 units square.
        LayoutParams pl = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(260));
        RelativeLayout root = new RelativeLayout(getContext());
        addView(root, pl);

        LayoutParams p = new LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
        p.leftMargin = Utils.getRealPixel2(30);
        p.addRule(CENTER_VERTICAL);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImage.setImageResource(2130837795);
        // The ids 1 and 2 serve as anchors for the RIGHT_OF and LEFT_OF rules within this row.
        coverImage.setId(1);
        root.addView(coverImage, p);


        // The info block takes the width right of the cover with the same 200-unit height, so its
        // top and bottom line up with the image.
        p = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(200));
        p.addRule(CENTER_VERTICAL);
        p.leftMargin = Utils.getRealPixel2(30);
        p.rightMargin = Utils.getRealPixel2(30);
        p.addRule(RIGHT_OF, coverImage.getId());
        RelativeLayout infoView = new RelativeLayout(getContext());
        root.addView(infoView, p);


        p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.addRule(ALIGN_PARENT_RIGHT);
        p.addRule(ALIGN_PARENT_TOP);
        location = new TextView(context);
        location.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        location.setId(2);
        location.setTextColor(0xff666666);
        // Location is capped at 7 ems on one line with a trailing ellipsis, leaving the rest of
        // the top line to the name.
        location.setMaxEms(7);
        location.setSingleLine();
        location.setEllipsize(TextUtils.TruncateAt.END);
        infoView.addView(location, p);

        p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.addRule(ALIGN_PARENT_LEFT);
        // The name is placed left of the location and cut with an ellipsis, so a long name does
        // not run into it.
        p.addRule(LEFT_OF, location.getId());
        p.addRule(ALIGN_PARENT_TOP);

        sellerNameView = new TextView(context);
        sellerNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        sellerNameView.setSingleLine();
        sellerNameView.setEllipsize(TextUtils.TruncateAt.END);
        sellerNameView.setTextColor(0xff000000);
        infoView.addView(sellerNameView, p);


        // A vertical stack pinned to the bottom of the info block holds the rating row and, below
        // it, the goods count.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LinearLayout linearLayout2 = new LinearLayout(getContext());
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        infoView.addView(linearLayout2, layoutParams);


        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.topMargin = Utils.getRealPixel2(5);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.addView(linearLayout, mLayoutParams);

        mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView judgeTips = new TextView(context);
        judgeTips.setText("评价：");
        judgeTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        judgeTips.setTextColor(0xff666666);
        linearLayout.addView(judgeTips, mLayoutParams);


        mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ratingBar = new StarBar(context);
        linearLayout.addView(ratingBar, mLayoutParams);

        mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.topMargin = Utils.getRealPixel2(5);
        goodsNumView = new TextView(context);
        goodsNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        goodsNumView.setTextColor(0xff666666);
        linearLayout2.addView(goodsNumView, mLayoutParams);

        // A one-pixel divider along the bottom, indented by the same 30 units as the cover.
        p = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        p.addRule(ALIGN_PARENT_BOTTOM);
        p.leftMargin = Utils.getRealPixel2(30);
        View line = new View(context);
        line.setBackgroundColor(0xffe6e6e6);
        root.addView(line, p);

        // The semi-transparent white mask fills the row and is added after the content so it draws
        // over it; it starts hidden and bindStoreInfo shows it together with the icon.
        p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        maskView = new View(context);
        maskView.setBackgroundColor(0x99ffffff);
        maskView.setVisibility(View.GONE);
        root.addView(maskView, p);

        p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.addRule(ALIGN_PARENT_BOTTOM);
        p.addRule(ALIGN_PARENT_RIGHT);
        p.bottomMargin = Utils.getRealPixel2(30);
        p.rightMargin = Utils.getRealPixel2(30);
        onServiceIcon = new ImageView(context);
        onServiceIcon.setImageResource(2130837692);
        root.addView(onServiceIcon, p);
    }

    public void bindStoreInfo(PageDataInfo.StoreInfo info) {
        // A null info leaves the row showing whatever it held before.
        if (info == null) {
            return;
        }
        storeInfo = info;
        location.setText(info.location);
        sellerNameView.setText(info.sellerName);
        ratingBar.setStarNum(info.rating);
        goodsNumView.setText(info.goodsNum);
        Bitmap bitmap = sellerList.cache.get(info.cover);
        // Any nonzero isOnService shows both the mask and the icon; zero hides both.
        maskView.setVisibility(info.isOnService == 0 ? View.GONE : View.VISIBLE);
        onServiceIcon.setVisibility(info.isOnService == 0 ? View.GONE : View.VISIBLE);
        // On a cache miss the placeholder is shown at once and a download at 200 units starts; the
        // listener caches the bitmap and updates this view only if it still shows the same cover.
        if (bitmap == null) {
            Bitmap defaultPargrabble = BitmapFactory.decodeResource(getResources(), 2130837783);
            coverImage.setImageBitmap(defaultPargrabble);
            sellerList.imageLoader.dnImg(info.cover, Utils.getRealPixel2(200), new SellerCoverListener(this));
        } else {
            coverImage.setImageBitmap(bitmap);
        }
    }
}
