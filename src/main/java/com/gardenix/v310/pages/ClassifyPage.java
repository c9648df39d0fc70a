/*
 * Category page with a top bar (back, title, optional search), a network bar, a strip of type tabs
 * and a ViewPager of ClassifyPageItem pages behind ClassifyPagerAdapter, plus centred status tips.
 * setParams stores the type, column and return-query parameters and resets to a loading state on
 * page 0. The downloaded CategoryPageInfo310 then arrives through downloadedListener, and
 * setPageInfo fills the title, search link and tabs, sizes items to the type list and reveals the
 * tab strip. Tab and pager changes go to the ClassifyPageChangeListener and
 * ClassifyPageScrollListener registered in initViews. onClose stops image downloads and clears the
 * item pages held in items.
 */
package com.gardenix.v310.pages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.R;
import com.gardenix.common.adv.AdvConfigure;
import com.gardenix.common.adv.AdvInfo;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.serverapi.PageDataInfo.CategoryPageInfo310;
import com.gardenix.common.serverapi.PageDataInfo.FindTypeInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.NetworkMonitorBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.ViewPagerIndicator;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.PageResManager;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings({"unused", "unchecked"})
public class ClassifyPage extends BasePage {

    private RelativeLayout contentLayout;//内容区域总布局
    private RelativeLayout topBar;//头部
    ImageButton backButton;//返回
    private TextView titleView;//标题
    ImageButton searchButton;//搜索
    ViewPagerIndicator indicator;//viewpage指示器
    ViewPager viewPager;//页卡内容
    private ClassifyPagerAdapter adapter;//适配器
    // Starts true. While true, OnComplete hands every result to setPageInfo; otherwise a null
    // result shows the access-failure tip, and a non-null one is only stored, with the no-result
    // tip.
    boolean initialized = true;
    String typeId = "";//页面参数
    String columnId = "";//页面参数
    String returnQuery;
    // Soft references to item pages; setPageInfo adds one for pendingItem, null or not, on each
    // non-null result.
    ArrayList itemCache;//缓存
    DnImg itemImageLoader = new DnImg();//从网络取照片的类
    // Item page that setPageInfo places in slot 0 of the new items array when types exist, then
    // clears.
    ClassifyPageItem pendingItem;
    CategoryPageInfo310 pageInfo;//分类返回实体类
    // Holds one placeholder item until setPageInfo replaces it with one slot per type; it is null
    // when a result has no types, and after onClose.
    ClassifyPageItem[] items;//所有分类的页面
    // True until page info is applied: the pager then shows only the placeholder items[0].
    boolean singlePage = true;
    // Copy of the result's type list, index-aligned with items and the indicator labels; null when
    // there are no types.
    protected ArrayList typeList;//分类列表
    FindTypeInfo findTypeInfo;
    RelativeLayout typeContainer;//指示器布局
    StatusTips statusTips;//网络出错提示

    private View.OnClickListener clickListener = new ClassifyClickListener(this);

    private ViewPagerIndicator.OnChangePageListener changeListener = new ClassifyPageChangeListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new ClassifyPageScrollListener(this);

    OnDownloadedListener downloadedListener = new OnDownloadedListener() {
        @Override
        public void OnComplete(final CategoryPageInfo310 result) {
            if (initialized) {
                setPageInfo(result);
            } else if (result == null) {
                statusTips.showAccessFail();
            } else {
                pageInfo = result;
                statusTips.showNoResult();
            }
        }
    };

    // Every constructor builds the views through initViews, so the fields set there are ready
    // whichever constructor inflation uses.
    public ClassifyPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ClassifyPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ClassifyPage(Context context) {
        super(context);
        initViews(context);
    }

    //新建分类界面的方法
    private void resetPage() {
        //正在加载中！
        statusTips.showLoading();
        //刷新条目列表
        adapter.notifyDataSetChanged();
        //重新开始到第0个
        indicator.setCurItem(0);
        //重新指定界面的位置
        viewPager.setCurrentItem(0);
    }

    // The index is a position in items and typeList as laid out by setPageInfo.
    void setCurrentPage(int typeIndex) {
        viewPager.setCurrentItem(typeIndex);
    }

