/*
 * Shows an AMap map page for picking a place. It locates the device, searches points of interest
 * near a coordinate or by keyword, lists them under the map and hands the chosen one to an
 * OnPositionListener. A caller first calls keyworkSearch or locationTo, which set the mode fields
 * and run setupMap. enableMyLocation then registers this page as the map's LocationSource, so the
 * map calls activate, which starts a location client built through Reflect. The first fix with
 * non-zero coordinates in onLocationChanged starts the initial search. Results return through the
 * listener objects held in fields, and confirmSelection reports selectedPoi and closes the page.
 */
package com.gardenix.common.getposition;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;
import com.gardenix.Yue.R;
import com.gardenix.common.chat.MessageProgressBar;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.SearchEditText;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Reflect;
import com.gardenix.utils.Utils;
import com.gardenix.v300.sellercard.HandlerHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 地图的主界面
 */
public class SearchPositionPage extends BasePage implements AMapLocationListener, LocationSource {

    /**
     * markTransparent hides lastMarker's info window before adding a new marker. selectedMarker
     * holds the latest marker markTransparent added, and setUserWindowVisibility shows the overlay
     * bubble only while it is set.
     */
    Marker lastMarker, selectedMarker;
    /**
     * Query of the latest nearby search and, below, of the latest keyword search; each search
     * replaces its field.
     */
    PoiSearch.Query nearbyQuery;
    PoiSearch.Query keywordQuery;
    /**
     * While true, onKeyDown swallows the first press of the back key. initialize sets it, and
     * nothing in this class clears it.
     */
    boolean backBlocked;
    private SearchPositionPage.OnPositionListener positionListener;
    /**
     * Listener the map hands over in activate. onLocationChanged forwards fixes only while it is
     * non-null, and deactivate clears it.
     */
    private LocationSource.OnLocationChangedListener locationChangeListener;
    /**
     * Place passed to locationTo. A zero in either coordinate counts as no target, so browse mode
     * then searches targetSnippet as a keyword instead.
     */
    private double targetLatitude, targetLongitude;
    private String targetSnippet;
    SearchPage searchPage;
    MapView mapView;
    AMap aMap;
    ImageView centerPin;
    /**
     * Values for mapMode. Browse mode shows a target and adds the custom info window adapter and
     * marker click listener in setupMap; location mode does not.
     */
    public static final int MAP_MODEL_LOCATION = 1, MAP_MODEL_BROWSE = 2;
    /**
     * 有location消息到来， 刷新一次scroll
     */
    volatile boolean refreshPending;
    /**
     * Held as Object because activate creates the AMapLocationClient and its option through
     * Reflect and calls them by method name.
     */
    private Object locationClient;
    private Object locationOption;
    /**
     * Centre and text given to keyworkSearch. On the first fix the coordinates win when both are
     * non-zero; otherwise the text is searched.
     */
    private double searchLatitude, searchLongitude;
    private String keywordText;
    /**
     * Set by the first fix with non-zero coordinates, so the initial search in onLocationChanged
     * runs once.
     */
    private boolean firstLocationReceived = false;
    /**
     * City taken from the first fix. searchKeyword limits its query to it, so a keyword search
     * before that fix has no city.
     */
    private String city = "";
    private int mapMode = MAP_MODEL_LOCATION;
    /**
     * Snippet given to every marker markTransparent creates, setting them apart from target
     * markers that carry a title.
     */
    String transparentMarkerSnippet = "GARDENIX_TRAN_STR";
    private RelativeLayout mapContainer;
    /**
     * Bubble laid out above centerPin inside the map container, separate from the map's own info
     * windows; setUserWindowVisibility decides when it shows.
     */
    UserDefinedWindow infoWindow;
    Button confirmButton;
    boolean unusedFlag = false;
    ImageButton panelBackButton;
    private MessageProgressBar progressBar;
    ImageButton backButton;
    TextView searchButton;
    private LinearLayout searchPanel;
    /**
     * text shown when no position is found
     */
    TextView emptyView;
    RelativeLayout searchLocationBar, resultContainer;
    private RelativeLayout searchBarLayout;
    SearchEditText searchEditText;
    private ListView resultListView;
    private PositionAdapter positionAdapter;
    /**
     * current poi list
     */
    ArrayList poiItems;
    /**
     * current chosen poi
     */
    PoiItem selectedPoi;
    /**
     * Set only by keyworkSearch. In location mode it makes the first fix search the given point or
     * keyword instead of the device position.
     */
    private boolean keywordSearchMode = false;
    volatile boolean mapIdle = true;
    /**
     * selectPoi sets choosingFromPoi before it starts its camera animation.
     */
    volatile boolean choosingFromPoi = false;
    /**
     * Set when a nearby or keyword search starts. searchAt starts a search at once only while this
     * is false; otherwise the point waits in pendingLocations.
     */
    volatile boolean searchRunning = false;
    volatile boolean searchPending = false;
    /**
     * map listener
     */
    private AMap.OnCameraChangeListener cameraChangeListener = new MapCameraChangeListener(this);
    private AMap.InfoWindowAdapter infoWindowAdapter = new MarkerInfoWindowAdapter(this);
    /**
     * to search after each location
     */
    Queue pendingLocations = new LinkedList();
    /**
     * Receives nearby results, and also a null result with the error code when PoiSearch cannot be
     * created.
     */
    private PoiSearch.OnPoiSearchListener nearbySearchListener = new PoiSearchResultListener(this);
    /**
     * keyword search callback
     */
    private PoiSearch.OnPoiSearchListener keywordSearchListener = new PoiMoveSearchListener(this);
    /**
     * One click listener shared by both back buttons, the search and confirm buttons, the location
     * bar, the centre pin and the bubble.
     */
    private OnClickListener clickListener = new PositionPageClickListener(this);
    /**
     * Posts this page's delayed runnables; onClose removes all of its callbacks and messages.
     */
    HandlerHelper handlerHelper = new HandlerHelper(this);
    /**
     * Makes updateChoice skip markTransparent on its first call, so the initial highlight of a
     * list adds no marker.
     */
    private boolean firstChoice = true;

