/*
 * Shows a map page that works in one of two modes: picking a position to send, or viewing one
 * given position. In location mode the constructor builds the views, starts the map and requests
 * location fixes. The first usable fix moves the camera and starts a nearby POI search with
 * nearbyListener as its callback. setupAdapter fills the list, and confirmChosen or
 * saveSnapshotAndFinish hands a PositionInfo to the registered OnPositionListener and closes the
 * popup page. In browse mode the list and both bars are hidden, and a marker info window offers to
 * open the point in another map app. Helper listener and runnable objects built with this page
 * share its package-visible flags, and the handler carries every delayed step until onClose clears
 * it.
 */
package com.gardenix.common.getposition;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.gardenix.common.chat.MessageProgressBar;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Reflect;
import com.gardenix.utils.Utils;
import com.gardenix.v300.sellercard.HandlerHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as both the location client's callback and the LocationSource from which the map's
 * my-location layer receives fixes.
 */
public class PositionPage extends BasePage implements AMapLocationListener,LocationSource {
    /**
     * Mode for picking a position to send. The one-argument constructor uses it as the default.
     */
    public static final int MAP_MODEL_LOCATION = 1;
    /**
     * Mode for viewing one position. initMapView hides the list and bars and wires the info window
     * and marker clicks.
     */
    public static final int MAP_MODEL_BROWSE = 2;
    private LinearLayout contentLayout;
    private MessageProgressBar progressBar;
    private ListView itemList;
    private MapView mapView;
    private RelativeLayout mapContainer;
    ImageView centerPin;
    private PositionAdapter listAdapter;
    ImageButton backButton;
    private TextView titleView;
    Button sendButton;
    RelativeLayout sendBar;
    /**
     * targetLat, targetLng and targetTitle are set only through locationTo. They are
     * package-visible so the helper classes built with this page can reach them.
     */
    double targetLat;
    double targetLng;
    String targetTitle;
    int mapMode;

    /**
     * Handed over by the map in activate and cleared in deactivate. onLocationChanged forwards a
     * fix only while this is non-null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    SearchPage searchPage;
    ArrayList poiItems;

    /**
     * Typed as Object because activate creates the client and its option through reflection. Null
     * means no client is running.
     */
    private Object locationClient;
    private Object locationOption;

    AMap aMap;
    /**
     * Set on the first accepted fix and never reset in this class, so onLocationChanged acts on
     * one fix only.
     */
    private boolean locating = false;
    boolean located = false;
    /**
     * Empty until the first fix. searchByKeyword limits its query to this city, so a search made
     * before any fix is sent with an empty city.
     */
    private String currentCity = "";
    private PositionPage.OnPositionListener positionListener;

    boolean needsLocate = true;
    boolean itemChosen = false;
    boolean pendingSearch = false;
    boolean searching = false;
    boolean locateScheduled = false;
    /**
     * Set true in initWithMode and not cleared here. While it is true, onKeyDown swallows the
     * first press of the back key.
     */
    boolean inLocationMode;
    PoiSearch.Query nearbyQuery;

    PoiSearch.Query keywordQuery;

    PoiItem chosenItem;
    ArrayList pendingItems;

    /**
     * These listeners are field initializers. They run before the constructor body, so
     * clickListener already exists when buildLayout attaches it to the buttons.
     */
    private AMap.OnCameraChangeListener cameraListener = new CameraChangeHandler(this);

    private AMap.InfoWindowAdapter infoWindowAdapter = new InfoWindowAdapterImpl(this);
    private PoiSearch.OnPoiSearchListener nearbyListener = new NearbySearchListener(this);
    private PoiSearch.OnPoiSearchListener keywordListener = new KeywordSearchListener(this);

    private OnClickListener clickListener = new ButtonClickListener(this);

    /**
     * Delay in milliseconds for the step after setupAdapter and for the browse-mode locate step
     * after the first fix.
     */
    private final static int postDelayMs = 200;

