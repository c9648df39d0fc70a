/*
 * A full-page keyword search screen for positions: a top bar holds a back button, a text field and
 * a search button, above a list of POIs. Typing and pressing search only reports the keyword
 * through OnSearchListener. The owner runs the search and sends results back through `setData`,
 * which fills `positions` and refreshes the list. Tapping a row puts the POI's title in the text
 * field and reports the POI through `OnChoose`. The list adapter reads `positions` directly, so
 * `setData` is the one place the shown data changes.
 */
package com.gardenix.common.getposition;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.gardenix.common.getposition.PositionAdapter.OnChoosePositionListener;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.SearchEditText;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class SearchPage extends BasePage {
    /**
     * Compared by identity in `clickListener` to tell a back tap from a search tap.
     */
    ImageButton backButton;
    OnChoosePositionListener chooseListener;
    private View.OnClickListener clickListener;
    private SearchPage.PositionAdapter adapter;
    SearchEditText inputEdit;
    private ListView listView;
    /**
     * Backing list for the adapter, created in the constructor before any view reads it.
     */
    ArrayList<PoiItem> positions;
    Button searchButton;
    /**
     * Receives search, choose and close events. The search branch calls it without a null check,
     * so it must be set before the search button is tapped.
     */
    SearchPage.OnSearchListener searchListener;
    StatusTips statusTips;

    public SearchPage(Context context) {
        super(context);
        this.positions = new ArrayList<>();
        // Back calls `OnClose` only when the context is an Activity and a listener is set. Any
        // view other than the two buttons is ignored.
        this.clickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (v == SearchPage.this.backButton) {
                    if ((SearchPage.this.getContext() instanceof Activity) && SearchPage.this.searchListener != null) {
                        SearchPage.this.searchListener.OnClose();
                    }
                } else if (v != SearchPage.this.searchButton) {
                } else {
                    String keyword = SearchPage.this.inputEdit.getText().toString();
                    if (keyword != null && keyword.length() > 0) {
                        // The context is cast to Activity to hide the keyboard, so this page must
                        // live in an Activity.
                        Utils.hideInput((Activity) SearchPage.this.getContext());
                        SearchPage.this.searchListener.OnSearch(keyword);
                        return;
                    }
                    // An empty keyword gets a short toast and no search.
                    Toast.makeText(SearchPage.this.getContext(), "请输入搜索信息", 0).show();
                }
            }
        };
        // A null POI or a missing listener leaves the text field unchanged.
        this.chooseListener = new OnChoosePositionListener() {
            @Override // com.gardenix.common.getposition.PositionAdapter.OnChoosePositionListener
            public void onClick(PoiItem position) {
                if (SearchPage.this.searchListener != null && position != null) {
                    SearchPage.this.inputEdit.setText(position.getTitle());
                    SearchPage.this.searchListener.OnChoose(position);
                }
            }
        };
        // Runs after both listeners exist, because the buttons and adapter pick them up during
        // setup. Running it earlier would attach null listeners.
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(getResources().getColor(2131099693));
        // Full-width top bar, 100 scaled pixels high, pinned to the parent's top (rule 10).
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
        RelativeLayout topLayout = new RelativeLayout(context);
        params2.addRule(10);
        // Id 1 lets the list below use rule 3 (BELOW) against this bar.
        topLayout.setId(1);
        topLayout.setBackgroundResource(2130837777);
        addView(topLayout, params2);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-2, -2);
        params3.addRule(9);
        params3.addRule(15);
        this.backButton = new ImageButton(context);
        // Back button: left-aligned (rule 9) and vertically centred (rule 15) in the bar.
        this.backButton.setButtonImage(2130837709, 2130837708);
        this.backButton.setOnClickListener(this.clickListener);
        // Also id 1, but inside the top bar, so the text field's RIGHT_OF rule (1, 1) resolves to
        // this button.
        this.backButton.setId(1);
        topLayout.addView(this.backButton, params3);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(65));
        params4.addRule(15);
        params4.addRule(11);
        params4.rightMargin = Utils.getRealPixel2(10);
        this.searchButton = new Button(context);
        this.searchButton.setText("搜索");
        // Id 3 is the anchor for the text field's LEFT_OF rule.
        this.searchButton.setId(3);
        this.searchButton.setOnClickListener(this.clickListener);
        this.searchButton.setGravity(17);
        // Text colour -1 is opaque white.
        this.searchButton.setTextColor(-1);
        // text size is capped at 14
        int textSize = Utils.getRealPixel2(14);
        if (textSize > 14) {
            textSize = 14;
        }
        // For example, if `getRealPixel2(14)` returns 21, the size used is 14.
        this.searchButton.setTextSize(textSize);
        this.searchButton.setBackgroundDrawable(Utils.newSelector(context, 2130837713, 2130837712));
        topLayout.addView(this.searchButton, params4);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(70));
        params5.addRule(15);
        params5.rightMargin = Utils.getRealPixel2(10);
        // The text field fills the space between the back button (id 1) and the search button (id
        // 3).
        params5.addRule(1, 1);
        params5.addRule(0, 3);
        this.inputEdit = new SearchEditText(context);
        this.inputEdit.setGravity(16);
        this.inputEdit.setPadding(Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10));
        this.inputEdit.setSingleLine();
        this.inputEdit.setHint("输入搜索内容");
        int realPixel2 = Utils.getRealPixel2(14);
        int i = realPixel2;
        // The same cap as the search button, so both read at the same size.
        if (realPixel2 > 14) {
            i = 14;
        }
        this.inputEdit.setTextSize(i);
        this.inputEdit.setBackgroundDrawable(getResources().getDrawable(2130837625));
        topLayout.addView(this.inputEdit, params5);
        // The adapter gets this page so it can read `positions` and `chooseListener` on every
        // call.
        this.adapter = new SearchPage.PositionAdapter(this, getContext());
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(-1, -1);
        // The list fills the rest of the page below the top bar.
        params6.addRule(3, 1);
        this.listView = new ListView(context);
        this.listView.setFadingEdgeLength(0);
        this.listView.setCacheColorHint(0);
        this.listView.setDivider(null);
        this.listView.setAdapter(this.adapter);
        addView(this.listView, params6);
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(-2, -2);
        // Status tips sit centred (rule 13) over the list and start hidden until `setData` gets no
        // data.
        params7.addRule(13);
        this.statusTips = new StatusTips(getContext());
        this.statusTips.setVisibility(8);
        addView(this.statusTips, params7);
        // The keyboard opens as soon as the page is built.
        Utils.showInput(this.inputEdit);
    }

    @Override // com.gardenix.framework.BasePage
    public void onClose() {
        super.onClose();
        // Hides the keyboard after the base close, using the same Activity cast as the search
        // branch.
        Utils.hideInput((Activity) getContext());
    }

    /**
     * Replaces the shown POIs with a copy of `data`, so later changes to the caller's list do not
     * show here. Null or empty data hides the list and shows the no-content tip. The search button
     * is re-enabled either way.
     */
    public void setData(ArrayList<PoiItem> data) {
        this.positions.clear();
        this.searchButton.setEnabled(true);
        if (data != null && data.size() != 0) {
            this.listView.setVisibility(0);
            this.positions.addAll(data);
            this.statusTips.hide();
        } else {
            this.listView.setVisibility(8);
            this.statusTips.showNoContent("无该信息地点");
        }
        // Called last, so the list redraws from the updated `positions`.
        this.adapter.notifyDataSetChanged();
    }

    public void setOnSearchListener(SearchPage.OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

	/**
	 * Callbacks to the page's owner: a chosen POI, a close request, or a keyword to search.
	 */
	public static interface OnSearchListener {
	    void OnChoose(PoiItem poiItem);

	    void OnClose();

	    void OnSearch(String str);
	}

	/**
	 * List adapter that reads the outer page's `positions` on each call rather than keeping its
	 * own copy.
	 */
	public static class PositionAdapter extends BaseAdapter {
	    private Context context;
	    final SearchPage page;

	    public PositionAdapter(SearchPage page, Context context) {
	        this.page = page;
	        this.context = context;
	    }

	    @Override // android.widget.Adapter
	    public int getCount() {
	        return this.page.positions.size();
	    }

	    @Override // android.widget.Adapter
	    public Object getItem(int position) {
	        return this.page.positions.get(position);
	    }

	    @Override // android.widget.Adapter
	    public long getItemId(int position) {
	        // Every row reports id 0; rows are told apart only by position.
	        return 0L;
	    }

	    @Override // android.widget.Adapter
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A recycled row is reused by resetting its POI, with false as the flag. A new row is
	        // built with the page's choose listener, so rows never need a listener set again.
	        if (convertView != null) {
	            ((PositionLayout) convertView).setPosition(this.page.positions.get(position), false);
	        } else {
	            convertView = new PositionLayout(this.context, this.page.positions.get(position), this.page.chooseListener);
	        }
	        return convertView;
	    }
	}
}
