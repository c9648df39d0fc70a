/*
 * Renders one section of a list adapter: an optional header with a title and a more button, above
 * a horizontal row of up to three BannerItemView3 cells. bindData takes a section's info, toggles
 * the header and the row's top margin, and hands the item list to updateItems, which grows or
 * shrinks the row and binds each cell. The cells share the adapter's click listener; the more
 * button goes through MoreClickListener, which reads moreLink.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.common.serverapi.PageDataInfo;

class ItemSectionView extends RelativeLayout {
    final ModuleYuePartListAdapter1 owner;

    private RelativeLayout headerLayout;
    private TextView titleView;
    private TextView moreView;
    private LinearLayout itemsLayout;

    private PageDataInfo.BaseItemInfo info;

    Link moreLink;

    /**
     * Starting values only; each BannerItemView3 replaces both with sizes derived from the screen
     * width when it is built.
     */
    int itemWidth = Utils.getRealPixel2(226);
    int itemHeight = Utils.getRealPixel2(222);

    public ItemSectionView(ModuleYuePartListAdapter1 owner, Context context) {
        super(context);
        this.owner = owner;

        initView(context);
    }

    private void initView(Context context) {
        android.widget.RelativeLayout.LayoutParams ctrl = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.FILL_PARENT,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout layoutBg = new LinearLayout(context);
        layoutBg.setOrientation(LinearLayout.VERTICAL);
        layoutBg.setBackgroundColor(0xffffffff);
        addView(layoutBg, ctrl);

        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        headerLayout = new RelativeLayout(context);
        layoutBg.addView(headerLayout, params);

        android.widget.RelativeLayout.LayoutParams txtParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtParams.addRule(RelativeLayout.CENTER_VERTICAL);
        txtParams.leftMargin = Utils.getRealPixel2(30);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        headerLayout.addView(titleView, txtParams);

        android.widget.RelativeLayout.LayoutParams moreParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        moreParams.addRule(RelativeLayout.CENTER_VERTICAL);
        moreParams.rightMargin = Utils.getRealPixel2(20);
        moreView = new TextView(context);
        moreView.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10));
        moreView.setText("更多");
        moreView.setTextColor(0xff666666);
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Puts a drawable to the right of the text, with the padding set below as the gap.
        moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837706, 0);
        moreView.setCompoundDrawablePadding(Utils.getRealPixel2(12));
        headerLayout.addView(moreView, moreParams);

        moreView.setOnClickListener(new MoreClickListener(this));

        android.widget.LinearLayout.LayoutParams itemsParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemsParams.bottomMargin = Utils.getRealPixel2(10);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        layoutBg.addView(itemsLayout, itemsParams);
    }

    // Shows at most three items, adding or removing child views as needed.
    private void updateItems(ArrayList<BannerInfo> items) {
        if (items == null)
            return;
        // The row only holds cells this method adds, so the child count is the number of cells
        // already built.
        int numParts = itemsLayout.getChildCount();
        if (numParts > items.size()) {
            // Extra cells are removed from the end; e.g. with 3 cells and 1 item, i runs 1 and 2
            // and two cells go, leaving one.
            for (int i = items.size(); i < numParts; ++i) {
                if (i >= 3) {
                    break;
                }

                itemsLayout.removeViewAt(itemsLayout.getChildCount() - 1);
            }

        } else if (numParts < items.size()) {
            // New cells are appended until three exist; e.g. 1 cell and 5 items adds cells at i =
            // 1 and 2 and stops at i = 3, so items past the third are never shown.
            for (int i = numParts; i < items.size(); ++i) {
                if (i >= 3) {
                    break;
                }

                BannerItemView3 itemView = new BannerItemView3(this, getContext());
                itemView.setOnClickListener(owner.clickListener);
                android.widget.LinearLayout.LayoutParams itemParams = new android.widget.LinearLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
                itemParams.leftMargin = Utils.getRealPixel2(10);
                itemsLayout.addView(itemView, itemParams);
            }
        }

        // Recounted after the changes; binding stops at the smaller of item count and cell count,
        // so with 5 items only the first three are bound.
        numParts = itemsLayout.getChildCount();
        for (int i = 0; i < items.size(); ++i) {
            if (i >= numParts) {
                break;
            }
            BannerInfo banner = items.get(i);
            BannerItemView3 itemView = (BannerItemView3) itemsLayout.getChildAt(i);
            // The banner is kept as the view's tag and passed to setBanner, which skips the work
            // when the same object is already bound.
            itemView.setTag(banner);
            itemView.setBanner(banner);
        }
    }

    void bindData(PageDataInfo.BaseItemInfo info) {
        // The identity check means a section object is laid out once; passing the same instance
        // again, even after its fields changed, does nothing.
        if (info == null || this.info == info)
            return;
        this.info = info;

        // Without a title the header is hidden and the row gets a scaled top margin of 10 in its
        // place.
        if (info.title == null || info.title.length() <= 0) {
            headerLayout.setVisibility(View.GONE);
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) itemsLayout.getLayoutParams();
            params.topMargin = Utils.getRealPixel2(10);
            itemsLayout.setLayoutParams(params);

        } else {
            headerLayout.setVisibility(View.VISIBLE);
            titleView.setText(info.title);
            if (info.mMoreLink != null) {
                moreLink = info.mMoreLink;
                moreView.setText(info.moreTxt);
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) itemsLayout.getLayoutParams();
            params.topMargin = 0;
            itemsLayout.setLayoutParams(params);
        }

        // A null item list leaves the existing cells and their banners as they are.
        if (info.mItems != null) {
            updateItems(info.mItems);
        }
    }

}