    /**
     * Runs every delayed runnable the page posts. onClose removes its pending callbacks.
     */
    HandlerHelper handler = new PositionHandler(this, this);

    /**
     * Defaults to location mode.
     */
    public PositionPage(Context context) {
        super(context);

        initWithMode(context, MAP_MODEL_LOCATION);
    }

    public PositionPage(Context context, int mapMode) {
        super(context);

        initWithMode(context, mapMode);
    }

    /**
     * The listener may be null. Every finishing path checks for null before calling it.
     */
    public void setOnPositionListener(PositionPage.OnPositionListener listener) {
        positionListener = listener;
    }

    /**
     * A null item is ignored. The row highlight and the adapter's choice use the chosenItem field,
     * while the camera goes to the argument, with the pan and the zoom to level 18 in one update.
     */
    void moveToChosen(PoiItem item) {
        if (item != null) {
            itemChosen = true;

            highlightItem(chosenItem);

            this.listAdapter.setChoose(chosenItem);

            // Pan and zoom to level 18 run as one animation.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()), 18f));
        }
    }

    /**
     * Returns true and posts PendingLocateRunnable after 800 ms only when no locate is already
     * scheduled. A second call made before the flag is cleared elsewhere returns false and posts
     * nothing. For example, two calls in a row give true, then false.
     */
    boolean tryScheduleLocate() {
        boolean ret = false;

        if (!locateScheduled) {
            locateScheduled = true;
            ret = true;

            handler.postDelayedRunnable(new PendingLocateRunnable(this), 800);
        }

        return ret;
    }

    /**
     * Starts a new LocationWorkerThread on each call. initMapView calls it once during
     * construction.
     */
    private void startLocationWorker() {
        new LocationWorkerThread(this).start();
    }

