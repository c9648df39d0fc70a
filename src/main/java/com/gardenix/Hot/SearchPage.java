/*
 * Builds a search screen as a page: a top bar with back and right buttons around a search field, a
 * recent-search list read from shared preferences, and a three-column grid of style tags. History
 * and tags share the area under the top bar, and setViewState decides which of the two containers
 * is visible, falling back to the other when its data is empty. setSearchType picks the preference
 * key suffix and tag type, loads both and sets the hint, while onStart reloads history. Clicks,
 * touches, list taps and tag taps go to helper listener classes that receive this page, and
 * doSearch either hands a key to a registered SearchListener or opens a results page.
 */
package com.gardenix.Hot;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.ServiceUtils.ServiceUtils;
import cn.garmevio.pocochat.IconButton;
import com.gardenix.utils.SharepreferenceUtils;

import com.gardenix.Find.FindPage;
import com.gardenix.Module.PageLoader;
import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.IPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;

import java.util.ArrayList;

public class SearchPage extends BasePage {
    public static final String PID_SREACHPAGE = "1220023";
    private RelativeLayout topBar;
    EditText searchEdit;
    ImageButton backButton;
    ImageButton rightButton;
    ArrayList<String> historyList = new ArrayList<String>();
    /**
     * Joins entries in the stored history string; loadHistory splits on it, and as String.split
     * takes a regex, these characters have no special meaning there, so the text matches
     * literally.
     */
    String historySeparator = "-,-";
    private ListView historyListView;
    private RelativeLayout historyContainer;
    private RelativeLayout tagContainer;
    private SearchHistoryAdapter historyAdapter;
    TextView clearHistoryView;
    /**
     * Suffix of the history preference key and the type passed to tag loading; empty until
     * setSearchType runs, so history then uses the bare key.
     */
    String searchType = "";
    int currentPage = 0;
    private LinearLayout tagRowsLayout;
    RelativeLayout changeTagLayout;

    /**
     * Tag data last rendered by showStyleTags; when it is null or has no style items, both
     * view-state branches keep the tag container hidden.
     */
    ServiceUtils.SearchTagInfo searchTagInfo;

    ProgressDialog progressDialog;
    boolean autoSearch = true;
    private SearchListener searchListener;
    private View tagShadowView;
    /**
     * Argument values for setViewState: STATE_HIDDEN shows the history list, STATE_SHOWN shows the
     * tag grid.
     */
    static int STATE_HIDDEN = 1;
    static int STATE_SHOWN = 2;
    private int savedState;
    private InputMethodManager inputMethodManager;

    /**
     * One listener instance serves the back, right, clear-history and change-tag clicks.
     */
    private View.OnClickListener sharedClickListener = new SearchPageClickListener(this);