    /**
     * Second once-only guard for the first fix, checked after firstLocationReceived.
     */
    boolean locationHandled = false;

    /**
     * Styles the location dot with a custom icon and a transparent accuracy circle, registers this
     * page as the location source and turns the my-location layer on. Turning the layer on leads
     * the map to call activate.
     */
    private void enableMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.custom_map_dot));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Adds a draggable target marker with its info window open, then moves the camera onto it at
     * zoom 18. The location settings are applied again afterwards.
     */
    private void showTargetMarker(double lat, double lng, String snippet) {
        MarkerOptions markeroption = new MarkerOptions();
        markeroption.anchor(0.5f, 0.5f);
        markeroption.position(new LatLng(lat, lng));
        markeroption.snippet(snippet);
        markeroption.draggable(true);
        markeroption.icon(BitmapDescriptorFactory.fromResource(R.drawable.custom_map_dot_2));
        aMap.addMarker(markeroption).showInfoWindow();
        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
        enableMyLocation();
    }

    public SearchPositionPage(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * backBlocked is set before the views exist, so the back key is blocked from construction on.
     */
    private void initialize(Context context) {
        backBlocked = true;
        buildLayout(context);
    }

    /**
     * A non-empty list makes its first item the selection. A null or empty list keeps the previous
     * selectedPoi, which the new adapter then marks as chosen.
     */
    void showPoiList(Context context, ArrayList items, PositionAdapter.OnChoosePositionListener listener) {
        if (items != null && items.size() > 0) {
            selectedPoi = (PoiItem) items.get(0);
        }
        positionAdapter = new PositionAdapter(context, items, listener);
        // set current choice
        positionAdapter.setChoose(selectedPoi);
        resultListView.setAdapter(positionAdapter);
        // The 200 ms delay lets the ListView lay out its rows before PoiListSetupRunnable runs.
        handlerHelper.postDelayedRunnable(new PoiListSetupRunnable(this), 200);
    }

    /**
     * Offers apps that can open the marker position as a geo URI; for example, a marker at 39.9,
     * 116.4 gives "geo:39.9,116.4". A null marker does nothing.
     */
    void showNavigationChooser(Location location, Marker marker) {
        if (marker != null) {
            Uri uri = Uri.parse("geo:" + marker.getPosition().latitude + "," + marker.getPosition().longitude);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            IntentAppDialog dialog = new IntentAppDialog(getContext());
            dialog.setIntent(i, new NavigationChooseListener(this, location, marker), "选择操作");
        }
    }

    /**
     * Hides the search bar, shows the panel with the confirm button and builds the map. The search
     * itself waits for the first location fix.
     */
    public void keyworkSearch(double lat, double lng, String keyword) {
        keywordSearchMode = true;
        keywordText = keyword;
        searchLatitude = lat;
        searchLongitude = lng;
        searchBarLayout.setVisibility(GONE);
        searchPanel.setVisibility(VISIBLE);
        setupMap(null);
    }

    /**
     * A null title becomes an empty snippet. mapMode must be browse before setupMap runs, because
     * setupMap adds the browse listeners only in that mode.
     */
    public void locationTo(double lat, double lng, String title) {
        targetLatitude = lat;
        targetLongitude = lng;
        targetSnippet = title == null ? "" : title;
        mapMode = MAP_MODEL_BROWSE;
        setupMap(null);
    }

    /**
     * Needs mapView from buildLayout. aMap is fetched only once and reused on later calls, but a
     * new LocationWorkerThread starts on every call.
     */
    private void setupMap(Bundle bundle) {
        mapView.onCreate(bundle);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        startLoadingThread();
        enableMyLocation();
        aMap.setOnCameraChangeListener(this.cameraChangeListener);
        if (mapMode == MAP_MODEL_BROWSE) {
            aMap.setInfoWindowAdapter(this.infoWindowAdapter);
            aMap.setOnMarkerClickListener(new MarkerClickListener2(this));
        }
    }

    /**
     * Joins title and snippet with a space, so title "Park" and snippet "Gate 2" give "Park Gate
     * 2"; with no title only the snippet is shown. A click on the window goes to a
     * MarkerLocateClickListener for this marker.
     */
    public void render(final Marker marker, UserDefinedWindow window) {
        window.setSnippet((marker.getTitle() == null ? "" : marker.getTitle() + " ") + marker.getSnippet());
        window.setOnClickListener(new MarkerLocateClickListener(this, marker));
    }

    /**
     * A non-null packageName restricts the intent to that app. If no app can handle it, a toast is
     * shown and the exception is not rethrown.
     */
    void navigateWithApp(Marker marker, String packageName) {
        try {
            Uri uri = Uri.parse("geo:" + marker.getPosition().latitude + "," + marker.getPosition().longitude);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            if (packageName != null) {
                i.setPackage(packageName);
            }
            getContext().startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "未安装地图相关应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing for a null item. The new marker is stored in selectedMarker, and the POI title
     * and snippet go into the overlay bubble, which shows only if the centre pin is visible.
     * lastMarker is read here but not updated.
     */
    public void markTransparent(PoiItem item) {
        if (item != null) {
            if (lastMarker != null) {
                lastMarker.hideInfoWindow();
            }
            MarkerOptions markeroption = new MarkerOptions();
            markeroption.anchor(0.5f, 0.5f);
            markeroption.position(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
            markeroption.snippet(transparentMarkerSnippet);
            markeroption.draggable(true);
            markeroption.icon(BitmapDescriptorFactory.fromResource(R.drawable.custom_map_dot_3));
            Marker marker = aMap.addMarker(markeroption);
            marker.showInfoWindow();
            selectedMarker = marker;
            infoWindow.setSnippet(item.getTitle() + " " + item.getSnippet());
            setUserWindowVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares rows by reference with poiItem. Only rows currently attached to the list are
     * touched, because getChildCount counts attached children only. Nothing happens while
     * resultListView is null.
     */
    void updateChoice(PoiItem poiItem) {
        if (resultListView != null) {
            for (int i = 0; i < resultListView.getChildCount(); ++i) {
                if (resultListView.getChildAt(i) instanceof PositionLayout) {
                    PositionLayout t = (PositionLayout) resultListView.getChildAt(i);
                    if (poiItem == t.mPoiItem) {
                        t.choose(true);
                    } else {
                        t.choose(false);
                    }
                }
            }
            if (mapMode == MAP_MODEL_BROWSE && !firstChoice) {
                markTransparent(poiItem);
            }
            firstChoice = false;
        }
    }

    /**
     * Coalesces location bursts into one refresh 800 ms after the first. refreshPending must be
     * reset by ResetFlagRunnable, or no further refresh is ever scheduled.
     */
    final boolean scheduleRefreshOnce() {
        boolean scheduled = false;
        // For example, fixes at 0, 300 and 700 ms: only the first schedules a runnable and returns
        // true, and the other two return false until the reset runs at 800 ms.
        if (!refreshPending) {
            refreshPending = true;
            this.handlerHelper.postDelayedRunnable(new ResetFlagRunnable(this), 800);
            scheduled = true;
        }
        return scheduled;
    }

    /**
     * setupMap calls this on each call, so each call starts another LocationWorkerThread.
     */
    private void startLoadingThread() {
        new LocationWorkerThread(this).start();
    }

    /**
     * Removes every overlay from the map. It re-adds the target marker only when both target
     * coordinates are non-zero, then re-applies the location settings.
     */
    private void redrawTargetMarker() {
        aMap.clear();
        if (targetLatitude != 0 && targetLongitude != 0) {
            MarkerOptions markeroption = new MarkerOptions();
            markeroption.anchor(0.5f, 0.5f);
            markeroption.position(new LatLng(targetLatitude, targetLongitude));
            markeroption.snippet(targetSnippet);
            markeroption.draggable(true);
            markeroption.icon(BitmapDescriptorFactory.fromResource(R.drawable.custom_map_dot_2));
            aMap.addMarker(markeroption).showInfoWindow();
        }
        enableMyLocation();
    }

    /**
     * Starts an asynchronous search around latlng, a {latitude, longitude} pair. It shows the
     * progress bar, empties the old list in place so the adapter redraws it empty, and removes the
     * map click listener.
     */
    void searchNearbyPoi(double[] latlng) {
        setProgressVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        searchRunning = true;
        if (poiItems != null) {
            poiItems.clear();
            if (positionAdapter != null) {
                positionAdapter.notifyDataSetChanged();
            }
        }
        aMap.setOnMapClickListener(null);
        // The keyword and city are empty and only the type filter is set, so POIs of these
        // categories anywhere inside the bound set below match.
        nearbyQuery = new PoiSearch.Query("", "汽车|餐饮|风景|住宿|购物|生活|体育|医疗|商务|政府|科教|交通|金融|公共", "");//keyWord表示搜索字符串，
        // cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
        nearbyQuery.setPageSize(50);// 设置每页最多返回多少条poiitem
        nearbyQuery.setPageNum(0);// 设置查第一页

        // latlng[0] is latitude and latlng[1] longitude, the order searchAt packs them in.
        LatLonPoint lp = new LatLonPoint(latlng[0], latlng[1]);
        PoiSearch poiSearch;
        try {
            poiSearch = new PoiSearch(getContext(), this.nearbyQuery);
        } catch (AMapException e) {
            // The search service refused to start; the result listener gets the error code, as
            // for a failed search.
            nearbySearchListener.onPoiSearched(null, e.getErrorCode());
            return;
        }
        poiSearch.setOnPoiSearchListener(nearbySearchListener);
        // Limits results to a circle of 100 metres around lp.
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 100, true));// 设置搜索区域为以lp点为圆心，其周围
        // search data
        poiSearch.searchPOIAsyn();// 异步搜索

    }

    /**
     * Keeps only the newest point, because the queue is emptied before the new pair is added. When
     * no search runs, the pair is taken straight back out and searched; otherwise it waits, and a
     * later call replaces it.
     */
    protected void searchAt(double lat, double lng) {
        pendingLocations.clear();
        double[] location = new double[]{lat, lng};
        pendingLocations.offer(location);
        if (!searchRunning) {
            searchNearbyPoi((double[]) pendingLocations.poll());
        }
    }

    /**
     * Searches the keyword in the city of the first fix, returning up to 50 items of the first
     * page. The search button is disabled, and this method never enables it again.
     */
    protected void searchKeyword(String keyword) {
        searchRunning = true;
        setProgressVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        searchButton.setEnabled(false);
        aMap.setOnMapClickListener(null);
        keywordQuery = new PoiSearch.Query(keyword, "", city);
        keywordQuery.setPageSize(50);// 设置每页最多返回多少条poiitem
        keywordQuery.setPageNum(0);// 设置查第一页

        PoiSearch poiSearch;
        try {
            poiSearch = new PoiSearch(getContext(), this.keywordQuery);
        } catch (AMapException e) {
            // A failed start reaches keywordSearchListener with a null result and the error code,
            // the same way nearby searches report it.
            keywordSearchListener.onPoiSearched(null, e.getErrorCode());
            return;
        }
        poiSearch.setOnPoiSearchListener(keywordSearchListener);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    public void setOnPositionListener(SearchPositionPage.OnPositionListener listener) {
        this.positionListener = listener;
    }

    /**
     * Reports selectedPoi, which is null if no list ever filled it. The page closes even when no
     * listener is set.
     */
    final void confirmSelection() {
        SearchPositionPage.PositionInfo info = new SearchPositionPage.PositionInfo();
        info.poiItemInfo = selectedPoi;
        if (this.positionListener != null) {
            this.positionListener.OnPositionFinish(info);
        }
        Main.getInstance().closePopupPage(this);
    }

    /**
     * Builds the whole view tree in code. IDs repeat, with 1 on headContainer, backButton and
     * panelHead and 3 on searchButton and resultContainer. This works because RelativeLayout
     * resolves rules only among children of the same parent.
     */
    private void buildLayout(Context context) {
        setBackgroundColor(getResources().getColor(R.color.Cb));

        RelativeLayout.LayoutParams lp = null;
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout headContainer = new RelativeLayout(context);
        headContainer.setId(1);
        addView(headContainer, lp);
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        searchBarLayout = new RelativeLayout(context);
        searchBarLayout.setBackgroundResource(R.drawable.top_menubar_bg);
        headContainer.addView(searchBarLayout, lp);
        // backButton
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setButtonImage(R.drawable.back_1, R.drawable.back_2);
        backButton.setOnClickListener(this.clickListener);
        backButton.setId(1);
        searchBarLayout.addView(backButton, lp);

        // searchButton
        lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(65));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = Utils.getRealPixel2(10);
        searchButton = new TextView(context);
        searchButton.setText("搜索");
        searchButton.setId(3);
        searchButton.setOnClickListener(this.clickListener);
        searchButton.setGravity(Gravity.CENTER);
        searchButton.setTextColor(Utils.createColorStateList(0xff666666, 0xff999999));
        // Uses the smaller of 14 and the scaled 14: a scaled value of 21 gives 14, and one of 10
        // gives 10.
        searchButton.setTextSize(Utils.getRealPixel2(14) > 14 ? 14 : Utils.getRealPixel2(14));
        searchBarLayout.addView(searchButton, lp);

        // searchEditText
        GradientDrawable d = new GradientDrawable();
        d.setColor(0xffffffff);
        d.setStroke(2, 0xffeeeeee);
        d.setCornerRadius(Utils.getRealPixel2(15));
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(70));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = Utils.getRealPixel2(10);
        // Ids 1 and 3 here are backButton and searchButton, the siblings inside searchBarLayout,
        // so the field fills the space between them.
        lp.addRule(RelativeLayout.RIGHT_OF, 1);
        lp.addRule(RelativeLayout.LEFT_OF, 3);
        searchEditText = new SearchEditText(context);
        searchEditText.setGravity(Gravity.CENTER_VERTICAL);
        int p10 = Utils.getRealPixel2(10);
        int p15 = Utils.getRealPixel2(15);
        searchEditText.setPadding(p15, p10, p10, p10);
        searchEditText.setSingleLine();
        searchEditText.setHint("输入搜索内容");
        searchEditText.setTextSize(Utils.getRealPixel2(14) > 14 ? 14 : Utils.getRealPixel2(14));
        searchEditText.setBackgroundDrawable(d);
        searchEditText.setCompoundDrawablePadding(Utils.getRealPixel2(15));
        searchEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_carteditpage_start, 0, 0, 0);
        searchBarLayout.addView(searchEditText, lp);

        // panel
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                Utils.getRealPixel(190));
        // Starts hidden; keyworkSearch shows it in place of searchBarLayout.
        searchPanel = new LinearLayout(context);
        searchPanel.setVisibility(View.GONE);
        searchPanel.setOrientation(LinearLayout.VERTICAL);
        headContainer.addView(searchPanel, lp);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                Utils.getRealPixel2(100));
        RelativeLayout panelHead = new RelativeLayout(context);
        panelHead.setId(1);
        panelHead.setBackgroundResource(R.drawable.top_menubar_bg);
        searchPanel.addView(panelHead, llp);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        panelBackButton = new ImageButton(context);
        panelBackButton.setButtonImage(R.drawable.back_1, R.drawable.back_2);
        panelBackButton.setOnClickListener(this.clickListener);
        panelHead.addView(panelBackButton, lp);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView textView = new TextView(context);
        textView.setTextColor(0xff333333);
        textView.setText("活动地址");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        panelHead.addView(textView, lp);
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        confirmButton = new Button(context);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(this.clickListener);
        confirmButton.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30),
                Utils.getRealPixel2(30), Utils.getRealPixel2(30));
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        confirmButton.setTextColor(Utils.createColorStateList(0xff333333, 0xff666666));
        confirmButton.setBackgroundColor(Color.TRANSPARENT);
        panelHead.addView(confirmButton, lp);
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        searchLocationBar = new RelativeLayout(context);
        searchLocationBar.setOnClickListener(this.clickListener);
        searchLocationBar.setBackgroundColor(Color.argb(0xff, 0xcc, 0xcc, 0xcc));
        searchPanel.addView(searchLocationBar, llp);
        // 设置shape的形状
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Utils.getRealPixel2(10));
        drawable.setStroke(1, 0xff666666);
        drawable.setColor(0xffffffff);
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.leftMargin = Utils.getRealPixel2(20);
        lp.rightMargin = Utils.getRealPixel2(20);
        lp.topMargin = Utils.getRealPixel2(10);
        lp.bottomMargin = Utils.getRealPixel2(10);
        ImageView iconBg = new ImageView(context);
        iconBg.setBackgroundDrawable(drawable);
        searchLocationBar.addView(iconBg, lp);
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        IconButton locationButton = new IconButton(context);
        locationButton.setTextColor(0xff666666);
        locationButton.setText("搜索地点");
        locationButton.setGravity(Gravity.CENTER_VERTICAL);
        locationButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        locationButton.setButtonImage(R.drawable.bottom_bar_on_search_1, R.drawable.bottom_bar_on_search_1);
        locationButton.setTextMarginLeft(Utils.getRealPixel2(10));
        searchLocationBar.addView(locationButton, lp);

        // list layout
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(550));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        resultContainer = new RelativeLayout(context);
        resultContainer.setId(3);
        resultContainer.setVisibility(View.GONE);
        addView(resultContainer, lp);
        // list content
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        resultListView = new ListView(context);
        resultListView.setFadingEdgeLength(0);
        resultListView.setCacheColorHint(0);
        resultListView.setDivider(null);
        resultContainer.addView(resultListView, lp);
        // empty text view
        lp = new RelativeLayout.LayoutParams((int) (Utils.getScreenW() * 2.0 / 3), LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyView = new TextView(context);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        emptyView.setTextColor(0xff666666);
        emptyView.setVisibility(GONE);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyView.setText("抱歉，未找到相关位置信息，建议使用其他关键字重试");
        resultContainer.addView(emptyView, lp);
        // progress bar
        lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar = new MessageProgressBar(context);
        resultContainer.addView(progressBar, lp);
        // The progress bar shows from the start, before any search has run.
        setProgressVisibility(View.VISIBLE);
        // map
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Places the map between the header and the result area, using their IDs 1 and 3 among the
        // root's children.
        lp.addRule(RelativeLayout.BELOW, headContainer.getId());
        lp.addRule(RelativeLayout.ABOVE, resultContainer.getId());
        mapContainer = new RelativeLayout(context);
        mapContainer.setId(2);
        addView(mapContainer, lp);
        // mapView
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mapView = new MapView(context);
        mapContainer.addView(mapView, lp);
        // center pin
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerPin = new ImageView(context);
        centerPin.setVisibility(GONE);
        // Gives the pin an explicit ID so the bubble below can be placed ABOVE it.
        centerPin.setId(222);
        centerPin.setScaleType(ImageView.ScaleType.CENTER_CROP);
        centerPin.setOnClickListener(this.clickListener);
        centerPin.setImageResource(R.drawable.custom_map_dot_4);
        mapContainer.addView(centerPin, lp);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The negative margin pulls the bubble 20 scaled pixels down so it overlaps the pin.
        lp.bottomMargin = Utils.getRealPixel2(-20);
        lp.addRule(RelativeLayout.ABOVE, centerPin.getId());
        infoWindow = new UserDefinedWindow(context);
        infoWindow.setBackgroundResource(R.drawable.custom_map_bubble);
        infoWindow.setVisibility(GONE);
        infoWindow.setOnClickListener(this.clickListener);
        mapContainer.addView(infoWindow, lp);
    }

    /**
     * Any value other than GONE shows the bar, so passing INVISIBLE also makes it visible.
     */
    final void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility != View.GONE ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the bubble only while the centre pin is visible and selectedMarker is set. In every
     * other case it is hidden, whatever value is passed.
     */
    final void setUserWindowVisibility(int visibility) {
        if (centerPin.getVisibility() == View.VISIBLE && selectedMarker != null) {
            infoWindow.setVisibility(visibility);
        } else {
            infoWindow.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for a null item. It highlights selectedPoi in the rows and the adapter, then
     * moves the camera to item at zoom 18.
     */
    void selectPoi(PoiItem item) {
        if (item != null) {
            choosingFromPoi = true;
            updateChoice(selectedPoi);
            positionAdapter.setChoose(selectedPoi);
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new com.amap.api.maps2d.model.LatLng(item.getLatLonPoint().getLatitude(),
                    item.getLatLonPoint().getLongitude())));
            aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
        }
    }

    /**
     * Same camera move as selectPoi, but leaves selection and highlighting untouched.
     */
    final void moveCameraToPoi(PoiItem item) {
        if (item != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(item.getLatLonPoint().getLatitude(),
                    item.getLatLonPoint().getLongitude())));
            aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
        }
    }

    /**
     * Lifts the pin 25 scaled pixels over 100 ms with deceleration, and AnimatorEndBounceListener
     * takes over at the end. Below Honeycomb, or without a pin, nothing happens.
     */
    @SuppressLint("NewApi")
    final void animateCenterPin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && centerPin != null) {
            ObjectAnimator animatorIntroUp = ObjectAnimator.ofFloat(centerPin, "translationY", 0,
                    -Utils.getRealPixel2(25));
            animatorIntroUp.setDuration(100).setInterpolator(new DecelerateInterpolator());
            animatorIntroUp.addListener(new AnimatorEndBounceListener(this));
            animatorIntroUp.start();
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The client is built only once. Later calls just replace the listener. The client
        // callback is a dynamic proxy of AMapLocationListener driven by LocationProxyHandler, and
        // the mode is the enum constant named in the call.
        this.locationChangeListener = onLocationChangedListener;
        if (this.locationClient == null) {
            ClassLoader classLoader = getContext().getClassLoader();
            this.locationClient = Reflect.newInstance(classLoader,
                    AMapLocationClient.class.getName(), new Object[]{getContext()}, new Class[]{Context.class});
            this.locationOption = Reflect.newInstance(classLoader,
                    AMapLocationClientOption.class.getName());
            Object locationCallbackProxy = Reflect.createProxy(classLoader,
                    AMapLocationListener.class.getName(), new LocationProxyHandler(this));
            Reflect.callMethod(this.locationClient, "setLocationListener", new Object[]{locationCallbackProxy});
            Reflect.callMethod(this.locationOption, "setLocationMode", new Object[]{
                    Reflect.getEnum(classLoader,
                            AMapLocationClientOption.AMapLocationMode.class.getName(),
                            "Hight_Accuracy")});
            Reflect.callMethod(this.locationClient, "setLocationOption", new Object[]{this.locationOption});
            Reflect.callMethod(this.locationClient, "startLocation");
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client, then nulls it so the next activate builds a new one.
        this.locationChangeListener = null;
        if (this.locationClient != null) {
            Reflect.callMethod(this.locationClient, "stopLocation");
            Reflect.callMethod(this.locationClient, "onDestroy");

        }
        this.locationClient = null;
    }

    /**
     * Every fix goes to the map's location dot. Only the first fix with non-zero latitude and
     * longitude also starts a search; a zero coordinate counts as no fix.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (this.locationChangeListener != null && amapLocation != null) {
            this.locationChangeListener.onLocationChanged(amapLocation);
            Double geoLat = amapLocation.getLatitude();
            Double geoLng = amapLocation.getLongitude();
            if (geoLat != null && geoLat != 0 && geoLng != null && geoLng != 0) {
                if (!this.firstLocationReceived) {
                    this.firstLocationReceived = true;
                    if (amapLocation != null && !locationHandled) {
                        locationHandled = true;
                        Double latitude = amapLocation.getLatitude();
                        Double longitude = amapLocation.getLongitude();
                        // Stored for searchKeyword, which runs later or right below.
                        city = amapLocation.getCity();
                        // In browse mode, a known target gets a marker and a nearby search at that
                        // point. Without one, the target title is searched as a keyword.
                        if (mapMode == MAP_MODEL_BROWSE) {
                            if (targetLatitude != 0 && targetLongitude != 0) {
                                showTargetMarker(targetLatitude, targetLongitude, targetSnippet);
                                searchAt(targetLatitude, targetLongitude);
                            } else {
                                searchKeyword(targetSnippet);
                            }
                        } else {
                            // In location mode, a search point from keyworkSearch wins over its
                            // keyword. With neither, or outside keyword mode, the search runs at
                            // the device position.
                            if (keywordSearchMode && (searchLatitude != 0 && searchLongitude != 0 || !TextUtils.isEmpty(keywordText))) {
                                if (searchLatitude != 0 && searchLongitude != 0) {
                                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new com.amap.api.maps2d.model.LatLng(searchLatitude,
                                            searchLongitude)));
                                    aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
                                    searchAt(searchLatitude, searchLongitude);
                                } else {
                                    searchKeyword(keywordText);
                                }
                            } else {
                                aMap.animateCamera(CameraUpdateFactory.newLatLng(new com.amap.api.maps2d.model.LatLng(latitude,
                                        longitude)));
                                aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
                                searchAt(latitude, longitude);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first press of BACK is consumed while backBlocked is true. Repeats and all other
     * keys go to BasePage.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getRepeatCount() == 0) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (this.backBlocked) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes resume to MapView before BasePage.
     */
    @Override
    public void onResume() {
        if (this.mapView != null) {
            this.mapView.onResume();
        }
        super.onResume();
    }

    /**
     * Passes pause to MapView before BasePage.
     */
    @Override
    public void onPause() {
        if (this.mapView != null) {
            this.mapView.onPause();
        }
        super.onPause();
    }

    /**
     * Hiding the keyboard needs the context to be an Activity. Map teardown errors are logged and
     * swallowed, so super.onClose always runs. aMap is nulled and pending handler work is removed
     * after the map is destroyed.
     */
    @Override
    public void onClose() {
        Utils.hideInput((Activity) getContext());
        try {
            if (this.aMap != null) {
                this.aMap.stopAnimation();
                this.aMap.clear();
                this.aMap = null;
            }
            if (this.mapView != null) {
                this.mapView.clearAnimation();
                this.mapView.onDestroy();
            }
            handlerHelper.removeCallbacksAndMessagesOnClose(null);
        } catch (Exception e) {
            PLog.out(" **** map colse Exception ****");
        }
        super.onClose();
    }

	/**
	 * Receives the result of confirmSelection.
	 */
	public static interface OnPositionListener
	{
	  void OnPositionFinish(SearchPositionPage.PositionInfo positionInfo);
	}

	/**
	 * Result handed to OnPositionListener. confirmSelection fills only poiItemInfo, so thumb stays
	 * null.
	 */
	public static class PositionInfo {
	    public String thumb;
	    public PoiItem poiItemInfo;
	}
}
