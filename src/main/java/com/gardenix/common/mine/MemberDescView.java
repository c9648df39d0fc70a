/*
 * Horizontal row of member description text with one downloaded icon between the first and third
 * text parts. initViews builds the children once, in display order, from the constructor. bindData
 * then fills them from a MemberCenterInfo, so the views exist before any bind.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class MemberDescView extends LinearLayout
{

    private TextView descr1View;
    private TextView descr3View;
    private TextView descr4View;
    private TextView descr5View;
    ImageView icon;
    final MemberCenterPage page;

    public MemberDescView(MemberCenterPage memberCenterPage, Context context)
    {
        super(context);
        page = memberCenterPage;
        initViews();
    }

    /**
     * Children are added left to right: descr1, the 36 px icon with 10 px margins on both sides,
     * descr3, descr4 and descr5. All texts are 14 dip. descr4 is orange and the others are grey.
     */
    private void initViews()
    {
        descr1View = new TextView(getContext());
        descr1View.setTextSize(1, 14F);
        descr1View.setTextColor(0xff666666);
        addView(descr1View, new LinearLayout.LayoutParams(-2, -2));
        icon = new ImageView(getContext());
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
        layoutparams.setMargins(Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10), 0);
        addView(icon, layoutparams);
        descr3View = new TextView(getContext());
        descr3View.setTextSize(1, 14F);
        descr3View.setTextColor(0xff666666);
        addView(descr3View, new LinearLayout.LayoutParams(-2, -2));
        descr4View = new TextView(getContext());
        descr4View.setTextSize(1, 14F);
        descr4View.setTextColor(0xfffe9920);
        addView(descr4View, new LinearLayout.LayoutParams(-2, -2));
        descr5View = new TextView(getContext());
        descr5View.setTextSize(1, 14F);
        descr5View.setTextColor(0xff666666);
        addView(descr5View, new LinearLayout.LayoutParams(-2, -2));
    }

    /**
     * Texts are set straight from the info object. The icon is requested at 36 px through the
     * page's shared image loader, which matches the icon's layout size. The result is handled by a
     * FetchTask built on this view.
     */
    public void bindData(PageDataInfo.MemberCenterInfo memberCenterinfo)
    {
        descr1View.setText(memberCenterinfo.memDescr1);
        // memDescr2 is an image url shown between the text parts
        page.imageLoader.dnImg(memberCenterinfo.memDescr2, Utils.getRealPixel2(36), new FetchTask(this));
        descr3View.setText(memberCenterinfo.memDescr3);
        descr4View.setText(memberCenterinfo.memDescr4);
        descr5View.setText(memberCenterinfo.memDescr5);
    }
}
