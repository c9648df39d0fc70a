package com.gardenix.common.getposition;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;

/**
 * One POI row: title and address on the left, a check mark on the right while the row is the
 * chosen one, and a divider line at the bottom.
 */
public class PositionLayout extends RelativeLayout implements View.OnClickListener {
    PoiItem mPoiItem;
    private TextView titleView;
    private TextView snippetView;
    private ImageView chooseIcon;
    private PositionAdapter.OnChoosePositionListener chooseListener;

    public PositionLayout(Context context, PoiItem poiItem, PositionAdapter.OnChoosePositionListener listener) {
        super(context);
        this.chooseListener = listener;
        initViews(context);
        setPosition(poiItem, false);
    }

    private void initViews(Context context) {
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110)));
        setBackgroundDrawable(Utils.newSelector(new ColorDrawable(0xffffffff), new ColorDrawable(0xffeeeeee)));
        setOnClickListener(this);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = Utils.getRealPixel2(30);
        chooseIcon = new ImageView(context);
        chooseIcon.setId(1);
        chooseIcon.setImageResource(R.drawable.check_icon);
        chooseIcon.setVisibility(GONE);
        addView(chooseIcon, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.LEFT_OF, 1);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = Utils.getRealPixel2(30);
        lp.rightMargin = Utils.getRealPixel2(20);
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        addView(textLayout, lp);

        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textLayout.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        snippetView = new TextView(context);
        snippetView.setSingleLine();
        snippetView.setEllipsize(TextUtils.TruncateAt.END);
        snippetView.setTextColor(0xff999999);
        snippetView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textLayout.addView(snippetView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View line = new View(context);
        line.setBackgroundColor(0xffdddddd);
        addView(line, lp);
    }

    /**
     * Shows the given POI; a row without an address shows its title only.
     */
    public void setPosition(PoiItem poiItem, boolean chosen) {
        mPoiItem = poiItem;
        titleView.setText(poiItem != null ? poiItem.getTitle() : "");
        String snippet = poiItem != null ? poiItem.getSnippet() : null;
        snippetView.setText(snippet);
        snippetView.setVisibility(TextUtils.isEmpty(snippet) ? GONE : VISIBLE);
        choose(chosen);
    }

    public void choose(boolean chosen) {
        chooseIcon.setVisibility(chosen ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (chooseListener != null && mPoiItem != null) {
            chooseListener.onClick(mPoiItem);
        }
    }
}
