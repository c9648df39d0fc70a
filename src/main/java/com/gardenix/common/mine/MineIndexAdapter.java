package com.gardenix.common.mine;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

/**
 * One entry of the member center header: the item's number on top and its text below, in white
 * unless the item gives colours. A tap opens the item's link.
 */
class MineIndexAdapter extends LinearLayout
{
    private TextView numberView;
    private TextView textView;
    final MemberCenterPage page;

    public MineIndexAdapter(MemberCenterPage memberCenterPage, Context context)
    {
        super(context);
        page = memberCenterPage;
        initViews();
    }

    private void initViews()
    {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        numberView = new TextView(getContext());
        numberView.setTextSize(1, 18F);
        numberView.setTextColor(0xffffffff);
        addView(numberView, new LinearLayout.LayoutParams(-2, -2));
        textView = new TextView(getContext());
        textView.setTextSize(1, 13F);
        textView.setTextColor(0xffffffff);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-2, -2);
        layoutparams.topMargin = Utils.getRealPixel2(8);
        addView(textView, layoutparams);
    }

    /**
     * An item without a number shows its second text there instead. Colours of 0 keep white.
     */
    public void setItem(PageDataInfo.IndexPageItem item)
    {
        numberView.setText(item.pointNum != null ? item.pointNum : item.text2);
        textView.setText(item.text);
        if (item.textColor != 0)
            textView.setTextColor(item.textColor);
        if (item.text2Color != 0)
            numberView.setTextColor(item.text2Color);
        setOnClickListener(new MineIndexItemClickListener(this, item));
    }
}
