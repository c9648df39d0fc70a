/*
 * Lets the user choose and order interest channels in code-built views: selected entries go to a
 * SortTabLayout for drag ordering, and unselected ones appear as tappable FindTypeTagView rows
 * under a recommendation header. setPageInfo has to be called first; it stores the full list in
 * allList, splits entries into selectedTypes and unselectedTypes, and draws both areas. Taps, sort
 * results and the edit button move entries between those two lists and switch the page between a
 * start-button mode (fewer than two selected) and an edit mode. Results leave through
 * onTypeSelectedListener.onSelect, called from the sort callback, the start button and onBack. A
 * floating copy of the recommendation header is moved on every scroll so it stays pinned once
 * scrolled past.
 */
package com.gardenix.v391.findpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.FindTypeInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

/**
 * 发现页-选择感兴趣的页面
 */
public class FindTypeSelectPage1 extends BasePage implements MyScrollView.OnScrollListener {
    private RelativeLayout rootLayout;
    private RelativeLayout titleLayout;
    private RelativeLayout recommendTitleLayout;
    /**
     * Copy of recommendTitleLayout drawn above the list; onScroll moves it so the header stays
     * visible while scrolling.
     */
    private RelativeLayout floatingTitleLayout;//悬浮标题
    private TextView titleText;
    ImageButton backButton, editButton;
    MyScrollView scrollView;
    private RelativeLayout contentLayout;
    private RelativeLayout bottomLayout;
    TextView startButton;
    SortTabLayout sortTabLayout;
    LinearLayout itemContainer;

    /**
     * The caller's full list, kept by reference from setPageInfo; the edit button writes isSelect
     * on its entries, so those changes appear in the caller's objects too.
     */
    ArrayList allList;
    /**
     * Entries in the sort area, in order; onBack removes a trailing entry whose name and typeId
     * are both empty before using it.
     */
    ArrayList selectedTypes = new ArrayList();
    /**
     * Entries offered as recommendation rows; refreshRecommendList rebuilds every row from this
     * list.
     */
    ArrayList unselectedTypes = new ArrayList();
    /**
     * Bound to the main looper so the deferred scroll posted by itemClickListener runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * When true, onBack only navigates back through Main and reports nothing; updateButtons sets
     * it, and a sort failure or the edit button clears it.
     */
    private boolean clickable = false;

    FindTypeSelectPage1.onTypeSelectedListener typeSelectedListener;
    /**
     * Only this constructor builds the views; the attribute-set constructors leave every view
     * field null.
     */
    public FindTypeSelectPage1(Context context) {
        super(context);
        initView(context);
    }

    public FindTypeSelectPage1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FindTypeSelectPage1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With 0 or 1 selected it shows the bottom bar and back button, styles the start button as
     * active and sets clickable; with 2 or more it hides both and shows the edit button. The
     * second branch leaves clickable and the button style unchanged, so an earlier true value
     * remains.
     */
    private void updateButtons(){
        if (selectedTypes.size() < 2) {
            bottomLayout.setVisibility(VISIBLE);
            backButton.setVisibility(VISIBLE);
            editButton.setVisibility(GONE);
            setBtnClickable(true);
            clickable = true;
        } else {
            bottomLayout.setVisibility(GONE);
            backButton.setVisibility(GONE);
            editButton.setVisibility(VISIBLE);
        }
    }