    /**
     * Lays the view tree out in code. Several children share id 1 (top bar, back button, history
     * list, tag rows); each RelativeLayout rule resolves the id among its own siblings, so
     * RIGHT_OF 1 inside the top bar means the back button, BELOW 1 in the page means the top bar,
     * and BELOW 1 in the tag container means the tag rows.
     */
    public SearchPage(Context context) {
        super(context);

        setBackgroundColor(getResources().getColor(2131099691));

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        RelativeLayout.LayoutParams paramsTopBar = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        paramsTopBar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topBar = new RelativeLayout(context);
        topBar.setId(1);
        topBar.setBackgroundResource(2130837735);
        addView(topBar, paramsTopBar);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        backButton.setId(1);
        backButton.setButtonImage(2130837670, 2130837669);
        backButton.setOnClickListener(sharedClickListener);
        topBar.addView(backButton, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        rightButton = new ImageButton(getContext());
        rightButton.setId(3);
        rightButton.setButtonImage(2130837965, 2130837964);
        rightButton.setOnClickListener(sharedClickListener);
        topBar.addView(rightButton, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
        params.rightMargin = Utils.getRealPixel2(20);
        // Stretches the field between the back button and the right button, which has id 3.
        params.addRule(RelativeLayout.RIGHT_OF, 1);
        params.addRule(RelativeLayout.LEFT_OF, 3);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        searchEdit = new EditText(context);
        searchEdit.setHintTextColor(Color.rgb(170, 170, 170));
        searchEdit.setTextColor(Color.BLACK);
        searchEdit.setSingleLine();
        searchEdit.setGravity(Gravity.CENTER_VERTICAL);
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        searchEdit.setBackgroundDrawable(getResources().getDrawable(2130837603));
        searchEdit.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(5), Utils.getRealPixel2(20), Utils.getRealPixel2(5));
        searchEdit.setCompoundDrawablesWithIntrinsicBounds(2130837966, 0, 0, 0);
        topBar.addView(searchEdit, params);
        searchEdit.setOnTouchListener(new SearchPageTouchListener(this));


        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, 1);
        historyContainer = new RelativeLayout(context);
        addView(historyContainer, params);

        // The footer is a list row, so it needs AbsListView params rather than RelativeLayout
        // ones.
        @SuppressWarnings({"deprecation"})
        AbsListView.LayoutParams viewParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        clearHistoryView = new TextView(context);
        clearHistoryView.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
        clearHistoryView.setGravity(Gravity.CENTER);
        clearHistoryView.setText("清空搜索历史");
        clearHistoryView.setGravity(Gravity.CENTER_HORIZONTAL);
        clearHistoryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        clearHistoryView.setOnClickListener(sharedClickListener);
        clearHistoryView.setTextColor(Utils.createColorStateList(0xff999999, 0xffcccccc));
        clearHistoryView.setLayoutParams(viewParams);

        historyAdapter = new SearchHistoryAdapter(this);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        historyListView = new ListView(context);
        historyListView.setId(1);

        historyListView.setFadingEdgeLength(0);
        historyListView.setDividerHeight(0);
        historyListView.setCacheColorHint(0);
        historyListView.setSelector(getResources().getDrawable(2130837521));
        // The footer is attached before setAdapter, the order older ListView versions require for
        // headers and footers to appear.
        historyListView.addFooterView(clearHistoryView);
        historyListView.setAdapter(historyAdapter);
        historyContainer.addView(historyListView, params);
        historyListView.setOnItemClickListener(new SearchPageItemClickListener(this));

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Placed under the top bar at the same spot as historyContainer; setViewState keeps at
        // most one of the two visible.
        params.addRule(RelativeLayout.BELOW, 1);
        params.topMargin = Utils.getRealPixel2(30);
        params.leftMargin = Utils.getRealPixel2(30);
        params.rightMargin = Utils.getRealPixel2(30);
        tagContainer = new RelativeLayout(context);
        addView(tagContainer, params);
        tagContainer.setBackgroundColor(0xffffffff);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tagRowsLayout = new LinearLayout(context);
        tagRowsLayout.setId(1);
        tagRowsLayout.setOrientation(LinearLayout.VERTICAL);
        tagContainer.addView(tagRowsLayout, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        params.addRule(RelativeLayout.BELOW, 1);
        changeTagLayout = new RelativeLayout(context);
        tagContainer.addView(changeTagLayout, params);
        // This row is shown only when the tag info reports two or more pages; showStyleTags sets
        // its visibility.
        changeTagLayout.setBackgroundDrawable(Utils.newSelector(context, 2131099692, 2131099693));
        changeTagLayout.setOnClickListener(sharedClickListener);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        IconButton iconButton = new IconButton(context);
        iconButton.setText("换一换");
        iconButton.setTextMarginLeft(Utils.getRealPixel2(10));
        iconButton.setTextColor(0xff999999);
        iconButton.setButtonImage(2130837961, 2130837961);
        iconButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        changeTagLayout.addView(iconButton, params);

        // A one-pixel line along the top edge separates the button row from the tags above it.
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        View change_parting = new View(context);
        change_parting.setBackgroundColor(0xffd2d2d2);
        changeTagLayout.addView(change_parting, params);

    }

    /**
     * For STATE_HIDDEN with no history entries it recurses once with STATE_SHOWN, so the tag grid
     * appears instead of an empty list. STATE_SHOWN hides history and then also hides the tag
     * container when there are no style items, leaving both gone. Any other value, such as 0,
     * changes nothing.
     */
    private void setViewState(int viewstate)            //隐藏listview, tag
    {
        if (viewstate == STATE_HIDDEN) {
            if (historyList.size() == 0) {
                setViewState(STATE_SHOWN);
            } else {
                historyContainer.setVisibility(View.VISIBLE);
                tagContainer.setVisibility(View.GONE);
            }
        } else if (viewstate == STATE_SHOWN) {
            historyContainer.setVisibility(View.GONE);
            tagContainer.setVisibility(View.VISIBLE);
            if (searchTagInfo == null || searchTagInfo.mStyleItems == null || searchTagInfo.mStyleItems.size() == 0) {
                tagContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds historyList from the stored string for the given type. The string is split on
     * historySeparator and read backwards, so the last stored entry is listed first; empty pieces,
     * such as one before a leading separator, are dropped. addSepHeight is a list position to
     * scroll to and is applied only when more entries than that exist.
     */
    private void loadHistory(int addSepHeight, String searchType) {
        if (historyList != null)
            historyList.clear();
        // The key is the shared history key plus searchType, so each type keeps its own history.
        String str = SharepreferenceUtils.getStringInfo(SharepreferenceUtils.searchHistory + searchType);
        if (str != null && str.length() > 0) {
            String[] array = str.split(historySeparator);
            if (array != null && array.length > 0) {
                for (int i = array.length - 1; i >= 0; i--) {
                    if (array[i].length() > 0) {
                        historyList.add(array[i]);
                    }
                }
            }
            if (historyList.size() > addSepHeight) {
                historyListView.setSelection(addSepHeight);
            }
        }
        historyAdapter.notifyDataSetChanged();
        // Past four entries the list gets a fixed height of 480 scaled pixels and scrolls; with
        // four or fewer it wraps its content, footer included.
        if (historyList.size() > 4) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(480));
            historyListView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            historyListView.setLayoutParams(params);
        }
    }

    /**
     * Hides the keyboard first in either case. With no listener it loads page 1220045 through
     * PageLoader, passes the key inside a FindPage.SearchInfo via callMethod, and pushes that page
     * with YuePai.main.popupPage.
     */
    private void doSearch(String key) {
        hideKeyboard();
        if (searchListener != null) {
            searchListener.onSearch(key);
        } else {
            IPage iPage = PageLoader.loadPage(1220045, getContext());
            FindPage.SearchInfo searchInfo = new FindPage.SearchInfo();
            searchInfo.key = key;
            iPage.callMethod("setSearchInfo", searchInfo);
            YuePai.main.popupPage(iPage);
        }

    }

    /**
     * With bLocal the cached tags for the type are rendered at once; in every case a background
     * thread then runs SearchTagLoadTask for the same type, so the cache is drawn before the task
     * starts.
     */
    private void loadSearchTags(boolean bLocal, String type) {
        if (bLocal) {
            searchTagInfo = ServiceUtils.getSearchTagCache(type);
            showStyleTags();
        }
        new Thread(new SearchTagLoadTask(this, type)).start();
    }

    /**
     * Renders searchTagInfo as rows of three cells. With no style items it switches to
     * STATE_HIDDEN, which shows history or, with no history either, leaves both containers hidden.
     */
    final void showStyleTags() {
        if (searchTagInfo == null || searchTagInfo.mStyleItems == null || searchTagInfo.mStyleItems.size() == 0) {
            setViewState(STATE_HIDDEN);
            return;
        }
        setViewState(STATE_SHOWN);
        // The change-tag row appears only when totalPageNum is 2 or higher.
        if (searchTagInfo.totalPageNum < 2) {
            changeTagLayout.setVisibility(View.GONE);
        } else {
            changeTagLayout.setVisibility(View.VISIBLE);
        }

        tagRowsLayout.removeAllViews();
        int rowCount;
        LinearLayout linearLayout;
        LinearLayout.LayoutParams linearParams;
        TextView item;
        String styleName;
        // Ceiling division: 7 items give 7/3 = 2 rows plus 1 for the remainder, so 3 rows and 9
        // cells.
        rowCount = searchTagInfo.mStyleItems.size() / 3;
        if (searchTagInfo.mStyleItems.size() % 3 != 0) rowCount++;
        for (int i = 0; i < rowCount; i++) {
            linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
            linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            tagRowsLayout.addView(linearLayout, linearParams);
            for (int j = 0; j < 3; j++) {
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                linearParams.weight = 1;
                item = new TextView(getContext());
                item.setTextColor(Color.BLACK);
                item.setGravity(Gravity.CENTER);
                item.setBackgroundDrawable(Utils.newSelector(getContext(), 2131099692, 2131099693));
                linearLayout.addView(item, linearParams);
                // Cells past the end of the list stay blank; in the 7-item example cells 7 and 8
                // get no text, and their listener receives an empty name.
                if (searchTagInfo.mStyleItems.size() > i * 3 + j)
                    item.setText(((ServiceUtils.StyleItemInfo) searchTagInfo.mStyleItems.get(i * 3 + j)).name);
                styleName = item.getText().toString();
                item.setOnClickListener(new StyleTagClickListener(this, styleName));
            }
        }

        // Removes the previous overlay so repeated calls keep a single shadow view over the rows.
        if (tagShadowView != null) {
            tagContainer.removeView(tagShadowView);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Id 1 inside tagContainer is tagRowsLayout, so the overlay covers exactly the rows;
        // RowDividerShape gets the row count computed above.
        params.addRule(RelativeLayout.ALIGN_LEFT, 1);
        params.addRule(RelativeLayout.ALIGN_TOP, 1);
        params.addRule(RelativeLayout.ALIGN_RIGHT, 1);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
        tagShadowView = new View(getContext());
        RowDividerShape shape = new RowDividerShape(this, rowCount);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        tagShadowView.setBackgroundDrawable(shapeDrawable);
        tagContainer.addView(tagShadowView, params);
    }

    /**
     * getWindowToken is null while the field is not attached to a window, and then nothing is
     * hidden.
     */
    private void hideKeyboard() {
        if (inputMethodManager != null && searchEdit != null) {
            IBinder windowToken = searchEdit.getWindowToken();
            if (windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * This and the key, result, back, destroy, pause and resume callbacks below do no work and
     * return false.
     */
    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void onClose() {
        // Closing the page drops the soft keyboard so it does not stay open over the next page.
        hideKeyboard();
    }

    @Override
    public boolean onDestroy() {
        return false;
    }

    @Override
    public boolean onPause() {
        return false;
    }

    @Override
    public void onRestore() {
    }

    @Override
    public boolean onResume() {
        return false;
    }

    /**
     * Picks the view by height change: a taller size shows the tag grid, a shorter or equal one
     * shows history, or tags when history is empty. On the first layout oldh is 0, so any positive
     * height selects the tags.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > oldh) {
            setViewState(STATE_SHOWN);
        } else {
            setViewState(STATE_HIDDEN);
        }
    }

    /**
     * Reloads history for the current type on each start, then reapplies savedState through
     * setViewState.
     */
    @Override
    public boolean onStart() {
        super.onStart();
        loadHistory(0, searchType);
        setViewState(savedState);
        return false;
    }

    @Override
    public boolean onStop() {
        super.onStop();
        return false;
    }

    /**
     * A null key is ignored. Otherwise the text is set, and only when the input method service was
     * obtained does it focus the field, toggle the soft keyboard and switch to the history view.
     */
    public void setDefaultKey(String key) {
        if (key != null) {
            searchEdit.setText(key);
            if (inputMethodManager != null) {
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                setViewState(STATE_HIDDEN);
            }
        }
    }

    public void setOnSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    /**
     * Loads history, renders cached tags and starts a tag refresh for the type, then forces
     * STATE_SHOWN, so the tag grid wins even if showStyleTags had picked history; with no tags
     * both containers end hidden. Types other than the two checked below keep the current hint.
     */
    public void setSearchType(String type) {
        searchType = type;
        loadHistory(0, searchType);
        loadSearchTags(true, searchType);
        setViewState(STATE_SHOWN);
        if (type != null) {
            if (type.equals("waipai")) {
                searchEdit.setHint("输入外拍标题、组织者昵称");
            } else if (type.equals("yuepai")) {
                searchEdit.setHint("昵称/ID/风格关键词");
            }
        }
    }

    /**
     * Once registered through setOnSearchListener, doSearch passes the key here instead of opening
     * a results page.
     */
    public interface SearchListener {

        void onSearch(String key);

    }

}
