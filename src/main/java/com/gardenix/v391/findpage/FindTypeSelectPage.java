/*
 * Builds a channel picker screen in code: a centered title bar, a gray header with two labels, and
 * a white four-column DragableGridView below them, each placed by RelativeLayout BELOW rules. The
 * grid's adapter and its position-change listener are both given this page. setPageInfo fills
 * selectedList with copies of the caller's entries plus one blank trailing entry, then asks the
 * adapter to redraw. Only the single-argument constructor builds the views; the other two leave
 * every view and list field null.
 */
package com.gardenix.v391.findpage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.FindTypeInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页-选择感兴趣的页面
 */
public class FindTypeSelectPage extends BasePage {

    private RelativeLayout mainLayout;
    private RelativeLayout titleLayout;
    private TextView titleText;
    /**
     * Shows entries four across; position changes from dragging are reported to a
     * DragPositionListener built with this page.
     */
    DragableGridView gridView;
    FindTypeAdapter gridAdapter;
    /**
     * Holds the copies made by setPageInfo plus its blank trailing entry; it is raw-typed, so
     * nothing stops other element types from being added.
     */
    List selectedList;
    public FindTypeSelectPage(Context context) {
        super(context);
        // Only this constructor calls initView, so only pages built through it have a grid, an
        // adapter and selectedList.
        initView(context);
    }

    /**
     * Does not call initView, so the grid, the adapter and selectedList stay null after this
     * constructor.
     */
    public FindTypeSelectPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FindTypeSelectPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView(Context context){
        this.setBackgroundColor(0xFFf2f2f2);

        // The root container fills the page, and every other view is placed inside it.
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        mainLayout = new RelativeLayout(context);
        addView(mainLayout, mainParams);

        //标题栏：
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleLayout = new RelativeLayout(context);
        // The id is set before headerParams reads it through getId; without a valid id the BELOW
        // rule has no anchor and the header would overlap the title bar.
        titleLayout.setId(1);
        titleLayout.setBackgroundResource(2130837777);
        mainLayout.addView(titleLayout, titleParams);
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleText = new TextView(context);
            titleText.setText("选择你感兴趣的");
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleText.setTextColor(0xff333333);
            titleLayout.addView(titleText, params);
        }

        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(80));
        headerParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        RelativeLayout headerTitle = new RelativeLayout(context);
        mainLayout.addView(headerTitle, headerParams);
        // Set after addView but before gridParams reads getId below, which is all the BELOW rule
        // needs to place the grid under this header.
        headerTitle.setId(2);
        {//副标题
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.leftMargin = Utils.getRealPixel2(30);
            TextView title = new TextView(context);
            title.setText("已选频道");
            title.setTextColor(0xff666666);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            headerTitle.addView(title, params);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.addRule(RelativeLayout.CENTER_VERTICAL);
            params2.rightMargin = Utils.getRealPixel2(30);
            TextView title2 = new TextView(context);
            title2.setText("按住拖动调整顺序");
            title2.setTextColor(0xff999999);
            title2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            headerTitle.addView(title2, params2);
        }

        //拖动区
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gridParams.addRule(RelativeLayout.BELOW, headerTitle.getId());
        gridView = new DragableGridView(context);
        gridView.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
        // Four columns, so the blank trailing entry from setPageInfo takes one cell: 7 copies plus
        // the blank make 8 cells, two full rows.
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(Utils.getRealPixel2(30));
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setSelector(getResources().getDrawable(2131099669));
        gridView.setFadingEdgeLength(0);
        gridView.setId(5);
        gridView.setBackgroundColor(Color.WHITE);
        mainLayout.addView(gridView, gridParams);

        // The listener and the adapter both receive this page itself rather than the list.
        gridView.setOnPositionChangeListener(new DragPositionListener(this));
        gridAdapter = new FindTypeAdapter(this);
        gridView.setAdapter(gridAdapter);
        // Created only here, after setAdapter, so the list exists from the end of initView onward.
        selectedList = new ArrayList();

    }

    /**
     * Appends the given object as it is, without copying it, checking for duplicates or notifying
     * the adapter, unlike setPageInfo.
     */
    private void addSelectedType(PageDataInfo.FindTypeInfo mSelectTypeInfo){
        selectedList.add(mSelectTypeInfo);
    }

    /**
     * Copies each entry field by field into a new object, so edits made here do not change the
     * caller's items. Assumes every element is a PageDataInfo.FindTypeInfo; any other type throws
     * ClassCastException. A trailing empty entry is always appended after the copies, so a list of
     * 3 items yields 4 grid cells. Calling this twice appends again rather than replacing. A null
     * list adds nothing but still refreshes the grid.
     */
    public void setPageInfo(ArrayList pageInfo) {
        if (pageInfo != null) {
            ArrayList<PageDataInfo.FindTypeInfo> selectTypeList =(ArrayList<PageDataInfo.FindTypeInfo>)pageInfo;
            for(PageDataInfo.FindTypeInfo mInfo:selectTypeList){
                // Only isSelect, name and typeId are copied; every other field of the new object
                // keeps its default value.
                PageDataInfo.FindTypeInfo info = new PageDataInfo.FindTypeInfo();
                info.isSelect = mInfo.isSelect;
                info.name = mInfo.name;
                info.typeId = mInfo.typeId;
                selectedList.add(info);
            }
            PageDataInfo.FindTypeInfo info = new PageDataInfo.FindTypeInfo();
            selectedList.add(info);
        }
        gridAdapter.notifyDataSetChanged();
    }
}
