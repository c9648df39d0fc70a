/*
 * Banner card for the member center page: a centred vertical layout with a title and a description
 * over a placeholder background. bindData fills the texts, asks the page's shared image loader for
 * the banner image and sets a click listener for the banner's link.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class BannerView extends LinearLayout
{

    LinearLayout contentLayout;
    private TextView descrView;
    final MemberCenterPage page;
    private TextView titleView;

    public BannerView(MemberCenterPage memberCenterPage, Context context)
    {
        super(context);
        page = memberCenterPage;
        initViews();
    }

    /**
     * Title and description start GONE (8), so an unbound banner shows only the placeholder
     * background; both texts are white, at 20 and 14 dip.
     */
    private void initViews()
    {
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(1);
        contentLayout.setGravity(17);
        addView(contentLayout, new LinearLayout.LayoutParams(-1, -1));
        contentLayout.setBackgroundResource(0x7f020125);
        titleView = new TextView(getContext());
        titleView.setTextSize(1, 20F);
        titleView.setTextColor(-1);
        contentLayout.addView(titleView, new LinearLayout.LayoutParams(-2, -2));
        titleView.setVisibility(8);
        descrView = new TextView(getContext());
        descrView.setTextSize(1, 14F);
        descrView.setTextColor(-1);
        contentLayout.addView(descrView, new LinearLayout.LayoutParams(-2, -2));
        descrView.setVisibility(8);
    }

    /**
     * Texts are only ever switched to visible here, so a null or empty title or description leaves
     * that view as it was. The background is reset to the placeholder before each download so the
     * earlier image is not kept while the new one loads.
     */
    public void bindData(BannerInfo bannerinfo)
    {
        if (bannerinfo.title != null && !bannerinfo.title.isEmpty())
        {
            titleView.setText(bannerinfo.title);
            titleView.setVisibility(0);
        }
        if (bannerinfo.descr != null && !bannerinfo.descr.isEmpty())
        {
            descrView.setText(bannerinfo.descr);
            descrView.setVisibility(0);
        }
        contentLayout.setBackgroundResource(0x7f020125);
        page.imageLoader.dnImg(bannerinfo.imageUrl, Utils.getRealPixel2(664), new BannerImageListener(this, bannerinfo));
        setOnClickListener(new BannerClickListener(this, bannerinfo));
    }
}