    // Views are chained by id: topBar (1) at the top and contentLayout below it. Inside
    // contentLayout come the network bar (2), the type strip typeContainer (3) below that, and the
    // ViewPager below the strip. Each id is set before a BELOW rule reads it.
    private void initViews(Context context) {
        setBackgroundColor(getResources().getColor(R.color.bodybg));//背景颜色
        //页面总头部的属性，宽度全屏，高度为是100
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                Utils.getRealPixel2(100));
        //置于容器之上
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        //头部容器，里面包含很多控件
        topBar = new RelativeLayout(context);
        //头部容器的背景
        topBar.setBackgroundDrawable(new BitmapDrawable(PageResManager.getTopbarBg(context)));
        //头部的ID
        topBar.setId(1);
        //将头部容器添加到父容器
        addView(topBar, params);
        //退出按钮的属性
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //置于父容器的左侧
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        //居中
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        //退出按钮的图片
        backButton.setButtonImage(R.drawable.topbar_back, R.drawable.topbar_back_dn);
        //退出按钮的监听
        backButton.setOnClickListener(clickListener);
        topBar.addView(backButton, params2);
        //Utils.getRealPixel2(500)标题的宽度为500，高度自适应
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(500),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //位于容器的中心
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(getContext());
        //单行
        titleView.setSingleLine();
        //超出省略号
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        //黑色标题
        titleView.setTextColor(Color.BLACK);
        //适配分辨率
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        //居中
        titleView.setGravity(Gravity.CENTER);
        //标题置空
        titleView.setText("");
        topBar.addView(titleView, params3);
        //搜索按钮属性尺寸
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100),
                Utils.getRealPixel2(100));
        //居右
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        //居中
        params4.addRule(RelativeLayout.CENTER_VERTICAL);
        params4.rightMargin = Utils.getRealPixel2(10);
        //添加搜搜按钮
        searchButton = new ImageButton(getContext());
        searchButton.setButtonImage(R.drawable.ic_search_027, R.drawable.ic_search_027_p);
        // Shares clickListener with the back button; setPageInfo stores the search link in this
        // button's tag.
        searchButton.setOnClickListener(clickListener);
        topBar.addView(searchButton, params4);
        //默认隐藏，有搜索链接时才显示
        searchButton.setVisibility(View.GONE);
        //内容宽高
        RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        //在topBar下面
        param5.addRule(RelativeLayout.BELOW, topBar.getId());
        //添加到根布局上来
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, param5);
        //网络监听功能具体实现见NetworkMonitorBar类
        RelativeLayout.LayoutParams paramsNetwork = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                Utils.getRealPixel2(90));
        //置于顶部
        paramsNetwork.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        NetworkMonitorBar topnetworBar = new NetworkMonitorBar(context);
        // Id 2 lets typeContainer be placed BELOW the network bar.
        topnetworBar.setId(2);
        contentLayout.addView(topnetworBar, paramsNetwork);
        //指示器的容器
        RelativeLayout.LayoutParams param6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                Utils.getRealPixel2(90));
        //位于内容下
        param6.addRule(RelativeLayout.BELOW, topnetworBar.getId());
        typeContainer = new RelativeLayout(context);
        // Id 3 anchors the ViewPager below this strip. INVISIBLE rather than GONE keeps its 90 px
        // height reserved, so the pager does not shift when setPageInfo shows the strip.
        typeContainer.setId(3);
        //设置不可见
        typeContainer.setVisibility(View.INVISIBLE);
        //背景白色
        typeContainer.setBackgroundColor(0xffffffff);
        //添加起来
        contentLayout.addView(typeContainer, param6);
        //指示器的灰色下划线
        RelativeLayout.LayoutParams param7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                Utils.getRealPixel2(1));
        //居于容器底部
        param7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View lineView = new View(context);
        //灰色
        lineView.setBackgroundColor(0xffdddddd);
        //添加上
        typeContainer.addView(lineView, param7);
        //指示器相关属性
        RelativeLayout.LayoutParams param8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                Utils.getRealPixel2(90));
        //指示器
        indicator = new ViewPagerIndicator(context);
        //模式
        indicator.setMode(ViewPagerIndicator.MODE_FIXITEMSPACE);
        //指示器之间的空隙
        indicator.setItemSpace(Utils.getRealPixel2(45));
        //指示器文字大小
        indicator.setTextSize(15, 15);
        //选中的颜色，没选中的颜色
        indicator.setTextColors(0xffff5959, 0xff777777);
        //选中的横线颜色，没选中的透明
        indicator.setLineColors(0xffff6a6e, Color.TRANSPARENT);
        //设置横线的高度和位置
        indicator.setLineHeight(Utils.getRealPixel2(3), 1);
        //利于滚动
        indicator.setHorizontalFadingEdgeEnabled(true);
        //指示器一个条目的宽度
        indicator.setItemWidth(Utils.getRealPixel2(100));
        //界面滚动到新的指示器
        indicator.setOnChangePageListener(changeListener);
        //指示器背景为透明
        indicator.setBackgroundColor(0x00000000);
        typeContainer.addView(indicator, param8);

        //内容宽高，页面的逻辑
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        //在指示器下
        param2.addRule(RelativeLayout.BELOW, typeContainer.getId());
        viewPager = new ViewPager(context);
        //滚动到新的界面
        viewPager.setOnPageChangeListener(pageChangeListener);
        //界面
        contentLayout.addView(viewPager, param2);
        // The placeholder uses the shared itemImageLoader, so the stopAll in onClose covers its
        // downloads too.
        items = new ClassifyPageItem[1];
        items[0] = new ClassifyPageItem(context, itemImageLoader);
        itemCache = new ArrayList();

        adapter = new ClassifyPagerAdapter(this);
        //适配器
        viewPager.setAdapter(adapter);
        //状态条
        RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        param4.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added to the page root after contentLayout, so it draws above the pager; it stays hidden
        // until resetPage calls showLoading.
        statusTips = new StatusTips(context);
        //显示当前状态
        addView(statusTips, param4);
        statusTips.setVisibility(View.GONE);
        statusTips.setOnVisibleChangeListener(new ClassifyPageVisibleListener(this));
    }

    // Pops up an advert page (loader id 14) when one is configured for "pinlei_" plus typeId.
    // Called when the page info arrives: setParams has set typeId and this page is on top.
    private void showAdvIfAny() {
        // The advert key is the prefix plus typeId; a missing type_id makes it "pinlei_null".
        AdvInfo advInfo = AdvConfigure.getAdvInfo("pinlei_" + typeId);
        if (advInfo != null) {
            // The advert page receives its info through callMethod before it is popped up.
            IPage page = PageLoader.loadPage(PageLoader.PAGE_ADSHOW, getContext());
            page.callMethod("setAdvInfo", advInfo);
            Main.getInstance().popupPage(page);
        }
    }

    // A null result only hides the status tips and keeps the current tabs and items. A non-null
    // one resets typeList and items and rebuilds them only if allTypes is non-empty. Example:
    // three types give three indicator labels in list order and an items array of length 3, with
    // pendingItem (if any) at 0 and the rest null; indicator and pager both go to 0.
    final void setPageInfo(CategoryPageInfo310 pageInfo) {
        if (pageInfo != null) {
            singlePage = false;
            typeList = null;
            items = null;
            // The reference is added before pendingItem may be cleared below, even when
            // pendingItem is null.
            itemCache.add(new SoftReference<>(pendingItem));
            titleView.setText(pageInfo.pageTitle);
            // The login role is set on every non-null result, whether or not it has types.
            Configure.setLoginRole(MQTTChatUser.ROLE_CAMERAMAN);
            if (pageInfo.mSearchLink == null) {
                searchButton.setVisibility(View.GONE);
            } else {
                searchButton.setVisibility(View.VISIBLE);
                searchButton.setTag(pageInfo.mSearchLink);
            }

            if (pageInfo.allTypes != null && pageInfo.allTypes.size() > 0) {
                String[] itemsString = new String[pageInfo.allTypes.size()];
                for (int i = 0; i < itemsString.length; i++)
                    itemsString[i] = ((FindTypeInfo) pageInfo.allTypes.get(i)).name;
                indicator.setItems(itemsString);

                typeList = new ArrayList();
                typeList.addAll(pageInfo.allTypes);

                items = new ClassifyPageItem[typeList.size()];
                if (pendingItem != null) {
                    items[0] = pendingItem;
                }

                // The adapter is notified only after items has been replaced, and indicator and
                // pager then both return to 0 so they agree.
                adapter.notifyDataSetChanged();
                indicator.setCurItem(0);
                viewPager.setCurrentItem(0);
                typeContainer.setVisibility(View.VISIBLE);
                // Cleared only when types exist; with no types, pendingItem stays for a later
                // result.
                pendingItem = null;
            }
            //有广告的话显示广告，没有广告的话就不管
            showAdvIfAny();
        }

        // Runs for null results as well, so the loading tip from resetPage is dismissed.
        statusTips.hide();
    }

    // Stops item image downloads before releasing the item pages, then drops this page's listener
    // fields and clears each non-null item; super.onClose runs last.
    @Override
    public void onClose() {
        // 停止所有后台下载任务
        itemImageLoader.stopAll();

        // 释放监听器和分类页面
        downloadedListener = null;
        pageChangeListener = null;
        changeListener = null;
        if (items != null) {
            for (ClassifyPageItem item : items) {
                if (item != null)
                    item.clearAll();
            }
            items = null;
        }

        super.onClose();
    }

    @Override
    public void setParams(HashMap params) {
        // A null map is ignored and the page keeps its previous state; a missing key leaves that
        // field null, and each value must be a String because it is cast.
        if (params != null) {
            typeId = (String) params.get("type_id");
            columnId = (String) params.get("column_id");
            returnQuery = (String) params.get("return_query");
            // resetPage then shows the loading tip and puts indicator and pager back on 0 until
            // the downloaded info arrives.
            resetPage();
        }
    }

    // Receives the downloaded category info; OnComplete treats null as a failed load when
    // initialized is false.
    public interface OnDownloadedListener {
        void OnComplete(CategoryPageInfo310 result);
    }
}