    /**
     * A null item is ignored. Pans and zooms with two separate camera updates, unlike
     * moveToChosen, which uses one combined update.
     */
    void moveCameraTo(PoiItem item) {
        if (item != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude())));
            aMap.animateCamera(CameraUpdateFactory.zoomTo(18f));
        }
    }

    /**
     * ObjectAnimator needs API level 11. On older devices, or before the pin exists, nothing
     * moves. Otherwise the pin rises by 25 scaled pixels over 100 ms with deceleration.
     */
    @SuppressLint("NewApi")
    void animatePinUp() {
        boolean sdkVersionFlag = (Build.VERSION.SDK_INT >= 11);

        if (sdkVersionFlag && centerPin != null) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(centerPin, "translationY", new float[]{0.0f, -Utils.getRealPixel2(25)}).setDuration(100);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.addListener(new PinAnimationListener(this));
            anim.start();
        }
    }

    /**
     * The transparent stroke and fill colours hide the accuracy circle around the location icon.
     * The source is registered before my-location is enabled, so the map can call activate on this
     * page. initMapView and showLocationMarker both call this method.
     */
    private void configureMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(2130837837));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Adds a draggable marker anchored at its centre, with the title as its snippet. It opens the
     * marker's info window at once, moves the camera to the point at zoom 18, and then applies the
     * my-location settings again.
     */
    void showLocationMarker(double latitude, double longitude, String title) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.anchor(0.5f, 0.5f);
        markerOption.position(new LatLng(latitude, longitude));

        markerOption.snippet(title);
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory.fromResource(2130837838));

        Marker marker = aMap.addMarker(markerOption);
        marker.showInfoWindow();

        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        aMap.animateCamera(CameraUpdateFactory.zoomTo(18f));

        configureMyLocation();
    }

    /**
     * Stacks the views vertically: a header 100 scaled pixels tall, a search bar 90 tall, the map,
     * and then the list taking the rest of the space. In location mode the map is the screen
     * height minus 690 scaled pixels tall. In browse mode it fills the page. The progress bar is
     * added to the page itself, on top of this stack.
     */
    private void buildLayout(Context context) {

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), 2130837777));
        contentLayout.setBackgroundDrawable(drawable);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentLayout, layoutParams);

        RelativeLayout.LayoutParams headParams;

        RelativeLayout head = new RelativeLayout(context);
        LinearLayout.LayoutParams heardlayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        heardlayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(head, heardlayoutParams);
        contentLayout.setBackgroundColor(0xFFE6E6E6);

        headParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        headParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // The header gets id 1.
        head.setId(1);
        head.setBackgroundResource(2130837777);

        RelativeLayout.LayoutParams backBtnParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backBtnParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backBtnParam.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setButtonImage(2130837709, 2130837708);
        // The back button, the send button and the whole search bar share clickListener. That
        // listener tells them apart by the view it receives.
        backButton.setOnClickListener(this.clickListener);
        head.addView(backButton, backBtnParam);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(context);

        // The header title depends on the mode. setTitle can replace it later.
        if (mapMode == MAP_MODEL_BROWSE)
            titleView.setText("位置信息");
        else
            titleView.setText("发送位置");

        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        head.addView(titleView, titleParams);

        RelativeLayout.LayoutParams okBtnParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
        okBtnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(this.clickListener);
        sendButton.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        // setProgressVisibility swaps this text colour for a dimmed pair while loading and
        // restores this pair afterwards.
        sendButton.setTextColor(Utils.createColorStateList(0xFF333333, 0xFF666666));

        sendButton.setBackgroundColor(Color.TRANSPARENT);

        head.addView(sendButton, okBtnParam);

        sendBar = new RelativeLayout(context);
        LinearLayout.LayoutParams okBarParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        okBarParam.gravity = Gravity.CENTER_HORIZONTAL;

        sendBar.setBackgroundColor(Color.argb(255, 204, 204, 204));
        contentLayout.addView(sendBar, okBarParam);
        sendBar.setOnClickListener(this.clickListener);

        GradientDrawable okBtn = new GradientDrawable();
        okBtn.setCornerRadius(Utils.getRealPixel2(10));
        okBtn.setStroke(1, 0xFF666666);
        okBtn.setColor(Color.WHITE);

        RelativeLayout.LayoutParams okBtnBGParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        okBtnBGParam.leftMargin = Utils.getRealPixel2(20);
        okBtnBGParam.rightMargin = Utils.getRealPixel2(20);
        okBtnBGParam.topMargin = Utils.getRealPixel2(10);
        okBtnBGParam.bottomMargin = Utils.getRealPixel2(10);

        ImageView section = new ImageView(context);
        section.setBackgroundDrawable(okBtn);
        sendBar.addView(section, okBtnBGParam);
        IconButton locationButton = new IconButton(context);

        RelativeLayout.LayoutParams okButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        okButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        locationButton.setTextColor(0xFF666666);
        locationButton.setText("搜索地点");
        locationButton.setGravity(Gravity.CENTER_VERTICAL);
        locationButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        locationButton.setButtonImage(2130837578, 2130837578);
        locationButton.setTextMarginLeft(Utils.getRealPixel2(10));

        sendBar.addView(locationButton, okButtonParams);

        mapContainer = new RelativeLayout(context);

        LinearLayout.LayoutParams mapParam = null;

        if (mapMode == MAP_MODEL_BROWSE) {
            mapParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        } else {
            // Sizes the map so the header, the search bar and the list fit in the rest of the
            // screen.
            mapParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getScreenH() - Utils.getRealPixel2(690));
        }

        contentLayout.addView(mapContainer, mapParam);

        mapView = new MapView(context);
        RelativeLayout.LayoutParams rlps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mapContainer.addView(mapView, rlps);

        RelativeLayout.LayoutParams pinParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the pin about halfway down the location-mode map height, raised by 80. For
        // example, if the screen is 1920 tall and getRealPixel2 returns its argument, the map is
        // 1230 tall and the pin's top margin is 615 - 80 = 535.
        pinParams.topMargin = (Utils.getScreenH() - Utils.getRealPixel2(690)) / 2 - Utils.getRealPixel2(80);
        pinParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centerPin = new ImageView(context);
        centerPin.setImageResource(2130837836);
        // The pin starts hidden. Other code shows it.
        centerPin.setVisibility(View.GONE);
        mapContainer.addView(centerPin, pinParams);

        this.itemList = new ListView(context);
        this.itemList.setFadingEdgeLength(0);
        this.itemList.setCacheColorHint(0x00000000);
        this.itemList.setDivider(null);
        LinearLayout.LayoutParams iterParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.addView(this.itemList, iterParams);

        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));

        if (mapMode == MAP_MODEL_BROWSE)
            progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        else {
            progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // In location mode the spinner sits at three quarters of the screen height, over the
            // list.
            progressParams.topMargin = Utils.getScreenH() / 4 * 3;
        }
        progressBar = new MessageProgressBar(context);

        addView(progressBar, progressParams);

        // Loading state from the start. In location mode this also disables the send button until
        // the progress bar is hidden.
        setProgressVisibility(View.VISIBLE);

    }

    /**
     * mapMode must be set before buildLayout, because the layout branches on it. initMapView must
     * come after buildLayout, because it uses mapView, itemList, sendButton and sendBar. A null
     * bundle means the map starts with no saved state.
     */
    private void initWithMode(Context context, int mapMode) {
        this.mapMode = mapMode;

        inLocationMode = true;
        buildLayout(context);

        Bundle bundle = null;
        initMapView(bundle);

    }

    /**
     * The first item becomes the chosen one. With a null or empty list, chosenItem keeps whatever
     * value it had before. A follow-up runnable is posted 200 ms later.
     */
    void setupAdapter(Context context, ArrayList poiItemInfos, PositionAdapter.OnChoosePositionListener listener) {
        if (poiItemInfos != null && poiItemInfos.size() > 0) {
            chosenItem = (PoiItem) poiItemInfos.get(0);
        }
        this.listAdapter = new PositionAdapter(context, poiItemInfos, listener);
        this.listAdapter.setChoose(chosenItem);
        this.itemList.setAdapter(this.listAdapter);

        handler.postDelayedRunnable(new AdapterSetupRunnable(this), postDelayMs);
    }

    /**
     * Does nothing if the bitmap is null or recycled, or if no item is chosen. Otherwise it crops
     * a centred thumbnail, saves it as a file, reports the item and the file path to the listener,
     * recycles the bitmaps and closes the page.
     */
    void saveSnapshotAndFinish(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            if (chosenItem != null) {
                String resultStr = "";
                Date date = new Date();

                SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
                FileOutputStream out = null;
                try {
                    int iwidth = Utils.getRealPixel2(400);
                    int iheight = Utils.getRealPixel2(300);

                    // The crop is at most 400 by 300 scaled pixels, and smaller bitmaps are used
                    // whole. For example, for a 1080 by 1200 bitmap with unscaled sizes, the crop
                    // starts at x = (1080 - 400) / 2 = 340 and y = (1200 - 300) / 2 = 450.
                    if (bitmap.getWidth() <= iwidth)
                        iwidth = bitmap.getWidth();
                    if (bitmap.getHeight() <= iheight)
                        iheight = bitmap.getHeight();

                    Bitmap snap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() > iwidth ? (bitmap.getWidth() - iwidth) / 2 : 0), (bitmap.getHeight() > iheight ? (bitmap.getHeight() - iheight) / 2 : 0), iwidth, iheight);

                    StringBuilder imgPath = new StringBuilder().append(Utils.getSdcardPath()).append("/YueYue/appdata/yue_map");
                    // The name carries the time down to the second, so two saves within the same
                    // second write to the same file. The data is JPEG even though the extension is
                    // .img.
                    StringBuilder imgName = new StringBuilder(imgPath.toString()).append("/map_").append(dateformat.format(date)).append(".img");

                    File folder = new File(imgPath.toString());
                    if (!folder.exists())
                        folder.mkdirs();

                    out = new FileOutputStream(imgName.toString());

                    // JPEG at quality 100. When compress reports failure, the file is deleted and
                    // the listener receives an empty thumb path.
                    boolean success = snap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                    try {
                        out.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (success) {
                        resultStr = imgName.toString();
                    } else {
                        File file = new File(imgName.toString());
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                    PositionPage.PositionInfo positionInfo = new PositionPage.PositionInfo();
                    positionInfo.poiItemInfo = chosenItem;
                    positionInfo.thumb = resultStr;

                    if (positionListener != null) {
                        positionListener.OnPositionFinish(positionInfo);
                    }

                    // The caller's bitmap is recycled here, so the caller must not use it after
                    // this call.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    if (snap != null) {
                        snap.recycle();
                    }

                    Main.getInstance().closePopupPage(this);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();

                    PositionPage.PositionInfo positionInfo = new PositionPage.PositionInfo();
                    positionInfo.poiItemInfo = chosenItem;
                    positionInfo.thumb = resultStr;

                    if (positionListener != null) {
                        positionListener.OnPositionFinish(positionInfo);
                    }

                    bitmap.recycle();

                    Main.getInstance().closePopupPage(this);
                }
            }
        }
    }

    /**
     * Builds a geo: URI from the marker's position and lets IntentAppDialog offer apps that can
     * handle it. The location l only goes to the action listener.
     */
    void openMapApp(Location l, Marker marker) {
        Uri uri = Uri.parse("geo:" + String.valueOf(marker.getPosition().latitude) + "," + String.valueOf(marker.getPosition().longitude));
        Intent it = new Intent(Intent.ACTION_VIEW, uri);

        IntentAppDialog dialog = new IntentAppDialog(getContext());
        String dialogTitle = "选择操作";

        dialog.setIntent(it, new ChooseActionListener(this, l, marker), dialogTitle);
    }

    /**
     * mapView.onCreate must run before getMap. The mode chooses between the camera-change listener
     * used for picking and the info-window and marker-click handling used for viewing.
     */
    private void initMapView(Bundle savedInstanceState) {

        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        startLocationWorker();
        configureMyLocation();

        if (mapMode == MAP_MODEL_LOCATION) {
            this.aMap.setOnCameraChangeListener(this.cameraListener);
        } else if (mapMode == MAP_MODEL_BROWSE) {
            itemList.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            sendBar.setVisibility(View.GONE);
            this.aMap.setInfoWindowAdapter(this.infoWindowAdapter);
            aMap.setOnMarkerClickListener(new MarkerClickListener(this));
        }
    }

    /**
     * A null packageName lets the system pick the app. If no app can handle the geo: URI, a short
     * toast is shown instead of throwing. For example, a marker at 39.9, 116.4 gives the URI
     * "geo:39.9,116.4".
     */
    void navigateWithApp(Marker marker, String packageName) {
        Uri uri;

        try {
            uri = Uri.parse("geo:" + String.valueOf(marker.getPosition().latitude) + "," + String.valueOf(marker.getPosition().longitude));
            Intent it = new Intent(Intent.ACTION_VIEW, uri);

            if (packageName != null)
                it.setPackage(packageName);
            getContext().startActivity(it);
        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(getContext(), "未安装地图相关应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only rows currently attached to the ListView are updated. Matching compares references, so a
     * PositionLayout is marked only if it holds this exact PoiItem object.
     */
    void highlightItem(PoiItem poiItem) {
        if (this.itemList != null) {
            for (int i = 0; i < this.itemList.getChildCount(); i++) {
                if (this.itemList.getChildAt(i) instanceof PositionLayout) {
                    PositionLayout chosenPositionLayout = (PositionLayout) this.itemList.getChildAt(i);

                    if (poiItem == chosenPositionLayout.mPoiItem) {
                        chosenPositionLayout.choose(true);
                    } else {
                        chosenPositionLayout.choose(false);
                    }
                }
            }
        }
    }

    /**
     * The client is built only once. A repeated activate while the client exists just replaces the
     * listener. The proxy routes the client's location callbacks to LocationProxyHandler. The
     * client starts only after its listener and high-accuracy option are set.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        this.locationChangedListener = listener;
        if (locationClient == null) {
            // the location client is created and driven through reflection
            ClassLoader loader = getContext().getClassLoader();

            locationClient = Reflect.newInstance(loader, AMapLocationClient.class.getName(), new Object[]{getContext()}, Context.class);
            locationOption = Reflect.newInstance(loader, AMapLocationClientOption.class.getName());

            Object proxy = Reflect.createProxy(loader, AMapLocationListener.class.getName(), new LocationProxyHandler(this));

            Reflect.callMethod(locationClient, "setLocationListener", proxy);

            Object value = Reflect.getEnum(loader, AMapLocationClientOption.AMapLocationMode.class.getName(), "Hight_Accuracy");
            Reflect.callMethod(locationOption, "setLocationMode", value);

            Reflect.callMethod(locationClient, "setLocationOption", locationOption);

            Reflect.callMethod(locationClient, "startLocation");
        }
    }

    /**
     * Stops and destroys the client and then drops it, so the next activate builds a new one.
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {

            Reflect.callMethod(locationClient, "stopLocation");

            Reflect.callMethod(locationClient, "onDestroy");
        }
        locationClient = null;
    }

    /**
     * Shows the progress bar, empties any current list and turns off map clicks before the search.
     * The query covers the listed categories, separated by '|', within a circle of radius 100
     * around the point, and returns at most 50 results from page 0. The result arrives later, on
     * nearbyListener.
     */
    protected void searchNearby(double latitude, double longitude) {
        this.setProgressVisibility(View.VISIBLE);
        this.searching = true;
        if (this.poiItems != null) {
            this.poiItems.clear();

            if (this.listAdapter != null) {
                this.listAdapter.notifyDataSetChanged();
            }
        }

        this.aMap.setOnMapClickListener(null);
        this.nearbyQuery = new PoiSearch.Query("", "汽车|餐饮|风景|住宿|购物|生活|体育|医疗|商务|政府|科教|交通|金融|公共", "");
        this.nearbyQuery.setPageSize(50);
        this.nearbyQuery.setPageNum(0);
        LatLonPoint lp = new LatLonPoint(latitude, longitude);
        PoiSearch poiSearch;
        try {
            poiSearch = new PoiSearch(getContext(), this.nearbyQuery);
        } catch (AMapException e) {
            // The search service refused to start; the result listener gets the error code, as
            // for a failed search.
            this.nearbyListener.onPoiSearched(null, e.getErrorCode());
            return;
        }
        poiSearch.setOnPoiSearchListener(this.nearbyListener);
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 100, true));
        poiSearch.searchPOIAsyn();

    }

    /**
     * Unlike searchNearby, this neither shows the progress bar nor clears the list. Results arrive
     * on keywordListener.
     */
    protected void searchByKeyword(String text) {
        this.aMap.setOnMapClickListener(null);

        this.keywordQuery = new PoiSearch.Query(text, "", this.currentCity);
        this.keywordQuery.setPageSize(50);
        this.keywordQuery.setPageNum(0);
        PoiSearch poiSearch;
        try {
            poiSearch = new PoiSearch(getContext(), this.keywordQuery);
        } catch (AMapException e) {
            this.keywordListener.onPoiSearched(null, e.getErrorCode());
            return;
        }
        poiSearch.setOnPoiSearchListener(this.keywordListener);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Only stores the values. No marker or camera change happens here.
     */
    public void locationTo(double latitude, double longitude, String targetTitle) {
        targetLat = latitude;
        targetLng = longitude;
        this.targetTitle = targetTitle;
    }

    /**
     * Clears and drops the map, destroys the MapView and removes pending handler work. Any
     * exception during this teardown is logged and not thrown.
     */
    @Override
    public void onClose() {
        super.onClose();

        try {
            if (aMap != null) {
                aMap.clear();
                aMap = null;
            }

            if(mapView!=null){
                mapView.onDestroy();
            }
            handler.removeCallbacksAndMessagesOnClose(null);
        } catch (Exception e) {
            PLog.out(" **** map colse Exception ****");
        }
    }

    /**
     * While inLocationMode is true, the first press of the back key is consumed, so this path
     * never passes it to the base page. Repeat events always go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getRepeatCount() == 0) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (this.inLocationMode) {
                        return true;
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only on the first non-null fix that arrives while the map's listener is set. In browse
     * mode the fix ends loading and posts LocateRunnable after 200 ms. In location mode a latitude
     * or longitude of exactly 0 counts as no fix: loading ends with no search. Any other fix
     * centres the map at zoom 18 and searches nearby.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (this.locationChangedListener != null && amapLocation != null && !locating) {
            this.locating = true;

            if (amapLocation != null && !this.located) {
                this.located = true;

                Double geoLat = amapLocation.getLatitude();
                Double geoLng = amapLocation.getLongitude();
                this.currentCity = amapLocation.getCity();

                // notify mapview
                this.locationChangedListener.onLocationChanged(amapLocation);
                if (mapMode == MAP_MODEL_BROWSE) {
                    handler.postDelayed(new LocateRunnable(this), postDelayMs);
                    setProgressVisibility(View.GONE);
                } else {
                    if (geoLat != 0.0 && geoLng != 0.0) {
                        this.aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(geoLat, geoLng)));
                        this.aMap.animateCamera(CameraUpdateFactory.zoomTo(18f));
                        searchNearby(geoLat, geoLng);
                    } else {
                        setProgressVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Passes the pause to the MapView before the base page.
     */
    @Override
    public void onPause() {
        if(mapView!=null){
            mapView.onPause();
        }
        super.onPause();
    }

    /**
     * Passes the resume to the MapView before the base page.
     */
    @Override
    public void onResume() {
        if(mapView!=null){
            mapView.onResume();
        }
        super.onResume();
    }

    /**
     * Reports the chosen item with no thumbnail, so thumb stays null. chosenItem may also be null
     * here.
     */
    void confirmChosen() {
        PositionPage.PositionInfo positionInfo = new PositionPage.PositionInfo();
        positionInfo.poiItemInfo = chosenItem;

        if (positionListener != null) {
            positionListener.OnPositionFinish(positionInfo);
        }
        Main.getInstance().closePopupPage(this);
    }

    /**
     * The text is the title and a space, followed by the snippet, or the snippet alone when the
     * title is null. For example, the title "A" and the snippet "B" give "A B". Tapping the window
     * is handled by MarkerWindowClickListener.
     */
    public void render(final Marker marker, final UserDefinedWindow win) {
        win.setSnippet((marker.getTitle() == null ? "" : marker.getTitle() + " ") + marker.getSnippet());

        win.setOnClickListener(new MarkerWindowClickListener(this, marker));

    }

    /**
     * Any value other than GONE, INVISIBLE included, shows the spinner. In location mode the send
     * button cannot be clicked and is dimmed while the spinner shows.
     */
    void setProgressVisibility(int v) {
        if (v == View.GONE) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (mapMode == MAP_MODEL_LOCATION) {
            if (v == View.GONE) {
                sendButton.setClickable(true);
                sendButton.setTextColor(Utils.createColorStateList(0xFF333333, 0xFF666666));
            } else {
                sendButton.setClickable(false);
                sendButton.setTextColor(Utils.createColorStateList(0xFF666666, 0xFF666666));
            }
        }
    }

    public void setOkBtnTx(String txt) {
        sendButton.setText(txt);
    }

    public void setTitle(String txt) {
        titleView.setText(txt);
    }

    /**
     * thumb holds the saved thumbnail's path, or an empty string when the save failed. It stays
     * null when the result comes from confirmChosen.
     */
    public static class PositionInfo {
        public PoiItem poiItemInfo;
        public String thumb;
    }

    /**
     * Called at most once per finishing path, just before the page closes itself.
     */
    public static interface OnPositionListener {
        void OnPositionFinish(PositionPage.PositionInfo positionInfo);
    }

}