    private void initView(Context context){

        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout = new RelativeLayout(context);
        // The title bar is pinned to the top, the bottom bar to the bottom, and the scroll view
        // fills the space between them.
        addView(rootLayout, mainParams);
        rootLayout.setBackgroundColor(0xffffffff);

        //标题栏：
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleLayout = new RelativeLayout(context);
        titleLayout.setId(1);
        titleLayout.setBackgroundResource(2130837777);
        rootLayout.addView(titleLayout, titleParams);
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            backButton = new ImageButton(context);
            backButton.setButtonImage(2130837709, 2130837708);
            backButton.setOnClickListener(clickListener);
            titleLayout.addView(backButton, params);
            // Hidden until updateButtons, a tap or a sort result picks the mode.
            backButton.setVisibility(View.GONE);
        }
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleText = new TextView(context);
            titleText.setText("选择你感兴趣的");
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleText.setTextColor(0xff333333);
            titleLayout.addView(titleText, params);
        }
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            editButton = new ImageButton(getContext());
            editButton.setButtonImage(2130837722, 2130837721);
            editButton.setOnClickListener(clickListener);
            titleLayout.addView(editButton, params);
            editButton.setVisibility(View.GONE);
        }

        //完成 按钮
        {
            // Bar holding the start button; it is hidden in edit mode.
            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomLayout = new RelativeLayout(context);
            bottomLayout.setBackgroundColor(0xfffafafa);
            // The scroll view's ABOVE rule reads this id, so it is set before scrollParams are
            // built.
            bottomLayout.setId(3);
            rootLayout.addView(bottomLayout, bottomParams);
            {
                GradientDrawable pressed = new GradientDrawable();
                pressed.setColor(0xff2c2c2c);
                pressed.setCornerRadius(Utils.getRealPixel2(15));

                GradientDrawable focused = new GradientDrawable();
                focused.setColor(0xffaaaaaa);
                focused.setCornerRadius(Utils.getRealPixel2(15));

                GradientDrawable normal = new GradientDrawable();
                normal.setColor(0xffcccccc);
                normal.setCornerRadius(Utils.getRealPixel2(15));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.leftMargin = Utils.getRealPixel2(30);
                params.rightMargin = Utils.getRealPixel2(30);
                startButton = new TextView(context);
                startButton.setText("开始发现之旅");
                startButton.setGravity(Gravity.CENTER);
                startButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                startButton.setOnClickListener(clickListener);
                startButton.setTextColor(Color.WHITE);
                // setBtnClickable replaces this background each time the mode changes.
                startButton.setBackgroundDrawable(Utils.newSelector(context, pressed, focused, normal, normal));
                bottomLayout.addView(startButton, params);
            }
            {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                View blackLine = new View(context);
                blackLine.setBackgroundColor(getResources().getColor(2131099696));
                bottomLayout.addView(blackLine, params);
            }

        }

        // Sits between the title bar and the bottom bar and reports each scroll offset to
        // onScroll.
        scrollView = new MyScrollView(context);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        scrollParams.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        rootLayout.addView(scrollView, scrollParams);
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setOnScrollListener(this);
        //contentLayout 跟着 scrollView 动
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout = new RelativeLayout(context);
        // The only child of the scroll view; all scrolling content, the floating header included,
        // lives here, so positions share one coordinate space with the scroll offset.
        scrollView.addView(contentLayout, contentParams);

        //拖动区上的标题 显示已选择
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(80));
        RelativeLayout headerTitle = new RelativeLayout(context);
        contentLayout.addView(headerTitle, headerParams);
        headerTitle.setId(2);
        headerTitle.setBackgroundColor(0xffF2F2F2);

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

        //已选择的 拖动区域布局
        RelativeLayout.LayoutParams sortParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sortParams.addRule(RelativeLayout.BELOW, headerTitle.getId());
        sortTabLayout = new SortTabLayout(context);
        contentLayout.addView(sortTabLayout, sortParams);
        sortTabLayout.setBackgroundColor(Color.WHITE);
        sortTabLayout.setWantshake(true);
        sortTabLayout.setId(3);
        // Sort results and sort failures come back through selectListener.
        sortTabLayout.setOnSelectListener(selectListener);

        {//推荐频道标题
            RelativeLayout.LayoutParams recommendParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(80));
            recommendParams.addRule(RelativeLayout.BELOW, sortTabLayout.getId());
            recommendTitleLayout = new RelativeLayout(context);
            contentLayout.addView(recommendTitleLayout, recommendParams);
            recommendTitleLayout.setId(4);
            recommendTitleLayout.setBackgroundColor(0xffF2F2F2);

            {//副标题
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.leftMargin = Utils.getRealPixel2(30);
                TextView title = new TextView(context);
                title.setText("推荐频道");
                title.setTextColor(0xff666666);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                recommendTitleLayout.addView(title, params);
            }
        }
        {
            String str = "更多频道   敬请期待";

            // moreLayout and itemContainer share the same place below the recommendation header;
            // itemContainer is added later, so its rows draw on top of this text.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, recommendTitleLayout.getId());
            RelativeLayout moreLayout = new RelativeLayout(context);
            contentLayout.addView(moreLayout, params);
            moreLayout.setBackgroundColor(Color.WHITE);

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            param.topMargin = Utils.getRealPixel2(60);
            TextView more = new TextView(context);
            more.setText(str);
            more.setTextColor(0xff999999);
            more.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            moreLayout.addView(more, param);
        }

        //推荐频道列表
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        gridParams.addRule(RelativeLayout.BELOW, recommendTitleLayout.getId());
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(itemContainer, gridParams);

        // ScrollLayoutListener receives this page and runs on every global layout of the
        // recommendation header.
        recommendTitleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));

        {//悬浮标题
            // Added last, so it draws over everything else in contentLayout; its rule starts it at
            // the same place as recommendTitleLayout.
            RelativeLayout.LayoutParams floatingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(80));
            floatingParams.addRule(RelativeLayout.BELOW, sortTabLayout.getId());
            floatingTitleLayout = new RelativeLayout(context);
            contentLayout.addView(floatingTitleLayout, floatingParams);
            floatingTitleLayout.setId(4);
            floatingTitleLayout.setBackgroundColor(0xffF2F2F2);

            {//悬浮副标题
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.leftMargin = Utils.getRealPixel2(30);
                TextView title = new TextView(context);
                title.setText("推荐频道");
                title.setTextColor(0xff666666);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                floatingTitleLayout.addView(title, params);
            }
        }
    }

    /**
     * Moves the tapped entry from the recommendations into the selection: it sets isSelect,
     * appends the entry to selectedTypes, removes it from unselectedTypes by equals, and rebuilds
     * the rows so the tapped row disappears.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FindTypeTagView view = (FindTypeTagView) v;
            PageDataInfo.FindTypeInfo info = view.getInfo();
            info.isSelect = true;
            selectedTypes.add(info);
            unselectedTypes.remove(info);
            view.update();
            refreshRecommendList();
            // Reaching two selections switches to edit mode at once; the two branches pass
            // different second arguments (0 and 1) to setShowData.
            if (selectedTypes.size() >= 2) {
                bottomLayout.setVisibility(GONE);
                backButton.setVisibility(GONE);
                editButton.setVisibility(VISIBLE);
                sortTabLayout.setShowData(selectedTypes, 0);
            }else{
                sortTabLayout.setShowData(selectedTypes, 1);
            }
            // Posted with zero delay, so the scroll back to the top runs in a later main-looper
            // message rather than inside this click handler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            }, 0);
        }
    };

    /**
     * Receives SortTabLayout results. An empty list is ignored and keeps the previous selection; a
     * non-empty one replaces selectedTypes in its new order, is reported with allList, and the
     * mode is chosen again.
     */
    private SortTabLayout.onSelectListener selectListener = new FindTypeSortListener(this) {
        @Override
        public void onSelect(ArrayList tagInfo) {
            if (tagInfo.size() > 0) {
                selectedTypes.clear();
                selectedTypes.addAll(tagInfo);
                if (typeSelectedListener != null) {
                    typeSelectedListener.onSelect(selectedTypes, allList);
                }
                updateButtons();
            }
        }

        @Override
        public void onSelectFailed() {
            bottomLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            setBtnClickable(false);
            clickable = false;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // onBack runs first; afterwards a non-empty sort area is told to reload its result.
            if (v == backButton) {
                onBack();
                //选择没通过 重排序
                if (sortTabLayout.getCount() > 0) {
                    sortTabLayout.reloadResult();
                }
            } else if (v == startButton) {
                // Needs at least one selection, otherwise the tap does nothing; the listener is
                // notified here before onBack, which notifies it again when clickable is false and
                // more than one entry is selected.
                if (selectedTypes.size() >= 1) {
                    if (typeSelectedListener != null) {
                        typeSelectedListener.onSelect(selectedTypes, allList);
                    }
                    onBack();
                }
            } else if (v == editButton) {
                // Clears the selection, unmarks every entry of allList and rebuilds unselectedTypes
                // from it, so every type is offered again.
                for (Object object : allList) {
                    ((PageDataInfo.FindTypeInfo) object).isSelect = false;
                }
                selectedTypes.clear();
                unselectedTypes.clear();
                filterUnselected(allList);
                refreshRecommendList();
                bottomLayout.setVisibility( View.VISIBLE);
                backButton.setVisibility( View.VISIBLE);
                editButton.setVisibility( View.GONE);
                setBtnClickable(false);
                clickable = false;
                sortTabLayout.setShowData(selectedTypes, 0);
            }
        }
    };

    /**
     * Appends rather than replaces; a null list is a no-op. Every element must be a
     * PageDataInfo.FindTypeInfo.
     */
    private void filterUnselected(ArrayList list) {
        if (list != null) {
            for (Object object : list) {
                PageDataInfo.FindTypeInfo info = (PageDataInfo.FindTypeInfo) object;
                // Depends only on isSelect, which is why the edit branch clears every flag before
                // calling this.
                if (!info.isSelect) {
                    unselectedTypes.add(info);
                }
            }
        }
    }

    /**
     * Rebuilds every row from scratch: old rows are removed first, then one FindTypeTagView per
     * unselected entry is added, each wired to itemClickListener.
     */
    final void refreshRecommendList(){
        itemContainer.removeAllViews();
        if (unselectedTypes != null) {
            for (Object object : unselectedTypes) {
                PageDataInfo.FindTypeInfo info = (PageDataInfo.FindTypeInfo) object;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                FindTypeTagView tagView = new FindTypeTagView(this, getContext());
                tagView.setOnClickListener(itemClickListener);
                tagView.setInfo(info);
                itemContainer.addView(tagView, params);
            }
        }
    }

    /**
     * Has two paths. With clickable set it only asks Main for the last page and returns true,
     * without calling super or notifying. Otherwise it reports a final selection and then hands
     * off to BasePage.
     */
    @Override
    public boolean onBack() {
        if(clickable){
            Main.getInstance().findPeekLastPage();
            return true;
        }
        // A trailing entry whose typeId and name are both null or empty is dropped before
        // counting.
        PageDataInfo.FindTypeInfo lastSelectInfo = selectedTypes.isEmpty() ? null : (PageDataInfo.FindTypeInfo) selectedTypes.get(selectedTypes.size()-1);
        if (lastSelectInfo != null && (lastSelectInfo.typeId == null || lastSelectInfo.typeId.length() <= 0) && (lastSelectInfo.name == null || lastSelectInfo.name.length() <= 0)) {
            selectedTypes.remove(selectedTypes.size() - 1);
        }
        // With more than one selection, the dragged order from getSortResult replaces
        // selectedTypes when it is non-null.
        if (selectedTypes.size() > 1) {
            ArrayList curSelectList = sortTabLayout.getSortResult();
            if (curSelectList != null) {
                selectedTypes.clear();
                selectedTypes.addAll(curSelectList);
            }
            if (typeSelectedListener != null) {
                typeSelectedListener.onSelect(selectedTypes, allList);
            }
        } else if (unselectedTypes.size() > 0) {
            selectedTypes.addAll(unselectedTypes);
            if (typeSelectedListener != null) {
                typeSelectedListener.onSelect(selectedTypes, allList);
            }
        }
        return super.onBack();
    }

    /**
     * y is the scroll offset, which in contentLayout's coordinates is the top of the visible area.
     * The floating header goes to the lower of its natural place and that top: with the header at
     * 400, y = 150 keeps it at 400, and y = 600 moves it to 600 so it stays pinned.
     */
    @Override
    public void onScroll(int y) {
        int minTop = Math.max(y, recommendTitleLayout.getTop());
        // Placed with layout() directly, keeping its current width and height; a later layout pass
        // can put it back at its rule position until the next scroll.
        floatingTitleLayout.layout(0, minTop, floatingTitleLayout.getWidth(), minTop + floatingTitleLayout.getHeight());
    }

    /**
     * Builds new drawables on every call and swaps the start button's background: the dark pressed
     * and focused colors when clickable, all gray otherwise. Only the look changes; the click
     * handler still checks selectedTypes itself.
     */
    public void setBtnClickable(boolean clickable){
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(0xff2c2c2c);
        pressed.setCornerRadius(Utils.getRealPixel2(15));

        GradientDrawable focused = new GradientDrawable();
        focused.setColor(0xffaaaaaa);
        focused.setCornerRadius(Utils.getRealPixel2(15));

        GradientDrawable normal = new GradientDrawable();
        normal.setColor(0xffcccccc);
        normal.setCornerRadius(Utils.getRealPixel2(15));

        if (clickable) {
            startButton.setBackgroundDrawable(Utils.newSelector(getContext(), pressed, focused, pressed, focused));
        } else {
            startButton.setBackgroundDrawable(Utils.newSelector(getContext(), normal, normal, normal, normal));
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops notifications.
     */
    public void setOnselecedListener(FindTypeSelectPage1.onTypeSelectedListener typeSelectedListener){
        this.typeSelectedListener = typeSelectedListener;
    }

    /**
     * Does nothing unless pageInfo1, the full list, is non-null; pageInfo on its own is ignored.
     * unselectedTypes gets the entries of pageInfo1 whose isSelect is false, while selectedTypes
     * takes pageInfo as given and in order, with no check between the two lists. Both lists are
     * appended to, so a second call duplicates entries.
     */
    public void setPageInfo(ArrayList pageInfo, ArrayList pageInfo1) {
        if(pageInfo1 != null) {
            allList = pageInfo1;
            filterUnselected(allList);
            if(pageInfo != null){
                selectedTypes.addAll(pageInfo);
            }
            sortTabLayout.setShowData(selectedTypes, 0);
            refreshRecommendList();
            updateButtons();
        }
    }

	/**
	 * Callback that receives the chosen entries and the full list.
	 */
	public abstract static interface onTypeSelectedListener
	{
	  public abstract void onSelect(ArrayList selectedTypes, ArrayList allTypes);
	}
}
