package com.gardenix.common.profession;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

/**
 * One row of the profession list: the profession's name and description, with a check mark on the
 * right that follows the item's isSelect state.
 */
class ProfessionItemView extends RelativeLayout {
    final SelectProfessionPage page;
    private TextView titleText;
    private TextView descText;
    private ImageView checkView;

    ProfessionItemView(SelectProfessionPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(Color.WHITE);
        setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(28), Utils.getRealPixel2(30), Utils.getRealPixel2(28));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        checkView = new ImageView(context);
        // The text column is laid out LEFT_OF this id.
        checkView.setId(1);
        checkView.setImageResource(R.drawable.ic_image_none_check);
        addView(checkView, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.LEFT_OF, 1);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        addView(textLayout, params);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setTextColor(0xff333333);
        textLayout.addView(titleText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = Utils.getRealPixel2(8);
        descText = new TextView(context);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descText.setTextColor(0xff999999);
        textLayout.addView(descText, llp);

        // A 1-pixel divider along the bottom.
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View line = new View(context);
        line.setBackgroundColor(0xffeeeeee);
        addView(line, params);
    }

    /**
     * An empty description hides its line.
     */
    public void bind(PageDataInfo.ProfessionInfo info) {
        titleText.setText(info.title != null ? info.title : "");
        if (info.value != null && info.value.length() > 0) {
            descText.setText(info.value);
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }
        setSelectedState(info.isSelect);
    }

    public void setSelectedState(boolean selected) {
        checkView.setImageResource(selected ? R.drawable.ic_image_check : R.drawable.ic_image_none_check);
    }
}
