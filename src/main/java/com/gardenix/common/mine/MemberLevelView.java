/*
 * Member level row: a left icon, a progress bar and a right icon. bindData animates the bar
 * towards the member's rate and downloads both icons. Each icon has its own listener, which writes
 * into the package-visible leftIcon or rightIcon field.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class MemberLevelView extends LinearLayout
{

    ImageView leftIcon;
    final MemberCenterPage page;
    private ProgressBarView progressBar;
    ImageView rightIcon;

    public MemberLevelView(MemberCenterPage memberCenterPage, Context context)
    {
        super(context);
        page = memberCenterPage;
        initViews();
    }

    /**
     * The rest of the row is a RelativeLayout filling the width after a 20 px gap. Inside it, the
     * right icon is pinned to the right edge (rule 11) and the bar fills the space to its left
     * (rule 0).
     */
    private void initViews()
    {
        setGravity(16);
        leftIcon = new ImageView(getContext());
        addView(leftIcon, new LinearLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36)));
        RelativeLayout relativelayout = new RelativeLayout(getContext());
        relativelayout.setGravity(16);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, -2);
        layoutparams.leftMargin = Utils.getRealPixel2(20);
        addView(relativelayout, layoutparams);
        rightIcon = new ImageView(getContext());
        // The id is set before getId() is read below. Without it, the bar's left-of rule would
        // point at no view.
        rightIcon.setId(0x12313);
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
        layoutparams1.addRule(11);
        relativelayout.addView(rightIcon, layoutparams1);
        progressBar = new ProgressBarView(page, getContext());
        RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(36));
        layoutparams2.addRule(0, rightIcon.getId());
        layoutparams2.rightMargin = Utils.getRealPixel2(20);
        relativelayout.addView(progressBar, layoutparams2);
    }

    public void bindData(PageDataInfo.MemberCenterInfo memberCenterinfo)
    {
        // setProgress clamps values above 1 and starts a new animation thread on every call.
        progressBar.setProgress(memberCenterinfo.rate);
        page.imageLoader.dnImg(memberCenterinfo.leftIcon, Utils.getRealPixel2(36), new LeftIconListener(this));
        page.imageLoader.dnImg(memberCenterinfo.rightIcon, Utils.getRealPixel2(36), new RightIconListener(this));
    }
}
