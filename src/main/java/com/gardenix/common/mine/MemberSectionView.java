package com.gardenix.common.mine;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.Link;
import com.gardenix.utils.Utils;

/**
 * Section header of the member center: a title on the left and a "more" link on the right, with
 * a divider along the bottom. The link opens the section's more url.
 */
class MemberSectionView extends RelativeLayout
{
    private TextView titleView;
    private TextView moreView;
    private Link moreLink;
    final MemberCenterPage page;

    public MemberSectionView(MemberCenterPage memberCenterPage, Context context)
    {
        super(context);
        page = memberCenterPage;
        initViews();
    }

    private void initViews()
    {
        titleView = new TextView(getContext());
        titleView.setTextSize(1, 16F);
        titleView.setTextColor(0xff333333);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 15 is CENTER_VERTICAL.
        layoutparams.addRule(15);
        addView(titleView, layoutparams);

        moreView = new TextView(getContext());
        moreView.setTextSize(1, 13F);
        moreView.setTextColor(Utils.createColorStateList(0xff999999, 0xffcccccc));
        moreView.setText("更多 >");
        moreView.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(30), 0);
        moreView.setGravity(16);
        layoutparams = new RelativeLayout.LayoutParams(-2, -1);
        // Rule 11 is ALIGN_PARENT_RIGHT.
        layoutparams.addRule(11);
        addView(moreView, layoutparams);
        moreView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                if (moreLink != null)
                    Main.getInstance().openLink(moreLink);
            }
        });

        View line = new View(getContext());
        line.setBackgroundColor(0xffeeeeee);
        layoutparams = new RelativeLayout.LayoutParams(-1, 1);
        // Rule 12 is ALIGN_PARENT_BOTTOM.
        layoutparams.addRule(12);
        addView(line, layoutparams);
    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    /**
     * Shows the "more" link again if hideMore had hidden it.
     */
    public void setMoreUrl(Link link)
    {
        moreLink = link;
        moreView.setVisibility(View.VISIBLE);
    }

    public void hideMore()
    {
        moreView.setVisibility(View.GONE);
    }
}
