/*
 * Builds a white emoji picker. It loads the emoji list once, cuts it into pages of pageSize emojis
 * with a delete entry at the end of each, and shows each page as a GridView inside a ViewPager
 * with a dot row below it. Page views are appended to pageList; the pager adapter, grid adapters
 * and listeners are each built with this instance. After setup it posts a message with what=1 and
 * arg1=0 to its main-looper handler. The host hears about choices through OnItemChooseListener.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.Yue.PLog;
import com.gardenix.emoji.EmojiInfo;
import com.gardenix.emoji.SmileyParser;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class EmojiPage extends RelativeLayout {
    private static final int PAGE_VIEW_ID = 1;
    private static final int DOT_VIEW_ID = 2;
    EmojiPage.OnItemChooseListener onItemChooseListener;
    List<View> pageList = new ArrayList<View>();
    RelativeLayout dotContainer;
    ViewPager viewPager;
    EmojiPagerAdapter pagerAdapter;
    Handler handler = new EmojiPageHandler(this, Looper.getMainLooper());
    int totalPages = 0;
    int currentPage = 0;
    private RelativeLayout pageContainer;
    private GridView gridView;
    private AdapterView.OnItemClickListener itemClickListener = new EmojiItemClickListener(this);
    private int columnCount = 7;
    private int rowCount = 3;
    /**
     * Seven columns times three rows gives 21 cells; one cell is kept for the delete button, which
     * leaves 20 emojis per page.
     */
    private int pageSize = columnCount * rowCount - 1;
    private EmojiInfo[] emojiInfos;
    private static final String DEL_EMOJI_RES_NAME = "delEmojiBtn";

    public EmojiPage(Context context) {
        super(context);
        this.initView(context);
    }

    /**
     * Each new page goes to the end of pageList, so its index there matches page only when pages
     * are added in order from 0.
     */
    void addGridPage(int page) {
        // The gridView field is overwritten on each call, so afterwards it refers to the last page
        // built.
        this.gridView = new GridView(this.getContext());
        ArrayList pageItems = this.getPageItems(page);
        EmojiGridAdapter adapter = new EmojiGridAdapter(this, this.getContext(), pageItems);
        this.gridView.setAdapter(adapter);
        this.gridView.setNumColumns(this.columnCount);
        this.gridView.setVerticalSpacing(Utils.getRealPixel2(20));
        this.gridView.setGravity(17);
        this.gridView.setStretchMode(2);
        this.gridView.setBackgroundColor(0);
        this.gridView.setSelector(2130837819);
        this.pageList.add(this.gridView);
        // Every page shares the same click listener instance.
        this.gridView.setOnItemClickListener(this.itemClickListener);
    }

    /**
     * loadEmojis has to run first because initPage and getPageItems read emojiInfos. The ViewPager
     * gets PAGE_VIEW_ID before the dot container's layout rule refers to that id.
     */
    private void initView(Context context) {
        this.setBackgroundColor(Color.WHITE);
        this.loadEmojis(context);

        RelativeLayout.LayoutParams viewPagerLayout = new RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(300));
        this.pageContainer = new RelativeLayout(context);
        this.pageContainer.setPadding(0, 0, 0, Utils.getRealPixel2(20));
        this.addView(this.pageContainer);

        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(254));
        pagerParams.addRule(14);
        pagerParams.topMargin = Utils.getRealPixel2(20);
        this.pagerAdapter = new EmojiPagerAdapter(this);
        this.viewPager = new ViewPager(this.getContext());
        this.viewPager.setId(PAGE_VIEW_ID);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.pageContainer.addView(this.viewPager, pagerParams);
        this.viewPager.setOnPageChangeListener(new EmojiPageChangeListener(this));

        // Pages are added after the adapter is attached to the pager, which is why
        // notifyDataSetChanged is called below.
        this.initPage();

        RelativeLayout.LayoutParams dotContainerParams = new RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(15));
        dotContainerParams.addRule(3, PAGE_VIEW_ID);
        dotContainerParams.addRule(14);
        this.dotContainer = new RelativeLayout(context);
        this.dotContainer.setId(DOT_VIEW_ID);
        this.pageContainer.addView(this.dotContainer, dotContainerParams);

        // Tells the pager that initPage has filled pageList.
        this.pagerAdapter.notifyDataSetChanged();
        // The message goes to the main-looper handler and is handled after initView has returned.
        Message msg = this.handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = 0;
        msg.sendToTarget();
    }

    /**
     * Returns one page's emojis plus a delete entry. With 45 emojis and pageSize 20, page 1 takes
     * indexes 20 to 39 plus delete (21 items), and page 2 takes 40 to 44 plus delete (6 items).
     */
    private ArrayList getPageItems(int page) {
        ArrayList pageItems = new ArrayList();
        EmojiInfo delEmoji;
        // A full page fits when its end index does not pass the array length; otherwise the else
        // branch takes whatever remains from the page's start.
        if (this.emojiInfos != null && (page + 1) * this.pageSize <= this.emojiInfos.length) {
            for (int pageItem = this.pageSize * page; pageItem < (page + 1) * this.pageSize; ++pageItem) {
                pageItems.add(this.emojiInfos[pageItem]);
            }
            // The delete entry is a new EmojiInfo whose resName equals DEL_EMOJI_RES_NAME.
            delEmoji = new EmojiInfo();
            delEmoji.resId = 2130837620;
            delEmoji.resName = "delEmojiBtn";
            pageItems.add(delEmoji);
            return pageItems;
        } else {
            for (int i = this.pageSize * page; i < this.emojiInfos.length; ++i) {
                pageItems.add(this.emojiInfos[i]);
            }

            delEmoji = new EmojiInfo();
            delEmoji.resId = 2130837620;
            delEmoji.resName = "delEmojiBtn";
            pageItems.add(delEmoji);
            return pageItems;
        }
    }

    /**
     * totalPages is the length divided by pageSize, rounded up. For example, 45 emojis give 45/20
     * = 2, plus 1 for the remainder of 5, so 3 pages; 40 emojis give exactly 2.
     */
    private void loadEmojis(Context context) {
        SmileyParser s = new SmileyParser(context);
        this.emojiInfos = s.readExpression();
        this.totalPages = this.emojiInfos.length / this.pageSize;
        this.totalPages = this.totalPages + (this.emojiInfos.length % this.pageSize == 0 ? 0 : 1);
        PLog.out("totalpage =" + this.totalPages);
        PLog.out("data.length =" + this.emojiInfos.length);
    }

    /**
     * Builds page 0 alone when every emoji fits on it; otherwise it builds pages 0 and 1, whatever
     * totalPages is.
     */
    public void initPage() {
        if (this.emojiInfos != null && this.emojiInfos.length <= this.pageSize) {
            this.addGridPage(0);
        } else {
            this.addGridPage(0);
            this.addGridPage(1);
        }

    }

    /**
     * Holds only one listener; each call replaces the previous one.
     */
    public void setOnItemChooseListener(EmojiPage.OnItemChooseListener listener) {
        this.onItemChooseListener = listener;
    }

    public static interface OnItemChooseListener {
        void onClickDel();
        void onItemChoose(EmojiInfo info);
    }
}
